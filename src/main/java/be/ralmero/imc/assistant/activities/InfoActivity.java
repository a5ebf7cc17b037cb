package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import be.fancylab.imc.assistant.R;

import app.bmi.ImcCalculator;
import app.navigation.NavigationHelper;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.preference.PreferenceManager;

import core.AdLoader;

/**
 * Activity Infos
 *
 */
public class InfoActivity extends BaseActivity {

    SharedPreferences preferences;
    NavigationHelper navigationHelper;
    AdLoader infoAdLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Dark theme is the default when no preference has been saved.
        final Boolean isDark = preferences.getBoolean(getString(R.string.saved_dark_theme), true);

        // The theme must be set before super.onCreate to take effect on the layout.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);
        checkPinLock(this);

        setContentView(R.layout.activity_info);
        applyDarkLayout(isDark);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        analytics.logEvent("INFOS", bundle);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        imcCalculator = new ImcCalculator(this);

        Boolean isAdDisabled = preferences.getBoolean("isAdsDisabled", false);
        AdView mAdView = findViewById(R.id.adView);
        // Ads load only when they are not disabled and no ad-free reward period is active. Otherwise the ad
        // view is removed from the layout.
        if (!isAdDisabled && !notificationsEnabled) {
            infoAdLoader = new AdLoader(getApplicationContext());
            infoAdLoader.loadBanner(mAdView);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.infos));
        navigationHelper.bindNavButtons();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen, and closes
        // this one so that it is not left behind the dashboard.
        Intent intent = new Intent(InfoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Disabling the build in animation on activity change
     */
    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
