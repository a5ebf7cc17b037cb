/*
 * Robolectric tests of the drawer and the bottom bar, as reached from AboutActivity. Drawer items
 * are fired through the NavigationView's menu, and the intent each one starts is read back from
 * the activity's shadow. Bottom-bar taps are checked both without and with a saved profile.
 * LoginState is static and starts locked, so each test first clears it; this keeps the lock from
 * deciding which screen opens.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.activities.AboutActivity;
import be.ralmero.imc.assistant.activities.ContactActivity;
import be.ralmero.imc.assistant.activities.InfoActivity;
import be.ralmero.imc.assistant.activities.JournalActivity;
import be.ralmero.imc.assistant.activities.MainActivity;
import be.ralmero.imc.assistant.activities.PremiumActivity;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void unlocked() {
        LoginState.setLocked(false);
    }

    @Test
    public void eachDrawerItemOpensItsScreenOrIntent() {
        // Robolectric's package manager resolves no implicit intents by default. A handler for a
        // mailto: SENDTO intent is therefore registered before the screen is built, so the
        // mail-based item can find an app to start.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // getNextStartedActivity removes the intent it returns. Each pick therefore reads only the
        // intent its own item started, as long as every item starts exactly one activity; a
        // leftover intent would shift all later checks.
        assertEquals(AboutActivity.class.getName(), pick(screen, R.id.about).getComponent().getClassName());
        assertEquals(ContactActivity.class.getName(), pick(screen, R.id.contact).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), pick(screen, R.id.drawer_item_faq).getComponent().getClassName());
        assertEquals(PremiumActivity.class.getName(), pick(screen, R.id.remove).getComponent().getClassName());
        // The rate item wraps its intent in a chooser. The store link is read back from the
        // chooser's EXTRA_INTENT.
        Intent share = pick(screen, R.id.note);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent link = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        // The translate item sends a mail whose body is the translateMessage string.
        Intent translate = pick(screen, R.id.translate);
        assertEquals(Intent.ACTION_SENDTO, translate.getAction());
        assertEquals(app.getString(R.string.translateMessage), translate.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBottomBarTapWithoutProfileShowsTheToastAndTheDashboard() {
        // No profile values have been saved here, so the tap meets an incomplete profile.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        screen.findViewById(R.id.gotoJournal).performClick();

        // The tap does two things: a toast asks the user to complete the profile, and the
        // dashboard is started instead of the journal.
        assertEquals(app.getString(R.string.completerProfil), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBottomBarTapWithAProfileOpensItsScreen() {
        // Height, weight, goal and both dates are written before the activity is built. apply
        // updates the in-memory preferences at once, so the profile is complete when the tap is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(R.string.saved_taille), 180)
                .putFloat(app.getString(R.string.saved_poid), 90f)
                .putFloat(app.getString(R.string.saved_obj), 80f)
                .putString(app.getString(R.string.saved_date), "01/01/2024")
                .putString(app.getString(R.string.saved_date_fin), "01/06/2024")
                .apply();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        screen.findViewById(R.id.gotoJournal).performClick();

        assertEquals(JournalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fires the menu item as a drawer tap would, with flags 0, and returns the intent it started,
     * or null if it started none.
     */
    private static Intent pick(Activity screen, int item) {
        Menu menu = ((NavigationView) screen.findViewById(R.id.navigation)).getMenu();
        menu.performIdentifierAction(item, 0);
        return shadowOf(screen).getNextStartedActivity();
    }
}
