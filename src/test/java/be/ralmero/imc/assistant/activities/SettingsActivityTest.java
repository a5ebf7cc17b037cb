/*
 * Robolectric tests that drive the settings screen as a user would and then check what it stored,
 * what it showed and which screen it opened. The user types into fields, presses back to save and
 * answers dialogs. The checks read the default preferences, the weights table, the latest toast
 * and the next started activity. setUp stores a metric profile whose dates are counted from today,
 * with the JVM default zone forced to UTC, and tearDown restores the zone. The helpers day and
 * calendar read the same clock, so typed dates and expected dates agree.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import app.storage.WeightRepository;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The Robolectric application, whose default preferences and database the tests write before
     * each screen is opened.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    /**
     * A saved metric diet profile: 180 cm, start 82 kg thirty days ago, goal 80 kg sixty days after
     * the start, and the start row in the weights table. UTC keeps whole days between the dates.
     */
    @Before
    public void setUp() {
        // The JVM-wide default zone is kept so tearDown can restore it; without that, every later
        // test in the run would stay in UTC.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // commit writes synchronously, so the activity built in each test already sees these
        // values.
        prefs().edit()
                .putBoolean(app.getString(R.string.saved_unit_kg), true)
                .putBoolean(app.getString(R.string.saved_unit_st), false)
                .putBoolean(app.getString(R.string.saved_mode), false)
                .putInt(app.getString(R.string.saved_taille), 180)
                .putString(app.getString(R.string.saved_naissance), "15/6/1990")
                .putFloat(app.getString(R.string.saved_poid), 82f)
                .putFloat(app.getString(R.string.saved_obj), 80f)
                .putString(app.getString(R.string.saved_date), day(-30))
                .putString(app.getString(R.string.saved_date_fin), day(30))
                .commit();
        // The start weight is also written to the weights table under the start date, and
        // changedStartWeightChangesTheStartRow reads that row back.
        WeightRepository weights = new WeightRepository(app);
        weights.saveWeight("82", day(-30));
        weights.close();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void newGoalAndEndDateShowOnTheDashboard() {
        SettingsActivity settings = open();
        type(settings, R.id.obj, "78");
        // Today plus 10 is 40 days after the start at day -30, which gives the 0.1 kg a day in the
        // comment below.
        type(settings, R.id.dateFin, day(10));
        settings.onBackPressed();

        // A save the screen accepts is shown by AppPreferenceActivity being started next.
        assertEquals(AppPreferenceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(78f, prefs().getFloat(app.getString(R.string.saved_obj), 0), 0.001);
        // 82 kg to 78 kg over 40 days: 0.1 kg a day, so 79.0 kg expected after 30 days.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("79.0 " + main.getString(R.string.kg_symbol), text(main, R.id.objectif));
    }

    @Test
    public void endDateBeforeStartDateIsRefused() {
        SettingsActivity settings = open();
        // day(-31) is one day before the stored start date day(-30), so the end date comes before
        // the start.
        type(settings, R.id.dateFin, day(-31));
        settings.onBackPressed();

        assertEquals(app.getString(R.string.dateFinAvant), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.ceChampObl), ((EditText) settings.findViewById(R.id.dateFin)).getError().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The stored end date is still day(30) from setUp, so nothing was saved.
        assertEquals(day(30), prefs().getString(app.getString(R.string.saved_date_fin), ""));
    }

    @Test
    public void emptyGoalIsRefused() {
        SettingsActivity settings = open();
        // The goal field is emptied while every other field keeps its stored value.
        type(settings, R.id.obj, "");
        settings.onBackPressed();

        assertEquals(app.getString(R.string.obligatoire), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void changedStartWeightChangesTheStartRow() {
        SettingsActivity settings = open();
        type(settings, R.id.poid2, "81");
        settings.onBackPressed();

        WeightRepository weights = new WeightRepository(app);
        // The repository keys rows as yyyy/MM/dd, unlike the d/M/yyyy used on the form, so the
        // start date is formatted again here.
        Weight start = weights.findWeightByDate(new SimpleDateFormat("yyyy/MM/dd").format(calendar(-30).getTime()));
        weights.close();
        // The typed "81" comes back stored as "81.0".
        assertEquals("81.0", start.getPoids());
        assertEquals("first", start.getFirst());
    }

    @Test
    public void savingInKgAlsoStoresStonesAndPounds() {
        // The form is saved without changes, so the derived unit values come only from the stored
        // kg values.
        settingsSaved(open());

        // 82 kg = 180.8 lb = 12 st 12.8 lb
        assertEquals(12f, prefs().getFloat(app.getString(R.string.saved_poidStone), 0), 0.001);
        assertEquals(12.8f, prefs().getFloat(app.getString(R.string.saved_poidPounds), 0), 0.001);
        assertEquals(180.8f, prefs().getFloat(app.getString(R.string.saved_poidEmp), 0), 0.001);
        // goal 80 kg = 176.4 lb = 12 st 8.4 lb
        assertEquals(12f, prefs().getFloat(app.getString(R.string.saved_objStone), 0), 0.001);
        assertEquals(8.4f, prefs().getFloat(app.getString(R.string.saved_objPounds), 0), 0.001);
    }

    @Test
    public void idealEndDateHelperFillsTheEndDateFromTheGoal() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.button3).performClick();
        // Accepting the dialog fills the end date in dd/MM/yyyy with leading zeros, a different
        // pattern from the d/M/yyyy that day() produces.
        answerYes();

        // 82 kg to 80 kg at 0.05 kg a day: 40 days after the start.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(calendar(10).getTime()), text(settings, R.id.dateFin));
    }

    @Test
    public void idealEndDateHelperReadsPoundsInPoundMode() {
        // saved_unit_st stays false from setUp, so clearing saved_unit_kg leaves the screen in
        // pounds; the lb values match the kg profile.
        prefs().edit().putBoolean(app.getString(R.string.saved_unit_kg), false)
                .putFloat(app.getString(R.string.saved_poidEmp), 180.8f)
                .putFloat(app.getString(R.string.saved_objEmp), 176.4f).commit();
        SettingsActivity settings = open();
        // In this test the same helper is reached by clicking the end-date field itself.
        settings.findViewById(R.id.dateFin).performClick();
        answerYes();

        // 180.8 lb = 82.01 kg, 176.4 lb = 80.01 kg: 40 days after the start.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(calendar(10).getTime()), text(settings, R.id.dateFin));
    }

    @Test
    public void stoneGoalIsSavedInEveryUnit() {
        // Stones mode is set with a start of 12 st 12.8 lb, which equals the 82 kg profile.
        prefs().edit().putBoolean(app.getString(R.string.saved_unit_kg), false)
                .putBoolean(app.getString(R.string.saved_unit_st), true)
                .putFloat(app.getString(R.string.saved_poidStone), 12f)
                .putFloat(app.getString(R.string.saved_poidPounds), 12.8f).commit();
        SettingsActivity settings = open();
        type(settings, R.id.objStone, "12");
        type(settings, R.id.objPounds, "4");
        settingsSaved(settings);

        // 12 st 4 lb = 172 lb = 78.02 kg
        assertEquals(78.02f, prefs().getFloat(app.getString(R.string.saved_obj), 0), 0.001);
        assertEquals(172f, prefs().getFloat(app.getString(R.string.saved_objEmp), 0), 0.001);
    }

    @Test
    public void idealWeightReadsInchesWithAComma() {
        // Clearing the kg flag shows the height as feet and inches.
        prefs().edit().putBoolean(app.getString(R.string.saved_unit_kg), false).commit();
        SettingsActivity settings = open();
        type(settings, R.id.tailleFT, "5");
        type(settings, R.id.tailleIN, "10,5");
        // next2 is called with no view, and objEmp is read after each call.
        settings.next2(null);
        String withComma = text(settings, R.id.objEmp);

        type(settings, R.id.tailleIN, "10.5");
        settings.next2(null);

        // "10,5" and "10.5" must give the same value, so a decimal comma is read like a dot.
        assertEquals(text(settings, R.id.objEmp), withComma);
    }

    private SettingsActivity open() {
        // setup takes the activity through create, start and resume, so its fields are filled from
        // the preferences.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void settingsSaved(SettingsActivity settings) {
        // Leaving by back is what saves the form, and a successful save opens
        // AppPreferenceActivity.
        settings.onBackPressed();
        assertEquals(AppPreferenceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static void answerYes() {
        // The latest dialog is cast to the androidx AlertDialog, the type the screen builds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs only when the main looper is idled, so the assertions see
        // its result.
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static Calendar calendar(int offset) {
        Calendar c = Calendar.getInstance();
        // The offset is in days and may be negative; Calendar.add carries across month and year
        // ends.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static String day(int offset) {
        // d/M/yyyy without leading zeros, for example "5/3/2024", the same form as the saved dates
        // in setUp.
        return new SimpleDateFormat("d/M/yyyy").format(calendar(offset).getTime());
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * The field text is read as a plain String, so it can be compared with assertEquals.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
