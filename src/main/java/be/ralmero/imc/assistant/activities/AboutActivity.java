package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import be.fancylab.imc.assistant.R;

import app.navigation.NavigationHelper;

/**
 * About screen of the drawer. It links to the terms of use (ConditionActivity) and the privacy
 * policy (PrivacyActivity), whose back returns here.
 */
public class AboutActivity extends BaseActivity {

    NavigationHelper navigationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPinLock(this);
        setContentView(R.layout.activity_about);
        applyDarkLayout(darkTheme);

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.menu_about));
        navigationHelper.bindNavButtons();
    }

    public void gotoCondition(View v) {
        startActivity(new Intent(this, ConditionActivity.class));
        overridePendingTransition(0, 0);
    }

    public void gotoPrivacy(View v) {
        startActivity(new Intent(this, PrivacyActivity.class));
        overridePendingTransition(0, 0);
    }
}
