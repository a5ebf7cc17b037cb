/*
 * Robolectric tests of the premium screen, which sells ad removal. Each test opens the screen,
 * lets its product poll run for a second, then clicks the ads button. PaidStore.set decides
 * whether the purchase counts as paid, and the isAdsDisabled flag in the default shared
 * preferences records the result. A reopened premium screen and the award screen also follow that
 * flag.
 */
package be.ralmero.imc.assistant.activities;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.ProductDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        LoginState.setLocked(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Reset to unpaid after each test so that a paid setting from one test does not reach the
        // next.
        PaidStore.set(false);
    }

    /** Opens the premium screen and lets its once-a-second product poll run. */
    private static PremiumActivity openPremium() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return premium;
    }

    private static String text(PremiumActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndAnUnpaidPurchaseKeepsTheAds() {
        PremiumActivity premium = openPremium();

        // The screen's title, description and price must equal the product details its billing
        // manager loaded during the poll.
        ProductDetails product = premium.billingManager.getProductDetails();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.panelPrem).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.loadingPanelPrem).getVisibility());
        assertEquals(product.getTitle(), text(premium, R.id.titlePrem));
        assertEquals(product.getDescription(), text(premium, R.id.descPrem));
        assertEquals(product.getOneTimePurchaseOfferDetails().getFormattedPrice(), text(premium, R.id.pricePrem));

        premium.findViewById(R.id.adsButton).performClick();
        // Idling runs the purchase handling queued by the click before the flag is read, and an
        // unpaid purchase leaves isAdsDisabled false.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.getBoolean("isAdsDisabled", false));
    }

    @Test
    public void aPaidPurchaseTurnsAdsOffAndThanksTheUser() {
        PaidStore.set(true);
        PremiumActivity premium = openPremium();

        premium.findViewById(R.id.adsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("isAdsDisabled", false));
        // A second premium screen replaces the offer panel with the thank-you views, and the award
        // screen hides its ad, both following the stored flag.
        PremiumActivity again = openPremium();
        assertEquals(View.VISIBLE, again.findViewById(R.id.removeDone).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.removeDoneTks).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.panelPrem).getVisibility());
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class).setup().get();
        assertEquals(View.GONE, award.findViewById(R.id.adView).getVisibility());
    }
}
