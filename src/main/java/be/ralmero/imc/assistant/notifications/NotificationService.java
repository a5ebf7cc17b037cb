/*
 * Started by the daily alarm, this service holds a partial wake lock while it runs the reminder
 * check through an AsyncTask, then stops itself. Stopping triggers onDestroy, which releases the
 * lock. The check notifies only on a reminder day with no weight stored today.
 */
package be.ralmero.imc.assistant.notifications;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import be.fancylab.imc.assistant.R;

public class NotificationService extends Service {

    /**
     * Created and acquired in handleIntent and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    private void handleIntent(Intent intent) {
        //Prevent CPU from going to sleep until work is complete
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "IMC:ASSISTANT");
        }
        // The ten-minute timeout releases the lock by itself even if the service never stops.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        //stop the service right away when the alarm service is unavailable
        if (getSystemService(ALARM_SERVICE) == null) {
            stopSelf();
            return;
        }
        // Work continues asynchronously; the service stays alive until onPostExecute calls
        // stopSelf.
        new ShowReminderTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wakeLock.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // If the process is killed, the service is not restarted; the next alarm starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startID) {
        handleIntent(intent);
    }


    private class ShowReminderTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Context context = getApplicationContext();
            ReminderPolicy policy = new ReminderPolicy(context);
            Log.d("BootReceiver", "Recurring alarm; requesting notification.");
            if (policy.isReminderDay()) {
                if (policy.isEncodedToday()) {
                    Log.d("BootReceiver", "IMC_ASSISTANT : don't show notification");
                } else {
                    Log.d("BootReceiver", "IMC_ASSISTANT : show notification");
                    NotificationHelper.showNotification(
                            context,
                            context.getString(R.string.weight_encoding_reminder),
                            context.getString(R.string.encode_it_now));
                }
            }
            // Ends the service so that onDestroy releases the wake lock.
            stopSelf();
        }
    }
}
