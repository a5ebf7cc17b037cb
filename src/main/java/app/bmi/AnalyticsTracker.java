/*
 * Sends analytics through one FirebaseAnalytics instance taken from the context. Events carry an
 * empty parameter bundle. Each setter stores one user property as the String.valueOf text of its
 * argument, so a boolean becomes "true" or "false".
 */
package app.bmi;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * FirebaseAnalytics wrapper: screen events and the user properties of the dashboard.
 */
public class AnalyticsTracker {

    private final FirebaseAnalytics analytics;

    public AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void setScreen(String screen) {
        // The screen name goes out as an ordinary event with no parameters, through logEvent.
        logEvent(screen);
    }

    public void logEvent(String event) {
        analytics.logEvent(event, new Bundle());
    }

    public void setAdsDisabled(boolean adsDisabled) {
        analytics.setUserProperty("ads_disabled", String.valueOf(adsDisabled));
    }

    public void setModeEnabled(boolean modeEnabled) {
        analytics.setUserProperty("mode_enabled", String.valueOf(modeEnabled));
    }

    public void setMorphology(int morphology) {
        analytics.setUserProperty("morphology", String.valueOf(morphology));
    }

    public void setActivityLevel(int activityLevel) {
        analytics.setUserProperty("activity_level", String.valueOf(activityLevel));
    }

    /**
     * String.valueOf keeps the full double, so a BMI of 160/7 is sent as "22.857142857142858", not
     * rounded.
     */
    public void setImc(double imc) {
        analytics.setUserProperty("imc", String.valueOf(imc));
    }

    public void setUnitKg(boolean unitKg) {
        analytics.setUserProperty("unit_kg", String.valueOf(unitKg));
    }

    public void setDarkTheme(boolean darkTheme) {
        analytics.setUserProperty("dark_theme", String.valueOf(darkTheme));
    }
}
