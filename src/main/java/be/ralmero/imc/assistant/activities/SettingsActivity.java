/*
 * Edits the user's profile and weight goal (height, birth date, sex, body type, activity, start
 * and goal weights, start and end dates) in kilograms, pounds or stones and pounds. onCreate shows
 * the rows for the saved unit, fills every field from SharedPreferences through restorePreferences
 * and only then attaches listeners. saveMeasures validates the fields, stores each weight in all
 * three units and records the start weight for the start date; pausing, going back, each
 * calculation and the mode switch all call it. updateIdealWeight derives a goal weight,
 * calculateEndDate derives an end date, and a rewarded ad can add reward days.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.navigation.NavigationHelper;
import app.bmi.DecimalInputFilter;
import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.storage.WeightDbHelper;
import app.storage.WeightRepository;
import androidx.preference.PreferenceManager;
import cloud.ActivityHelper;
import core.AdLoader;
import core.SettingsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class SettingsActivity extends BaseActivity {

    /**
     * Captured when the activity is constructed. initDateFields reads it to seed all three pickers
     * with that day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Birth-date picker state. Months here are 0-based, as Calendar and DatePickerDialog use them,
     * while the text fields show 1-based months.
     */
    int birthDay;
    int birthMonth;
    int birthYear;
    /**
     * Start-date picker state, with the same 0-based month rule.
     */
    int dateDay;
    int dateMonth;
    int dateYear;
    /**
     * End-date picker state, with the same 0-based month rule.
     */
    int finDay;
    int finMonth;
    int finYear;

    /**
     * Bound by initDateFields. The set*Text helpers write into these views, so they must be bound
     * before restorePreferences runs.
     */
    private TextView birthDateView;
    private TextView dateDepartView;
    private TextView dateFinView;
    /**
     * Null until a load succeeds. It is set back to null when loading fails, or when the ad is
     * shown, dismissed or fails to show, so onRewardButtonClicked starts a new load instead of
     * reusing a spent ad.
     */
    private RewardedAd rewardedAd;
    // Handles datePickers
    private final DatePickerDialog.OnDateSetListener dateFinListener = new DatePickerDialog.OnDateSetListener() {
        // DatePicker reports months 0-based, so 1 is added before the field text is formatted.
        public void onDateSet(DatePicker datePickerDate, int pickedYear, int monthOfYear, int dayOfMonth) {
            setDateFinText(pickedYear, (monthOfYear + 1), dayOfMonth);
        }
    };
    WeightDbHelper dbHelper;
    NavigationHelper navigationHelper;
    private final DatePickerDialog.OnDateSetListener dateDepartListener = new DatePickerDialog.OnDateSetListener() {
        // Same month shift, for the start-date field.
        public void onDateSet(DatePicker datePickerDate, int pickedYear, int monthOfYear, int dayOfMonth) {
            setDateDepartText(pickedYear, (monthOfYear + 1), dayOfMonth);
        }
    };
    private final DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {
        // Same month shift, for the birth-date field.
        public void onDateSet(DatePicker datePickerDate, int pickedYear, int monthOfYear, int dayOfMonth) {
            setBirthDateText(pickedYear, (monthOfYear + 1), dayOfMonth);
        }
    };

    /**
     * Collapses all five sections. Each open* method calls this first, so only one section is open
     * at a time.
     */
    private void closeAllBoxes(View v) {
        closeObj(v);
        closePref(v);
        closeMesure(v);
        closeCloud(v);
        closeReward(v);

    }

    /**
     * Checks the inputs for the current unit, converts the start and goal weights to kilograms and
     * passes them to calculateEndDateFromValues, which writes dateFin. Weights compare against
     * "0.0", which is the text restorePreferences shows for a stored zero float. The first failing
     * field gets the error through imcCalculator.showError, and no date is computed in that case.
     */
    final void calculateEndDate(EditText dateDepart, EditText poid, EditText obj,
                                EditText dateFin, EditText poidEmp, EditText objEmp, EditText objStone, EditText objPounds,
                                EditText poidDebStone, EditText poidDebPounds) {
        Double poids;
        Double objPoids;
        Context mContext = getApplicationContext();
        // Built once and shown only on the field that fails a check.
        Toast error = Toast.makeText(mContext, getString(R.string.champsObl), Toast.LENGTH_SHORT);

        if (dateDepart.getText().toString().equals("0")) {
            imcCalculator.showError(this, error, dateDepart);
        } else if (unitKg) {
            if (poid.getText().toString().equals("0.0")) {
                imcCalculator.showError(this, error, poid);
            } else if (obj.getText().toString().equals("0.0")) {
                imcCalculator.showError(this, error, obj);
            } else {
                //Weight
                poids = readDouble(poid);
                //Obj
                objPoids = readDouble(obj);

                calculateEndDateFromValues(dateDepart, dateFin, objPoids, poids);

            }

        } else if (!unitKg) {
            // Both pound fields are checked in stones mode too. The stone checks use readDouble,
            // so empty or unreadable text counts as 0 and fails.
            if (objEmp.getText().toString().equals("0.0")) {
                imcCalculator.showError(this, error, objEmp);
            } else if (poidEmp.getText().toString().equals("0.0")) {
                imcCalculator.showError(this, error, poidEmp);
            } else if (unitSt && readDouble(objStone) == 0) {
                imcCalculator.showError(this, error, objStone);
            } else if (unitSt && readDouble(poidDebStone) == 0) {
                imcCalculator.showError(this, error, poidDebStone);
            } else {
                //Weight
                if (unitSt) {
                    // A stone is 14 pounds. A goal of 10 st 7 lb is 147 lb, and 147 × 0.45359237 =
                    // 66.678 kg, rounded to 66.68.
                    double obStonePounds = readDouble(objStone) * 14;
                    double obPounds = readDouble(objPounds);
                    double objPoundsStone = (obStonePounds + obPounds) * 0.45359237;
                    objPoids = ImcCalculator.roundTo(objPoundsStone, 2);
                    // The start weight stays in pounds here and is converted to kilograms only at
                    // the call below.
                    double pStonePounds = readDouble(poidDebStone) * 14;
                    poids = readDouble(poidDebPounds) + pStonePounds;
                } else {
                    // Pounds mode: the goal is converted to kilograms now, and the start weight is
                    // converted at the call.
                    objPoids = ImcCalculator.roundTo(readDouble(objEmp) * 0.45359237, 2);
                    poids = readDouble(poidEmp);
                }
                // Both weights reach calculateEndDateFromValues in kilograms rounded to 2
                // decimals. For example, a start of 174 lb becomes 78.93 kg.
                calculateEndDateFromValues(dateDepart, dateFin, objPoids, ImcCalculator.roundTo(poids * 0.45359237, 2));

            }
        }
        // Runs on every path, including after an error toast. saveMeasures validates on its own
        // and writes nothing when validation fails.
        saveMeasures();
    }

    /**
     * Converts the weight gap into days at 0.05 kg per day and adds those days to the start date.
     * For 80 kg down to 75 kg, the gap is -5 and -5 / 0.05 = -100. The int cast drops any
     * fraction, and Math.abs gives 100 days, so a loss and a gain of the same size give the same
     * duration.
     */
    private void calculateEndDateFromValues(EditText dateDepart, EditText dateFin, Double objPoids, Double poids) {
        Double weight;
        int days;
        int difference;
        weight = objPoids - poids;
        difference = (int) (weight / 0.05);

        String depart = dateDepart.getText().toString();

        Calendar cal = Calendar.getInstance();
        // The start field holds d/M/yyyy text: day first, then a 1-based month. With no slash the
        // calendar keeps the current date and time.
        if (depart.split("/").length > 1) {
            String day = depart.split("/")[0];
            String month = depart.split("/")[1];

            cal.set(Calendar.YEAR, Integer.valueOf(depart.split("/")[2]));
            cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
            cal.set(Calendar.DATE, Integer.valueOf(day));

        }

        days = Math.abs(difference);
        // Calendar.add carries over month and year ends.
        cal.add(Calendar.DATE, days);
        // The result is written zero-padded as dd/MM/yyyy, while setDateFinText writes unpadded
        // text. Both forms split the same way on "/" in restorePreferences.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String SDate = df.format(cal.getTime());
        dateFin.setText(SDate);
    }

    /**
     * Derives an ideal weight from height, age and body type and writes it into the goal field of
     * the current unit, then saves. When the height or birth field reads zero, it shows the error
     * on that field and computes nothing.
     */
    private void updateIdealWeight() {
        EditText tailleFT = findViewById(R.id.tailleFT);
        EditText tailleIN = findViewById(R.id.tailleIN);
        EditText objEmp = findViewById(R.id.objEmp);
        EditText objStone = findViewById(R.id.objStone);
        EditText objPounds = findViewById(R.id.objPounds);
        EditText tailleReg = findViewById(R.id.taille);
        EditText naissanceReg = findViewById(R.id.naissance);
        EditText obj = findViewById(R.id.obj);
        Spinner spinnerMorphologies = findViewById(R.id.spinnerMorphologies);

        int taille = 0;
        float age;
        double poids = 0.0;

        Context mContext = this.getApplicationContext();
        Toast error = Toast.makeText(mContext, getString(R.string.champsObligatoires), Toast.LENGTH_SHORT);
        // Metric height is whole centimetres in tailleReg. Imperial height is feet in tailleFT
        // plus inches in tailleIN.
        if (unitKg && tailleReg.getText().toString().equals("0")) {
            imcCalculator.showError(this, error, tailleReg);
        } else if (!unitKg && tailleFT.getText().toString().equals("0.0")) {
            imcCalculator.showError(this, error, tailleFT);
        } else if (naissanceReg.getText().toString().equals("0")) {
            imcCalculator.showError(this, error, naissanceReg);
        } else {

            //Taille
            if (unitKg) {
                // Expects whole centimetres, because Integer.parseInt rejects a decimal point.
                taille = Integer.parseInt(tailleReg.getText().toString());
            } else {
                String tIN = tailleIN.getText().toString();
                String tFT = tailleFT.getText().toString();
                double tCM;
                try {
                    // 5 ft 10 in = 10 × 2.54 + 5 × 30.48 = 177.8 cm, rounded to 178 below.
                    // readDouble takes "," or "." and reads empty inches as 0.
                    tCM = readDouble(tailleIN) * 2.54 + readDouble(tailleFT) * 30.48;
                } catch (NumberFormatException nfe) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle params = new Bundle();
                    mFirebaseAnalytics.logEvent("ERROR_double_" + tFT + "_" + tIN + "_", params);
                    tCM = 0.0;
                }
                // Rounded to whole centimetres so both unit paths feed the same integer formula.
                taille = (int) Math.round(tCM);

            }
            //Age
            String naissance = naissanceReg.getText().toString();
            // A float age from imcCalculator.getAge, based on the birth-date text.
            age = imcCalculator.getAge(naissance);

            //Calculs
            int morphologie = spinnerMorphologies.getSelectedItemPosition();
            if (morphologie == 0) {  // Mince
                taille = taille - 100;
                poids = (taille + age / 10.0F) * 0.9 * 0.9;

            } else if (morphologie == 1) {   // Normal

                taille = taille - 100;

                poids = (taille + age / 10.0F) * 0.9;

            } else if (morphologie == 2) {  // Larges

                taille = taille - 100;

                poids = (taille + age / 10.0F) * 0.9 * 1.1;
            }
            // Rounded to one decimal, so 65.61 becomes 65.6.
            double poids2 = ImcCalculator.roundTo(poids, 1);

            //Fill the EditText if Values have Changed
            String sPoids = poids2 + "";
            if (unitKg) {
                // Compared as strings, so "72.90" against "72.9" counts as different and is
                // rewritten.
                if (!obj.getText().toString().equals(sPoids)) {
                    obj.setText(sPoids);
                }
            } else if (unitSt) {
                // Stones mode splits the kilograms into whole stones and a pounds remainder
                // through UnitConverter.
                sPoids = UnitConverter.getRoundedPoundsRemainder(poids2) + "";
                String sStone = UnitConverter.toRoundedStones(poids2) + "";
                if (!objPounds.getText().toString().equals(sPoids)) {
                    objPounds.setText(sPoids);
                }
                if (!objStone.getText().toString().equals(sStone)) {
                    objStone.setText(sStone);
                }
            } else {
                // Pounds mode: 72.9 kg / 0.45359237 ≈ 160.72 lb, shown as 160.7.
                sPoids = ImcCalculator.roundTo(kgToPounds(poids2), 1) + "";
                if (!objEmp.getText().toString().equals(sPoids)) {
                    objEmp.setText(sPoids);
                }
            }


        }
        // Saves even when a check above failed, because saveMeasures validates on its own.
        saveMeasures();
    }

    /**
     * Reads a number leniently. A comma counts as the decimal point, empty text reads as 0, and
     * unparseable text returns 0.0 after an analytics event whose name embeds that text. For
     * example, "72,5" gives 72.5 and "" gives 0.0.
     */
    private double readDouble(EditText editText) {
        double value = 0.0;
        String s = editText.getText().toString();
        s = s.replace(",", ".");
        if (s.isEmpty()) {
            s = "0";
        }
        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("ERROR_double_" + s + "_", params);
        }
        return value;
    }

    /**
     * Divides by the kilograms in one international pound, so 80 kg gives about 176.37 lb. The
     * float return means callers round a float-precision value.
     */
    private float kgToPounds(double poids2) {
        return (float) (poids2 / 0.45359237);
    }

    /**
     * Binds the three date views and seeds each picker with the day held by the calendar field. It
     * must run before restorePreferences, whose empty-date branches format these seeds into the
     * views.
     */
    private void initDateFields(EditText naissance, EditText dateFin, EditText dateDepart) {
        // Set Initial Date
        birthDateView = naissance;

        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        dateDepartView = dateDepart;

        dateYear = calendar.get(Calendar.YEAR);
        dateMonth = calendar.get(Calendar.MONTH);
        dateDay = calendar.get(Calendar.DAY_OF_MONTH);
        dateFinView = dateFin;

        finYear = calendar.get(Calendar.YEAR);
        finMonth = calendar.get(Calendar.MONTH);
        finDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Loads a rewarded ad only when remindersEnabled. The loading panel replaces the reward button
     * until the load callbacks swap them back.
     */
    private void loadRewardedAd() {
        if (remindersEnabled) {

            AdRequest rewardDateRequest = new AdRequest.Builder().build();
            final LinearLayout loadingPanel = (LinearLayout) findViewById(R.id.loadingPanel);
            loadingPanel.setVisibility(View.VISIBLE);
            final TextView rewardButton = (TextView) findViewById(R.id.rewardButton);
            rewardButton.setVisibility(View.GONE);
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                    rewardDateRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("Settings", loadAdError.getMessage());
                            rewardedAd = null;
                            // The button comes back, so a tap retries the load.
                            loadingPanel.setVisibility(View.GONE);
                            rewardButton.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdLoaded(RewardedAd r) {
                            rewardedAd = r;
                            // Every end of the full-screen show clears rewardedAd, so each loaded
                            // ad is shown at most once and the next tap on the reward button loads
                            // a new one.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("Settings", "Ad was dismissed.");
                                    rewardedAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("Settings", "Ad failed to show.");
                                    rewardedAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("Settings", "Ad was shown.");
                                    rewardedAd = null;
                                }
                            });
                            loadingPanel.setVisibility(View.GONE);
                            rewardButton.setVisibility(View.VISIBLE);
                            Log.d("Settings", "Ad was loaded.");
                        }
                    });
        }
    }

    /**
     * Loads a banner only when the isAdsDisabled preference is false (its default) and
     * notificationsEnabled is false. Otherwise the ad view is hidden and nothing is requested.
     */
    private void loadBannerAd() {
        Boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
        AdView adView = findViewById(R.id.adView);
        if (!isAdsDisabled && !notificationsEnabled) {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the start-weight and goal rows for the current unit and hides the rest. unitKg without
     * unitSt gives the metric rows, and unitSt without unitKg gives the stone rows. Every other
     * combination, including both true, gives the pound rows.
     */
    private void showFieldsForMode() {
        LinearLayout poidDebMode = findViewById(R.id.layoutPoidDeb2);
        LinearLayout objMode = findViewById(R.id.layoutObj);
        LinearLayout poidDebEmp = findViewById(R.id.layoutPoidDebEmp);
        LinearLayout objEmp = findViewById(R.id.layoutObjEmp);
        LinearLayout objStone = findViewById(R.id.layoutObjStone);
        LinearLayout pDebStone = findViewById(R.id.layoutPoidDebStone);
        if (unitKg && !unitSt) {
            objMode.setVisibility(View.VISIBLE);
            poidDebMode.setVisibility(View.VISIBLE);
            poidDebEmp.setVisibility(View.GONE);
            objEmp.setVisibility(View.GONE);
            objStone.setVisibility(View.GONE);
            pDebStone.setVisibility(View.GONE);
        } else if (unitSt && !unitKg) {
            poidDebEmp.setVisibility(View.GONE);
            objEmp.setVisibility(View.GONE);
            objStone.setVisibility(View.VISIBLE);
            pDebStone.setVisibility(View.VISIBLE);
            objMode.setVisibility(View.GONE);
            poidDebMode.setVisibility(View.GONE);
        } else {
            // Empérial
            poidDebEmp.setVisibility(View.VISIBLE);
            objEmp.setVisibility(View.VISIBLE);

            objMode.setVisibility(View.GONE);
            poidDebMode.setVisibility(View.GONE);
            objStone.setVisibility(View.GONE);
            pDebStone.setVisibility(View.GONE);

        }

    }

    /**
     * Fills every profile field from SharedPreferences, then passes each one through
     * ImcCalculator.clearField. Floats are written through String.valueOf, so an unset value shows
     * as "0.0". Inches and the two stone counts are special-cased to show "0". Saved dates are
     * parsed back into the picker fields, and an empty date shows the day seeded by
     * initDateFields.
     */
    private void restorePreferences(SharedPreferences prefs, EditText tailleReg, EditText poids, EditText naissance, Spinner spinnerSexes, EditText obj, EditText dateDepart,
                                    EditText dateFin, Spinner spinnerMorphologies, Spinner spinnerSport, EditText tailleFT, EditText tailleIN, EditText poidEmp, EditText objEmp,
                                    EditText poidDebStone, EditText poidDebPounds, EditText objStone, EditText objPounds) {

        //Taille
        tailleReg.setText(String.valueOf(prefs.getInt(getString(R.string.saved_taille), 0)));
        ImcCalculator.clearField(tailleReg);
        tailleFT.setText(String.valueOf(prefs.getFloat(getString(R.string.saved_taille_ft), 0)));
        ImcCalculator.clearField(tailleFT);
        float valTailleIN = prefs.getFloat(getString(R.string.saved_taille_in), 0);
        // A stored 0 shows as "0" rather than "0.0".
        if (valTailleIN == 0.0) {
            tailleIN.setText("0");
        } else {
            tailleIN.setText(String.valueOf(valTailleIN));
        }
        ImcCalculator.clearField(tailleIN);

        //Weight
        poidEmp.setText(String.valueOf(prefs.getFloat(getString(R.string.saved_poidEmp), 0)));
        ImcCalculator.clearField(poidEmp);
        objEmp.setText(String.valueOf(prefs.getFloat(getString(R.string.saved_objEmp), 0)));
        ImcCalculator.clearField(objEmp);

        //Stone & Pounds
        float valUnitStone = prefs.getFloat(getString(R.string.saved_poidStone), 0);
        if (valUnitStone == 0.0) {
            poidDebStone.setText("0");
        } else {
            poidDebStone.setText(String.valueOf(valUnitStone));
        }
        ImcCalculator.clearField(poidDebStone);
        poidDebPounds.setText(String.valueOf(prefs.getFloat(getString(R.string.saved_poidPounds), 0)));
        ImcCalculator.clearField(poidDebPounds);

        float valObjStone = prefs.getFloat(getString(R.string.saved_objStone), 0);
        if (valObjStone == 0.0) {
            objStone.setText("0");
        } else {
            objStone.setText(String.valueOf(valObjStone));
        }
        ImcCalculator.clearField(objStone);
        objPounds.setText(String.valueOf(prefs.getFloat(getString(R.string.saved_objPounds), 0)));
        ImcCalculator.clearField(objPounds);

        // Kilograms are shown to one decimal, and so is the goal below.
        poids.setText(String.valueOf(ImcCalculator.roundTo(prefs.getFloat(getString(R.string.saved_poid), 0), 1)));
        ImcCalculator.clearField(poids);

        //Naissance
        String naiss = prefs.getString(getString(R.string.saved_naissance), "");
        // Stored as d/M/yyyy with a 1-based month. The month is kept 0-based in birthMonth for the
        // picker.
        if (naiss.split("/").length > 1) {
            birthDay = Integer.parseInt(naiss.split("/")[0]);
            birthMonth = Integer.parseInt(naiss.split("/")[1]) - 1;
            birthYear = Integer.parseInt(naiss.split("/")[2]);
        }
        if (!"".equals(naiss)) {
            naissance.setText(naiss);
            ImcCalculator.clearField(naissance);
        } else {
            // No saved birth date: the field shows the seeded day, with the month shifted back to
            // 1-based.
            setBirthDateText(birthYear, birthMonth + 1, birthDay);
        }

        //Sexe
        boolean homme = prefs.getBoolean(getString(R.string.saved_homme), false);
        boolean femme = prefs.getBoolean(getString(R.string.saved_femme), false);
        if (!homme && !femme) {
            spinnerSexes.setSelection(prefs.getInt(getString(R.string.saved_sexe), 0));
        } else if (homme) {
            spinnerSexes.setSelection(1);
        } else {
            spinnerSexes.setSelection(0);
        }
        //Morphologie
        boolean mince = prefs.getBoolean(getString(R.string.saved_mince), false);
        boolean normal = prefs.getBoolean(getString(R.string.saved_normal), false);
        boolean larges = prefs.getBoolean(getString(R.string.saved_large), false);
        if (!mince && !normal && !larges) {
            spinnerMorphologies.setSelection(prefs.getInt(getString(R.string.saved_morphologie), 1));
        } else if (mince) {
            spinnerMorphologies.setSelection(0);
        } else if (normal) {
            spinnerMorphologies.setSelection(1);
        } else { // larges
            spinnerMorphologies.setSelection(2);
        }

        // Obj
        obj.setText(String.valueOf(ImcCalculator.roundTo(prefs.getFloat(getString(R.string.saved_obj), 0), 1)));
        ImcCalculator.clearField(obj);

        // Date depart
        String depart = prefs.getString(getString(R.string.saved_date), "");
        // Same d/M/yyyy parsing for the start date, with the month kept 0-based in dateMonth.
        if (depart.split("/").length > 1) {
            dateDay = Integer.parseInt(depart.split("/")[0]);
            dateMonth = Integer.parseInt(depart.split("/")[1]) - 1;
            dateYear = Integer.parseInt(depart.split("/")[2]);
        }
        if (!"".equals(depart)) {
            dateDepart.setText(depart);
            ImcCalculator.clearField(dateDepart);
        } else {
            setDateDepartText(dateYear, dateMonth + 1, dateDay);
        }

        // Date fin
        String fin = prefs.getString(getString(R.string.saved_date_fin), "");
        // Same parsing for the end date. The text may be zero-padded when
        // calculateEndDateFromValues wrote it, and parseInt reads both forms.
        if (fin.split("/").length > 1) {
            finDay = Integer.parseInt(fin.split("/")[0]);
            finMonth = Integer.parseInt(fin.split("/")[1]) - 1;
            finYear = Integer.parseInt(fin.split("/")[2]);
        }
        if (!"".equals(fin)) {
            dateFin.setText(fin);
            ImcCalculator.clearField(dateFin);
        } else {
            setDateFinText(finYear, finMonth + 1, finDay);
        }

        // Sport
        spinnerSport.setSelection(prefs.getInt(getString(R.string.saved_activite), 0));
    }

    /**
     * Stores a weight as whole stones plus a pounds remainder, computed by UnitConverter from the
     * kg value passed in.
     */
    private void saveObjStonePounds(SharedPreferences.Editor editor, double obStoneKg) {
        int sStone = UnitConverter.toRoundedStones(obStoneKg);
        double sPounds = UnitConverter.getRoundedPoundsRemainder(obStoneKg);
        editor.putFloat(getString(R.string.saved_objStone), "".equals(String.valueOf(sStone)) ? 0 : Float.parseFloat(String.valueOf(sStone)));
        editor.putFloat(getString(R.string.saved_objPounds), "".equals(String.valueOf(sPounds)) ? 0 : Float.parseFloat(String.valueOf(sPounds)));
    }

    /**
     * Same stone and pound split as saveObjStonePounds, stored under the start-weight keys.
     */
    private void saveWeightStonePounds(SharedPreferences.Editor editor, double kg) {
        int sStone = UnitConverter.toRoundedStones(kg);
        double sPounds = UnitConverter.getRoundedPoundsRemainder(kg);
        editor.putFloat(getString(R.string.saved_poidStone), "".equals(String.valueOf(sStone)) ? 0 : Float.parseFloat(String.valueOf(sStone)));
        editor.putFloat(getString(R.string.saved_poidPounds), "".equals(String.valueOf(sPounds)) ? 0 : Float.parseFloat(String.valueOf(sPounds)));
    }

    /**
     * Validates the fields, then writes every profile value to SharedPreferences in all three
     * units and records the start weight. It returns false and writes nothing when
     * imcCalculator.validateFields rejects the input, and onBackPressed relies on that result.
     * Each unit branch leaves poidDep as kilogram text, which is passed with the start date to
     * weightRepository.saveWeight.
     */
    private boolean saveMeasures() {

        SharedPreferences.Editor editor = prefs.edit();
        EditText poids = findViewById(R.id.poid2);
        String poidDep;
        EditText dateFin = findViewById(R.id.dateFin);
        EditText dateDepart = findViewById(R.id.dateDepart);
        Spinner spinnerSport = findViewById(R.id.spinner1);
        Spinner spinnerSexes = findViewById(R.id.spinnerSexes);
        EditText tailleFT = findViewById(R.id.tailleFT);
        EditText tailleIN = findViewById(R.id.tailleIN);
        EditText objEmp = findViewById(R.id.objEmp);
        EditText taille = findViewById(R.id.taille);
        EditText poidEmp = findViewById(R.id.poidEmp2);
        EditText naissance = findViewById(R.id.naissance);
        EditText obj = findViewById(R.id.obj);
        Spinner spinnerMorpho = findViewById(R.id.spinnerMorphologies);
        EditText objStone = findViewById(R.id.objStone);
        EditText objPounds = findViewById(R.id.objPounds);
        EditText poidDebStone = findViewById(R.id.poidDebStone);
        EditText poidDebPounds = findViewById(R.id.poidDebPounds);

        String dateFinText;

        // Validate inputs
        Boolean valid = imcCalculator.validateFields(this, prefs, naissance, poids, dateFin, dateDepart, objEmp, poidEmp, obj, objStone, objPounds, poidDebStone, poidDebPounds);
        if (!valid) {
            return false;
        }

        // Metric: the kg text is the source, and the pound and stone values are derived from it.
        if (unitKg) {
            poidDep = poids.getText().toString();
            poidDep = poidDep.replace(",", ".");

            // For example, 80 kg gives 176.37 lb, stored as 176.4.
            double poidEmpVal = kgToPounds(Double.parseDouble(poidDep));
            double poidEmpRounded = ImcCalculator.roundTo(poidEmpVal, 1);

            editor.putFloat(getString(R.string.saved_poid), "".equals(poidDep) ? 0 : Float.parseFloat(poidDep));
            editor.putFloat(getString(R.string.saved_poidEmp), "".equals(poidEmpRounded) ? 0 : (float) poidEmpRounded);

            saveWeightStonePounds(editor, Double.parseDouble(poidDep));

            String obStr = obj.getText().toString();
            obStr = obStr.replace(",", ".");
            double obPounds = ImcCalculator.roundTo(kgToPounds(Double.parseDouble(obStr)), 1);
            editor.putFloat(getString(R.string.saved_obj), "".equals(obStr) ? 0 : Float.parseFloat(obStr));
            editor.putFloat(getString(R.string.saved_objEmp), "".equals(obPounds) ? 0 : (float) obPounds);

            // The stone split works from the unrounded kilogram goal.
            saveObjStonePounds(editor, Double.parseDouble(obStr));

            String tailleReg = taille.getText().toString();
            tailleReg = tailleReg.replace(",", ".");
            editor.putInt(getString(R.string.saved_taille), "".equals(tailleReg) ? 0 : Integer.parseInt(tailleReg));

            // Centimetres are split into feet and inches. 178 cm / 2.54 = 70.08 in, floor(70.08 /
            // 12) = 5 ft, and the remainder 10.08 is rounded to 10.1 in.
            double tInch = (Double.parseDouble(tailleReg) / 2.54);
            int tFeet = (int) Math.floor(tInch / 12);
            tInch = tInch - (tFeet * 12);
            tInch = ImcCalculator.roundTo(tInch, 1);
            editor.putFloat(getString(R.string.saved_taille_in), "".equals(tInch) ? 0 : (float) tInch);
            editor.putFloat(getString(R.string.saved_taille_ft), "".equals(tFeet) ? 0 : tFeet);

        } else {
            // Stones mode: the stone and pound fields are the source and are saved as read, and
            // the kilograms derive from them.
            if (unitSt) {
                double stone = readDouble(poidDebStone);
                double pounds = readDouble(poidDebPounds);
                editor.putFloat(getString(R.string.saved_poidStone), "".equals(String.valueOf(stone)) ? 0 : Float.parseFloat(String.valueOf(stone)));
                editor.putFloat(getString(R.string.saved_poidPounds), "".equals(String.valueOf(pounds)) ? 0 : Float.parseFloat(String.valueOf(pounds)));
                // 12 st 6 lb = 174 lb, giving 78.93 kg under saved_poid. That value converts back
                // to 174.0 lb for saved_poidEmp.
                stone = stone * 14;
                poidDep = String.valueOf(stone + pounds);
                poidDep = String.valueOf(ImcCalculator.roundTo(Double.parseDouble(poidDep) * 0.45359237, 2));
                editor.putFloat(getString(R.string.saved_poid), "".equals(poidDep) ? 0 : Float.parseFloat(poidDep));

                double poidPounds = kgToPounds(Double.parseDouble(poidDep));
                poidPounds = ImcCalculator.roundTo(poidPounds, 1);
                editor.putFloat(getString(R.string.saved_poidEmp), "".equals(String.valueOf(poidPounds)) ? 0 : Float.parseFloat(String.valueOf(poidPounds)));

                //Objective
                stone = readDouble(objStone);
                pounds = readDouble(objPounds);
                editor.putFloat(getString(R.string.saved_objStone), "".equals(String.valueOf(stone)) ? 0 : Float.parseFloat(String.valueOf(stone)));
                editor.putFloat(getString(R.string.saved_objPounds), "".equals(String.valueOf(pounds)) ? 0 : Float.parseFloat(String.valueOf(pounds)));
                stone = stone * 14;
                String obj_Pounds = String.valueOf(ImcCalculator.roundTo((stone + pounds) * 0.45359237, 2));
                editor.putFloat(getString(R.string.saved_obj), "".equals(obj_Pounds) ? 0 : Float.parseFloat(obj_Pounds));
                //Update Pounds
                obj_Pounds = String.valueOf(ImcCalculator.roundTo(kgToPounds(Double.parseDouble(obj_Pounds)), 1));
                editor.putFloat(getString(R.string.saved_objEmp), "".equals(obj_Pounds) ? 0 : Float.parseFloat(obj_Pounds));

                //The editor.putInt is below

            } else {
                //Unit Emp
                String poidEmpStr = poidEmp.getText().toString();
                poidEmpStr = poidEmpStr.replace(",", ".");
                double poidKgVal = Double.parseDouble(poidEmpStr) * 0.45359237;
                double poidKgRounded = ImcCalculator.roundTo(poidKgVal, 2);
                poidDep = String.valueOf(poidKgRounded);
                editor.putFloat(getString(R.string.saved_poidEmp), "".equals(poidEmpStr) ? 0 : Float.parseFloat(poidEmpStr));
                editor.putFloat(getString(R.string.saved_poid), "".equals(poidDep) ? 0 : Float.parseFloat(poidDep));
                saveWeightStonePounds(editor, poidKgRounded);


                String objEmpStr = objEmp.getText().toString();
                objEmpStr = objEmpStr.replace(",", ".");
                double objPoundsKg = Double.parseDouble(objEmpStr) * 0.45359237;
                objPoundsKg = ImcCalculator.roundTo(objPoundsKg, 2);
                String objKgStr = String.valueOf(objPoundsKg);
                editor.putFloat(getString(R.string.saved_objEmp), "".equals(objEmpStr) ? 0 : Float.parseFloat(objEmpStr));
                editor.putFloat(getString(R.string.saved_obj), "".equals(objKgStr) ? 0 : Float.parseFloat(objKgStr));

                saveObjStonePounds(editor, objPoundsKg);
            }
            //Height
            String taIN = tailleIN.getText().toString();
            taIN = taIN.replace(",", ".");
            String taFT = tailleFT.getText().toString();
            taFT = taFT.replace(",", ".");
            // A lone "." left after the comma replacement would make Double.parseDouble throw, so
            // it becomes "0".
            if (taIN.equals(".")) {
                taIN = "0";
            }
            String taCM = String.valueOf(Double.parseDouble(taIN) * 2.54 + Double.parseDouble(taFT) * 30.48);
            //Putting Values into Preferences
            editor.putFloat(getString(R.string.saved_taille_in), "".equals(taIN) ? 0 : Float.parseFloat(taIN));
            editor.putFloat(getString(R.string.saved_taille_ft), "".equals(taFT) ? 0 : Float.parseFloat(taFT));
            editor.putInt(getString(R.string.saved_taille), "".equals(taCM) ? 0 : Math.round(Float.parseFloat(taCM)));
        }


        //Date Depart
        String dateD = dateDepart.getText().toString();
        // The start date and the kilogram weight are saved together, so the weight history holds
        // the start weight for that day.
        editor.putString(getString(R.string.saved_date), dateD);
        weightRepository.saveWeight(poidDep, dateD);

        //Naissance
        String naiss = naissance.getText().toString();
        editor.putString(getString(R.string.saved_naissance), naiss);

        //Sexe
        spinnerSexes.getSelectedItem().toString();
        int sexeInt = spinnerSexes.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_sexe), sexeInt);

        //For retro-compatibility
        editor.putBoolean(getString(R.string.saved_homme), false);
        editor.putBoolean(getString(R.string.saved_femme), false);

        //Morphologie
        spinnerMorpho.getSelectedItem().toString();
        int mor = spinnerMorpho.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_morphologie), mor);

        //For retro-compatibility
        editor.putBoolean(getString(R.string.saved_mince), false);
        editor.putBoolean(getString(R.string.saved_normal), false);
        editor.putBoolean(getString(R.string.saved_large), false);

        //Date Fin
        dateFinText = dateFin.getText().toString();
        // Only a changed end date is written, and only then is the end-time tip marked unread
        // again.
        String fin = prefs.getString(getString(R.string.saved_date_fin), "");
        if (!fin.equals(dateFinText)) {
            editor.putString(getString(R.string.saved_date_fin), dateFinText);
            appPreferences.setHasReadTipEndTime(Boolean.FALSE);

        }

        //activité
        spinnerSport.getSelectedItem().toString();
        int spo = spinnerSport.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_activite), spo);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("MESURE_Save", new Bundle());
        // apply writes asynchronously. The in-memory prefs already show the new values to
        // ActivityHelper.syncPreferences.
        editor.apply();
        ActivityHelper.syncPreferences(this);
        return true;
    }

    /**
     * Writes d/M/yyyy without zero padding. The month must already be 1-based.
     */
    private void setDateDepartText(int year, int month, int day) {
        dateDepartView.setText(new StringBuilder().append(day)
                .append("/").append(month).append("/").append(year));
    }

    /**
     * Same unpadded format, written into the end-date view.
     */
    private void setDateFinText(int year, int month, int day) {
        dateFinView.setText(new StringBuilder().append(day)
                .append("/").append(month).append("/").append(year));
    }

    /**
     * Every id passed here must be a LinearLayout, or the cast throws ClassCastException.
     */
    private void setViewVisibility(int id, int visibility) {
        LinearLayout layout = (LinearLayout) findViewById(id);
        layout.setVisibility(visibility);
    }

    /**
     * Imperial layout: stones mode shows the stone rows, and pounds mode shows the pound rows.
     * Either way the metric weight and height rows are hidden and the feet-and-inches height row
     * is shown.
     */
    private void showImperialLayout() {
        if (unitSt) {
            setViewVisibility(R.id.layoutPoidDebEmp, View.GONE);
            setViewVisibility(R.id.layoutObjEmp, View.GONE);
            setViewVisibility(R.id.layoutObjStone, View.VISIBLE);
            setViewVisibility(R.id.layoutPoidDebStone, View.VISIBLE);
        } else {
            setViewVisibility(R.id.layoutPoidDebEmp, View.VISIBLE);
            setViewVisibility(R.id.layoutObjEmp, View.VISIBLE);
        }
        setViewVisibility(R.id.tailleSI, View.GONE);
        setViewVisibility(R.id.layoutPoidDeb2, View.GONE);
        setViewVisibility(R.id.layoutObj, View.GONE);
        setViewVisibility(R.id.tailleEmp, View.VISIBLE);
    }

    /**
     * Same unpadded format, written into the birth-date view.
     */
    private void setBirthDateText(int year, int month, int day) {
        birthDateView.setText(new StringBuilder().append(day)
                .append("/").append(month).append("/").append(year));
    }

    /**
     * Metric layout: hides every pound and stone row and shows the kilogram and centimetre rows.
     */
    private void showMetricLayout() {
        setViewVisibility(R.id.tailleEmp, View.GONE);
        setViewVisibility(R.id.layoutPoidDebEmp, View.GONE);
        setViewVisibility(R.id.layoutObjEmp, View.GONE);
        setViewVisibility(R.id.layoutObjStone, View.GONE);
        setViewVisibility(R.id.layoutPoidDebStone, View.GONE);
        setViewVisibility(R.id.layoutPoidDeb2, View.VISIBLE);
        setViewVisibility(R.id.layoutObj, View.VISIBLE);
        setViewVisibility(R.id.tailleSI, View.VISIBLE);
    }

    /**
     * Each section has a box plus open and close buttons. Closing hides the box and the close
     * button and shows the open button again.
     */
    public void closeCloud(View view) {
        findViewById(R.id.cloudBox).setVisibility(View.GONE);
        findViewById(R.id.closeCloud).setVisibility(View.GONE);
        findViewById(R.id.openCloud).setVisibility(View.VISIBLE);
    }

    public void closeMesure(View view) {
        findViewById(R.id.mesure2).setVisibility(View.GONE);
        findViewById(R.id.closeMesure).setVisibility(View.GONE);
        findViewById(R.id.openMesure).setVisibility(View.VISIBLE);
    }

    public void closeObj(View view) {
        findViewById(R.id.objBox).setVisibility(View.GONE);
        findViewById(R.id.closeObj).setVisibility(View.GONE);
        findViewById(R.id.openObj).setVisibility(View.VISIBLE);
    }

    public void closePref(View view) {
        findViewById(R.id.prefBox).setVisibility(View.GONE);
        findViewById(R.id.closePref).setVisibility(View.GONE);
        findViewById(R.id.openPref).setVisibility(View.VISIBLE);
    }

    public void closeReward(View view) {
        findViewById(R.id.rewardBox).setVisibility(View.GONE);
        findViewById(R.id.closeReward).setVisibility(View.GONE);
        findViewById(R.id.openReward).setVisibility(View.VISIBLE);
    }

    /**
     * Colours the tapped text blue, then opens the account screen when a Firebase user is signed
     * in, or the connection screen otherwise. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * UserActivity in the task to the front instead of stacking a new one, and
     * overridePendingTransition(0, 0) switches without animation.
     */
    public void gotoOnlineAccount(View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.bleu));
        Intent intent;
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent = new Intent(SettingsActivity.this, UserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(SettingsActivity.this, ConnectionActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Same navigation as gotoPreference: colours the tapped text blue and opens
     * AppPreferenceActivity without animation.
     */
    public void gotoPrefAct(View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.bleu));
        Intent intent = new Intent(SettingsActivity.this, AppPreferenceActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    public void gotoPreference(View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.bleu));
        Intent intent = new Intent(SettingsActivity.this, AppPreferenceActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    /**
     * Profile step: it refuses to continue while the birth date is today, which is what
     * restorePreferences shows when none was saved. Otherwise it fills the ideal goal weight and
     * computes the end date from it.
     */
    public void next2(View view) {
        EditText naissanceEditText;
        EditText obj_SI = findViewById(R.id.obj);
        EditText obj_Pounds = findViewById(R.id.objEmp);
        EditText poids_SI = findViewById(R.id.poid2);
        EditText dateFin = findViewById(R.id.dateFin);
        EditText dateDepart = findViewById(R.id.dateDepart);
        EditText poids_Pounds = findViewById(R.id.poidEmp2);
        EditText objStone = findViewById(R.id.objStone);
        EditText objPounds = findViewById(R.id.objPounds);
        EditText depart_poidDebStone = findViewById(R.id.poidDebStone);
        EditText depart_poidDebPounds = findViewById(R.id.poidDebPounds);

        Context mContext = this.getApplicationContext();
        Toast error = Toast.makeText(mContext, getString(R.string.obligatoire), Toast.LENGTH_SHORT);

        naissanceEditText = findViewById(R.id.naissance);
        String naissance = naissanceEditText.getText().toString();
        Calendar cal = imcCalculator.parseDate(naissance);
        Calendar cal2 = Calendar.getInstance();

        // Compared by year and day of year, so the time of day does not matter.
        if (cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
            imcCalculator.showError(this, error, naissanceEditText);
            return;
        } else {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("PROFIL_etape_3", new Bundle());
        }

        // Order matters here: updateIdealWeight writes the goal fields that calculateEndDate then
        // reads.
        updateIdealWeight();
        calculateEndDate(dateDepart, poids_SI, obj_SI, dateFin, poids_Pounds, obj_Pounds, objStone, objPounds, depart_poidDebStone, depart_poidDebPounds);
    }

    /**
     * Stores the dark-theme flag and logs the step. onCreate reads saved_dark_theme, so the flag
     * takes effect the next time the screen is created.
     */
    public void nextDietAuto(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.saved_dark_theme), true);
        editor.apply();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PROFIL_etape_diet", new Bundle());
    }

    /**
     * Back opens AppPreferenceActivity only when saveMeasures succeeds, so with invalid input the
     * user stays on this screen. super.onBackPressed is not called, so this method does not finish
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (saveMeasures()) {
            Intent intent = new Intent(SettingsActivity.this, AppPreferenceActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        // The preferences and theme must be read before super.onCreate and setContentView, because
        // setTheme affects only views inflated after it. The dark theme defaults to true.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(state);
        checkPinLock(this);
        setContentView(R.layout.activity_settings);
        applyDarkLayout(darkTheme);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("SETTINGS", new Bundle());

        imcCalculator = new ImcCalculator(this);

        // Needs imcCalculator, so it cannot move above the line creating it.
        imcCalculator.redirectIfNoData(prefs);

        // The repository must exist before saveMeasures or the start-date watcher use it.
        weightRepository = new WeightRepository(getApplicationContext());
        loadBannerAd();

        loadRewardedAd();


        navigationHelper = new NavigationHelper(this);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        navigationHelper.setupDrawerWithTitle(getString(R.string.profil));

        // The from extra picks which section to open: endTime opens the goal box and person opens
        // the measures box. Passing null works because the open methods do not read their view.
        if (from != null && from.equals("endTime")) {
            openObj(null);
        } else if (from != null && from.equals("person")) {
            openMesure(null);
        }

        navigationHelper.bindNavButtons();

        dbHelper = new WeightDbHelper(getApplicationContext());

        // adsDisabled comes from the base activity. Here it only hides box5.
        if (adsDisabled) {
            LinearLayout fiveDaysBox = findViewById(R.id.box5);
            fiveDaysBox.setVisibility(View.GONE);
        }

        // One editor is kept for the mode switch below and applied on each click.
        final SharedPreferences.Editor editor = prefs.edit();

        EditText objEmp = findViewById(R.id.objEmp);
        final EditText poidEmp2 = findViewById(R.id.poidEmp2);
        final EditText objPounds = findViewById(R.id.objPounds);
        final EditText poidDebPounds = findViewById(R.id.poidDebPounds);

        poidEmp2.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        objEmp.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        objPounds.setFilters(new InputFilter[]{new DecimalInputFilter(2, 2)});
        poidDebPounds.setFilters(new InputFilter[]{new DecimalInputFilter(2, 2)});


        final EditText poids = findViewById(R.id.poid2);
        final EditText obj = findViewById(R.id.obj);
        poids.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});
        obj.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});

        final EditText tailleFT = findViewById(R.id.tailleFT);
        final EditText tailleIN = findViewById(R.id.tailleIN);
        tailleFT.setFilters(new InputFilter[]{new DecimalInputFilter(1, 2)});
        tailleIN.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

        final EditText naissance = findViewById(R.id.naissance);
        final EditText dateFin = findViewById(R.id.dateFin);
        final EditText dateDepart = findViewById(R.id.dateDepart);
        // Must run before restorePreferences, which formats the seeded dates into these views when
        // nothing is saved.
        initDateFields(naissance, dateFin, dateDepart);

        // Metric is the default unit.
        unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);

        if (unitKg) { // Kg mode activated (Metric)
            showMetricLayout();
        } else { // Imperial
            showImperialLayout();
        }
        final View laDepart;
        final View laFin;
        final View dateChanger;

        laDepart = findViewById(R.id.layoutDateDeb);
        laFin = findViewById(R.id.layoutDateFin);
        dateChanger = findViewById(R.id.checkBoxMode);
        // The switch is checked when modeEnabled is false. That state shows the date rows and the
        // start-weight rows for the unit, while modeEnabled true hides all of them.
        modeEnabled = prefs.getBoolean(getString(R.string.saved_mode), false);
        if (!modeEnabled) {
            ((Switch) dateChanger).setChecked(true);
            laDepart.setVisibility(View.VISIBLE);
            laFin.setVisibility(View.VISIBLE);
            showFieldsForMode();
        } else {
            ((Switch) dateChanger).setChecked(false);
            setViewVisibility(R.id.layoutPoidDeb2, View.GONE);
            setViewVisibility(R.id.layoutPoidDebStone, View.GONE);
            setViewVisibility(R.id.layoutPoidDebEmp, View.GONE);
            laDepart.setVisibility(View.GONE);
            laFin.setVisibility(View.GONE);
        }

        final View dateCalculator = findViewById(R.id.button3);
        final EditText taille = findViewById(R.id.taille);
        final Spinner spinnerSport = findViewById(R.id.spinner1);
        final Spinner spinnerSexes = findViewById(R.id.spinnerSexes);
        final Spinner spinnerMorphologies = findViewById(R.id.spinnerMorphologies);

        final EditText objStone = findViewById(R.id.objStone);
        final EditText poidDebStone = findViewById(R.id.poidDebStone);

        // Runs before any listener below is attached, so restoring text does not fire the
        // start-date watcher.
        restorePreferences(prefs, taille, poids, naissance, spinnerSexes, obj, dateDepart, dateFin, spinnerMorphologies, spinnerSport, tailleFT, tailleIN, poidEmp2, objEmp, poidDebStone
                , poidDebPounds, objStone, objPounds);

        ///// Get Nbr of Days ////
        int nbrDays = SettingsUtil.getRewardDays(prefs, this);
        TextView nbrDaysSum = (TextView) findViewById(R.id.nbrDaysSum);
        TextView nbrDaysText = (TextView) findViewById(R.id.nbrDaysText);
        TextView canNotAskARewardToday = (TextView) findViewById(R.id.canNotAskARewardToday);
        if (nbrDays > 0) {
            nbrDaysSum.setText("" + nbrDays);
        } else {
            nbrDaysSum.setVisibility(View.GONE);
            nbrDaysText.setVisibility(View.GONE);
        }
        final TextView rewardButton = (TextView) findViewById(R.id.rewardButton);
        // Without remindersEnabled, loadRewardedAd requested nothing, so the panel and button are
        // hidden and the explanation text is shown instead.
        if (!remindersEnabled) {
            //Show the Ad only if you haven't asked a reward today
            Log.i("IMC_ASSISTANT", "canNotAskARewardToday");
            LinearLayout loadingPanel = (LinearLayout) findViewById(R.id.loadingPanel);
            loadingPanel.setVisibility(View.GONE);
            rewardButton.setVisibility(View.GONE);
            canNotAskARewardToday.setVisibility(View.VISIBLE);

        }
        //Click Listener
        dateFin.setOnClickListener(new IdealDateDialogListener(this, dateDepart, poids, obj, dateFin, poidEmp2, objEmp
                , objStone, objPounds, poidDebStone, poidDebPounds));


        ////// Handle Ideal Weight popups ///////////////////////////////////////
        objStone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                moreData = prefs.getBoolean(getString(R.string.saved_moreData), false);
                if (hasFocus && moreData) {
                    Dialog dialog = new AlertDialog.Builder(v.getContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(getString(R.string.idealWeightDialog)) //Titre
                            .setMessage(getString(R.string.idealWeightAsk))
                            .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateIdealWeight();
                                    // Focus is cleared after filling, so a later tap changes focus
                                    // again and can prompt again.
                                    objStone.clearFocus();
                                }
                            })
                            .setNegativeButton(getString(R.string.non), null)
                            .show();
                    if (darkTheme) {
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.dark);
                    }

                }
            }
        });

        // Same prompt, for the pounds part of a stone goal.
        objPounds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                moreData = prefs.getBoolean(getString(R.string.saved_moreData), false);
                if (hasFocus && moreData) {
                    Dialog dialog = new AlertDialog.Builder(v.getContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(getString(R.string.idealWeightDialog)) //Titre
                            .setMessage(getString(R.string.idealWeightAsk))
                            .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateIdealWeight();
                                    objPounds.clearFocus();
                                }
                            })
                            .setNegativeButton(getString(R.string.non), null)
                            .show();
                    if (darkTheme) {
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.dark);
                    }

                }
            }
        });
        // Same prompt, for the pound goal.
        objEmp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                moreData = prefs.getBoolean(getString(R.string.saved_moreData), false);
                if (hasFocus && moreData) {
                    Dialog dialog = new AlertDialog.Builder(v.getContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(getString(R.string.idealWeightDialog)) //Titre
                            .setMessage(getString(R.string.idealWeightAsk))
                            .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateIdealWeight();
                                    objEmp.clearFocus();
                                }
                            })
                            .setNegativeButton(getString(R.string.non), null)
                            .show();
                    if (darkTheme) {
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.dark);
                    }

                }
            }
        });

        // Same prompt, for the kilogram goal.
        obj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                moreData = prefs.getBoolean(getString(R.string.saved_moreData), false);
                if (hasFocus && moreData) {
                    Dialog dialog = new AlertDialog.Builder(v.getContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(getString(R.string.idealWeightDialog)) //Titre
                            .setMessage(getString(R.string.idealWeightAsk))
                            .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateIdealWeight();
                                    obj.clearFocus();
                                }
                            })
                            .setNegativeButton(getString(R.string.non), null)
                            .show();
                    if (darkTheme) {
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.dark);
                    }

                }
            }
        });
        // The calculator button asks the same question as the end-date field.
        dateCalculator.setOnClickListener(new IdealDateButtonListener(this, dateDepart, poids, obj, dateFin, poidEmp2, objEmp
                , objStone, objPounds, poidDebStone, poidDebPounds));

        // Toggles modeEnabled to the opposite of the switch's checked state, stores it through the
        // shared editor, updates the rows and then saves the measures.
        dateChanger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final View laDepart = findViewById(R.id.layoutDateDeb);
                View laFin = findViewById(R.id.layoutDateFin);
                if (((Switch) v).isChecked()) {
                    modeEnabled = false;
                    editor.putBoolean(getString(R.string.saved_mode), modeEnabled);
                    laDepart.setVisibility(View.VISIBLE);
                    laFin.setVisibility(View.VISIBLE);
                    showFieldsForMode();
                } else {
                    modeEnabled = true;
                    editor.putBoolean(getString(R.string.saved_mode), modeEnabled);
                    laDepart.setVisibility(View.GONE);
                    laFin.setVisibility(View.GONE);
                    setViewVisibility(R.id.layoutPoidDebEmp, View.GONE);
                    setViewVisibility(R.id.layoutPoidDebStone, View.GONE);
                    setViewVisibility(R.id.layoutPoidDeb2, View.GONE);
                }
                editor.apply();
                saveMeasures();
            }
        });
        // When the start date changes, looks up the weight recorded for that day and fills both
        // weight fields from it. With no record, both fields become zero and the measures are
        // saved. The d/M/yyyy text is rebuilt as the zero-padded yyyy/MM/dd key that
        // findWeightByDate receives.
        dateDepart.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                Calendar cal = Calendar.getInstance();

                String stringDate = dateDepart.getText().toString();

                if (dateDepart.getText().toString().split("/").length > 1) {
                    String day = stringDate.split("/")[0];
                    String month = stringDate.split("/")[1];

                    cal.set(Calendar.YEAR, Integer.valueOf(stringDate.split("/")[2]));
                    cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                    cal.set(Calendar.DATE, Integer.valueOf(day));

                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                stringDate = formatter.format(cal.getTime());

                Weight stat = weightRepository.findWeightByDate(stringDate);
                // The stored weight is kilogram text: 72.5 fills the kg field, and 159.8 goes into
                // the pounds field.
                if (stat != null) {
                    poids.setText(stat.getPoids());
                    double pounds = kgToPounds(Double.parseDouble(stat.getPoids()));
                    pounds = ImcCalculator.roundTo(pounds, 1);
                    poidEmp2.setText("" + pounds);
                } else {
                    // No record: both fields show "0.0", which calculateEndDate treats as an unset
                    // weight.
                    float poid = 0;
                    poids.setText(String.valueOf(poid));
                    double pounds = kgToPounds(poid);
                    pounds = ImcCalculator.roundTo(pounds, 1);
                    poidEmp2.setText("" + pounds);
                    saveMeasures();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

    }


    /**
     * Builds the date picker for each showDialog id: 0 for the start date, 1 for the birth date
     * and 3 for the end date. The dark theme uses the dark Holo dialog style. Activity.showDialog
     * calls this only the first time an id is shown and reuses that dialog afterwards, so the seed
     * fields are read once per id. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog, dateDepartListener, dateYear, dateMonth,
                            dateDay);
                } else {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Light_Dialog, dateDepartListener, dateYear, dateMonth,
                            dateDay);
                }

            case 1: {
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog,
                            birthDateListener, birthYear, birthMonth,
                            birthDay);
                } else {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Light_Dialog,
                            birthDateListener, birthYear, birthMonth,
                            birthDay);
                }
            }
            case 3: {
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog, dateFinListener, finYear, finMonth, finDay);
                } else {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Light_Dialog, dateFinListener, finYear, finMonth, finDay);
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {

        // Releases the repository before the base class tears down.
        weightRepository.close();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saves on every pause. If validation fails, nothing is written and the activity still
        // pauses.
        saveMeasures();
        super.onPause();
        overridePendingTransition(0, 0);

    }

    /**
     * Shows the loaded ad, or starts a new load when none is ready. In that case the user must tap
     * again once the button reappears.
     */
    public void onRewardButtonClicked(View v) {
        if (rewardedAd != null) {
            Activity activityContext = this;
            rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("Settings", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    // Adds the granted amount to the saved reward days before this screen is
                    // replaced.
                    SettingsUtil.addRewardDays(rewardAmount, SettingsActivity.this, prefs);
                    // Replaces this activity so the reward-day count is read again after
                    // SettingsUtil.addRewardDays.
                    Intent intent = new Intent(SettingsActivity.this, SettingsActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            Log.d("Settings", "The rewarded ad wasn't ready yet.");
            loadRewardedAd();
        }
    }

    public void openCloud(View view) {
        closeAllBoxes(view);
        findViewById(R.id.cloudBox).setVisibility(View.VISIBLE);
        findViewById(R.id.closeCloud).setVisibility(View.VISIBLE);
        findViewById(R.id.openCloud).setVisibility(View.GONE);
    }

    public void openMesure(View view) {
        closeAllBoxes(view);
        findViewById(R.id.mesure2).setVisibility(View.VISIBLE);
        findViewById(R.id.closeMesure).setVisibility(View.VISIBLE);
        findViewById(R.id.openMesure).setVisibility(View.GONE);
    }

    public void openObj(View view) {
        closeAllBoxes(view);
        findViewById(R.id.objBox).setVisibility(View.VISIBLE);
        findViewById(R.id.closeObj).setVisibility(View.VISIBLE);
        findViewById(R.id.openObj).setVisibility(View.GONE);
    }

    public void openPref(View view) {
        closeAllBoxes(view);
        findViewById(R.id.prefBox).setVisibility(View.VISIBLE);
        findViewById(R.id.closePref).setVisibility(View.VISIBLE);
        findViewById(R.id.openPref).setVisibility(View.GONE);
    }

    public void openReward(View view) {
        closeAllBoxes(view);
        findViewById(R.id.rewardBox).setVisibility(View.VISIBLE);
        findViewById(R.id.closeReward).setVisibility(View.VISIBLE);
        findViewById(R.id.openReward).setVisibility(View.GONE);
    }

    /**
     * Opens the start-date picker, id 0 in onCreateDialog.
     */
    public void setDate(View view) {
        showDialog(0);
    }

    /**
     * Opens the end-date picker, id 3 in onCreateDialog.
     */
    public void setDateFin(View view) {
        showDialog(3);
    }

    /**
     * Opens the birth-date picker, id 1 in onCreateDialog.
     */
    public void setNaissance(View view) {
        showDialog(1);
    }

}
