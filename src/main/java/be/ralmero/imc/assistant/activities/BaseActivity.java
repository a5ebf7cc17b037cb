/*
 * Shared base for the app's screens. onCreate reads the theme, unit, mode and ad flags from the
 * default shared preferences and applies the theme before super.onCreate. It then opens the weight
 * repository and loads notification and reminder settings into fields that subclasses read
 * directly. On resume, and when a subclass calls checkPinLock, the PIN preference together with
 * the LoginState lock decides whether the login screen is pushed, and back presses set that lock
 * again. Click handlers hide tip cards, record that a tip was read and open other screens;
 * onActivityResult sends a directory pick to a backup restore and a sign-in result to
 * handleAuthResult.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import be.fancylab.imc.assistant.R;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;

import app.bmi.ImcCalculator;
import core.AdLoader;
import core.SettingsUtil;
import androidx.preference.PreferenceManager;
import cloud.ActivityHelper;
import cloud.SessionManager;
import app.storage.AppPreferences;
import app.storage.WeightRepository;
import backup.BackupRestorer;
import security.LoginState;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Abstract: subclasses inherit the settings fields filled in onCreate and the public single-View
 * handlers below, whose signature matches what Android requires for android:onClick bindings in
 * layouts.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; its readable database is what onActivityResult
     * hands to BackupRestorer.restore.
     */
    WeightRepository weightRepository;
    ImcCalculator imcCalculator;
    AppPreferences appPreferences;
    boolean adsDisabled;
    AdLoader adLoader;
    /**
     * Assigned in loadThemeSettings; onResume, checkPinLock and the tip handlers dereference it,
     * so they rely on onCreate having run first.
     */
    protected SharedPreferences prefs;
    ActionBar actionBar;
    FirebaseAnalytics analytics;
    /**
     * Loaded before the theme is set; when a key is absent the dark theme and kg units default on,
     * while stone units, mode and extra data default off.
     */
    boolean darkTheme, unitKg, unitSt, modeEnabled, moreData;
    /**
     * These initial values are replaced in initPreferences by what SettingsUtil loads.
     */
    boolean notificationsEnabled = false;
    boolean remindersEnabled = true;

    /**
     * Request code matched in onActivityResult; the backup restore uses the literal 666, so the
     * two values must stay different.
     */
    static final int RC_SIGN_IN = 123;

    /**
     * Must run before setTheme in onCreate, because the theme choice comes from darkTheme read
     * here.
     */
    private void loadThemeSettings() {
        //-- Load PREFERENCES
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
        modeEnabled = prefs.getBoolean(getString(R.string.saved_mode), false);
        unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);
        moreData = prefs.getBoolean(getString(R.string.saved_moreData), false);
        unitSt = prefs.getBoolean(getString(R.string.saved_unit_st), false);
        // Read with a literal key rather than a string resource like the other flags.
        adsDisabled = prefs.getBoolean("isAdsDisabled", false);
    }


    /**
     * Setting the lock before finishing means the next screen resumed with the PIN check enabled
     * sends the user to the login screen.
     */
    @Override
    public void onBackPressed() {
        LoginState.setLocked(true);
        finish();
        overridePendingTransition(0, 0);

    }

    /**
     * Needs prefs, so it runs only after loadThemeSettings; applyDefaults is called after both
     * values are loaded.
     */
    private void initPreferences() {

        notificationsEnabled = SettingsUtil.loadNotifications(this, prefs);
        remindersEnabled = SettingsUtil.loadReminders(this, prefs);
        SettingsUtil.applyDefaults(this, prefs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //-- Load Preferences
        loadThemeSettings();
        // setTheme has to come before super.onCreate so the views inflated afterwards use the
        // chosen style.
        setTheme(darkTheme ? R.style.AppThemeDark : R.style.AppTheme);

        super.onCreate(savedInstanceState);

        // The repository gets the activity as context, while AppPreferences gets the application
        // context.
        this.weightRepository = new WeightRepository(this);
        this.appPreferences = new AppPreferences(getApplicationContext());

        initPreferences();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

    }

    @Override
    protected void onDestroy() {
        // weightRepository is null if onCreate did not get as far as creating it, so it is closed
        // only when present.
        if (this.weightRepository != null) this.weightRepository.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Applied on pause as well, so leaving this screen is not animated either.
        overridePendingTransition(0, 0);
    }

    //-- OPEN LOGIN ACTIVITY IF PIN IS ENABLED & LOCKED

    @Override
    public void onResume() {

        // Defaults to false, so with no saved PIN flag the lock is never enforced here.
        Boolean lockPin = prefs.getBoolean(getString(R.string.saved_check_pin), false);

        // Both conditions are required: a locked state alone does nothing when the PIN check is
        // off; super.onResume runs after the login screen has been started.
        if (lockPin && LoginState.isLocked()) {

            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(0, 0);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressWarnings({"SameReturnValue", "ConstantConditions"})
    protected FirebaseUser getCurrentUser() {
        // Null when no user is signed in, which is what isLoggedIn tests.
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    @SuppressWarnings("SameReturnValue")
    protected Boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    //----------- OPEN LOGIN ACTIVITY IF PIN IS ENABLED & LOCKED, THEN RESET THE PIN CHECK

    public boolean checkPinLock(Context context) {

        // Unlike onResume, this also resets the pin check and reports whether the PIN option is
        // on; context is used only to build the login intent.
        boolean haveToCheckPin = prefs.getBoolean(getString(R.string.saved_check_pin), false);

        if (haveToCheckPin && LoginState.isLocked()) {

            startActivity(new Intent(context, LoginActivity.class));
            overridePendingTransition(0, 0);
        }

        // The reset happens whenever the PIN option is on, whether or not the login screen was
        // opened; with the option off the method returns false and changes nothing.
        if (haveToCheckPin) {
            LoginState.resetPinCheck();
        }

        return haveToCheckPin;
    }


    /**
     * Does nothing when isDarkTheme is false. Each layout holds only some of these ids, so
     * findViewById returns null for the rest, and every helper below skips null views.
     */
    protected void applyDarkLayout(boolean isDarkTheme) {

        if (isDarkTheme) {

            ImageView imageView = findViewById(R.id.imageView);
            LinearLayout menuBar = findViewById(R.id.menuBar);
            LinearLayout premiumLayout = findViewById(R.id.tipPremium);
            LinearLayout endTimeLayout = findViewById(R.id.tipEndTime);
            LinearLayout dateLayout = findViewById(R.id.tipDate);
            LinearLayout darkLayout = findViewById(R.id.tipTheme);
            LinearLayout notifLayout = findViewById(R.id.tipNotif);
            LinearLayout warnLayout = findViewById(R.id.warn);
            LinearLayout box1 = findViewById(R.id.box1);
            LinearLayout box2 = findViewById(R.id.box2);
            LinearLayout box3 = findViewById(R.id.box3);
            LinearLayout box4 = findViewById(R.id.box4);
            LinearLayout box5 = findViewById(R.id.box5);
            LinearLayout box6 = findViewById(R.id.box6);

            //REWARD
            LinearLayout reward = findViewById(R.id.reward);

            LinearLayout firstUse = findViewById(R.id.firstUse);
            LinearLayout firstUseMode = findViewById(R.id.firstUseMode);
            LinearLayout firstUseIMC = findViewById(R.id.firstUseIMC);
            LinearLayout firstUseIdeal = findViewById(R.id.firstUseIdeal);
            LinearLayout mesure = findViewById(R.id.mesure);
            LinearLayout track = findViewById(R.id.track);

            //BUTTONS
            TextView connectButton = findViewById(R.id.connectButton);
            TextView metriqueButton = findViewById(R.id.metriqueButton);
            TextView stoneButton = findViewById(R.id.stoneButton);
            TextView empButton = findViewById(R.id.empButton);
            TextView regimeButton = findViewById(R.id.regimeButton);
            TextView suiviButton = findViewById(R.id.suiviButton);
            TextView yesButton = findViewById(R.id.yesButton);
            TextView noButton = findViewById(R.id.noButton);
            TextView adsButton = findViewById(R.id.adsButton);
            TextView errorButton = findViewById(R.id.errorButton);
            TextView sendButton = findViewById(R.id.sendButton);
            TextView buttonSave = findViewById(R.id.buttonSave);
            TextView mois = findViewById(R.id.month);
            TextView tout = findViewById(R.id.all);
            TextView semaine = findViewById(R.id.week);
            TextView trim = findViewById(R.id.trim);
            TextView an = findViewById(R.id.an);
            TextView addButton = findViewById(R.id.add1Button);
            TextView addButton7 = findViewById(R.id.add7Button);
            TextView addButton30 = findViewById(R.id.add30Button);
            TextView removeButton = findViewById(R.id.remove1Button);
            TextView removeButton7 = findViewById(R.id.remove7Button);
            TextView removeButton30 = findViewById(R.id.remove30Button);
            TextView addWeightButton = findViewById(R.id.addWeightButton);
            TextView removeWeightButton = findViewById(R.id.removeWeightButton);

            setDarkBackgroundColor(menuBar);
            setLayoutBackground(firstUse, R.drawable.dark_layout_bg_v);
            setLayoutBackground(firstUseMode, R.drawable.dark_layout_bg_v);
            setLayoutBackground(firstUseIMC, R.drawable.dark_layout_bg_v);
            setLayoutBackground(firstUseIdeal, R.drawable.dark_layout_bg_v);
            setLayoutBackground(mesure,R.drawable.dark_layout_bg_compl);
            setLayoutBackground(track,R.drawable.dark_layout_bg);

            setLayoutBackground(box1, R.drawable.dark_layout_bg);
            setLayoutBackground(box2, R.drawable.dark_layout_bg_t);
            setLayoutBackground(box3, R.drawable.dark_layout_bg_v);
            setLayoutBackground(box4, R.drawable.dark_layout_bg_j);
            setLayoutBackground(box5, R.drawable.dark_layout_bg_compl);
            setLayoutBackground(box6, R.drawable.dark_layout_bg_od);
            setLayoutBackground(reward, R.drawable.dark_layout_bg_j);
            setLayoutBackground(warnLayout, R.drawable.dark_layout_bg_r);

            setLayoutBackground(premiumLayout,R.drawable.dark_layout_bg_od);
            setLayoutBackground(endTimeLayout, R.drawable.dark_layout_bg_od);
            setLayoutBackground(dateLayout, R.drawable.dark_layout_bg_od);
            setLayoutBackground(darkLayout, R.drawable.dark_layout_bg_od);
            setLayoutBackground(notifLayout, R.drawable.dark_layout_bg_od);

            // Period selectors get 15 pixels of padding, the add, remove and action buttons 30;
            // setPadding takes pixels, so the visible spacing shrinks on denser screens.
            styleCompletedButton(mois, 15);
            styleCompletedButton(tout,  15);
            styleCompletedButton(semaine, 15);
            styleCompletedButton(trim,15);
            styleCompletedButton(an, 15);
            styleCompletedButton(addButton, 30);
            styleCompletedButton( addButton7, 30);
            styleCompletedButton(addButton30, 30);
            styleCompletedButton(removeButton, 30);
            styleCompletedButton(removeButton7, 30);
            styleCompletedButton(removeButton30, 30);
            styleCompletedButton(addWeightButton, 30);
            styleCompletedButton(removeWeightButton,30 );
            styleCompletedButton(sendButton, 30);
            styleCompletedButton(buttonSave, 30);
            styleCompletedButton(connectButton, 30);

            // These choice buttons take the plain button drawable instead of the completed one
            // used above.
            styleButton(empButton, 30);
            styleButton(metriqueButton, 30);
            styleButton(stoneButton, 30);
            styleButton(regimeButton, 30);
            styleButton(suiviButton, 30);
            styleButton(yesButton, 30);
            styleButton(noButton, 30);

            styleCompletedButton(adsButton, 30);
            styleCompletedButton(errorButton, 30);

            applyDarkImage(imageView);
        }
    }

    /**
     * Null-tolerant because the view may be missing from the current layout; the drawable is
     * resolved against the current theme.
     */
    private void setLayoutBackground(LinearLayout layout, int drawableId){
        if (layout != null)  layout.setBackground(getResources().getDrawable(drawableId, getTheme()));
    }


    private void setDarkBackgroundColor(LinearLayout layout){
        if (layout != null) layout.setBackgroundColor(getResources().getColor( R.color.dark));
    }

    private void applyDarkImage(ImageView imageView){
        // Unlike the other helpers, this resolves its drawable without passing a theme.
        if(imageView != null) imageView.setBackground(getResources().getDrawable( R.drawable.dark_essai));
        }

    private void styleButton(TextView button, int padding){
        if (button != null){
            button.setBackground(getResources().getDrawable( R.drawable.dark_layout_bg_button, getTheme()));
            button.setPadding(padding,padding,padding,padding);
        }
    }
    private void styleCompletedButton(TextView button, int padding){
        if (button != null){
            button.setBackground(getResources().getDrawable( R.drawable.dark_layout_bg_compl, getTheme()));
            button.setPadding(padding,padding,padding,padding);
        }
    }

    private void openUserActivity() {
        startActivity(new Intent(this, UserActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Signed-in users go straight to the user screen; the rest start the sign-in UI, whose result
     * returns to onActivityResult under RC_SIGN_IN.
     */
    @SuppressWarnings("unused")
    public void onClickLoginButton(@SuppressWarnings("UnusedParameters") View ignored) {
        if (isLoggedIn()) {
            openUserActivity();
        } else startLoginFlow();
    }

    //-----------------START AUTHENTICATION PROCESS
    public void startLoginFlow() {

        // Offers email and Google sign-in with the light AppTheme whatever darkTheme holds, and
        // turns Smart Lock credential saving off through the first argument.
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder()
                        .setTheme(R.style.AppTheme)
                        .setAvailableProviders(
                                Arrays.asList(
                                        new AuthUI.IdpConfig.EmailBuilder().build()
                                       ,new AuthUI.IdpConfig.GoogleBuilder().build()

                                )
                        )
                        .setTosUrl("https://www.vendor.example/terms_and_conditions_task_assistant.html")
                        .setPrivacyPolicyUrl("https://www.vendor.example/privacy_policy.html")
                        .setIsSmartLockEnabled(false, true)
                        .setLogo(R.drawable.person_o)
                        .build(), RC_SIGN_IN);
    }


    //LINK TO PREFERENCES
    @SuppressWarnings("unused")
    public void gotoPref(@SuppressWarnings("UnusedParameters") View ignored) {

        // Only layouts that contain tipDate may bind this handler, because tip is used without a
        // null check.
        LinearLayout tip = findViewById(R.id.tipDate);
        tip.setVisibility(View.GONE);

        SharedPreferences.Editor sharedEditor = prefs.edit();
        // Marks this tip as read; apply saves in the background without blocking the click.
        sharedEditor.putBoolean(getString(R.string.hasReadtip2), true);
        sharedEditor.apply();

        startActivity(new Intent(this, AppPreferenceActivity.class));
        overridePendingTransition(0, 0);
    }
    //LINK TO PREFERENCES NOTIFICATIONS

    public void gotoPref4( View ignored) {
        // Same pattern as gotoPref, but hides the notification tip and records hasReadtip4 before
        // opening the preferences screen.
        LinearLayout tip = findViewById(R.id.tipNotif);
        tip.setVisibility(View.GONE);

        SharedPreferences.Editor sharedEditor = prefs.edit();
        sharedEditor.putBoolean(getString(R.string.hasReadtip4), true);
        sharedEditor.apply();

        startActivity(new Intent(this, AppPreferenceActivity.class));
        overridePendingTransition(0, 0);
    }


    //LINK TO PREMIUM
    @SuppressWarnings("unused")
    public void gotoPremium(@SuppressWarnings("UnusedParameters") View ignored) {

        // Hides the premium tip and records hasReadtip1; the layout must contain tipPremium.
        LinearLayout tip = findViewById(R.id.tipPremium);
        tip.setVisibility(View.GONE);

        SharedPreferences.Editor sharedEditor = prefs.edit();
        sharedEditor.putBoolean(getString(R.string.hasReadtip1), true);
        sharedEditor.apply();
        startActivity(new Intent(BaseActivity.this, PremiumActivity.class));
        overridePendingTransition(0, 0);
    }


    @SuppressWarnings("unused")
    public void gotoPremiumLink(@SuppressWarnings("UnusedParameters") View v) {
        // Opens the premium screen without touching any tip state, unlike gotoPremium.
        startActivity(new Intent(BaseActivity.this, PremiumActivity.class));
        overridePendingTransition(0, 0);
    }

    //LINK TO SETTINGS
    @SuppressWarnings("unused")
    public void gotoProfil(@SuppressWarnings("UnusedParameters") View ignored) {

        // Hides the theme tip and records hasReadtip3, but opens SettingsActivity rather than the
        // preferences screen.
        LinearLayout tip = findViewById(R.id.tipTheme);
        tip.setVisibility(View.GONE);

        SharedPreferences.Editor sharedEditor = prefs.edit();
        sharedEditor.putBoolean(getString(R.string.hasReadtip3), true);
        sharedEditor.apply();
        startActivity(new Intent(this, SettingsActivity.class));
        overridePendingTransition(0, 0);

    }
    //-- HANDLE AUTHENTICATION RESULT
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, including a null data intent, before any routing.
        Log.d("RESULT EXT", "IMC_ASSISTANT : onActivityResult(" + requestCode + "," + resultCode + "," + data);

        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than a selected directory, such as a cancelled pick, leaves the
        // data untouched.
        if (requestCode == 666) { // RESTORE BACKUP ACTIVITY

            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {

                // The chosen directory path is passed to BackupRestorer along with the
                // repository's readable database and the application context.
                String filePath = data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR);

                //-- RESTORE THE REQUESTED BACKUP
                try {
                    BackupRestorer.restore(weightRepository.openReadableDatabase(), getApplicationContext(), filePath);
                } catch (IOException err) {

                    // The message may be null; it is logged as "null" then.
                    String msg = String.valueOf(err.getMessage());
                    Objects.requireNonNull(msg);
                    Log.e("ERR ", msg);
                    // Nothing was restored: the user is told so.
                    Toast.makeText(getApplicationContext(), getString(R.string.error_unknown_error), Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (requestCode == RC_SIGN_IN) handleAuthResult(requestCode, resultCode, data);
    }

    /**
     * Receives only RC_SIGN_IN results from onActivityResult; IdpResponse is read from the result
     * intent before the outcome is checked.
     */
    private void handleAuthResult(int requestCode, int resultCode, Intent data ) {
        IdpResponse response = IdpResponse.fromResultIntent(data);

        String errMsg;

        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // On success the back stack is cleared through ActivityHelper and the session is
                // marked through SessionManager before the user screen starts.
                ActivityHelper.clearBackStack(this);
                SessionManager.markLoggedIn(this);
                startActivity(new Intent(this, UserActivity.class));
                overridePendingTransition(0, 0);

            } else {
                // Sign in failed
                if (response == null) {
                    // FirebaseUI returns a null response when the user backs out of sign-in, so
                    // that case gets the cancelled message.
                    errMsg = getString(R.string.error_authentication_canceled);
                } else if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {

                    errMsg = getString(R.string.error_no_internet);

                } else if (response.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR) {

                    // The " (3)" suffix tells this failure apart from the backup restore toast,
                    // which shows the same string without it.
                    errMsg = getString(R.string.error_unknown_error) + " (3)";
                } else {
                    // Any other error code returns without showing a toast.
                    return;
                }

                // Display authentication error message
                 Toast.makeText( getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();

            }
        }
    }
}
