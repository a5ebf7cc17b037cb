/*
 * Robolectric tests of the screen that edits or deletes one saved weight. Each test saves the
 * profile and signs in a local FirebaseAuth user whose uid names the cloud collection. It then
 * enters two weights, 80 kg on 1 March and 79 kg on 5 March 2024, and signs the user out
 * afterward. A test opens the editor on a row found by its date, then uses the pickers, comment,
 * save, delete or cancel. It checks the local table through WeightScreens.table, the Firestore
 * document named by the row id, and the journal rows.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import static be.ralmero.imc.assistant.activities.WeightScreens.enterWeight;
import static be.ralmero.imc.assistant.activities.WeightScreens.idOf;
import static be.ralmero.imc.assistant.activities.WeightScreens.prefs;
import static be.ralmero.imc.assistant.activities.WeightScreens.rows;
import static be.ralmero.imc.assistant.activities.WeightScreens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditWeightActivityTest {

    private String uid;

    @Before
    public void setUp() {
        WeightScreens.saveProfile();
        // The uid is kept because the cloud copies live under users/<uid>/weights.
        uid = KickoffActivity.signInLocally("edit-weight@example.com").getUid();
        enterWeight("1/3/2024", 80, 0);
        enterWeight("5/3/2024", 79, 0);
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private static EditWeightActivity edit(String date) {
        // The editor learns which row to load from the idToEdit extra, the table id found for the
        // given yyyy/MM/dd date.
        Intent intent = new Intent(WeightScreens.context(), EditWeightActivity.class).putExtra("idToEdit", idOf(date));
        EditWeightActivity screen = Robolectric.buildActivity(EditWeightActivity.class, intent).setup().get();
        WeightScreens.drainStarted(screen);
        return screen;
    }

    private DocumentReference cloudCopy(String date) {
        // The document id is the local row id as text, so the two copies of one weight share an
        // id.
        return FirebaseFirestore.getInstance().collection("users/" + uid + "/weights").document(String.valueOf(idOf(date)));
    }

    @Test
    public void anEditedWeightIsSavedLocallyAndInTheCloudAndTheJournalFollows() {
        EditWeightActivity screen = edit("2024/03/05");
        assertEquals("05/03/2024", ((Toolbar) screen.findViewById(R.id.my_toolbar)).getTitle().toString());
        // The whole-unit picker holds 79 for 79.0 kg.
        assertEquals(79, ((NumberPicker) screen.findViewById(R.id.kg_picker)).getValue());

        ((NumberPicker) screen.findViewById(R.id.kg_picker)).setValue(78);
        ((NumberPicker) screen.findViewById(R.id.gramme_picker)).setValue(6);
        // The comment field is revealed first, then filled.
        screen.showComment(null);
        ((EditText) screen.findViewById(R.id.comment)).setText("after the run");
        screen.findViewById(R.id.buttonSave).performClick();

        assertEquals(JournalActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // 78 on the kilogram picker and 6 on the second picker save as 78.6, and the other row is
        // untouched.
        assertEquals(Arrays.asList("2024/03/01 80.0", "2024/03/05 78.6"), table());
        Weight cloud = cloudCopy("2024/03/05").get().getResult().toObject(Weight.class);
        assertEquals("78.6 after the run", cloud.getPoids() + " " + cloud.getComment());
        JournalActivity journal = Robolectric.buildActivity(JournalActivity.class).setup().get();
        // The two lines after the header are the edited weight, its change from 80.0 (-1.4 kg) and
        // BMI 24.2, then its comment on a line of its own.
        assertEquals(Arrays.asList("Tue 05/03 | 78.6 kg | -1.4 kg | 24.2", "after the run"), rows(journal).subList(1, 3));
    }

    @Test
    public void aWeightDeletedAfterConfirmationLeavesTheTableTheCloudAndTheJournal() {
        // The reference is taken while the row still exists, so its id can be looked up by date.
        DocumentReference copy = cloudCopy("2024/03/05");
        EditWeightActivity screen = edit("2024/03/05");

        screen.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirm button before the table and the cloud copy
        // are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("2024/03/01 80.0"), table());
        assertFalse(copy.get().getResult().exists());
        JournalActivity journal = Robolectric.buildActivity(JournalActivity.class).setup().get();
        // Only the header and the remaining 80.0 kg row are left, and that row now shows a 0.0 kg
        // change.
        assertEquals(Arrays.asList("Date | Weight | Change | BMI", "Fri 01/03 | 80.0 kg | 0.0 kg | 24.6"), rows(journal));
    }

    @Test
    public void inPoundsThePickersShowPoundsAndTheSaveStoresKg() {
        // A false kg-unit preference switches the pickers to pounds.
        prefs().edit().putBoolean("saved_unit_kg", false).commit();
        EditWeightActivity screen = edit("2024/03/05");
        // 79 kg shows as 174 on the first picker and 2 on the second, that is 174.2 lb (79 ×
        // 2.20462 ≈ 174.17).
        assertEquals(174, ((NumberPicker) screen.findViewById(R.id.kg_picker)).getValue());
        assertEquals(2, ((NumberPicker) screen.findViewById(R.id.gramme_picker)).getValue());

        ((NumberPicker) screen.findViewById(R.id.kg_picker)).setValue(170);
        ((NumberPicker) screen.findViewById(R.id.gramme_picker)).setValue(0);
        screen.findViewById(R.id.buttonSave).performClick();

        // 170.0 lb is stored in kilograms: 170 / 2.20462 ≈ 77.11.
        assertEquals(Arrays.asList("2024/03/01 80.0", "2024/03/05 77.11"), table());
    }

    @Test
    public void theCancelIconAndBackOpenTheJournal() {
        EditWeightActivity screen = edit("2024/03/05");

        // The cancel handler is called with a plain ImageView as its view.
        screen.gotoJournal(new android.widget.ImageView(screen));
        Intent cancel = shadowOf(screen).getNextStartedActivity();
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();

        assertEquals(JournalActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(JournalActivity.class.getName(), back.getComponent().getClassName());
        // Neither path saves, so the row keeps 79.0.
        assertEquals(Arrays.asList("2024/03/01 80.0", "2024/03/05 79.0"), table());
    }
}
