/*
 * Checks the PIN lock end to end: a PIN is set on the preferences screen, the app locks after a
 * back press, and the next screen opens the login screen. Only the right PIN then reaches the
 * dashboard, and the press helper types each PIN by clicking the pad's keys.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void thePinLocksTheAppAfterBackAndOnlyThePinOpensTheDashboard() {
        // The shared lock flag is cleared first, so a lock seen later must come from the back
        // press.
        LoginState.setLocked(false);
        AppPreferenceActivity preferences = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
        AppPreferenceActivityTest.enablePin(preferences, "1357", "1357");
        // Intents started while the PIN was being enabled are cleared, so they are not taken for
        // the login launch.
        shadowOf(preferences).clearNextStartedActivities();

        Robolectric.buildActivity(AboutActivity.class).setup().get().onBackPressed();
        ContactActivity next = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        press(login, "1111");
        // A wrong PIN starts nothing and leaves the app locked.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(LoginState.isLocked());

        press(login, "1357");
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        assertFalse(LoginState.isLocked());
    }

    private static void press(LoginActivity login, String pin) {
        ViewGroup pad = login.findViewById(R.id.pin_lock_view);
        // Each digit clicks every pad child whose content description equals it, so keys are found
        // by description and not by their position in the pad.
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (String.valueOf(digit).contentEquals(key.getContentDescription())) key.performClick();
            }
        }
    }
}
