// Stand-in for firebase-jobdispatcher's JobService (not the real library). Nothing schedules or binds it.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
