/*
 * Checks which days ReminderPolicy treats as reminder days, from the day names kept in
 * AppPreferences and a faked current weekday. keepOnly trims the stored days, and pretendToday
 * moves the default time zone so that the local date falls on the wanted weekday. realClock puts
 * back the saved zone after each test. In the first test one policy object is queried on two
 * different days, so it is expected to read the date at each call rather than when it is built.
 */
package be.ralmero.imc.assistant.notifications;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.storage.AppPreferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReminderPolicyTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit creates the test instance, which is before any test body changes the default
     * zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void realClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void onlyTheSelectedDaysAreReminderDays() {
        keepOnly("lundi", "jeudi");
        ReminderPolicy policy = new ReminderPolicy(app);

        pretendToday(Calendar.THURSDAY);
        assertTrue(policy.isReminderDay());
        pretendToday(Calendar.SUNDAY);
        assertFalse(policy.isReminderDay());
    }

    @Test
    public void withNoDaySelectedEveryDayIsAReminderDay() {
        keepOnly();
        pretendToday(Calendar.SUNDAY);

        assertTrue(new ReminderPolicy(app).isReminderDay());
    }

    private void keepOnly(String... kept) {
        AppPreferences appPreferences = new AppPreferences(app);
        // Days are only removed, never added: names in kept are left as they were stored, and a
        // call with no arguments removes all seven.
        for (String day : new String[]{"lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi", "dimanche"}) {
            if (!java.util.Arrays.asList(kept).contains(day)) appPreferences.removeReminderDay(day);
        }
    }

    /** Shifts the default time zone by whole days so that the device's date falls on the given weekday. */
    static void pretendToday(int dayOfWeek) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Days forward from today's UTC weekday to the target, in 0..6; with UTC today a Tuesday
        // (3) and the target Thursday (5), (5 - 3 + 7) % 7 = 2.
        int days = (dayOfWeek - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // Whole days keep the time of day and change only the date; 2 days gives an offset of
        // 172800000 ms.
        TimeZone.setDefault(new SimpleTimeZone(days * 24 * 60 * 60 * 1000, "Test"));
    }
}
