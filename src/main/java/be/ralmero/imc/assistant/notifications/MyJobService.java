/*
 * Runs the reminder check when a Firebase JobDispatcher job fires. It notifies only on a chosen
 * reminder day when no weight is stored for today.
 */
package be.ralmero.imc.assistant.notifications;

import android.content.Context;
import android.util.Log;

import be.fancylab.imc.assistant.R;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d("JobService","IMC_ASSISTANT : Trigger the notification");

        Context context = getApplicationContext();
        ReminderPolicy policy = new ReminderPolicy(context);
        if (policy.isReminderDay()) {
            if (policy.isEncodedToday()) {
                Log.d("JobService", "IMC_ASSISTANT : don't show notification");
            } else {
                Log.d("JobService", "IMC_ASSISTANT : show notification");
                NotificationHelper.showNotification(
                        context,
                        getApplicationContext().getString(R.string.weight_encoding_reminder),
                        getApplicationContext().getString(R.string.encode_it_now));
            }
        }
        // False tells the dispatcher the work finished synchronously, so no later jobFinished call
        // is expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means an interrupted job is not rescheduled.
        return false;
    }
}
