/*
 * Shows the privacy text, rendered from HTML with clickable links, under the app's theme and
 * navigation drawer. A banner ad is loaded only when ads have not been disabled and the inherited
 * notificationsEnabled flag is false; otherwise the ad view is hidden. Back navigation always goes
 * to the about screen, with no transition.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import be.fancylab.imc.assistant.R;

import app.navigation.NavigationHelper;

import core.AdLoader;

import androidx.preference.PreferenceManager;

public class PrivacyActivity extends BaseActivity {
    SharedPreferences preferences;
    AdLoader adManager;
    NavigationHelper navigationHelper;

    /**
     * Instead of closing this screen, back starts the about screen with the transition animation
     * turned off.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AboutActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When the preference is missing, the theme defaults to dark, so setTheme runs before
        // super.onCreate inflates anything.
        Boolean darkTheme = preferences.getBoolean(getString(R.string.saved_dark_theme), true);

        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);

        checkPinLock(this);

        setContentView(R.layout.activity_privacy);

        applyDarkLayout(darkTheme);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PRIVACY", new Bundle());

        //Load ads only if premium is not active
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean noAds = preferences.getBoolean("isAdsDisabled", false);
        AdView adView = findViewById(R.id.adView);

        // Both conditions must be false before a banner is requested; in every other case the ad
        // view is hidden so it takes no space.
        if (!noAds && !notificationsEnabled) {
            adManager = new AdLoader(getApplicationContext());
            adManager.loadBanner(adView);
        }
        else {
            adView.setVisibility(View.GONE);
        }

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.privacyLink));
        navigationHelper.bindNavButtons();
        
        TextView privacy = findViewById(R.id.privacy);
        // Html.fromHtml turns the string resource into styled text. LinkMovementMethod makes the
        // links inside it respond to taps.
        privacy.setText(Html.fromHtml(getString(R.string.privacy)));
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
