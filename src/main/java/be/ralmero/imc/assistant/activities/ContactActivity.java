/*
 * Contact screen where two views, sendMail and sendButton, both open an email draft to support.
 * sendFeedbackMail logs an analytics event, builds a subject from the app name, the installed
 * version name and the device locale, and starts the mail app only if one can handle the intent.
 * onCreate applies the saved theme before inflation, checks the pin lock, loads a banner unless
 * ads are disabled or notificationsEnabled is set, and sets up the drawer.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import be.fancylab.imc.assistant.R;

import androidx.preference.PreferenceManager;

import core.AdLoader;

import app.navigation.NavigationHelper;

import app.bmi.ImcCalculator;

public class ContactActivity extends BaseActivity {

    NavigationHelper navigationHelper;
    AdLoader adLoader;
    SharedPreferences prefs;

    private void sendFeedbackMail() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("CONTACT_SendMail", bundle);

        // When package info cannot be read, the version is an empty string, and the subject keeps
        // its separators around a blank version.
        final String version;
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            version = info.versionName;
        }
        else {
            version = "";
        }
        // Locale.toString gives a form such as "en_US", which becomes the last part of the
        // subject.
        final String devise = Locale.getDefault().toString();

        String[] TO = { "support@mail.example" };
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps; the recipient
        // goes in EXTRA_EMAIL instead of the URI.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.votreMessage));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" - "+version+" - "+devise);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // If no app resolves the intent, the method returns without starting anything and without
        // telling the user.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
            overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read and set before super.onCreate so the dark style applies to the
        // inflated layout; it defaults to dark when the preference is unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
        if(darkTheme) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        checkPinLock(this);
        setContentView(R.layout.activity_contact);
        applyDarkLayout(darkTheme);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("CONTACT", bundle);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        imcCalculator = new ImcCalculator(this);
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
        navigationHelper.setupDrawerWithTitle(getString(R.string.contact));
        navigationHelper.bindNavButtons();


        TextView sendMail = findViewById(R.id.sendMail);
        TextView sendButton = findViewById(R.id.sendButton);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackMail();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackMail();
            }
        });

    }

}
