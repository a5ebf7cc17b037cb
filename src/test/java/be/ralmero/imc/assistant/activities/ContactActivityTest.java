/*
 * Robolectric test of the contact screen. A mail app entry is registered to resolve SENDTO intents
 * on mailto, and the send button is tapped. The started intent must be a SENDTO whose subject
 * joins the app name, the version and the default locale.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void theContactButtonSendsAMailWithAppVersionAndLocale() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering a resolver for SENDTO on mailto gives the package manager a mail app to
        // return when the screen asks for one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        // The screen is opened with the login state unlocked.
        LoginState.setLocked(false);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();

        contact.findViewById(R.id.sendButton).performClick();

        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject reads the app name, " - ", version 1.0, " - " and then the locale, for
        // example "App - 1.0 - en_US".
        assertEquals(contact.getString(R.string.app_name) + " - 1.0 - " + Locale.getDefault(),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
