/*
 * Sign-in screen for the cloud feature. onCreate applies the theme, logs an analytics event, sets
 * up the drawer, opens a WeightRepository that onDestroy closes, and shows either the connect
 * button or the remove-ads text depending on the ad state. Tapping sign-in first shows a warning
 * dialog when weights are already stored, then calls the base startLoginFlow. onActivityResult
 * passes only RC_SIGN_IN to the base class and restarts the screen for any other result.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import be.fancylab.imc.assistant.R;

import core.AdLoader;

import app.storage.AppPreferences;
import app.storage.WeightRepository;

import app.navigation.NavigationHelper;

import app.bmi.ImcCalculator;

/**
 * Cta to connect the user.
 */
public class ConnectionActivity extends BaseActivity {

	protected NavigationHelper navigationHelper;

	private void trackConnectionEvent() {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("CONNEXION", bundle);
	}

	private void onAccountWarningConfirmed(DialogInterface dialog, int which) {
		super.startLoginFlow();
	}

	/**
	 * The banner is hidden when ads are disabled or notificationsEnabled is set; otherwise an
	 * AdLoader is created and fills mAdView.
	 */
	private void setupAds() {
		boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
		AdView mAdView = findViewById(R.id.adView);
		if (isAdsDisabled || notificationsEnabled) {
			mAdView.setVisibility(View.GONE);
		}
		else {
			adLoader = new AdLoader(getApplicationContext());
			adLoader.loadBanner(mAdView);
		}
	}

	private void setupCloudLink() {
		navigationHelper = new NavigationHelper(this);
		navigationHelper.setupDrawerWithTitle(getString(R.string.cloud));
		navigationHelper.bindNavButtons();
	}

	/**
	 * Has to be called before super.onCreate, because a theme set after the views are created does
	 * not restyle them.
	 */
	private void applyTheme(boolean useDarkTheme) {
		if (useDarkTheme) {
			setTheme(R.style.AppThemeDark);
		}
	}

	/**
	 * User has read ads about account then move to the next screen.
	 */
	public void next1(View v) {
		// Records that the account notice was read before the check, so the flag is saved whatever
		// redirectIfNoData returns; MainActivity is opened with CLEAR_TOP only when it returns
		// true.
		AppPreferences appPrefs = new AppPreferences(getApplicationContext());
		appPrefs.setHasReadAccountAds(true);
		imcCalculator = new ImcCalculator(this);
		if (imcCalculator.redirectIfNoData(prefs)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.d("RESULT CON", "IMC_ASSISTANT : onActivityResult("+requestCode+","+resultCode+","+data);
		// Only RC_SIGN_IN is passed to the base class. Any other result restarts this screen with
		// the same intent.
		if (requestCode == RC_SIGN_IN) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// Restart this screen
			finish();
			// Finishing and then starting getIntent() rebuilds the screen with the same extras.
			startActivity(getIntent());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Boolean darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
		applyTheme(darkTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connection);
		trackConnectionEvent();
		applyDarkLayout(darkTheme);
		setupCloudLink();
		// Opened here for startSignInActivity and closed in onDestroy; any call after onDestroy
		// would find it closed.
		weightRepository = new WeightRepository(getApplicationContext());
		boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
		setupAds();

		TextView nextButton = findViewById(R.id.connectButton);
		LinearLayout removeText = findViewById(R.id.removeText);
		// Exactly one of the two is hidden: with ads off or notificationsEnabled set, the connect
		// button shows; otherwise only the remove-ads text remains.
		if(isAdsDisabled || notificationsEnabled) {
				removeText.setVisibility(View.GONE);
		}
		else {
			nextButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		weightRepository.close();
		super.onDestroy();
	}

	public void removeAdsBuy(View button) {
		Intent intent = new Intent(this, PremiumActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Starts the signing in procedure if not identified.
	 */
	public void startSignInActivity(View v) {
		// An existing account is assumed when at least one recent weight is stored; with an empty
		// list, login starts straight away without the dialog.
		boolean accountExist = weightRepository.getRecentWeights().size() > 0;
		if (accountExist) {
			Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(v.getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getString(R.string.accountWarn))
					.setMessage(getString(R.string.accountExist) + " \n\n" + getString(R.string.accountNew))
					.setPositiveButton(getString(R.string.compris), (d, b) -> onAccountWarningConfirmed(d, b))
					.setNegativeButton(getString(R.string.annuler), null)
					.show();
			// Reads the inherited darkTheme field, not the local from onCreate, to tint the dialog
			// background.
			if (darkTheme) {
				dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
			}
		}
		else {
			super.startLoginFlow();
		}
	}
}
