/*
 * Tests that NotificationService posts its weight reminder, notification id 100, on a reminder day
 * with no weight for today, and posts nothing once such a weight is stored. The setup removes five
 * reminder days from the preferences, makes today a Monday through ReminderPolicyTest.pretendToday
 * and runs AsyncTask work inline. The default time zone captured when the test object is built is
 * restored after each test.
 */
package be.ralmero.imc.assistant.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.storage.AppPreferences;
import app.storage.WeightRepository;
import be.fancylab.imc.assistant.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void remindersOnMondayAndThursdayAndTodayIsMonday() {
        AppPreferences appPreferences = new AppPreferences(app);
        // Each of these days is removed, so Monday and Thursday are the only reminder days left.
        for (String day : new String[]{"mardi", "mercredi", "vendredi", "samedi", "dimanche"}) {
            appPreferences.removeReminderDay(day);
        }
        ReminderPolicyTest.pretendToday(Calendar.MONDAY);
        // AsyncTask background work runs on the calling thread, so the service's check finishes
        // within runService.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void realClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theReminderIsPostedOnAMondayWithNoWeight() {
        runService();

        Notification reminder = notifications().getNotification(100);
        assertEquals(app.getString(R.string.weight_encoding_reminder),
                reminder.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void noReminderOnceAWeightIsStoredForToday() {
        // A weight is stored under today's date in the d/M/yyyy form.
        new WeightRepository(app).saveWeight("80", new SimpleDateFormat("d/M/yyyy").format(new Date()));

        runService();

        assertNull(notifications().getNotification(100));
    }

    private void runService() {
        // Creates the service, then delivers onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        // The shadow of the system notification manager lets a test read posted notifications by
        // their id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
