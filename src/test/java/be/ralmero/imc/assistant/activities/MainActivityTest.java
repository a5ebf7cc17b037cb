/*
 * Robolectric tests of the dashboard screen. Most tests save a profile and two weights through
 * saveProfile, switch units or modes in the default shared preferences, then build MainActivity
 * and read its texts, progress bars and view visibility. The cloud tests sign in and store a
 * weight whose time is compared with the saved last update time, and they check whether the local
 * weight is updated. One of them checks this both while the dashboard is open and after it is
 * destroyed.
 */
package be.ralmero.imc.assistant.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.storage.AppPreferences;
import app.storage.WeightDbHelper;
import app.storage.WeightRepository;
import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;
    private SharedPreferences prefs;
    /**
     * Holds the time zone from before the test so tearDown can put it back, because
     * TimeZone.setDefault changes it for the whole JVM.
     */
    private TimeZone timeZone;

    @Before
    public void setUp() {
        // Whole days between the dates, with no daylight-saving hour in between.
        timeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        LoginState.setLocked(true);
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        TimeZone.setDefault(timeZone);
    }

    /** Profile: 180 cm, 90 kg thirty days ago, 80 kg a hundred days after; 86.5 kg today. */
    private void saveProfile(boolean withBirthDate) {
        // Dates are counted from now, so the profile is always thirty days into its hundred-day
        // plan, whatever the run date.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -30);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 100);
        SimpleDateFormat dayFirst = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        prefs.edit()
                .putInt("saved_taille", 180)
                .putFloat("saved_poid", 90f)
                .putFloat("saved_obj", 80f)
                .putString("saved_date", dayFirst.format(start.getTime()))
                .putString("saved_date_fin", dayFirst.format(end.getTime()))
                .putString("saved_naissance", withBirthDate ? "01/01/1980" : "")
                .commit();

        WeightRepository repository = new WeightRepository(context);
        // The start weight goes through the repository with a day-first date, while the latest row
        // is inserted straight into the table with a year-first date.
        repository.saveWeight("90", dayFirst.format(start.getTime()));
        repository.close();

        ContentValues latest = new ContentValues();
        latest.put("date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().getTime()));
        latest.put("weight", "86.5");
        WeightDbHelper dbHelper = new WeightDbHelper(context);
        dbHelper.getWritableDatabase().insert("weights", null, latest);
        dbHelper.close();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsMainActivityWhichOpensTheWizardOnAFirstStart() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // The launcher entry must resolve to MainActivity, and with no saved profile its first
        // start opens the install wizard.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(InstallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardShowsWeightBmiGoalAndProgress() {
        saveProfile(true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With a profile saved, opening the dashboard starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("86.5 kg", text(activity, R.id.poids));
        // 26.6 is 86.5 / 1.8² = 26.69 cut to one decimal.
        assertEquals("BMI 26.6", text(activity, R.id.imcTxt));
        assertEquals(activity.getString(R.string.embonpoint), text(activity, R.id.comment));
        // 87.0 matches a straight line from 90 to 80 kg over 100 days at day 30 (90 − 10 × 30 /
        // 100), so 86.5 is 0.5 below it. On the progress bars, 3.5 of 10 kg lost gives 35, and 30
        // of 100 days gives 30.
        assertEquals("87.0 kg", text(activity, R.id.objectif));
        assertEquals(activity.getString(R.string.egal) + " (-0.5 kg)", text(activity, R.id.avance));
        assertEquals(35, ((NumberProgressBar) activity.findViewById(R.id.objProgressBar)).getProgress());
        assertEquals(30, ((NumberProgressBar) activity.findViewById(R.id.timeProgressBar)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.findViewById(R.id.myFAB).performClick();
        assertEquals(WeightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stonesShowWholeStonesAndTheRemainingPounds() {
        saveProfile(true);
        prefs.edit().putBoolean("saved_unit_kg", false).putBoolean("saved_unit_st", true).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 86.5 kg = 190.7 lb = 13 st 8.7 lb; 87.0 kg = 191.8 lb = 13 st 9.8 lb.
        assertEquals("13 st\n8.7 lb", text(activity, R.id.poids));
        assertEquals("13 st\n9.8 lb", text(activity, R.id.objectif));
    }

    @Test
    public void trackingModeShowsOnlyTheTarget() {
        saveProfile(true);
        // In tracking mode the goal shows the final 80.0 kg instead of today's 87.0, and the
        // progress and second boxes are hidden.
        prefs.edit().putBoolean("saved_mode", true).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("80.0 kg", text(activity, R.id.objectif));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.box2).getVisibility());
    }

    @Test
    public void dismissedWarningStaysHidden() {
        saveProfile(true);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.warn).getVisibility());

        // setRead keeps the dismissal, so a newly built dashboard starts with the warning gone.
        first.setRead(first.findViewById(R.id.warn));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.warn).getVisibility());
    }

    @Test
    public void noBirthDateShowsTheAdultsOnlyMessage() {
        // An empty birth date makes the comment show the pas_de_valeur string instead of the
        // embonpoint text shown when a birth date is set.
        saveProfile(false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.pas_de_valeur), text(activity, R.id.comment));
    }

    @Test
    public void aCloudWeightOfADateKeptLocallyUpdatesThatRow() {
        saveProfile(true);
        new AppPreferences(context).setLastUpdateTime("1000");
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().getTime());
        // Cloud time 2000 beats the saved 1000, and the cloud weight carries today's date, the
        // same as the 86.5 kg row.
        WeightScreens.putCloudWeight(WeightScreens.signIn("main-same-date@example.com"), today, "85.0", 2000, 2000);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the looper lets the fetch finish before the stored weight is read back as 85.0.
        ShadowLooper.idleMainLooper();

        assertEquals("85.0", new WeightRepository(context).findWeightByDate(today).getPoids());
    }

    @Test
    public void aClosedDashboardNoLongerFetchesCloudWeights() {
        saveProfile(true);
        new AppPreferences(context).setLastUpdateTime("1000");
        DocumentReference user = WeightScreens.signIn("main-closed@example.com");
        // The first cloud write, at time 1000, is not newer than the saved 1000, so the open
        // dashboard fetches nothing.
        WeightScreens.putCloudWeight(user, "2024/03/07", "85.0", 1000, 1000);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

        // The second write, at 2000, is newer, but the dashboard is already destroyed, so no row
        // for 2024/03/07 appears.
        WeightScreens.putCloudWeight(user, "2024/03/07", "85.0", 2000, 2000);
        ShadowLooper.idleMainLooper();

        assertNull(new WeightRepository(context).findWeightByDate("2024/03/07"));
    }
}
