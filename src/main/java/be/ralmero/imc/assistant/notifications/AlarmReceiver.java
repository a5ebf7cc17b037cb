/*
 * Handles a broadcast by asking ReminderPolicy whether today is a reminder day. If no weight is
 * stored for today, it posts the reminder through NotificationHelper; otherwise it only logs.
 */
package be.ralmero.imc.assistant.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import be.fancylab.imc.assistant.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Recurring alarm; requesting notification.");
        ReminderPolicy policy = new ReminderPolicy(context);
        if (policy.isReminderDay()) {
            // A weight already recorded today suppresses the reminder, so the user is not reminded
            // after encoding.
            if (policy.isEncodedToday()) {
                Log.d("AlarmReceiver","IMC_ASSISTANT : don't show notification");
            } else {
                Log.d("AlarmReceiver","IMC_ASSISTANT : show notification");
                NotificationHelper.showNotification(
                        context,
                        context.getString(R.string.weight_encoding_reminder),
                        context.getString(R.string.encode_it_now));
            }
        }
    }
}
