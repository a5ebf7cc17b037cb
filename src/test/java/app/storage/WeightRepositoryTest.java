/*
 * Robolectric tests of WeightRepository. It keeps weights in a local SQLite table and reads them
 * back by a yyyy/MM/dd key; saveWeight takes unpadded day/month/year, so 7/4/2024 is stored as
 * 2024/04/07. The row marked first holds the start weight, and saving for a new start date moves
 * that marker. While a user is signed in, each row is also copied to that user's Firestore weights
 * collection. tearDown signs out and closes the repository, so no session or open database carries
 * into the next test.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import be.ralmero.imc.assistant.model.Weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WeightRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private WeightRepository repository;

    @Before
    public void setUp() {
        // A new repository for each test, closed again in tearDown.
        repository = new WeightRepository(context);
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        repository.close();
    }

    @Test
    public void startWeightIsStoredUnderItsYearMonthDayKey() {
        repository.saveWeight("81.0", "7/4/2024");

        Weight start = repository.findWeightByDate("2024/04/07");
        assertEquals("81.0", start.getPoids());
        assertEquals("first", start.getFirst());
        assertEquals("2024/04/07", repository.getLastDate());
        // With a single row, the initial weight is that row's weight.
        assertEquals(81.0f, repository.getInitialWeight(), 0);
    }

    @Test
    public void aNewStartDateMovesTheMarkerAndKeepsTheOldRow() {
        repository.saveWeight("81.0", "7/4/2024");
        repository.saveWeight("79.5", "1/5/2024");

        // The older row is kept, with its first marker cleared; the new start row now carries it.
        assertEquals("", repository.findWeightByDate("2024/04/07").getFirst());
        assertEquals("first", repository.findWeightByDate("2024/05/01").getFirst());
        assertEquals(79.5f, repository.getInitialWeight(), 0);
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedWithEveryColumn() {
        // Creates the database file at version 1, with only date and weight columns, before the
        // repository opens it. The first save therefore goes through the upgrade. Reading first
        // back afterwards shows that the missing column was added.
        SQLiteDatabase old = context.openOrCreateDatabase("Weight.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE weights (_id INTEGER PRIMARY KEY,date TEXT,weight TEXT)");
        old.setVersion(1);
        old.close();

        repository.saveWeight("81.0", "7/4/2024");

        assertEquals("first", repository.findWeightByDate("2024/04/07").getFirst());
    }

    @Test
    public void withoutRowsTheLookupsFallBackToThePreferences() {
        // There are no rows. The date lookups return null and -1, while the initial weight and the
        // last date fall back to the saved_poid and saved_date preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("saved_poid", 70f).putString("saved_date", "2024/01/02").commit();

        assertNull(repository.findWeightByDate("2024/01/02"));
        assertEquals(-1, repository.getIdByDate("2024/01/02"));
        assertEquals(70f, repository.getInitialWeight(), 0);
        assertEquals("2024/01/02", repository.getLastDate());
        assertEquals(0, repository.getRecentWeights().size());
    }

    @Test
    public void eachCloudCopyIsTheDocumentOfItsOwnRow() {
        // The uid of the signed-in user names the Firestore collection that the copies are read
        // from.
        String uid = KickoffActivity.signInLocally("repo-start@example.com").getUid();
        repository.saveWeight("70.0", "1/3/2024");
        repository.saveWeight("75.0", "1/4/2024");
        repository.saveWeight("81.0", "7/4/2024");
        // A second save on the same start date replaces the weight of that row. The cloud copy
        // then reads 80.0, not 81.0, and keeps first.
        repository.saveWeight("80.0", "7/4/2024");

        // The trailing space is where the first field goes; it stays empty for rows that are not
        // the start row.
        assertEquals("2024/03/01 70.0 ", cloudCopy(uid, "2024/03/01"));
        assertEquals("2024/04/01 75.0 ", cloudCopy(uid, "2024/04/01"));
        assertEquals("2024/04/07 80.0 first", cloudCopy(uid, "2024/04/07"));
    }

    /**
     * Looks up the document whose id is the local row's id. getResult is called without waiting,
     * so the task must already be complete; otherwise the Tasks API throws.
     */
    private String cloudCopy(String uid, String date) {
        String id = repository.findWeightByDate(date).getId();
        DocumentSnapshot document = FirebaseFirestore.getInstance()
                .collection("users/" + uid + "/weights").document(id).get().getResult();
        Weight weight = document.toObject(Weight.class);
        return weight.getDate() + " " + weight.getPoids() + " " + weight.getFirst();
    }
}
