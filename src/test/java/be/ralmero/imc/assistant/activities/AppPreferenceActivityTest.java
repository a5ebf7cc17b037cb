/*
 * Robolectric tests of the preferences screen: units, enabling, disabling and changing the PIN,
 * and daily reminders with their alarm. Results are read back from the default shared preferences,
 * AppPreferences, the latest toast and the shadow AlarmManager. The PIN helpers drive the same
 * views a user would: the switch picks the enable or disable flow, the code fields are filled, and
 * the shared save button submits. Since every flow uses the same button, the toast shows which
 * branch ran.
 */
package be.ralmero.imc.assistant.activities;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import app.storage.AppPreferences;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.notifications.NotificationHelper;
import be.ralmero.imc.assistant.notifications.NotificationService;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences the screen writes, so saves can be checked here without going
     * through the screen.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void unlocked() {
        // The lock flag is static and starts locked, so it is cleared before each test. A lock
        // left by an earlier test then cannot change which screen opens.
        LoginState.setLocked(false);
    }

    @Test
    public void theWizardOpensThePreferencesAndPoundsAreSaved() {
        InstallActivity wizard = Robolectric.buildActivity(InstallActivity.class).setup().get();
        ArrayList<View> more = new ArrayList<>();
        // The more-preferences entry is found by its visible text and clicked. The intent it
        // starts is then used to build the preferences screen.
        wizard.getWindow().getDecorView().findViewsWithText(more,
                wizard.getString(R.string.profile_more_preferences), View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        AppPreferenceActivity activity = Robolectric.buildActivity(AppPreferenceActivity.class,
                shadowOf(wizard).getNextStartedActivity()).setup().get();
        // no profile yet: the screen stays and sends nobody back to the wizard
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Choosing imperial turns off both the kg and the stone flags and unchecks the metric box.
        activity.findViewById(R.id.checkBoxEmpire).performClick();

        // The reads default to true, so a false result proves that false was actually written.
        assertFalse(prefs.getBoolean(app.getString(R.string.saved_unit_kg), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.saved_unit_st), true));
        assertFalse(checked(activity, R.id.checkBoxSI));
        // every screen (dashboard, journal, ...) reads the unit in BaseActivity
        assertFalse(Robolectric.buildActivity(AboutActivity.class).setup().get().unitKg);
    }

    @Test
    public void withNoUnitSavedOnlyMetricIsOn() {
        AppPreferenceActivity activity = open();

        // With no unit saved, only metric is checked: stone is off both on screen and in the
        // activity's field.
        assertTrue(checked(activity, R.id.checkBoxSI));
        assertFalse(checked(activity, R.id.checkBoxEmpireStone));
        assertFalse(activity.unitSt);
    }

    @Test
    public void enablingThePinStoresIt() {
        AppPreferenceActivity activity = open();

        // Both entries hold the same four digits. The result is the pin_enable toast, the PIN
        // stored as typed, and the check flag set.
        enablePin(activity, "1357", "1357");

        assertEquals(app.getString(R.string.pin_enable), ShadowToast.getTextOfLatestToast());
        assertEquals("1357", prefs.getString(app.getString(R.string.saved_pin), ""));
        assertTrue(prefs.getBoolean(app.getString(R.string.saved_check_pin), false));
    }

    @Test
    public void enablingWithTwoDifferentPinsIsRefused() {
        AppPreferenceActivity activity = open();

        // The entries differ in their last digit. The screen shows the mismatch toast and leaves
        // the check flag off.
        enablePin(activity, "1357", "1358");

        assertEquals(app.getString(R.string.pin_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean(app.getString(R.string.saved_check_pin), false));
    }

    @Test
    public void enablingAShortPinIsRefused() {
        AppPreferenceActivity activity = open();

        // A three-digit PIN is refused with the length toast even though both entries match.
        enablePin(activity, "135", "135");

        assertEquals(app.getString(R.string.pin_lenght), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean(app.getString(R.string.saved_check_pin), false));
    }

    @Test
    public void disablingWithThePinStopsTheLock() {
        // The PIN is saved as on before the screen opens, so the screen starts in the disable
        // flow.
        pinOn("1357");
        AppPreferenceActivity activity = open();

        disablePin(activity, "1357");

        assertEquals(app.getString(R.string.pin_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean(app.getString(R.string.saved_check_pin), true));
        // Intents started so far are cleared, so the check below looks only at what the new screen
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // With the lock set again but the check flag now off, a freshly built screen starts no
        // activity at all.
        LoginState.setLocked(true);
        AboutActivity next = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void disablingWithAWrongPinIsRefused() {
        pinOn("1357");
        AppPreferenceActivity activity = open();

        // A wrong PIN gives the wrong-PIN toast and leaves the check flag on.
        disablePin(activity, "1111");

        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean(app.getString(R.string.saved_check_pin), false));
    }

    @Test
    public void changingThePinStoresTheNewOne() {
        pinOn("1357");
        AppPreferenceActivity activity = open();

        // In the change flow, pinChange opens the rows. The old PIN goes in pinCodeEdit and the
        // new PIN is typed twice; the same save button submits.
        activity.findViewById(R.id.pinChange).performClick();
        type(activity, R.id.pinCodeEdit, "1357");
        type(activity, R.id.pinCodeNewEdit, "2468");
        type(activity, R.id.pinConfirmNewEdit, "2468");
        activity.findViewById(R.id.save).performClick();

        assertEquals(app.getString(R.string.pin_change), ShadowToast.getTextOfLatestToast());
        // The stored PIN is now the new one.
        assertEquals("2468", prefs.getString(app.getString(R.string.saved_pin), ""));
    }

    @Test
    public void remindersOnMondayAndThursdayAt2030ScheduleTheAlarm() {
        AppPreferenceActivity activity = open();

        // All seven days start selected. Clicking Tuesday, Wednesday, Friday, Saturday and Sunday
        // unchecks them, leaving Monday and Thursday in their stored order.
        for (int day : new int[]{R.id.chkMar, R.id.chkMer, R.id.chkVen, R.id.chkSam, R.id.chkDim}) {
            activity.findViewById(day).performClick();
        }
        activity.findViewById(R.id.in_time).performClick();
        // The time row opens a TimePickerDialog. Its positive button confirms 20:30, and the main
        // looper is then idled so that work posted to the main thread runs before the checks.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("lundi;jeudi;", new AppPreferences(app).getReminderDays());
        assertEquals("20:30", ((TextView) activity.findViewById(R.id.in_time)).getText().toString());
        // The next alarm fires at 20:30 local time, repeats every day and starts
        // NotificationService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(NotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void remindersOffCancelTheAlarm() {
        AppPreferenceActivity activity = open();
        // An alarm is scheduled first, so the switch has one to cancel. The assertion proves it
        // exists, and peek leaves it in place.
        NotificationHelper.restoreAlarm(app);
        assertNotNull(alarms().peekNextScheduledAlarm());

        // Reminders are on before the tap, so the tap turns them off. The alarm is cancelled, the
        // status becomes false and the day list is hidden.
        activity.findViewById(R.id.timerSwitch).performClick();

        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(new AppPreferences(app).getReminderStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_days).getVisibility());
    }

    @Test
    public void remindersOnShowTheTimeRow() {
        // The status is saved as off before the screen opens, so the same tap now turns reminders
        // on.
        new AppPreferences(app).setReminderStatus(false);
        AppPreferenceActivity activity = open();

        activity.findViewById(R.id.timerSwitch).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_time).getVisibility());
    }

    private static AppPreferenceActivity open() {
        // A fresh preferences screen, started without an intent.
        return Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
    }

    /**
     * apply updates the in-memory preferences at once, so a screen opened right afterwards sees
     * the PIN as enabled.
     */
    private void pinOn(String pin) {
        prefs.edit().putString(app.getString(R.string.saved_pin), pin)
                .putBoolean(app.getString(R.string.saved_check_pin), true).apply();
    }

    /**
     * Package-private and static, so other tests in this package can reach it. Checking the switch
     * selects the enable flow, which has a confirm field.
     */
    static void enablePin(AppPreferenceActivity activity, String pin, String confirm) {
        ((Checkable) activity.findViewById(R.id.pinSwitch)).setChecked(true);
        type(activity, R.id.pinCodeEdit, pin);
        type(activity, R.id.pinConfirmEdit, confirm);
        activity.findViewById(R.id.save).performClick();
    }

    /**
     * The disable flow has only the code field; the confirm field is left untouched.
     */
    private static void disablePin(AppPreferenceActivity activity, String pin) {
        ((Checkable) activity.findViewById(R.id.pinSwitch)).setChecked(false);
        type(activity, R.id.pinCodeEdit, pin);
        activity.findViewById(R.id.save).performClick();
    }

    private static void type(AppPreferenceActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static boolean checked(AppPreferenceActivity activity, int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    /**
     * The shadow lets the tests inspect scheduled alarms. peekNextScheduledAlarm leaves the alarm
     * in place, while getNextScheduledAlarm removes it.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }
}
