/*
 * Checks SettingsUtil's reward period, which is kept as yyyy/MM/dd strings in default preferences:
 * how many days remain, how new days extend the period, and what happens once it has ended. inDays
 * formats today shifted by a number of days, so the stored dates always sit relative to the real
 * clock.
 */
package core;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsUtilTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static String inDays(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(cal.getTime());
    }

    @Test
    public void daysLeftCountToTheStoredEndAndANewRewardAddsAfterIt() {
        // With the end two days ahead and the request made yesterday, 2 days are expected to
        // remain and loadReminders to be true.
        prefs.edit().putString(SettingsUtil.REWARD_END_DATE, inDays(2))
                .putString(SettingsUtil.REWARD_ASKED_DATE, inDays(-1)).commit();
        assertEquals(2, SettingsUtil.getRewardDays(prefs, activity));
        assertTrue(SettingsUtil.loadReminders(activity, prefs));

        // New days are expected to add onto the stored end rather than onto today: 2 + 5 = 7.
        SettingsUtil.addRewardDays(5, activity, prefs);

        assertEquals(7, SettingsUtil.getRewardDays(prefs, activity));
    }

    @Test
    public void anEndedPeriodShowsAdsAgain() {
        // With the end three days in the past, loadNotifications is expected to be false, and
        // after applyDefaults the count should be 0 rather than -3.
        prefs.edit().putString(SettingsUtil.REWARD_END_DATE, inDays(-3)).commit();
        assertFalse(SettingsUtil.loadNotifications(activity, prefs));

        SettingsUtil.applyDefaults(activity, prefs);

        assertEquals(0, SettingsUtil.getRewardDays(prefs, activity));
    }
}
