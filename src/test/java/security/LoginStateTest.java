/*
 * Checks that MainActivity opens no other screen at start-up when no PIN is enabled in
 * preferences, even though LoginState is locked.
 */
package security;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import be.ralmero.imc.assistant.activities.MainActivity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The state a new process starts in.
        LoginState.setLocked(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A profile (birth date only) so that the dashboard stays open.
        prefs.edit().putBoolean("saved_moreData", true).putString("saved_naissance", "01/01/1980").commit();
    }

    @Test
    public void withThePinOffNoPinIsAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedActivity gives null only when the activity started nothing, so no PIN
        // screen or any other screen was opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
