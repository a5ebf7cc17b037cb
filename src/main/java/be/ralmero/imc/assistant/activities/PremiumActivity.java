/*
 * Shows the one-time purchase that removes ads and starts that purchase through the billing
 * helper. onCreate applies the saved theme, runs the PIN check, opens the billing connection, logs
 * an analytics event and sets up the navigation drawer. If the ads-disabled flag is already set,
 * it hides the offer and shows the thank-you views. Otherwise it polls the billing helper for
 * product details about once a second. When details arrive they fill the offer panel, and if they
 * never do, the loading panel is hidden.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import be.fancylab.imc.assistant.R;

import app.navigation.NavigationHelper;

import app.bmi.BillingManager;

import app.bmi.ImcCalculator;

import androidx.preference.PreferenceManager;

import security.LoginState;

public class PremiumActivity extends AppCompatActivity {

    /**
     * These three text views are assigned only when ads are not yet disabled, so showProduct has
     * nothing to fill in the other case.
     */
    TextView titleView;
    TextView descriptionView;
    TextView priceView;
    LinearLayout loadingPanel;
    LinearLayout premiumPanel;
    ImcCalculator imcCalculator;
    BillingManager billingManager;
    SharedPreferences preferences;
    NavigationHelper navigationHelper;


    /**
     * Each call posts one check a second later on the current thread's looper, which is the main
     * thread when started from onCreate, so UI updates here are allowed. Starting from 0, checks
     * run for attempts 0 through 10: eleven polls over roughly eleven seconds. Only after the
     * check with attempts equal to 10 fails is the spinner hidden.
     */
    private void waitForProducts(int attempts) {

        new android.os.Handler().postDelayed(
            new Runnable() {
                public void run() {
                    ProductDetails product = billingManager.getProductDetails();
                    if (null!=product) {
                        showProduct(product);
                    }
                    else {
                        if (attempts<10) {
                            waitForProducts(attempts + 1);
                        }
                        else {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }
                }
            },
            1000);

    }

    /**
     * The fixed 30 px padding on every side is there because the dark background drawable replaces
     * the button's default background.
     */
    private void applyDarkButtonStyle(TextView adsButton) {
        adsButton.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_compl, getTheme()));
        adsButton.setPadding(30, 30, 30, 30);
    }

    /**
     * The login screen opens only when PIN protection is enabled and the lock state reports
     * locked. The reset runs after that test, whenever the PIN setting is on, so it cannot change
     * the decision made just before it.
     */
    private void checkPinLogin(Context context) {
        boolean pinCheck = preferences.getBoolean(getString(R.string.saved_check_pin), false);

        if (pinCheck && LoginState.isLocked()) {
            startActivity(new Intent(context, LoginActivity.class));
            overridePendingTransition(0, 0);
        }
        if (pinCheck) {
            LoginState.resetPinCheck();
        }
    }

    /**
     * With the light theme nothing is changed, and the layout's own colours stay in place.
     */
    private void applyDarkTheme(Boolean appTheme) {
        LinearLayout menuBar = findViewById(R.id.menuBar);
        TextView adsButton = findViewById(R.id.adsButton);
        TextView errorButton = findViewById(R.id.errorButton);

        if (appTheme) {
            menuBar.setBackgroundColor(getResources().getColor(R.color.dark));
            applyDarkButtonStyle(adsButton);
            applyDarkButtonStyle(errorButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When the preference has never been saved, the dark theme is the default.
        Boolean darkTheme = preferences.getBoolean(getString(R.string.saved_dark_theme), true);

        // The theme is set before super.onCreate and setContentView, so the views inflated
        // afterwards pick it up.
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);

        checkPinLogin(this);

        // setting main layout
        setContentView(R.layout.activity_premium);

        applyDarkTheme(darkTheme);

        // billing setup
        billingManager = new BillingManager(this);
        billingManager.startConnection();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("BUY", new Bundle());

        // preferences init
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        imcCalculator = new ImcCalculator(this);

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.go_premium));
        navigationHelper.bindNavButtons();

        // The purchase state is read from the same boolean key that other screens use to decide
        // whether to load ads.
        if (preferences.getBoolean("isAdsDisabled", false)) {
            TextView removeButton = (TextView) findViewById(R.id.remove);
            TextView removeBG = (TextView) findViewById(R.id.removeDone);
            TextView removeBGTks = (TextView) findViewById(R.id.removeDoneTks);
            LinearLayout removeText = (LinearLayout) findViewById(R.id.removeText);
            TextView removeLink = (TextView) findViewById(R.id.removeLink);
            premiumPanel = (LinearLayout) findViewById(R.id.panelPrem);
            loadingPanel = (LinearLayout) findViewById(R.id.loadingPanelPrem);

            removeButton.setVisibility(View.GONE);
            removeText.setVisibility(View.GONE);
            removeLink.setVisibility(View.GONE);
            premiumPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);

            removeBG.setVisibility(View.VISIBLE);
            removeBGTks.setVisibility(View.VISIBLE);
        }
        else {
            titleView = (TextView) findViewById(R.id.titlePrem);
            descriptionView = (TextView) findViewById(R.id.descPrem);
            priceView = (TextView) findViewById(R.id.pricePrem);
            loadingPanel = (LinearLayout) findViewById(R.id.loadingPanelPrem);
            premiumPanel = (LinearLayout) findViewById(R.id.panelPrem);



            // Polling starts only in this branch, because showProduct needs the views assigned
            // just above.
            waitForProducts(0);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * This is a click handler that takes the clicked view. Any exception thrown while starting the
     * purchase of the "remove_ads" product is caught, logged and shown to the user as a long toast
     * with its message.
     */
    public void removeAds(View view) {
        String p = "remove_ads";
        try {
            billingManager.purchase(p);
        } catch (Exception e) {
            Log.d("RESULT CON", "IMC_ASSISTANT : Could not execute android:onClick");
            Toast.makeText(this, "error : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handle event "Show error"
     * @param view Unused
     */
    public void showError(View view) {
        // The toast shows whatever text the error view holds at the moment of the click.
        TextView errorBox = (TextView) findViewById(R.id.error);
        Toast.makeText(this, errorBox.getText(), Toast.LENGTH_LONG).show();
    }

    /**
     * Nothing happens unless all five views are set. The price comes from the product's one-time
     * purchase offer, formatted by the billing library.
     */
    public void showProduct(ProductDetails product) {
        if (null!=titleView && null!=descriptionView && null!=priceView && null!=loadingPanel && null!=premiumPanel) {
            loadingPanel.setVisibility(View.GONE);
            premiumPanel.setVisibility(View.VISIBLE);

            titleView.setText(product.getTitle());
            descriptionView.setText(product.getDescription());
            priceView.setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
        }
    }

}
