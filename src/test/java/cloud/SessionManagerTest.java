/*
 * Checks that a freshly signed-in account receives the phone's stored weights and profile in
 * Firestore once the dashboard starts. The test seeds default preferences and a WeightRepository,
 * then signs in through KickoffActivity.signInLocally. It then launches MainActivity and drains
 * the main looper before reading users/{uid} back. tearDown signs out, so the next test starts
 * with no session.
 */
package cloud;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.WeightRepository;
import be.ralmero.imc.assistant.activities.MainActivity;
import be.ralmero.imc.assistant.model.User;
import be.ralmero.imc.assistant.model.Weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private static List<String> datesIn(CollectionReference weights) {
        List<String> dates = new ArrayList<>();
        // getResult() is called without waiting, so the query must already be complete by the time
        // this runs; dates come back in document order.
        for (DocumentSnapshot document : weights.get().getResult().getDocuments()) {
            dates.add(document.toObject(Weight.class).getDate());
        }
        return dates;
    }

    @Test
    public void aNewAccountGetsThePhonesWeightsAndProfileWhenTheDashboardStarts() {
        // Seeds the profile: height as an int, weight and goal as floats, and dates as d/M/yyyy
        // strings. commit writes synchronously, so the values are stored before MainActivity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("saved_taille", 180)
                .putFloat("saved_poid", 81f).putFloat("saved_obj", 70f).putString("saved_date", "25/2/2024")
                .putString("saved_date_fin", "1/12/2024").commit();
        WeightRepository repository = new WeightRepository(context);
        repository.saveWeight("81.0", "25/2/2024");
        repository.saveWeight("80.0", "1/3/2024");
        repository.close();
        String uid = KickoffActivity.signInLocally("new-account@example.com").getUid();

        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-thread work the dashboard posted, so that its writes are done before
        // Firestore is read below.
        ShadowLooper.idleMainLooper();

        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(uid);
        // The phone dates 25/2/2024 and 1/3/2024 are expected back as zero-padded yyyy/MM/dd, in
        // that order.
        assertEquals(Arrays.asList("2024/02/25", "2024/03/01"), datesIn(user.collection("weights")));
        // The height seeded as the int 180 is expected to come back as the string "180".
        assertEquals("180", user.get().getResult().toObject(User.class).getTaille());
        // Only the existence of system/data is checked, not its fields.
        assertTrue(user.collection("system").document("data").get().getResult().exists());
    }
}
