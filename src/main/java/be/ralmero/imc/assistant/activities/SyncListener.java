/*
 * Reacts to changes of the cloud system document for JournalActivity. It compares the cloud update
 * time with the local sync time, then either downloads newer weights, which DownloadCallback
 * merges into SQLite before rendering, or renders the local rows directly.
 */
package be.ralmero.imc.assistant.activities;

import android.database.sqlite.SQLiteDatabase;

import be.ralmero.imc.assistant.model.SystemData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Date;

import cloud.SessionManager;

/**
 * Fetches the weights again when the cloud copy was updated after the local sync time,
 * otherwise shows the journal from the local database.
 */
class SyncListener implements EventListener<DocumentSnapshot> {
    /**
     * Everything loadRows needs is captured at registration; localTime stays the sync time read
     * then and is not refreshed by later events.
     */
    final JournalActivity activity;
    final long localTime;
    final Boolean darkTheme;
    final FirebaseAnalytics analytics;
    final Boolean showMore;
    final SQLiteDatabase database;

    SyncListener(JournalActivity activity,
                 long localTime,
                 Boolean darkTheme,
                 FirebaseAnalytics analytics,
                 Boolean showMore,
                 SQLiteDatabase database) {
        this.activity = activity;
        this.localTime = localTime;
        this.darkTheme = darkTheme;
        this.analytics = analytics;
        this.showMore = showMore;
        this.database = database;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if ((snapshot != null) && snapshot.exists()) {

            SystemData cloudData = snapshot.toObject(SystemData.class);
            String timeCloud = cloudData.getLastUpdateTime();
            // A missing cloud time defaults to now, which normally exceeds localTime and forces a
            // download.
            long timeCloudLong = new Date().getTime();
            if (timeCloud != null) {
                timeCloudLong = Long.parseLong(cloudData.getLastUpdateTime());
            }

            if (timeCloudLong > localTime) {
                // Update
                SessionManager.getWeightsSince(localTime).get().addOnSuccessListener(new DownloadCallback(this));

            } else {
                activity.loadRows(database, darkTheme, analytics, showMore);
            }
        } else {
            // A null or missing document, as on an error event, falls back to the local rows.
            activity.loadRows(database, darkTheme, analytics, showMore);

        }
    }
}
