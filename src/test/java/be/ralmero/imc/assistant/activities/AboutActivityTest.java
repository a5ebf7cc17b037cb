/*
 * Robolectric tests that the terms screen and the privacy screen are each reached from
 * AboutActivity by tapping their link text. Each screen must show one clickable URL, and back must
 * start AboutActivity again. openFromAbout captures the intent that the tap starts and builds the
 * next screen from it, so the test follows the same path a user would.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theTermsOpenFromAboutAndBackReturnsToIt() {
        Activity terms = openFromAbout(R.string.conditionLink, ConditionActivity.class);

        assertLinked(terms.findViewById(R.id.condition));
        // Back starts AboutActivity explicitly, which is why a started intent can be read from the
        // shadow.
        terms.onBackPressed();
        assertEquals(AboutActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyPolicyOpensFromAboutAndBackReturnsToIt() {
        Activity privacy = openFromAbout(R.string.privacyLink, PrivacyActivity.class);

        assertLinked(privacy.findViewById(R.id.privacy));
        privacy.onBackPressed();
        assertEquals(AboutActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the link with this text on the about screen, as a user would. */
    private static Activity openFromAbout(int text, Class<? extends Activity> screen) {
        // LoginState is static and starts locked, so it is cleared before any screen is built.
        LoginState.setLocked(false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<View> links = new ArrayList<>();
        // The link is found by its string. Exactly one view must match, so that the tap cannot
        // land on another view with the same text.
        about.getWindow().getDecorView().findViewsWithText(links, about.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, links.size());
        links.get(0).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The next screen is built with the captured intent, so it receives whatever that intent
        // carries.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void assertLinked(TextView text) {
        // A LinkMovementMethod makes the span tappable, and the text must carry exactly one
        // URLSpan.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned html = (Spanned) text.getText();
        assertEquals(1, html.getSpans(0, html.length(), URLSpan.class).length);
    }
}
