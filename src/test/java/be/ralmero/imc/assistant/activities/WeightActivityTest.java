/*
 * Robolectric tests of the weight entry screen. Picker values are saved in kg in the local table
 * under a yyyy/MM/dd key, and a date picked in the calendar fills the date field as d/M/yyyy.
 * Pound and stone modes are converted to kg, a second weight on the same date asks before
 * replacing the first, and a signed-in account mirrors its weights to the cloud. Most tests go
 * through WeightScreens.enterWeight, which drains earlier starts before saving, so
 * getNextStartedActivity shows only what the save opened.
 */
package be.ralmero.imc.assistant.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.storage.WeightRepository;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import static be.ralmero.imc.assistant.activities.WeightScreens.enterWeight;
import static be.ralmero.imc.assistant.activities.WeightScreens.prefs;
import static be.ralmero.imc.assistant.activities.WeightScreens.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest {

    @Before
    public void setUp() {
        WeightScreens.saveProfile();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aWeightSavedForTodayIsStoredInKgAndTheJournalOpens() {
        // kg_picker holds whole kilograms and gramme_picker tenths, so 78 and 2 are saved as 78.2.
        WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();
        ((NumberPicker) screen.findViewById(R.id.kg_picker)).setValue(78);
        ((NumberPicker) screen.findViewById(R.id.gramme_picker)).setValue(2);
        screen.findViewById(R.id.buttonSave).performClick();

        Calendar today = Calendar.getInstance();
        // The expected key is today as yyyy/MM/dd with zero padding, for example 7 April 2024
        // becomes "2024/04/07".
        String key = String.format("%d/%02d/%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
        assertEquals(Arrays.asList(key + " 78.2"), table());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JournalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDateFieldTakesTheDayPickedInTheCalendar() {
        WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();

        // Clicking the date field opens a DatePickerDialog.
        screen.findViewById(R.id.dateJour).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, so APRIL is 3 and the field shows 4.
        picker.updateDate(2024, Calendar.APRIL, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("7/4/2024", ((TextView) screen.findViewById(R.id.dateJour)).getText().toString());
    }

    @Test
    public void inPoundsThePickersShowTheLatestWeightInPoundsAndTheSaveStoresKg() {
        // Pounds mode: the pickers hold whole pounds and tenths.
        prefs().edit().putBoolean("saved_unit_kg", false).commit();
        // 154.3 lb × 0.4536 gives 69.99 kg, the value the table stores.
        enterWeight("1/3/2024", 154, 3);
        assertEquals(Arrays.asList("2024/03/01 69.99"), table());

        // 160.0 lb gives 72.57 kg.
        WeightActivity screen = enterWeight("2/3/2024", 160, 0);

        assertEquals("lb", ((TextView) screen.findViewById(R.id.kgSymbol)).getText().toString());
        assertEquals(Arrays.asList("2024/03/01 69.99", "2024/03/02 72.57"), table());
        // A fresh screen shows the latest weight converted back to pounds, 160.0.
        WeightActivity next = Robolectric.buildActivity(WeightActivity.class).setup().get();
        assertEquals(160, ((NumberPicker) next.findViewById(R.id.kg_picker)).getValue());
        assertEquals(0, ((NumberPicker) next.findViewById(R.id.gramme_picker)).getValue());
    }

    @Test
    public void inStonesTheStoneAndPoundPickersAreStoredInKg() {
        // Stones mode, with stone, pound and tenth-of-pound pickers.
        prefs().edit().putBoolean("saved_unit_kg", false).putBoolean("saved_unit_st", true).commit();
        WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.dateJour)).setText("1/3/2024");
        ((NumberPicker) screen.findViewById(R.id.stone_picker)).setValue(11);
        ((NumberPicker) screen.findViewById(R.id.pounds_picker)).setValue(3);
        ((NumberPicker) screen.findViewById(R.id.poundsDesc_picker)).setValue(5);
        // 11 st 3.5 lb is 154 + 3.5 = 157.5 lb, which is 71.44 kg.
        screen.findViewById(R.id.buttonSave).performClick();

        assertEquals(Arrays.asList("2024/03/01 71.44"), table());
    }

    @Test
    public void aSecondWeightOnTheSameDateReplacesTheFirstOnceConfirmed() {
        enterWeight("5/3/2024", 79, 5);
        // The second entry, 79.0 on the same date as 79.5, brings up the overwrite dialog.
        WeightActivity screen = enterWeight("5/3/2024", 79, 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Weight already entered", shadowOf(dialog).getTitle().toString());
        // Until the dialog is answered, the first weight stays in the table.
        assertEquals(Arrays.asList("2024/03/05 79.5"), table());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("2024/03/05 79.0"), table());
        assertEquals(JournalActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheOverwriteKeepsTheFirstWeight() {
        enterWeight("5/3/2024", 79, 5);
        WeightActivity screen = enterWeight("5/3/2024", 79, 0);

        // Cancelling keeps 79.5, and the journal is not opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("2024/03/05 79.5"), table());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void whenSignedInTheWeightsAndTheOverwriteReachTheCloudWithTheirDates() {
        // A signed-in local account makes saves go to users/<uid>/weights as well.
        String uid = KickoffActivity.signInLocally("weights-cloud@example.com").getUid();
        enterWeight("1/3/2024", 80, 0);
        enterWeight("5/3/2024", 79, 5);
        // The overwrite of 5 March is confirmed, so the cloud should hold 79.0 for that date, not
        // 79.5.
        enterWeight("5/3/2024", 79, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<String> cloud = new ArrayList<>();
        // Each cloud document is read back as its id, its date and its weight.
        for (DocumentSnapshot document : FirebaseFirestore.getInstance()
                .collection("users/" + uid + "/weights").get().getResult().getDocuments()) {
            Weight weight = document.toObject(Weight.class);
            cloud.add(document.getId() + " " + weight.getDate() + " " + weight.getPoids());
        }
        WeightRepository repository = new WeightRepository(WeightScreens.context());
        // The cloud ids equal the local row ids, and only two documents exist, so the overwrite
        // replaced the cloud document instead of adding one.
        assertEquals(Arrays.asList(
                repository.findWeightByDate("2024/03/01").getId() + " 2024/03/01 80.0",
                repository.findWeightByDate("2024/03/05").getId() + " 2024/03/05 79.0"), cloud);
        repository.close();
    }
}
