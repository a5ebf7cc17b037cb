/*
 * Robolectric tests of the weight journal screen, each starting from a saved profile and one 81.0
 * kg weight on 25/2/2024 that becomes the starting row. Weights are entered through the shared
 * WeightScreens helpers, then a fresh journal is opened and its visible rows are compared as
 * strings of date, weight, change and BMI. Other tests click rows and the add button to see which
 * screen each one opens. Others page the list after twenty rows, delete all weights, or bring
 * weights in from a signed-in cloud copy or a restored backup file. Signing out of Firebase after
 * each test keeps one test's cloud user out of the next.
 */
package be.ralmero.imc.assistant.activities;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import app.storage.AppPreferences;
import app.storage.WeightDbHelper;
import app.storage.WeightRepository;
import backup.BackupRestorer;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.SystemData;

import static be.ralmero.imc.assistant.activities.WeightScreens.enterWeight;
import static be.ralmero.imc.assistant.activities.WeightScreens.prefs;
import static be.ralmero.imc.assistant.activities.WeightScreens.rows;
import static be.ralmero.imc.assistant.activities.WeightScreens.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JournalActivityTest {

    /**
     * Expected row strings shared by most tests: START is the 81.0 kg seed row, with change 0.0
     * and BMI 25.0, and START_LABEL and DELETE_ALL are the rows listed after it. The expectations
     * show DELETE_ALL only when a later weight exists.
     */
    private static final String HEADER = "Date | Weight | Change | BMI";
    private static final String START = "Sun 25/02 | 81.0 kg | 0.0 kg | 25.0";
    private static final String START_LABEL = "Starting weight (profile)";
    private static final String DELETE_ALL = "Delete all weights";

    @Before
    public void setUp() {
        // The seed weight takes a day/month/year date, while table() results read back
        // year/month/day.
        WeightScreens.saveProfile();
        WeightRepository repository = new WeightRepository(WeightScreens.context());
        repository.saveWeight("81.0", "25/2/2024");
        repository.close();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private static JournalActivity openJournal() {
        return Robolectric.buildActivity(JournalActivity.class).setup().get();
    }

    /**
     * Enters three dated weights, with the second date entered twice. The repeat brings up a
     * dialog, and its positive button makes 79.0 replace 79.5, as the expected rows show. Idling
     * the looper applies that choice before the next entry.
     */
    private static void enterThreeWeightsOneOfThemTwice() {
        enterWeight("1/3/2024", 80, 0);
        enterWeight("5/3/2024", 79, 5);
        enterWeight("5/3/2024", 79, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        enterWeight("10/3/2024", 78, 2);
    }

    @Test
    public void theWeightsAreListedNewestFirstWithTheirChangesAndBmis() {
        // Each change is measured from the next older row: 78.2 − 79.0 = −0.8, 79.0 − 80.0 = −1.0
        // and 80.0 − 81.0 = −1.0. BMIs are cut, not rounded, to one decimal: 79.0 kg scaled from
        // 25.0 at 81 kg gives 24.38, which shows as 24.3.
        enterThreeWeightsOneOfThemTwice();

        assertEquals(Arrays.asList(HEADER,
                "Sun 10/03 | 78.2 kg | -0.8 kg | 24.1",
                "Tue 05/03 | 79.0 kg | -1.0 kg | 24.3",
                "Fri 01/03 | 80.0 kg | -1.0 kg | 24.6",
                START, START_LABEL, DELETE_ALL), rows(openJournal()));
    }

    @Test
    public void inPoundsTheRowsShowPoundsWhileTheTableKeepsKg() {
        enterWeight("1/3/2024", 80, 0);
        // Only the display unit changes: 80 kg × 2.2046 ≈ 176.4 lb, the 1 kg drop shows as −2.2 lb
        // and 81 kg shows as 178.6 lb. table() still reads kg values, oldest first.
        prefs().edit().putBoolean("saved_unit_kg", false).commit();

        assertEquals(Arrays.asList(HEADER,
                "Fri 01/03 | 176.4 lb | -2.2 lb | 24.6",
                "Sun 25/02 | 178.6 lb | 0.0 lb | 25.0", START_LABEL, DELETE_ALL), rows(openJournal()));
        assertEquals(Arrays.asList("2024/02/25 81.0", "2024/03/01 80.0"), table());
    }

    @Test
    public void withTheTotalDifferenceEachRowShowsItsChangeFromTheStartWeight() {
        enterWeight("1/3/2024", 80, 0);
        enterWeight("5/3/2024", 79, 0);
        // With the total difference on, the 5/3 row compares 79.0 with the 81.0 start, giving −2.0
        // instead of the −1.0 step from 80.0.
        new AppPreferences(WeightScreens.context()).setShowTotalDiff(true);

        assertEquals("Tue 05/03 | 79.0 kg | -2.0 kg | 24.3", rows(openJournal()).get(1));
    }

    @Test
    public void deleteAllLeavesOnlyTheStartRow() {
        enterThreeWeightsOneOfThemTwice();
        JournalActivity journal = openJournal();
        LinearLayout layout = journal.findViewById(R.id.layoutJournal);
        // The launch checks below read only intents started after this call.
        WeightScreens.drainStarted(journal);

        ((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0).performClick();
        // The last child of the journal layout is a row whose first view is the delete-all button.
        // Confirming its dialog and idling the looper restarts the journal, which then holds only
        // the header, the start row and its label, with no delete-all row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent restart = shadowOf(journal).getNextStartedActivity();
        assertEquals(JournalActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Arrays.asList(HEADER, START, START_LABEL), rows(openJournal()));
    }

    @Test
    public void theStartRowOpensTheWizardAndTheOtherRowsTheEditor() {
        enterWeight("1/3/2024", 80, 0);
        JournalActivity journal = openJournal();
        LinearLayout layout = journal.findViewById(R.id.layoutJournal);
        WeightScreens.drainStarted(journal);

        // Child 0 is the header, so child 1 is the newest row (1/3) and child 2 is the starting
        // row. The edit intent carries that row's database id under idToEdit, and the wizard
        // intent names its source as journal.
        layout.getChildAt(1).performClick();
        Intent edit = shadowOf(journal).getNextStartedActivity();
        layout.getChildAt(2).performClick();
        Intent wizard = shadowOf(journal).getNextStartedActivity();
        journal.findViewById(R.id.myFAB).performClick();
        Intent add = shadowOf(journal).getNextStartedActivity();

        assertEquals(EditWeightActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(WeightScreens.idOf("2024/03/01"), edit.getIntExtra("idToEdit", -1));
        assertEquals(InstallActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("journal", wizard.getStringExtra("Source"));
        assertEquals(WeightActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void onlyTheLatestTwentyRowsShowUntilShowMore() {
        WeightDbHelper helper = new WeightDbHelper(WeightScreens.context());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Twenty rows dated 2024/03/01 to 2024/03/20 at 80 kg are written straight to the table.
        // With the 25/02 seed that makes twenty-one weights, one more than the first page shows.
        for (int day = 1; day <= 20; day++) {
            ContentValues values = new ContentValues();
            values.put("date", String.format("2024/03/%02d", day));
            values.put("weight", "80");
            db.insert("weights", null, values);
        }
        helper.close();

        JournalActivity journal = openJournal();
        // Index 0 is the header and 1 to 20 are the newest twenty, so index 20 is the oldest shown
        // (01/03) and index 21 is Show more. That row's change is 0.0 because the 81.0 start is
        // not on the page.
        assertEquals(Arrays.asList("Fri 01/03 | 80.0 kg | 0.0 kg | 24.6", "Show more"),
                rows(journal).subList(20, 22));

        WeightScreens.drainStarted(journal);
        LinearLayout layout = journal.findViewById(R.id.layoutJournal);
        ((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0).performClick();
        Intent more = shadowOf(journal).getNextStartedActivity();
        // The intent from Show more reopens the journal with the full list, where 01/03 has the
        // start row below it and shows −1.0 kg.
        JournalActivity all = Robolectric.buildActivity(JournalActivity.class, more).setup().get();
        assertEquals(Arrays.asList("Fri 01/03 | 80.0 kg | -1.0 kg | 24.6", START, START_LABEL, DELETE_ALL),
                rows(all).subList(20, 24));
    }

    /**
     * Signs in and stores one 77.4 kg cloud weight dated 2024/03/07. cloudTime and weightTime are
     * the two timestamps that the tests set against the saved last update time.
     */
    private static DocumentReference signInWithCloudWeight(String email, long cloudTime, long weightTime) {
        DocumentReference user = WeightScreens.signIn(email);
        WeightScreens.putCloudWeight(user, "2024/03/07", "77.4", cloudTime, weightTime);
        return user;
    }

    @Test
    public void aCloudWeightNewerThanTheLocalSyncShowsOnTheNextStart() {
        new AppPreferences(WeightScreens.context()).setLastUpdateTime("1000");
        // Cloud time 2000 is newer than the saved 1000, so opening the journal fetches the weight,
        // shown as 77.4 − 81.0 = −3.6 kg, and also stores it in the table.
        signInWithCloudWeight("journal-newer@example.com", 2000, 2000);

        assertEquals(Arrays.asList(HEADER, "Thu 07/03 | 77.4 kg | -3.6 kg | 23.8", START, START_LABEL, DELETE_ALL),
                rows(openJournal()));
        assertEquals(Arrays.asList("2024/02/25 81.0", "2024/03/07 77.4"), table());
    }

    @Test
    public void aCloudCopyNotNewerThanTheLocalSyncIsNotFetched() {
        new AppPreferences(WeightScreens.context()).setLastUpdateTime("2000");
        // Cloud time 2000 is not newer than the saved 2000, so the weight is not fetched even
        // though its own time, 3000, is later.
        signInWithCloudWeight("journal-older@example.com", 2000, 3000);

        assertEquals(Arrays.asList(HEADER, START, START_LABEL), rows(openJournal()));
    }

    @Test
    public void aCloudWeightOfADateAlreadyInTheJournalUpdatesThatRow() {
        enterWeight("7/3/2024", 78, 0);
        new AppPreferences(WeightScreens.context()).setLastUpdateTime("1000");
        // The cloud weight has the same date as the 78 kg entry, and the journal ends with a
        // single 07/03 row showing 77.4 kg.
        signInWithCloudWeight("journal-same-date@example.com", 2000, 2000);

        assertEquals(Arrays.asList(HEADER, "Thu 07/03 | 77.4 kg | -3.6 kg | 23.8", START, START_LABEL, DELETE_ALL),
                rows(openJournal()));
    }

    @Test
    public void aClosedJournalNoLongerFetchesCloudWeights() {
        new AppPreferences(WeightScreens.context()).setLastUpdateTime("2000");
        DocumentReference user = signInWithCloudWeight("journal-closed@example.com", 2000, 3000);
        // The journal is opened and fully torn down while the cloud copy is still not newer than
        // the last sync.
        Robolectric.buildActivity(JournalActivity.class).setup().pause().stop().destroy();

        // After the destroy, a fresh system data document is written and the looper is run. The
        // table keeping only the seed weight shows that the closed journal fetched nothing.
        user.collection("system").document("data").set(new SystemData());
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("2024/02/25 81.0"), table());
    }

    @Test
    public void aRestoredBackupDirectoryBringsItsWeightsIntoTheJournal() throws IOException {
        File dir = new File(WeightScreens.context().getFilesDir(), "backup");
        dir.mkdirs();
        // The backup holds one weight per line as date;weight;comment, and the second line has an
        // empty comment.
        try (FileWriter writer = new FileWriter(new File(dir, BackupRestorer.BACKUP_FILE))) {
            writer.write("2024/03/01;80.0;after holidays\n2024/03/05;79.0;\n");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WeightScreens.drainStarted(main);
        // export starts a directory chooser for a result. The result sent back under request code
        // 1 names the backup directory as selected_dir, and that result brings the file's weights
        // in.
        main.export(null);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", dir.getAbsolutePath()));

        // The comment from the file shows as a row of its own under its weight.
        assertEquals(Arrays.asList(HEADER,
                "Tue 05/03 | 79.0 kg | -1.0 kg | 24.3",
                "Fri 01/03 | 80.0 kg | -1.0 kg | 24.6", "after holidays",
                START, START_LABEL, DELETE_ALL), rows(openJournal()));
    }
}
