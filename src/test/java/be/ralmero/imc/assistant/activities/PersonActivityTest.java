/*
 * Robolectric tests of the profile progress screen. The profile helper writes sex, birth date,
 * height, start and goal weights and a hundred-day plan into the default shared preferences. It
 * also puts a start row thirty days back and a latest row for today into the weights table. Each
 * test then changes units, activity level or the extra-data switch, builds PersonActivity and
 * compares the texts it shows against values worked out from those inputs.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.storage.WeightDbHelper;
import be.fancylab.imc.assistant.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Date orders of the preferences and of the weights table, both formatted in the default
     * locale.
     */
    private final SimpleDateFormat prefDate = new SimpleDateFormat("dd/MM/yyyy");
    private final SimpleDateFormat dbDate = new SimpleDateFormat("yyyy/MM/dd");

    @Test
    public void showsTheProgressOfAMaleProfile() {
        profile(true, 180, 40, 90f, 86.5f, 80f);

        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();

        assertEquals("86.5 kg", text(activity, R.id.poids));
        assertEquals(" 26.6", text(activity, R.id.imc));
        assertEquals("24.9 %", text(activity, R.id.img));
        // Remaining is 86.5 − 80 = 6.5 kg and lost is 90 − 86.5 = 3.5 kg. Today's goal of 87.0
        // matches a straight line from 90 to 80 over 100 days at day 30.
        assertEquals("6.5 kg", text(activity, R.id.reste));
        assertEquals("87.0 kg", text(activity, R.id.objectif));
        assertEquals("90.0 kg on " + prefDate.format(day(-30)), text(activity, R.id.debutPoids));
        assertEquals("80.0 kg on " + prefDate.format(day(70)), text(activity, R.id.objectfPoids));
        assertEquals("Lost", text(activity, R.id.textPerdu));
        assertEquals("3.5 kg", text(activity, R.id.perdu));
        // Per day, 3500 g / 30 = 116.7 shows as 116, and per week 116 × 7 = 812, so the weekly
        // figure comes from the cut daily one rather than 816.
        assertEquals("116 g", text(activity, R.id.perteJour));
        assertEquals("812 g", text(activity, R.id.perteSem));
        assertEquals("30 days", text(activity, R.id.tempsPasse));
        assertEquals("70 days", text(activity, R.id.tempsReste));
        assertEquals("1879 kcal/day", text(activity, R.id.calorieMB));
        // The quoted need 2254 matches the base 1879 × 1.2 with the decimals cut. The target 2029
        // is about a tenth below it, because this profile loses weight.
        assertEquals("2254 kcal", text(activity, R.id.calorieQ));
        assertEquals("2029 kcal/day", text(activity, R.id.calorie));
    }

    @Test
    public void inStonesWeightsShowStonesAndPounds() {
        profile(true, 180, 40, 90f, 86.5f, 80f);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.saved_unit_kg), false)
                .putBoolean(app.getString(R.string.saved_unit_st), true).commit();

        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();

        assertEquals("13 st\n8.7 lb", text(activity, R.id.poids));
        // 6.5 kg = 14.3 lb = 1 st 0.3 lb, and the 90 kg start = 198.4 lb = 14 st 2.4 lb. The start
        // line keeps stones and pounds on one line before the date.
        assertEquals("1 st\n0.3 lb", text(activity, R.id.reste));
        assertEquals("14 st 2.4 lb on\n" + prefDate.format(day(-30)), text(activity, R.id.debutPoids));
    }

    @Test
    public void aGainIsShownAsGainedPerDayAndWeekInPounds() {
        // A female profile that gains: 60 to 63 kg in 30 days is 0.1 kg a day = 0.22 lb, and 0.7
        // kg a week = 1.54 lb. The labels switch to gained.
        profile(false, 165, 30, 60f, 63f, 70f);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.saved_unit_kg), false).commit();

        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();

        assertEquals("Gained", text(activity, R.id.textPerdu));
        assertEquals("Gained per day", text(activity, R.id.textPerteJour));
        assertEquals("0.22 lb", text(activity, R.id.perteJour));
        assertEquals("1.54 lb", text(activity, R.id.perteSem));
    }

    @Test
    public void caloriesFollowTheActivityLevelAndAddATenthToGain() {
        profile(false, 165, 30, 60f, 63f, 70f);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(R.string.saved_activite), 2).commit();

        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();

        // 2193 matches 1415 × 1.55 at activity level 2, and 2412 is a tenth above 2193 because
        // this profile gains.
        assertEquals("1415 kcal/day", text(activity, R.id.calorieMB));
        assertEquals("2193 kcal", text(activity, R.id.calorieQ));
        assertEquals("2412 kcal/day", text(activity, R.id.calorie));
    }

    @Test
    public void withoutExtraDataTheQuestionMarkOpensTheSettings() {
        profile(true, 180, 40, 90f, 86.5f, 80f);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.saved_moreData), false).commit();

        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // With extra data off, body fat and quoted calories show a question mark, and the tune
        // button opens settings tagged with from = person.
        assertEquals("?", text(activity, R.id.img));
        assertEquals("?", text(activity, R.id.calorieQ));

        activity.findViewById(R.id.tune).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("person", next.getStringExtra("from"));
    }

    /**
     * Start weight thirty days ago (the row marked first), the latest weight today, and the goal a
     * hundred days after the start.
     */
    private void profile(boolean man, int heightCm, int age, float startKg, float latestKg, float goalKg) {
        // Dark theme is turned off, and both sex flags are written, one the inverse of the other.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.saved_dark_theme), false)
                .putBoolean(app.getString(R.string.saved_homme), man)
                .putBoolean(app.getString(R.string.saved_femme), !man)
                .putBoolean(app.getString(R.string.saved_moreData), true)
                .putString(app.getString(R.string.saved_naissance), prefDate.format(yearsAgo(age)))
                .putInt(app.getString(R.string.saved_taille), heightCm)
                .putFloat(app.getString(R.string.saved_poid), startKg)
                .putFloat(app.getString(R.string.saved_obj), goalKg)
                .putString(app.getString(R.string.saved_date), prefDate.format(day(-30)))
                .putString(app.getString(R.string.saved_date_fin), prefDate.format(day(70)))
                .commit();
        SQLiteDatabase db = new WeightDbHelper(app).getWritableDatabase();
        ContentValues start = new ContentValues();
        start.put("date", dbDate.format(day(-30)));
        // Weights are stored as strings, so 86.5f is written as 86.5.
        start.put("weight", String.valueOf(startKg));
        start.put("c1", "first");
        db.insert("weights", null, start);
        ContentValues latest = new ContentValues();
        latest.put("date", dbDate.format(day(0)));
        latest.put("weight", String.valueOf(latestKg));
        db.insert("weights", null, latest);
    }

    private static String text(PersonActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Today moved by a number of days, keeping the current time of day.
     */
    private static Date day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return calendar.getTime();
    }

    /**
     * Today less whole years, so the birth date falls on today's month and day.
     */
    private static Date yearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTime();
    }
}
