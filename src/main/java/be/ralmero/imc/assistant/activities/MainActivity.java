package be.ralmero.imc.assistant.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import core.AdLoader;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.SystemData;
import be.ralmero.imc.assistant.model.Weight;
import be.ralmero.imc.assistant.notifications.NotificationHelper;

import app.bmi.AnalyticsTracker;
import bmi.AppInitializer;
import app.bmi.BillingManager;
import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;

import cloud.ActivityHelper;
import cloud.CloudStore;
import cloud.SessionManager;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import files.StorageHelper;

import gauge.BmiGauge;

import app.navigation.NavigationHelper;

import app.storage.AppPreferences;
import app.storage.WeightDbHelper;
import app.storage.WeightRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

/**
 * Activité principale de l'application
 * Contient les informations essentielles
 */
public class MainActivity extends BaseActivity {

    BmiGauge bmiGauge;
    WeightDbHelper weightDbHelper;
    NavigationHelper navigationHelper;
    // The cloud listener set in onCreate; removed in onDestroy.
    ListenerRegistration cloudListener;

    LinearLayout tipPremiumLayout;
    LinearLayout tipDateLayout;
    LinearLayout tipThemeLayout;
    LinearLayout tipNotifLayout;
    LinearLayout tipEndTimeLayout;

    boolean hasPendingTip = false;
    boolean hasPendingAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        checkPinLock(this);

        // Ensure layout is set
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Nothing to do once the ads are initialised
            }
        });

        // applyDarkBackground finds views by id, so it must follow setContentView. It leaves a box
        // untouched when that box is absent or the theme is light.
        applyDarkLayout(darkTheme);
        applyDarkBackground(darkTheme);

        AppInitializer.init(this);
        imcCalculator = new ImcCalculator(this);

        AnalyticsTracker analyticsTracker = new AnalyticsTracker(MainActivity.this);
        analyticsTracker.setScreen("MAIN");

        // Load shared preferences
        imcCalculator.redirectIfNoData(prefs);

        syncWeightsFromCloud(this);

        navigationHelper = new NavigationHelper(this);

        navigationHelper.setupDrawer();
        Log.i("IMC_ASSISTANT", "Load AdMob");
        BillingManager billingStore = new BillingManager(this);

        billingStore.startConnection();

        boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
        AdView bannerAdView = findViewById(R.id.adView);

        // Load ads unless they are disabled
        if (!isAdsDisabled && !notificationsEnabled) {
            adLoader = new AdLoader(MainActivity.this);

            adLoader.loadBanner(bannerAdView);
        } else {
            bannerAdView.setVisibility(View.GONE);
        }

        // Load values in memory
        int savedHeight = prefs.getInt(getString(R.string.saved_taille), 0);
        float savedObjective = prefs.getFloat(getString(R.string.saved_obj), 0f);

        TextView weightText = findViewById(R.id.poids);
        ImageView imageView = findViewById(R.id.imageView);
        TextView objectiveText = findViewById(R.id.objectif);
        TextView objectiveWeightText = findViewById(R.id.objectfPoidsText);
        TextView advanceText = findViewById(R.id.avance);

        weightRepository = new WeightRepository(getApplicationContext());

        List<Float> weightList = weightRepository.getRecentWeights();
        float initialWeight = weightRepository.getInitialWeight();

        SharedPreferences.Editor editor = prefs.edit();

        float currentWeight = imcCalculator.getLatestValue(
                weightList, prefs, getString(R.string.saved_poid));
        double imc = imcCalculator.saveImc(prefs, savedHeight, currentWeight);
        double remainingWeight = imcCalculator.computeDifference(
                savedObjective, currentWeight);

        imcCalculator.showCategory(imc);

        // Display warning message
        View warningDiv = findViewById(R.id.warn);

        // if user has not read the warning
        if (!prefs.getBoolean(getString(R.string.hasReadWarn), false)) {
            // displays the warning message
            warningDiv.setVisibility(View.VISIBLE);
        }

        // The tips read counters that this call also increments, so it must run only once per
        // onCreate.
        showTips(editor);

        ActivityHelper.syncPreferences(this);
        int activityLevel = prefs.getInt(getString(R.string.saved_activite), 0);
        int morphology = prefs.getInt(getString(R.string.saved_morphologie), 0);

        analyticsTracker.setAdsDisabled(isAdsDisabled);
        analyticsTracker.setModeEnabled(modeEnabled);
        analyticsTracker.setMorphology(morphology);
        analyticsTracker.setActivityLevel(activityLevel);
        analyticsTracker.setImc(imc);
        analyticsTracker.setUnitKg(unitKg);
        analyticsTracker.setDarkTheme(darkTheme);

        showAgeMessage();

        // Load BMI gauge
        bmiGauge = new BmiGauge(getApplicationContext(), darkTheme);
        bmiGauge.show(imageView, imc);

        String imcStr = "" + imc;
        TextView imcTextView = findViewById(R.id.imcTxt);

        int blackColor = ContextCompat.getColor(this, R.color.black);
        // In the dark theme the value uses colorLight; otherwise it uses black.
        int lightColor = darkTheme ? ContextCompat.getColor(this,
                R.color.colorLight) : blackColor;
        String imcLabel = imcTextView.getText().toString();
        SpannableStringBuilder str = new SpannableStringBuilder(imcLabel + " ");

        str.append(imcStr);
        // Both spans cover only the appended value, from str.length() - imcStr.length() to the
        // end. The label keeps its normal size and color.
        str.setSpan(new RelativeSizeSpan(2f), str.length() - imcStr.length(), str.length(), 0);
        str.setSpan(new ForegroundColorSpan(lightColor), str.length() - imcStr.length(), str.length(), 0);

        imcTextView.setText(str);
        // Kilograms take precedence. The stone setting only applies when unitKg is false.
        if (!unitKg) {
            if (unitSt) {
                weightText.setText(UnitConverter.formatStonePounds(currentWeight, this));
            } else {
                double roundedPounds = UnitConverter.toRoundedPounds(currentWeight);

                weightText.setText(roundedPounds + " " + getString(R.string.pounds_symbol));
            }
        } else {
            weightText.setText(ImcCalculator.roundTo(currentWeight, 1) + " " + getString(R.string.kg_symbol));
        }

        String endDateString = prefs.getString(getString(R.string.saved_date_fin), "");
        Calendar startCal = parseDate(prefs.getString(getString(R.string.saved_date), ""));
        Calendar endCal = parseDate(endDateString);
        // Get today's date
        Date today = Calendar.getInstance().getTime();
        // Get date of 1st weight
        Date firstDate = startCal.getTime();
        // Both calendars come from Calendar.getInstance with only the date fields replaced, so
        // they carry the current time of day. DAYS.convert truncates, so 10 days and 5 hours
        // counts as 10.
        long diffInMillies = today.getTime() - firstDate.getTime();
        long daysPassed = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

        // Number of days between the 1st weight date and the objective date
        int totalDays = (int) TimeUnit.DAYS.convert(
                endCal.getTimeInMillis() - startCal.getTimeInMillis(),
                TimeUnit.MILLISECONDS);
        // Get 1st weight and objective difference
        float deltaPoids = initialWeight - savedObjective;
        // Expected change per day along a straight line from the first weight to the objective.
        // Example: 90 kg to 80 kg over 100 days gives 0.1, so after 30 days the estimate below is
        // 87.0.
        float pdJour = deltaPoids / totalDays;

        // Clamping to totalDays keeps the daily estimate from running past the objective. It also
        // keeps the time bar at 100 once the objective date is behind.
        if (daysPassed > totalDays) {
            daysPassed = totalDays;
        }

        // The end-of-period tip appears once the objective date is reached, outside modeEnabled,
        // and until it has been read.
        if (daysPassed >= totalDays && !modeEnabled && !Boolean.valueOf(appPreferences.getHasReadTipEndTime())) {
            findViewById(R.id.tipEndTime).setVisibility(View.VISIBLE);
        }

        // Find current objective weight
        double weightForTheDay = ImcCalculator.roundTo(initialWeight -
                (pdJour * daysPassed), 1);

        // In case user selects "today" as objective date, create a 1-day gap
        if (totalDays == 0) {
            // When the objective date equals the first weight date, totalDays is 0 and pdJour
            // above came from a division by zero, so the estimate is rebuilt over a one-day span.
            // deltaPoids / gap * gap cancels back to deltaPoids, so the estimate equals the
            // objective: starting at 80 with an objective of 70 gives 70.0.
            totalDays++;
            float gap = totalDays;
            weightForTheDay = ImcCalculator.roundTo(initialWeight - deltaPoids / gap * gap, 1);
        }

        // Positive means the user is heavier than today's estimate. With the estimate at 87.0 and
        // a current weight of 86.5 this is -0.5.
        double avance = ImcCalculator.roundTo(currentWeight - weightForTheDay, 1);

        if (!unitKg) {
            if (unitSt) {
                double remainingPounds = UnitConverter.getRoundedPoundsRemainder(remainingWeight);
                int remainingStones = UnitConverter.toRoundedStones(remainingWeight);
                double estimatedPounds = UnitConverter.getRoundedPoundsRemainder(weightForTheDay);
                int estimatedStones = UnitConverter.toRoundedStones(weightForTheDay);
                double objectivePounds = UnitConverter.getRoundedPoundsRemainder(savedObjective);
                int objectiveStones = UnitConverter.toRoundedStones(savedObjective);
                double avancePounds = UnitConverter.getRoundedPoundsRemainder(avance);
                int avanceStones = UnitConverter.toRoundedStones(avance);

                setObjectiveTexts(savedObjective, objectiveText, objectiveWeightText, advanceText,
                        modeEnabled, deltaPoids, weightForTheDay, avance,
                        remainingPounds + " " + getString(R.string.pounds_symbol),
                        estimatedPounds + " " + getString(R.string.pounds_symbol),
                        avancePounds + " " + getString(R.string.pounds_symbol),
                        objectivePounds + " " + getString(R.string.pounds_symbol),
                        remainingStones + " " + getString(R.string.st),
                        estimatedStones + " " + getString(R.string.st),
                        avanceStones + " " + getString(R.string.st),
                        objectiveStones + " " + getString(R.string.st));
            } else {
                double remainingPounds = UnitConverter.toRoundedPounds(remainingWeight);
                double estimatedPounds = UnitConverter.toRoundedPounds(weightForTheDay);
                double objectivePounds = UnitConverter.toRoundedPounds(savedObjective);
                double avancePounds = UnitConverter.toRoundedPounds(avance);

                setObjectiveTexts(savedObjective, objectiveText, objectiveWeightText, advanceText, modeEnabled,
                        deltaPoids, weightForTheDay, avance, remainingPounds + " " + getString(R.string.pounds_symbol),
                        estimatedPounds + " " + getString(R.string.pounds_symbol),
                        avancePounds + " " + getString(R.string.pounds_symbol),
                        objectivePounds + " " + getString(R.string.pounds_symbol), "", "", "", "");
            }
        } else {
            // poidsObj is never read by setObjectiveTexts, so null is accepted here.
            setObjectiveTexts(savedObjective, objectiveText, null, advanceText, modeEnabled,
                    deltaPoids, weightForTheDay, avance, remainingWeight + " " + getString(R.string.kg_symbol),
                    weightForTheDay + " " + getString(R.string.kg_symbol),
                    avance + " " + getString(R.string.kg_symbol),
                    (float) ImcCalculator.roundTo(savedObjective, 1) + " " + getString(R.string.kg_symbol), "", "", "", "");
        }

        navigationHelper.bindNavButtons();

        FloatingActionButton fab = findViewById(R.id.myFAB);

        fab.setImageDrawable(ContextCompat.getDrawable(this, darkTheme ?
                        R.drawable.very_dark_fab :
                        R.drawable.white_fab));

        fab.setOnClickListener(this::openWeightActivity);

        // daysPassed has already been clamped, so the time bar never goes past totalDays.
        updateProgressBars(savedObjective, initialWeight, currentWeight, daysPassed, totalDays);
    }

    @Override
    public void onResume() {
        // This runs on every return to the screen, not only on creation.
        NotificationHelper.restoreAlarm(this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null when signed out: no listener was set.
        if (cloudListener != null) cloudListener.remove();
        super.onDestroy();
    }

    /**
     * En cas d'âge inapproprié, affiche un message d'erreur
     */
    private void showAgeMessage() {

        String birthDate = prefs.getString(getString(R.string.saved_naissance), "");
        // Without a birth date the age counts as 0, so the message is shown.
        int age = !"".equals(birthDate) ? imcCalculator.getAge(birthDate) : 0;

        if (age < 18) {
            String errorMessage = getString(R.string.pas_de_valeur);
            TextView textView = findViewById(R.id.comment);

            textView.setTextColor(getResources().
                    getColor(R.color.complement));
            textView.setText(errorMessage);
        }
    }

    /**
     * Update every progress bar in the view
     *
     * @param savedObjective  Desired goal, in kilograms
     * @param initialWeight   User's inital weight, in kilograms
     * @param currentWeight   User's current weight, in kilograms
     * @param daysPassed      Number of days since the 1st weight date, at most daysTotal
     * @param daysTotal number of days between 1st weight date and objective date
     */
    private void updateProgressBars(float savedObjective, float initialWeight,
                                    float currentWeight, long daysPassed,
                                    int daysTotal) {

        if (modeEnabled) {
            View progressDiv = findViewById(R.id.progress);

            progressDiv.setVisibility(View.GONE);
        } else {
            // Equal initial and objective weights count as nearing. Example: initial 90, objective
            // 80 and current 85 give 5 of 10, so 50%. Gaining from 60 toward 70 with a current
            // weight of 64 gives 4 of 10.
            boolean isNearing = (initialWeight < savedObjective) ? false : true;
            float totalWeight;
            float achievedWeight;

            if (isNearing) {
                totalWeight = initialWeight - savedObjective;
                achievedWeight = initialWeight - currentWeight;
            } else {
                totalWeight = savedObjective - initialWeight;
                achievedWeight = currentWeight - initialWeight;
            }

            updateProgressBar(achievedWeight, totalWeight,
                    R.id.objProgressBar);
            updateProgressBar(daysPassed, daysTotal, R.id.timeProgressBar);
        }
    }

    /**
     * Updates the display and logs analytics for the specified tip
     *
     * @param mFirebaseAnalytics analytics instance
     * @param params analytics params to send
     * @param tipDiv the tip helper message view
     * @param analyticsTag the custom tag
     */
    private void showTipAndLog(
            FirebaseAnalytics mFirebaseAnalytics,
            Bundle params,
            LinearLayout tipDiv,
            String analyticsTag) {

        tipDiv.setVisibility(View.VISIBLE);
        mFirebaseAnalytics.logEvent(analyticsTag, params);
    }

    /**
     * Increment the specified tip counter and perform the hide/show operations for the message
     *
     * @param mFirebaseAnalytics analytics instance
     * @param params analytics params to send
     * @param previousCounterName counter that must reach 10 before the tip is handled
     * @param hasReadTip if true, then the tip has already been read
     * @param counterName the counter id for the tip
     * @param tipDiv the tip helper message view
     * @param analyticsTag the custom tag
     * @param editor preferences editor
     * @return the updated counter of the tip
     */
    private int processTip(
            FirebaseAnalytics mFirebaseAnalytics,
            Bundle params,
            String previousCounterName,
            boolean hasReadTip,
            String counterName,
            LinearLayout tipDiv,
            String analyticsTag,

            SharedPreferences.Editor editor
    ) {

        // A counter that has never been stored starts at 0.
        int counter = prefs.getInt(counterName, 0);

        // A tip only becomes eligible once the previous counter has reached 10. Its own counter
        // only grows after the tip has been read, so the next tip in the chain waits for 10 more
        // launches after this one is dismissed.
        if (prefs.getInt(previousCounterName, 0) >= 10) {
            if (!hasReadTip) {
                showTipAndLog(mFirebaseAnalytics, params, tipDiv, analyticsTag);
            }

            counter = incrementIfTrue(hasReadTip, counter);
        }

        // The counter is only staged on the editor. showTips commits all staged values with a
        // single apply.
        editor.putInt(counterName, counter);

        return counter;
    }

    /**
     * Shows the tips that are due and updates their counters
     *
     * @param editor preference editor
     */
    private void showTips(SharedPreferences.Editor editor) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();

        int initialTime = prefs.getInt(getString(R.string.initial_time), 0);
        boolean hasReadTip1 = prefs.getBoolean(getString(R.string.hasReadtip1), false);
        boolean hasReadTip2 = prefs.getBoolean(getString(R.string.hasReadtip2), false);
        boolean hasReadTip3 = prefs.getBoolean(getString(R.string.hasReadtip3), false);

        tipPremiumLayout = findViewById(R.id.tipPremium);
        tipDateLayout = findViewById(R.id.tipDate);
        tipThemeLayout = findViewById(R.id.tipTheme);
        tipNotifLayout = findViewById(R.id.tipNotif);
        tipEndTimeLayout = findViewById(R.id.tipEndTime);

        // The premium tip is chained to initial_time, the launch counter stored at the end of this
        // method. The first launch stores 1, so the tip first appears on the 11th launch.
        processTip(
                mFirebaseAnalytics,
                params,
                getString(R.string.initial_time),
                hasReadTip1,
                getString(R.string.tip1_time),
                tipPremiumLayout,
                "MAIN_ShowTips_1",
                editor);

        // The date tip is chained to the premium tip's counter, which only advances once that tip
        // has been read.
        processTip(
                mFirebaseAnalytics,
                params,
                getString(R.string.tip1_time),
                hasReadTip2,
                getString(R.string.tip2_time),
                tipDateLayout,
                "MAIN_ShowTips_2",
                editor);

        // initialTime was read before the tips were processed, so both processTip calls see the
        // count from before this launch.
        editor.putInt(getString(R.string.initial_time), initialTime + 1);
        editor.apply();
    }

    /**
     * Active theme sombre pour la mise en page
     *
     * @param themeIsDark si le thème sombre est actif
     */
    private void applyDarkBackground(boolean themeIsDark) {

        LinearLayout firstBox = findViewById(R.id.box1);
        LinearLayout secondBox = findViewById(R.id.box11);

        if (themeIsDark) {
            if (firstBox != null) {
                firstBox.setBackground(getResources().
                        getDrawable(R.drawable.dark_layout_bg, getTheme()));
            }

            if (secondBox != null) {
                secondBox.setBackground(getResources().
                        getDrawable(R.drawable.dark_layout_bg, getTheme()));
            }
        }
    }

    /**
     * Increment the source value in case of success
     *
     * @param success if true, then the value needs to be incremented
     * @param value current value
     * @return the incremented value
     */
    private int incrementIfTrue(boolean success, int value) {

        return success ? value + 1 : value;
    }

    /**
     * Updates a progress bar in the view
     *
     * @param value value between 0 and total
     * @param total total of which the value is a part
     * @param progressBarId id of the progress bar to update
     */
    private void updateProgressBar(float value, float total, int progressBarId) {

        int percentage;

        // A value past the total caps at 100. Anything at or below zero, including a move away
        // from the objective, shows 0. A zero total with a positive value also lands on 100, so
        // the division is never reached with a zero total. The cast truncates: 2.99 of 10 gives
        // 29.
        if (value > total) {
            percentage = 100;
        } else {
            percentage = value > 0 ? (int) ((value / total) * 100) : 0;
        }

        setProgressValue(progressBarId, percentage);
    }

    /**
     * Converts a date string to a calendar
     *
     * @param dateString date formatted as "dd/mm/yyyy"
     * @return the resulting Calendar instance
     */
    private Calendar parseDate(String dateString) {

        String day;
        String month;
        String year;

        // The fields are read as day, month, year. An empty or slash-free string splits into a
        // single element and falls back to the fixed default below.
        if (dateString.split("/").length > 1) {
            day = dateString.split("/")[0];
            month = dateString.split("/")[1];
            year = dateString.split("/")[2];
        } else {
            day = "1";
            month = "1";
            year = "2000";
        }

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, Integer.valueOf(year));
        // Calendar months are zero-based, so "03" becomes index 2.
        cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));

        return cal;
    }

    /**
     * Display text values in top layout
     *
     * @param savedObjective objectif sélectionné par l'utilisateur
     * @param tvObj text view showing the estimated weight for the day, or the objective once it is reached
     * @param poidsObj text view showing the objective weight (not used here)
     * @param tvAvance text view showing the gap between the current and estimated weights
     * @param modeEstime true to only show the objective
     * @param deltaPoids difference in kg between the user's starting weight and their objective
     * @param pjEstim estimated weight for the current date
     * @param avance gap between the user's current weight and the estimated weight
     * @param remainingText remaining weight to the objective (not used here)
     * @param estimatedText estimated weight for the current date
     * @param avanceText gap between the current and estimated weights
     * @param objectiveText objective weight
     * @param remainingStonesText stones part of the remaining weight (not used here)
     * @param estimatedStonesText stones part of the estimated weight
     * @param avanceStonesText stones part of the gap between the current and estimated weights
     * @param objectiveStonesText stones part of the objective weight
     */
    private void setObjectiveTexts(
            float savedObjective, TextView tvObj, TextView poidsObj,
            TextView tvAvance, boolean modeEstime, float deltaPoids,
            double pjEstim, double avance, String remainingText,
            String estimatedText, String avanceText, String objectiveText,
            String remainingStonesText, String estimatedStonesText, String avanceStonesText,
            String objectiveStonesText) {

        // In estimate mode only the objective is shown, in the active unit, and the box holding
        // the gap view is hidden.
        if (modeEstime) {
            TextView objectiveLabel = findViewById(R.id.objectfPoidsText);

            tvObj.setText(unitKg ?
                    ImcCalculator.roundTo(savedObjective, 1) + " " + getString(R.string.kg_symbol) : unitSt ?
                    UnitConverter.formatStonePounds(ImcCalculator.roundTo(savedObjective, 1), this) :
                    ImcCalculator.roundTo(kgToPounds(savedObjective), 1) + " " + getString(R.string.pounds_symbol));

            objectiveLabel.setText(getString(R.string.target));
            findViewById(R.id.box2).setVisibility(View.GONE);
        } else {
            // With stones, the stones part comes first on its own line, followed by the pounds
            // text.
            String estimatedWeightStr = unitSt ? (estimatedStonesText + "\n" + estimatedText) :
                    estimatedText;
            String avanceWeightStr = unitSt ? (avanceStonesText + " " + avanceText) :
                    avanceText;
            String objectiveWeightStr = unitSt ? (objectiveStonesText + "\n" + objectiveText) :
                    objectiveText;

            if (avance > 0) {
                tvAvance.setText(getString(R.string.audessus) +
                        "\n (" + avanceWeightStr + ")");
            }

            // Only avance > 0 counts as above. Zero or a negative value, meaning ahead of
            // schedule, uses the egal label. The text set here replaces anything set just above.
            String objAccompli = (avance > 0) ? getString(R.string.audessus) + "\n (" :
                    getString(R.string.egal) + " (";

            objAccompli += avanceWeightStr + ")";

            tvAvance.setText(objAccompli);

            // When losing weight (deltaPoids > 0), the daily estimate is shown while it is still
            // above the objective; when gaining, while it is still below. Once the estimate
            // reaches the objective, or when deltaPoids is 0, the objective itself is shown.
            if (deltaPoids > 0 ? pjEstim > savedObjective : deltaPoids < 0 && pjEstim < savedObjective) {
                tvObj.setText(estimatedWeightStr);
            } else {
                tvObj.setText(objectiveWeightStr);
            }
        }
    }

    /**
     * Check online user data to perform the necessary synchronization
     *
     * @param context the current context
     */
    private void syncWeightsFromCloud(Context context) {

        // If user is signed in
        if (ActivityHelper.isSignedIn()) {
            // Get local update time
            AppPreferences pref = new AppPreferences(MainActivity.this);
            // The stored update time must be milliseconds written as a decimal string, because
            // Long.parseLong throws on anything else.
            final long localLastUpdate = Long.parseLong(pref.getLastUpdateTime());

            cloudListener = CloudStore.getSystemCollection().document("data")
                    .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        @Override
                        public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                            // A failed read (offline, no permission) brings no snapshot: nothing
                            // is known of the cloud copy, so nothing is synced.
                            if (e != null) return;
                            // If the cloud data exists
                            if (documentSnapshot != null && documentSnapshot.exists()) {
                                // Get update time of cloud data
                                SystemData systemData = documentSnapshot.toObject(SystemData.class);
                                String cloudUpdateTimeStr = systemData.getLastUpdateTime();
                                long cloudUpdateTime = new Date().getTime();

                                if (cloudUpdateTimeStr != null) {
                                    cloudUpdateTime = Long.parseLong(systemData.getLastUpdateTime());
                                }
                                // If cloud data is NEWER than local data
                                if (cloudUpdateTime > localLastUpdate) {
                                    // Update local data with cloud data
                                    SessionManager.getWeightsSince(localLastUpdate)
                                            .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                        @Override
                                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                            // Open connection to SQLite for insert
                                            weightDbHelper = new WeightDbHelper(getApplicationContext());
                                            SQLiteDatabase db = weightDbHelper.getWritableDatabase();

                                            // If the query returned at least 1 valid result
                                            if (!queryDocumentSnapshots.isEmpty()) {
                                                // Get the results as a list
                                                List<DocumentSnapshot> documentSnapshots = queryDocumentSnapshots.getDocuments();

                                                // Loop through the list and write the local database
                                                for (DocumentSnapshot document : documentSnapshots) {
                                                    // Convert the document to a Weight
                                                    Weight weight = document.toObject(Weight.class);

                                                    // A cloud weight whose date already exists locally
                                                    // is written with db.update into that local row,
                                                    // which keeps its own _id. Any other date is
                                                    // inserted under the cloud _id.
                                                    Weight result = weightRepository.findWeightByDate(weight.getDate());

                                                    if (result == null) {
                                                        ContentValues values = new ContentValues();

                                                        values.put("date", weight.getDate());
                                                        values.put("weight", weight.getPoids());
                                                        values.put("comment", weight.getComment());
                                                        values.put("_id", weight.getId());
                                                        values.put("c1", weight.getFirst());

                                                        db.insert("weights", null, values);
                                                    } else {
                                                        String id = String.valueOf(result.getId());

                                                        ContentValues values = new ContentValues();

                                                        values.put("date", weight.getDate());
                                                        values.put("weight", weight.getPoids());
                                                        values.put("comment", weight.getComment());
                                                        values.put("_id", result.getId());
                                                        values.put("c1", weight.getFirst());

                                                        db.update("weights", values, "_id= ?", new String[]{id});
                                                    }
                                                    // Update lastUpdateTime
                                                    long time = new Date().getTime();
                                                    String systemTime = String.valueOf(time);

                                                    AppPreferences pref = new AppPreferences(getApplicationContext());

                                                    pref.setLastUpdateTime(systemTime);
                                                }
                                            }
                                            weightDbHelper.close();
                                        }
                                    });
                                }
                            } else {
                                // If no cloud document exists for the signed-in user, the local
                                // weights and the preferences are copied up to the cloud.
                                SessionManager.resetUserData(context);
                                ActivityHelper.syncPreferences(context);
                            }
                        }
                    });
        }
    }

    /**
     * Converts weight value from kg to pounds
     *
     * @param kilograms value to be converted, in kg
     * @return the resulting pounds value, as a float
     */
    private float kgToPounds(double kilograms) {

        // Dividing by 0.45359237, the number of kilograms in one pound, converts kilograms to
        // pounds. For example, 70 kg gives about 154.3.
        double result = kilograms / 0.45359237;

        return (float) result;
    }

    /**
     * Open the "add new value" activity
     *
     * @param view the view that was clicked
     */
    private void openWeightActivity(View view) {

        Intent myIntent = new Intent(this, WeightActivity.class);

        this.startActivity(myIntent);
        // Passing zero for both animations turns off the transition.
        this.overridePendingTransition(0, 0);
    }

    public void export(View view) {
        Intent i = new Intent(this, DirectoryChooserActivity.class);

        // The backup folder is created before the chooser opens.
        StorageHelper.createDirectory(StorageHelper.getStoragePath(this) + "/backup");
        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName("backup")
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();

        i.putExtra("config", config);
        startActivityForResult(i, 666);
    }

    /**
     * Displays the endtime settings screen
     *
     * @param view the view that was clicked
     */
    public void gotoEndTime(View view) {
        Intent nextScreen = new Intent(this, SettingsActivity.class);

        nextScreen.putExtra("from", "endTime");
        startActivity(nextScreen);

        this.overridePendingTransition(0, 0);
    }

    /**
     * Displays the achievements screen
     *
     * @param view the view that was clicked
     */
    public void gotoReward(View view) {
        Intent rewardActivity = new Intent(this, AwardActivity.class);

        startActivity(rewardActivity);

        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("RESULT MAIN", "IMC_ASSISTANT : onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // The directory chooser result goes to the base class. Any other result restarts this
        // activity, so onCreate recomputes every figure from stored data.
        if (requestCode == 666) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
            startActivity(getIntent());
        }
    }

    /**
     * Dismiss the warning in the Main Activity
     *
     * @param view the view that was clicked
     */
    public void setRead(View view) {
        findViewById(R.id.warn).setVisibility(View.GONE);

        // Save the preference
        SharedPreferences.Editor editor = prefs.edit();

        // apply updates the in-memory preferences at once, so the sync below already sees the
        // dismissal. The disk write happens in the background.
        editor.putBoolean(getString(R.string.hasReadWarn), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    public void setRead1(View view) {
        tipPremiumLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.hasReadtip1), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    public void setRead2(View view) {
        tipDateLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.hasReadtip2), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    public void setRead3(View view) {
        tipThemeLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.hasReadtip3), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    public void setRead4(View view) {
        tipNotifLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.hasReadtip4), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    public void setReadTipEndTime(View view) {
        tipEndTimeLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.hasReadtipEndTime), true);
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    private void setProgressValue(final int progressBarId, final int pValue) {
        NumberProgressBar mNumberProgressBar = findViewById(progressBarId);

        mNumberProgressBar.setProgress(pValue);

        boolean isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;

        // Right-to-left locales rotate the bar 180 degrees so it fills from the right.
        if (!isLtr) {
            mNumberProgressBar.setRotation(180f);
        }
    }
}
