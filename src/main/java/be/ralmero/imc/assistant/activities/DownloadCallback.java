package be.ralmero.imc.assistant.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import be.ralmero.imc.assistant.model.Weight;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnSuccessListener;

import app.storage.WeightDbHelper;

/**
 * Writes the fetched cloud weights into the local table, then redraws the journal.
 */
class DownloadCallback implements OnSuccessListener<QuerySnapshot> {
    final SyncListener listener;

    DownloadCallback(SyncListener syncListener) {
        this.listener = syncListener;
    }

    @Override
    public void onSuccess(QuerySnapshot querySnapshot) {
        // A fresh helper replaces dbHelper; it is closed right after loadRows has built the views.
        listener.activity.dbHelper =
                new WeightDbHelper(listener.activity.getApplicationContext());
        SQLiteDatabase dbUpdate = listener.activity.dbHelper.getWritableDatabase();

        if (!querySnapshot.isEmpty()) {
            /*
             Update table:
             Insert the weight when no local entry has its date,
             otherwise update that local entry, which keeps its own id
             */
            for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                Weight weight = document.toObject(Weight.class);
                // Local rows are matched by date, not by id, so two cloud weights with the same
                // date update the same local row.
                Weight localWeight = listener.activity.weightRepository.findWeightByDate(weight.getDate());

                ContentValues row = listener.activity.toValues(weight);
                if (localWeight == null) {
                    dbUpdate.insert("weights", null, row);
                } else {
                    row.put("_id", localWeight.getId());
                    dbUpdate.update("weights", row, "_id= ?", new String[]{String.valueOf(localWeight.getId())});
                }

                // Date actuelle
                listener.activity.touchSyncTime();
            }
        }
        // Runs even when nothing was fetched, so the journal is always drawn.
        listener.activity.loadRows(dbUpdate, listener.darkTheme, listener.analytics, listener.showMore);
        listener.activity.dbHelper.close();
    }
}
