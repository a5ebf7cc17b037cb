/*
 * Schedules, restores and cancels a daily repeating alarm that starts NotificationService, and
 * builds the reminder notification. restoreAlarm reads the saved reminder switch and either
 * schedules the alarm at the saved time or cancels it. Cancelling works because both paths build
 * an identical PendingIntent (same service, request code 0), which AlarmManager matches.
 */
package be.ralmero.imc.assistant.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.storage.AppPreferences;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.activities.WeightActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {

    private static void cancelAlarm(Context context) {
        // Must stay identical to the PendingIntent in scheduleAlarm; a different request code or
        // intent would not match, and the old alarm would keep firing.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, NotificationService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void cancelReminders(Context context) {
        cancelAlarm(context);
    }

    private static void createChannel(Context context) {
        Log.i("IMC Notification", "IMC_ASSISTANT : configureChannel");
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "imc_assistant_01";
        CharSequence name = "BMI Notification";
        String description = "BMI Notification";
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_NONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    private static void scheduleAlarm(Context context, AppPreferences appPreferences) {
        Calendar calendar = Calendar.getInstance();
        // Clears any previous alarm so that changing the time leaves only one repeating alarm.
        cancelReminders(context);

        String timeStr = appPreferences.getReminderTime();
        // With no saved time, the reminder defaults to nine in the morning.
        if (timeStr.isEmpty()) {
            timeStr = "9:00";
        }
        // Expects H:MM or HH:MM; a string without a colon or with non-digits throws from substring
        // or parseInt.
        int i = timeStr.indexOf(':');
        final int hour = Integer.parseInt(timeStr.substring(0, i));
        final int minute = Integer.parseInt(timeStr.substring(i + 1));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        long calendarTime = calendar.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        // if calendar time is before system time, add 1 day to the calendar's time, to avoid an immediate firing of the alarm
        if (calendarTime < systemTime) {
            // Example: a 7:30 reminder saved at 8:00 gives a time earlier today, so one day is
            // added and the first alarm lands at 7:30 tomorrow.
            calendarTime += AlarmManager.INTERVAL_DAY; // add 1 day to the time
        }

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, NotificationService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            // Inexact repeating lets the system batch wakeups, so the reminder may fire somewhat
            // after the set minute. RTC_WAKEUP wakes a sleeping device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public static void restoreAlarm(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        // The saved reminder switch decides whether the alarm is armed; when it is off, any
        // existing alarm is removed.
        if (appPreferences.getReminderStatus()) {
            scheduleAlarm(context, appPreferences);
        } else {
            cancelReminders(context);
        }
    }

    static void showNotification(Context context, String title, String content) {
        Log.i("IMC Notification", "IMC_ASSISTANT : showNotification");
        createChannel(context);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent resultIntent = new Intent(context, WeightActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Puts WeightActivity's declared parent activities beneath it, so Back from the
        // notification leads into the app rather than out of it.
        stackBuilder.addParentStack(WeightActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one registered in createChannel, or the notification will
        // not show on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "imc_assistant_01")
                .setContentTitle(title)
                .setContentText(content)
                .setTimeoutAfter(TimeUnit.HOURS.toMillis(4L))
                .setAutoCancel(true)
                .setVibrate(new long[0])
                .setSound(sound)
                .setSmallIcon(R.mipmap.imc_launcher)
                .setContentIntent(resultPendingIntent);

        // The notification disappears on its own after four hours and is dismissed when tapped.
        // Its vibration pattern is empty.
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 100 means a new reminder replaces any one still showing instead of
            // stacking.
            notificationManager.notify(100, notification);
        }
    }
}
