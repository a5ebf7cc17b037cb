package be.ralmero.imc.assistant.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisconnectActivityTest {

    @Test
    public void theScreenSaysTheUserIsSignedOut() {
        DisconnectActivity screen = Robolectric.buildActivity(DisconnectActivity.class).setup().get();

        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("You are signed out.", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
