/*
 * Shows the terms text from a string resource as HTML with tappable links. Before the layout is
 * inflated, the saved theme is applied; then the pin lock is checked, an analytics event is
 * logged, and a banner is loaded unless ads are disabled or notificationsEnabled is set. Pressing
 * back opens AboutActivity instead of the default behaviour.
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

import androidx.preference.PreferenceManager;

import core.AdLoader;

import app.navigation.NavigationHelper;

/**
 * CTA to read conditions
 */
public class ConditionActivity extends BaseActivity {

    NavigationHelper navigationHelper;
    SharedPreferences prefs;
    AdLoader adLoader;

    /**
     * Does not call super or finish, so this screen stays on the back stack under the new
     * AboutActivity.
     */
    @Override
	public void onBackPressed() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView for the dark style to
        // apply; the preference defaults to dark when it was never saved.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
        if(darkTheme) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        checkPinLock(this);
        setContentView(R.layout.activity_condition);
        applyDarkLayout(darkTheme);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("CONDITION", bundle);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
        AdView mAdView = findViewById(R.id.adView);
        if (isAdsDisabled || notificationsEnabled) {
            mAdView.setVisibility(View.GONE);
        }
        else {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView);
        }

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.conditionLink));
        navigationHelper.bindNavButtons();

        TextView conditionTextView = findViewById(R.id.condition);
        // fromHtml turns the resource markup into styled text, and LinkMovementMethod makes the
        // links in it respond to taps.
        conditionTextView.setText(Html.fromHtml(
                getString(R.string.condition)
        )
        );
        conditionTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
