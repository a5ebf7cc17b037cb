package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import app.storage.WeightDbHelper;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.SystemData;
import be.ralmero.imc.assistant.model.Weight;

/**
 * What the weight and account tests share: a saved profile, the weight screen driven as a user
 * would, the journal read back as text, and the local table read directly.
 */
final class WeightScreens {

    private WeightScreens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** A complete profile (180 cm, start 81 kg on 25/2/2024, goal 70 kg), light theme, kg. */
    static void saveProfile() {
        prefs().edit().putInt("saved_taille", 180).putFloat("saved_poid", 81f).putFloat("saved_obj", 70f)
                .putString("saved_date", "25/2/2024").putString("saved_date_fin", "1/12/2024")
                .putBoolean("saved_dark_theme", false).commit();
    }

    /** Signs a local account in and returns its user document in the cloud store. */
    static DocumentReference signIn(String email) {
        return FirebaseFirestore.getInstance().collection("users").document(KickoffActivity.signInLocally(email).getUid());
    }

    /** Puts the cloud weight "42" (date, kg) changed at weightTime, and the cloud's update time. */
    static void putCloudWeight(DocumentReference user, String date, String kg, long cloudTime, long weightTime) {
        Weight weight = new Weight(date, kg, "", "42", "");
        weight.setLastTime(weightTime);
        user.collection("weights").document("42").set(weight);
        SystemData data = new SystemData();
        data.setLastUpdateTime(String.valueOf(cloudTime));
        user.collection("system").document("data").set(data);
    }

    /** Opens the weight screen, enters the date (d/m/yyyy) and whole.tenth on the kg/lb pickers, saves. */
    static WeightActivity enterWeight(String date, int whole, int tenth) {
        WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.dateJour)).setText(date);
        ((NumberPicker) screen.findViewById(R.id.kg_picker)).setValue(whole);
        ((NumberPicker) screen.findViewById(R.id.gramme_picker)).setValue(tenth);
        drainStarted(screen);
        screen.findViewById(R.id.buttonSave).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Forgets the screens started so far (the started list is the application's). */
    static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    /** The journal's rows, top to bottom, each as its texts joined by " | ". */
    static List<String> rows(JournalActivity journal) {
        ShadowLooper.idleMainLooper();
        LinearLayout layout = journal.findViewById(R.id.layoutJournal);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(layout.getChildAt(i), texts);
            if (!texts.isEmpty()) rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The weights table as "date weight" lines, oldest first. */
    static List<String> table() {
        WeightDbHelper helper = new WeightDbHelper(context());
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.query("weights", new String[]{"date", "weight"}, null, null, null, null, "date ASC")) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        helper.close();
        return rows;
    }

    /** The _id of the row of this yyyy/MM/dd date. */
    static int idOf(String date) {
        WeightDbHelper helper = new WeightDbHelper(context());
        try (Cursor cursor = helper.getReadableDatabase().query("weights", new String[]{"_id"}, "date = ?",
                new String[]{date}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }
}
