/*
 * Robolectric tests of the sign-in offer screen. Each test starts from the profile written by
 * WeightScreens.saveProfile and signs out of FirebaseAuth afterward, so no user carries into the
 * next test. With ads on, only the remove-ads offer shows. With the isAdsDisabled preference set,
 * the sign-in button starts FirebaseUI's KickoffActivity for a result. That result, or a cancel or
 * an error code, is fed back through receiveResult to check the account screen, the warning about
 * local weights, and the toast for each failure. The later path is called directly and checked for
 * its saved flag and its dashboard intent.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import be.fancylab.imc.assistant.R;

import static be.ralmero.imc.assistant.activities.WeightScreens.enterWeight;
import static be.ralmero.imc.assistant.activities.WeightScreens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {

    @Before
    public void setUp() {
        WeightScreens.saveProfile();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private static ConnectionActivity open() {
        ConnectionActivity screen = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        WeightScreens.drainStarted(screen);
        return screen;
    }

    /** Taps the sign-in button and returns the sign-in screen's request. */
    private static ShadowActivity.IntentForResult tapSignIn(ConnectionActivity screen) {
        screen.findViewById(R.id.connectButton).performClick();
        // Returns null when the tap started no activity for a result, which is what happens while
        // a warning must first be accepted.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The sign-in stand-in's result for a FirebaseUI error code. */
    private static Intent error(int code) {
        // Only the error-code extra is set; tests pair this intent with RESULT_CANCELED to deliver
        // a failed sign-in.
        return new Intent().putExtra("com.firebase.ui.auth.extra_idp_response_error_code", code);
    }

    @Test
    public void withAdsOnOnlyTheRemoveAdsOfferShows() {
        ConnectionActivity screen = open();

        assertEquals(View.GONE, screen.findViewById(R.id.connectButton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.removeText).getVisibility());
        screen.findViewById(R.id.adsButton).performClick();
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInOpensTheAccountScreenWithTheAccountsEmail() {
        // Disabling ads replaces the remove-ads text with the sign-in button.
        prefs().edit().putBoolean("isAdsDisabled", true).commit();
        ConnectionActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.removeText).getVisibility());

        ShadowActivity.IntentForResult request = tapSignIn(screen);
        assertEquals(123, request.requestCode);
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, request.intent).setup().get();
        // The first child of the sign-in screen's content view is its form. Every EditText gets
        // the address, and then every Button is clicked, so the outcome does not depend on the
        // order of the fields.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText("ann@example.com");
        }
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Button) form.getChildAt(i).performClick();
        }
        // The sign-in screen's result code and data are handed back to the connection screen as if
        // the system had delivered them.
        shadowOf(screen).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());

        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        UserActivity account = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        assertEquals("ann@example.com", ((TextView) account.findViewById(R.id.profile_activity_text_view_email)).getText().toString());
        // The suggested username is the part of the address before the @.
        assertEquals("ann", ((TextView) account.findViewById(R.id.profile_activity_edit_text_username)).getText().toString());
    }

    @Test
    public void withLocalWeightsTheSignInIsOnlyStartedOnceTheWarningIsAccepted() {
        prefs().edit().putBoolean("isAdsDisabled", true).commit();
        enterWeight("1/3/2024", 80, 0);
        ConnectionActivity screen = open();

        // A null request shows that the first tap only raised the warning, because a local weight
        // exists.
        assertNull(tapSignIn(screen));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button before the started
        // activity is read.
        ShadowLooper.idleMainLooper();

        assertEquals(KickoffActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aCancelledSignInSaysSo() {
        ConnectionActivity screen = open();
        Intent request = tapSignIn(screen).intent;

        // A cancel with no data is a user backing out. The error cases below differ only by
        // carrying a code in the data.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertEquals("Sign-in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignInWithoutNetworkSaysSo() {
        ConnectionActivity screen = open();
        Intent request = tapSignIn(screen).intent;

        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, error(1)); // FirebaseUI's NO_NETWORK code

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownSignInErrorIsShownWithItsNumber() {
        ConnectionActivity screen = open();
        Intent request = tapSignIn(screen).intent;

        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, error(ErrorCodes.UNKNOWN_ERROR));

        // The message for an unrecognised failure embeds the numeric code, here 3.
        assertEquals("Unknown error (3)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterMarksTheAccountOfferReadAndOpensTheDashboard() {
        ConnectionActivity screen = open();

        // The handler is called directly, with no view.
        screen.next1(null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("hasReadAccountAds", false));
    }
}
