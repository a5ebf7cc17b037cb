/*
 * Robolectric tests of the first-run profile wizard. Fields are filled through text setters and
 * clicks, using helpers that find views by id or, for buttons known by their caption, by visible
 * text. The tests then check the computed BMI, field errors and toasts, and the dashboard built
 * from the intent the wizard starts. Dates are typed as d/M/yyyy strings offset from today, so the
 * tests hold on any run date. The tests cover the metric and stone paths and the refusal of a
 * future start date, an end before the start, and empty start weights.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import be.fancylab.imc.assistant.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    /**
     * An unpadded pattern, for example 5/3/2024, used for every date the tests type.
     */
    private final SimpleDateFormat dMy = new SimpleDateFormat("d/M/yyyy");

    @Test
    public void newMetricDietUserSeesBmiThenDashboard() {
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        click(install, R.id.metriqueButton);
        type(install, R.id.taille, "180");
        type(install, R.id.poid, "80");
        tap(install, R.string.profile_compute_bmi);
        // 80 / 1.8² ≈ 24.69, which the screen shows as 24.6.
        assertEquals("24.6", text(install, R.id.imc));
        assertEquals(View.VISIBLE, install.findViewById(R.id.firstUseIdeal).getVisibility());

        click(install, R.id.yesButton);
        type(install, R.id.naissance, "15/6/1990");
        tap(install, R.string.profile_next);
        click(install, R.id.regimeButton);
        type(install, R.id.obj, "75");
        type(install, R.id.dateDepart, day(0));
        type(install, R.id.dateFin, day(90));
        // With every field valid, this final button starts the dashboard.
        click(install, R.id.button);

        MainActivity main = openNext(install, MainActivity.class);
        assertEquals("80.0 " + main.getString(R.string.kg_symbol), text(main, R.id.poids));
        // the stone copy is split from the kg value: 80 kg = 176.4 lb = 12 st 8.4 lb
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(12f, prefs.getFloat(main.getString(R.string.saved_poidStone), 0), 0.001);
        assertEquals(8.4f, prefs.getFloat(main.getString(R.string.saved_poidPounds), 0), 0.001);
    }

    @Test
    public void emptyStartWeightIsMarkedWithTheRequiredFieldToast() {
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        click(install, R.id.metriqueButton);
        type(install, R.id.taille, "180");
        type(install, R.id.poid, "");
        tap(install, R.string.profile_compute_bmi);

        // The empty field gets the required-field error and a toast, and the wizard stays on the
        // BMI panel.
        assertEquals(install.getString(R.string.ceChampObl), ((EditText) install.findViewById(R.id.poid)).getError().toString());
        assertEquals(install.getString(R.string.obligatoire), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, install.findViewById(R.id.firstUseIMC).getVisibility());
    }

    @Test
    public void newStoneUserSeesStonesAndPoundsOnTheDashboard() {
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        click(install, R.id.stoneButton);
        type(install, R.id.tailleFT, "5");
        type(install, R.id.tailleIN, "11");
        type(install, R.id.poidDebStone, "12");
        type(install, R.id.poidDebPounds, "8");
        tap(install, R.string.profile_compute_bmi);
        // The imperial height and weight give the same displayed BMI as the metric test.
        assertEquals("24.6", text(install, R.id.imc));

        click(install, R.id.noButton);
        click(install, R.id.regimeButton);
        type(install, R.id.poidDebStone2, "12");
        type(install, R.id.poidDebPounds2, "8");
        type(install, R.id.objStone, "11");
        type(install, R.id.objPounds, "7");
        type(install, R.id.dateDepart, day(0));
        type(install, R.id.dateFin, day(90));
        click(install, R.id.button);

        MainActivity main = openNext(install, MainActivity.class);
        // The dashboard shows stones and pounds on two lines, with the pounds to one decimal.
        assertEquals("12 " + main.getString(R.string.st) + "\n8.0 " + main.getString(R.string.lb), text(main, R.id.poids));
    }

    @Test
    public void startDateInTheFutureIsRefused() {
        InstallActivity install = trackPanel();
        // Two days ahead is after today, which a start date may not be.
        type(install, R.id.dateDepart, day(2));
        type(install, R.id.dateFin, day(90));
        click(install, R.id.button);

        assertEquals(install.getString(R.string.dateFutur), ShadowToast.getTextOfLatestToast());
        assertEquals(install.getString(R.string.ceChampObl), ((EditText) install.findViewById(R.id.dateDepart)).getError().toString());
        assertNull(shadowOf(install).getNextStartedActivity());
    }

    @Test
    public void endDateBeforeStartDateIsRefused() {
        InstallActivity install = trackPanel();
        type(install, R.id.dateDepart, day(0));
        // An end date of yesterday comes before a start date of today.
        type(install, R.id.dateFin, day(-1));
        click(install, R.id.button);

        assertEquals(install.getString(R.string.dateFinAvant), ShadowToast.getTextOfLatestToast());
        assertEquals(install.getString(R.string.ceChampObl), ((EditText) install.findViewById(R.id.dateFin)).getError().toString());
        assertNull(shadowOf(install).getNextStartedActivity());
    }

    @Test
    public void stoneUserWithMoreDataGetsTheIdealEndDate() {
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        click(install, R.id.stoneButton);
        type(install, R.id.tailleFT, "5");
        type(install, R.id.tailleIN, "11");
        type(install, R.id.poidDebStone, "12");
        type(install, R.id.poidDebPounds, "8");
        tap(install, R.string.profile_compute_bmi);
        click(install, R.id.yesButton);
        type(install, R.id.naissance, "15/6/1990");
        tap(install, R.string.profile_next);

        // The goal field carries no error, and the end date field no longer holds today's date.
        assertNull(((EditText) install.findViewById(R.id.objEmp)).getError());
        assertNotEquals(day(0), text(install, R.id.dateFin));
    }

    @Test
    public void emptySecondStartWeightIsRefused() {
        InstallActivity install = trackPanel();
        // The tracking panel's own start-weight field is cleared even though the BMI panel's
        // weight was given.
        type(install, R.id.poid2, "");
        type(install, R.id.dateDepart, day(0));
        type(install, R.id.dateFin, day(90));
        click(install, R.id.button);

        assertEquals(install.getString(R.string.ceChampObl), ((EditText) install.findViewById(R.id.poid2)).getError().toString());
        assertNull(shadowOf(install).getNextStartedActivity());
    }

    /** Metric, 180 cm and 80 kg, no extra data, diet mode, goal 75 kg: the dates are left to the test. */
    private InstallActivity trackPanel() {
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        click(install, R.id.metriqueButton);
        type(install, R.id.taille, "180");
        type(install, R.id.poid, "80");
        tap(install, R.string.profile_compute_bmi);
        click(install, R.id.noButton);
        click(install, R.id.regimeButton);
        type(install, R.id.poid2, "80");
        type(install, R.id.obj, "75");
        return install;
    }

    private String day(int offset) {
        // Calendar arithmetic rolls over month and year boundaries, so 90 days from late November
        // lands in February.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return dMy.format(c.getTime());
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails before building anything if the wizard started a different screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the one shown view with this text, as a user would. */
    private static void tap(Activity a, int text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches displayed text across the whole window. Exactly one match
        // is required, so the tap cannot hit the wrong view.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
