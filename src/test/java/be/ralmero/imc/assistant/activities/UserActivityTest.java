/*
 * Robolectric tests of the account screen. They check which panel it shows, signed in or signed
 * out, and that the manage button appears only when the screen is opened with the extra "from" set
 * to "mesure". They also cover signing out and deleting the account. Both of those clear the local
 * profile and the weights table, keep the isAdsDisabled flag and start ConnectionActivity. Each
 * test begins from the profile that WeightScreens.saveProfile saves, and tearDown signs out so a
 * local account does not carry into the next test.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import be.fancylab.imc.assistant.R;

import static be.ralmero.imc.assistant.activities.WeightScreens.enterWeight;
import static be.ralmero.imc.assistant.activities.WeightScreens.prefs;
import static be.ralmero.imc.assistant.activities.WeightScreens.rows;
import static be.ralmero.imc.assistant.activities.WeightScreens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Before
    public void setUp() {
        WeightScreens.saveProfile();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Starts recorded while the screen opens are drained, so a later getNextStartedActivity
     * returns only what the test's own click started.
     */
    private static UserActivity open(Intent intent) {
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        WeightScreens.drainStarted(screen);
        return screen;
    }

    @Test
    public void theSignedInAccountShowsItsPanelAndTheManageButtonOnlyFromTheMeasures() {
        // The account is signed in before either screen is built.
        KickoffActivity.signInLocally("bob@example.com");

        UserActivity plain = open(null);
        // The "from"="mesure" extra is the only difference between the two screens compared below.
        UserActivity fromMeasures = open(new Intent(WeightScreens.context(), UserActivity.class).putExtra("from", "mesure"));

        assertEquals(View.VISIBLE, plain.findViewById(R.id.profile_connected).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.profile_notconnected).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.profile_activity_button_manage).getVisibility());
        assertEquals(View.VISIBLE, fromMeasures.findViewById(R.id.profile_activity_button_manage).getVisibility());
    }

    @Test
    public void signedOutTheScreenOffersTheSignIn() {
        UserActivity screen = open(null);

        assertEquals(View.GONE, screen.findViewById(R.id.profile_connected).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profile_notconnected).getVisibility());
    }

    @Test
    public void signingOutEmptiesTheJournalAndKeepsTheAdsFlag() {
        KickoffActivity.signInLocally("carl@example.com");
        // The ads flag is set before signing out so the test can check that it survives.
        prefs().edit().putBoolean("isAdsDisabled", true).commit();
        // 80.0 kg on 1 March 2024, so the table is not empty before sign-out.
        enterWeight("1/3/2024", 80, 0);
        UserActivity screen = open(null);

        screen.findViewById(R.id.profile_activity_button_sign_out).performClick();
        // Idling runs the sign-out work that the click posted.
        ShadowLooper.idleMainLooper();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(ConnectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("isAdsDisabled", false));
        // saved_taille is missing, so the profile written by setUp is gone.
        assertFalse(prefs().contains("saved_taille"));
        assertEquals(Collections.emptyList(), table());
        JournalActivity journal = Robolectric.buildActivity(JournalActivity.class).setup().get();
        // A journal opened after sign-out has only its header row.
        assertEquals(Arrays.asList("Date | Weight | Change | BMI"), rows(journal));
    }

    @Test
    public void deletingTheAccountAfterConfirmationLeavesNoWeightsAndKeepsTheAdsFlag() {
        // The uid names the user document that holds the cloud weights.
        String uid = KickoffActivity.signInLocally("dora@example.com").getUid();
        enterWeight("1/3/2024", 80, 0);
        enterWeight("5/3/2024", 79, 0);
        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(uid);
        // Both entries reached the cloud before the deletion, which makes the zero below
        // meaningful.
        assertEquals(2, user.collection("weights").get().getResult().getDocuments().size());
        prefs().edit().putBoolean("isAdsDisabled", true).commit();
        // the dashboard, left open behind the account screen, listens to the cloud data
        Robolectric.buildActivity(MainActivity.class).setup();
        UserActivity screen = open(null);

        screen.findViewById(R.id.profile_activity_button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The cloud weights collection of that user is now empty.
        assertEquals(0, user.collection("weights").get().getResult().getDocuments().size());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Collections.emptyList(), table());
        assertFalse(prefs().contains("saved_taille"));
        assertTrue(prefs().getBoolean("isAdsDisabled", false));
        assertEquals(ConnectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
