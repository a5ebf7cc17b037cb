/*
 * Re-arms or cancels the daily reminder alarm from saved preferences whenever this receiver gets a
 * broadcast.
 */
package be.ralmero.imc.assistant.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.restoreAlarm(context);
    }
}
