package cloud;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.storage.AppPreferences;
import app.storage.WeightDbHelper;
import be.ralmero.imc.assistant.model.SystemData;
import be.ralmero.imc.assistant.model.Weight;

/**
 * Mirrors the local "weights" table into the signed-in user's Firestore weights (documents keyed
 * by the row's _id, each with its lastTime), and stamps the cloud update time on every change so
 * that other devices fetch the weights newer than their own sync time. No-op when signed out.
 */
public class SessionManager {

    /**
     * Writes now into the "data" document; returns it so that a weight can carry the same time.
     */
    static long stampUpdateTime() {
        long now = new Date().getTime();
        SystemData systemData = new SystemData();
        systemData.setLastUpdateTime(String.valueOf(now));
        CloudStore.getSystemCollection().document("data").set(systemData);
        return now;
    }

    public static Query getWeightsSince(long time) {
        CollectionReference weights = CloudStore.getWeights();
        return weights == null ? null : weights.whereGreaterThan("lastTime", time);
    }

    public static void addWeight(Weight weight, Context context) {
        updateWeight(weight.getId(), weight, context);
    }

    public static void updateWeight(String id, Weight weight, Context context) {
        CollectionReference weights = CloudStore.getWeights();
        if (weights == null) return;
        weight.setLastTime(stampUpdateTime());
        weights.document(id).set(weight);
    }

    public static void deleteWeight(String id, Context context) {
        CollectionReference weights = CloudStore.getWeights();
        if (weights == null) return;
        weights.document(id).delete();
        stampUpdateTime();
    }

    /**
     * Deletes every cloud weight whose row is no longer in the local table (the callers have just
     * deleted the rows).
     */
    public static void deleteAllWeights(Context context) {
        CollectionReference weights = CloudStore.getWeights();
        if (weights == null) return;
        final Context appContext = context.getApplicationContext();
        weights.get().addOnSuccessListener(snapshot -> {
            Set<String> localIds = readLocalIds(appContext);
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                if (!localIds.contains(document.getId())) {
                    weights.document(document.getId()).delete();
                }
            }
        });
        stampUpdateTime();
    }

    /**
     * The signed-in account has no cloud data yet: it gets a copy of every local weight.
     */
    public static void resetUserData(Context context) {
        CollectionReference weights = CloudStore.getWeights();
        if (weights == null) return;
        long now = stampUpdateTime();
        WeightDbHelper dbHelper = new WeightDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("weights", new String[]{"_id", "date", "weight", "comment", "c1"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            Weight weight = new Weight(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(0), cursor.getString(4));
            weight.setLastTime(now);
            weights.document(weight.getId()).set(weight);
        }
        cursor.close();
        dbHelper.close();
    }

    /**
     * A new sign-in has synced nothing yet, so the next sync fetches the whole cloud copy.
     */
    public static void markLoggedIn(Activity activity) {
        new AppPreferences(activity).setLastUpdateTime(String.valueOf(Long.MIN_VALUE));
    }

    private static Set<String> readLocalIds(Context context) {
        Set<String> ids = new HashSet<>();
        WeightDbHelper dbHelper = new WeightDbHelper(context);
        Cursor cursor = dbHelper.getReadableDatabase().query("weights", new String[]{"_id"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        dbHelper.close();
        return ids;
    }
}
