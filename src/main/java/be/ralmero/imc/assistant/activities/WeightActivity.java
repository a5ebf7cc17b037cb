/*
 * Screen for entering one dated body weight, stored in kilograms in the weights table and shown in
 * kilograms, pounds or stones according to inherited unit flags. onCreate fills the date field
 * with today and reads every stored row, newest first. It uses the newest weight, or the saved
 * preference when the table is empty, to preset the number pickers through setupPickers and
 * setPickerValue. On save, saveWeight converts the picker values back to kilograms.
 * saveWeightRecord then either inserts a new row or, after a confirmation dialog, overwrites the
 * row with the same date, mirroring each change into SessionManager. Control then goes to
 * JournalActivity, either directly or after an interstitial ad that setupAds loads once five or
 * more entries exist.
 */
package be.ralmero.imc.assistant.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import be.ralmero.imc.assistant.model.Weight;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.AdLoader;
import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.navigation.NavigationHelper;
import androidx.preference.PreferenceManager;
import cloud.SessionManager;
import app.storage.WeightDbHelper;
import app.storage.WeightRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class WeightActivity extends BaseActivity {
    WeightDbHelper weightDbHelper;
    private EditText dateField;
    /**
     * Today's date, captured in onCreate and used as the date picker's initial value; month is
     * zero-based as Calendar and DatePickerDialog use it, so it is shown plus one.
     */
    int year;
    int month;
    int day;
    Calendar calendar = Calendar.getInstance();
    /**
     * adLoaded is set only by the interstitial load callback and is never reset to false; showAd
     * is decided once in setupAds from the number of stored entries.
     */
    boolean adLoaded = false;
    boolean showAd = false;
    private InterstitialAd interstitialAd;
    private String logTag = "WeightActivity";
	NavigationHelper navigationHelper;
    /**
     * Writes the picked date into the text field as day/month/year without padding, the form
     * toIsoDate later parses; monthOfYear is zero-based, hence the plus one.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            updateDateField(year, monthOfYear + 1, dayOfMonth);
        }

        private void updateDateField(int year, int month, int day) {
            dateField.setText(new StringBuilder().append(day).append("/")
                    .append(month).append("/").append(year));

        }
    };

    /**
     * Back opens the journal instead of the default behaviour; super is not called, so the key
     * press does not finish this screen and it stays beneath the journal.
     */
    @Override
    public void onBackPressed() {
        Intent intent2;
        intent2 = new Intent(this, JournalActivity.class);
        startActivity(intent2);
        overridePendingTransition(0, 0);
    }

    /**
     * The theme must be chosen before super.onCreate and setContentView so the inflated layout
     * uses it; dark is the default when the preference is missing.
     */
    protected void onCreate(Bundle savedInstanceState) {
    	this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		darkTheme = this.prefs.getBoolean(getString(be.fancylab.imc.assistant.R.string.saved_dark_theme), true);
    	if (darkTheme) {
    		this.setTheme(be.fancylab.imc.assistant.R.style.AppThemeDark);
    	}
        super.onCreate(savedInstanceState);
        this.checkPinLock(this);

        // show the activity layout   
        this.setContentView(be.fancylab.imc.assistant.R.layout.activity_weight);

        applyDarkLayout(darkTheme);

        // log an event for the Firebase Analytics console
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("POIDS", bundle);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.imcCalculator = new ImcCalculator(this);
        this.weightRepository = new WeightRepository(getApplicationContext());

        this.imcCalculator.redirectIfNoData(this.prefs);


        // set the title
        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(be.fancylab.imc.assistant.R.string.EnregistrerPoids));
        navigationHelper.bindNavButtons();

        this.weightDbHelper = new WeightDbHelper(getApplicationContext());


        // save btn
        TextView save = findViewById(be.fancylab.imc.assistant.R.id.buttonSave);

        this.dateField = findViewById(be.fancylab.imc.assistant.R.id.dateJour);
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);

        // Same d/m/yyyy form that dateListener writes; Calendar.MONTH counts from zero, so one is
        // added for display.
        dateField.setText(new StringBuilder()
                .append(this.day).append("/").append(this.month + 1)
                .append("/").append((this.year)));

        String[] columns = {
                "_id",
                "date",
                "weight",
                "comment"};

        // Reads every stored entry; because dates are stored as zero-padded yyyy/mm/dd text,
        // sorting the text DESC puts the newest entry first.
        SQLiteDatabase db = this.weightDbHelper.getWritableDatabase();

        String sortOrder = "date DESC";
        String filter = null;

        Cursor cursor = db.query("weights",   // The table to query
                columns,            // The columns to return
                filter,             // The columns for the WHERE clause
                null,               // The values for the WHERE clause
                null,       // don't group the rows
                null,        // don't filter by row groups
                sortOrder);         // The sort order


        // unitSt swaps in the three stones pickers; otherwise the single-value pickers stay and
        // only the unit symbol switches between kilograms and pounds.
        if (this.unitSt) {
            findViewById(be.fancylab.imc.assistant.R.id.kg_pickers).setVisibility(View.GONE);
            findViewById(be.fancylab.imc.assistant.R.id.stones_pickers).setVisibility(View.VISIBLE);
        } else {
            TextView kgSymbol = findViewById(be.fancylab.imc.assistant.R.id.kgSymbol);
            kgSymbol.setText(getString(this.unitKg ? be.fancylab.imc.assistant.R.string.kg_symbol : be.fancylab.imc.assistant.R.string.pounds_symbol));
        }

        float last = 0;

        List<String[]> weights = new ArrayList<>();
        // Each row becomes {weight as text, comment}; later code uses only the list size and its
        // first element.
        while (cursor.moveToNext()) {
            String[] item = new String[2];
            last = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"));
            item[0] = last + "";
            item[1] = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
            weights.add(item);
        }
        cursor.close();

        // Rows are sorted newest first, so element 0 holds the latest weight, which presets the
        // pickers; with no rows the saved preference is used, or 0 if that is absent too. The
        // value assigned inside the loop is replaced here.
        last = weights.size() > 0 ? Float.parseFloat(weights.get(0)[0]) : prefs.getFloat(getString(be.fancylab.imc.assistant.R.string.saved_poid), 0);

        save.setOnClickListener(view -> saveWeight(mFirebaseAnalytics, view));

        // Must run after the list is built, since its size decides whether an interstitial is
        // requested.
        setupAds(weights);

        setupPickers(mFirebaseAnalytics, bundle, last);

    }

    /**
     * The banner and the interstitial both require that ads are not disabled and notifications are
     * not enabled; otherwise the banner view is hidden. The interstitial is requested only with
     * five or more stored entries. Once loaded, its full-screen callback takes over the navigation
     * to the journal that saveWeightRecord would otherwise do itself.
     */
    private void setupAds(List<String[]> weights) {
        if (5 <= weights.size()) {
            this.showAd = true;
        }
        AdView mAdView2 = findViewById(be.fancylab.imc.assistant.R.id.adView);
        if(!adsDisabled && !notificationsEnabled) {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView2);

            if(showAd) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Holding the loaded ad in the field is what lets saveWeightRecord show it
                        // later.
                        WeightActivity.this.interstitialAd = interstitialAd;
                        WeightActivity.this.adLoaded = true;
                        Log.i(WeightActivity.this.logTag, "onAdLoaded");

                        WeightActivity.this.interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override public void onAdDismissedFullScreenContent() { // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // When an ad was shown, navigation after a save happens
                                        // here, because saveWeightRecord does not start the
                                        // journal in that case.
                                        Intent intent = new Intent(WeightActivity.this, JournalActivity.class);
                                        WeightActivity.this.startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }

                                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) { // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't show it a second time.
                                        WeightActivity.this.interstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                        // The save still goes on to the journal, as after a dismissed ad.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override public void onAdShowedFullScreenContent() { // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't show it a second time.
                                        WeightActivity.this.interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });

                    }
                    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(WeightActivity.this.logTag, loadAdError.getMessage());
                        // adLoaded stays false after a failed load, so saves open the journal
                        // directly.
                        WeightActivity.this.interstitialAd = null;
                    }
                });
            }
        } else {
            mAdView2.setVisibility(View.GONE);
        }
    }

    /**
     * Presets the pickers from last, a weight in kilograms. Each value is formatted with one
     * decimal and split on the point, so the whole part and the tenth can go to separate pickers.
     * The decimal separator is forced to '.' so the split also works in locales that use a comma.
     */
    private void setupPickers(FirebaseAnalytics mFirebaseAnalytics, Bundle bundle, float last) {
        if(this.unitSt) {
            NumberPicker stonePicker = findViewById(be.fancylab.imc.assistant.R.id.stone_picker);
            NumberPicker poundsPicker = findViewById(be.fancylab.imc.assistant.R.id.pounds_picker);
            NumberPicker poundsDescPicker = findViewById(be.fancylab.imc.assistant.R.id.poundsDesc_picker);

            stonePicker.setMinValue(0);
            stonePicker.setMaxValue(99);

            poundsPicker.setMinValue(0);
            poundsPicker.setMaxValue(99);

            poundsDescPicker.setMinValue(0);
            poundsDescPicker.setMaxValue(9);

            // split the weight into stones and remaining pounds
            int stones = UnitConverter.toRoundedStones(last); // st
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator('.');
            DecimalFormat oneDecimal = new DecimalFormat("#.0", symbols);
            // stones is an int, so formatting gives text like "11.0" and only the part before the
            // point is used.
            String[] stoneString = oneDecimal.format(stones).split("\\.");

            double pounds = UnitConverter.getRoundedPoundsRemainder(last); //.lbs
            symbols.setDecimalSeparator('.');
            oneDecimal = new DecimalFormat("#.0", symbols);
            // A remainder of 3.5 gives {"3","5"}: 3 goes to the pounds picker and 5 to the tenths
            // picker. A value below 1, such as 0.5, formats as ".5", whose empty first part fails
            // to parse, so setPickerValue logs an event and leaves that picker unchanged.
            String[] poundsString = oneDecimal.format(pounds).split("\\.");

            // explicitly set the values using setValue, do not rely on the default
            setPickerValue(mFirebaseAnalytics, bundle, stonePicker, stoneString, 0);
            setPickerValue(mFirebaseAnalytics, bundle, poundsPicker, poundsString, 0);
            setPickerValue(mFirebaseAnalytics, bundle, poundsDescPicker, poundsString, 1);
        } else {
            NumberPicker valuePicker = findViewById(be.fancylab.imc.assistant.R.id.kg_picker);
            NumberPicker decimalPointPicker = findViewById(be.fancylab.imc.assistant.R.id.gramme_picker);

            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(999);

            decimalPointPicker.setMinValue(0);
            decimalPointPicker.setMaxValue(9);

            // Example: with pounds selected, 70 kg becomes 70 / 0.45359237 ≈ 154.32, which is
            // rounded to 154.3 and split into 154 and 3.
            double lastValue = last;
            if (!this.unitKg) {
                lastValue = kgToPounds(last);
            }
            lastValue = ImcCalculator.roundTo(lastValue, 1);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator('.');
            DecimalFormat oneDecimal = new DecimalFormat("#.0", symbols);
            String[] parts = oneDecimal.format(lastValue).split("\\.");

            // explicitly set the values using setValue, do not rely on the default
            setPickerValue(mFirebaseAnalytics, bundle, valuePicker, parts, 0);
            setPickerValue(mFirebaseAnalytics, bundle, decimalPointPicker, parts, 1);
        }
    }

    /**
     * Sets the picker to the integer at parts[index]. A missing part sets 0, and text that is not
     * an integer only logs an analytics event naming that text, leaving the picker's previous
     * value.
     */
    private void setPickerValue(FirebaseAnalytics mFirebaseAnalytics, Bundle bundle, NumberPicker picker, String[] parts, int index) {
        int parsedValue;
        if (parts.length > index) {
            String str = parts[index];
            try {
                parsedValue = Integer.parseInt(str);
                picker.setValue(parsedValue);
            } catch (NumberFormatException nfe) {
                mFirebaseAnalytics.logEvent("ERROR_parseInt_" + str + "_",bundle);
            }
        } else {
            picker.setValue(0);
        }
    }

    /**
     * Divides by the kilograms in one international pound, the same factor saveWeight multiplies
     * by to convert back.
     */
    private float kgToPounds(double a) {
        return (float) (a / 0.45359237);
    }

    /**
     * Builds the row from the date field, the pickers and the comment, converting pound and stone
     * entries to kilograms before storing.
     */
    private void saveWeight(FirebaseAnalytics mFirebaseAnalytics, View view) {
        String dateStr;

        EditText comment = findViewById(be.fancylab.imc.assistant.R.id.comment);
        SQLiteDatabase db = this.weightDbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        dateStr = toIsoDate(dateField);

        values.put("date", dateStr);

        NumberPicker weightPicker;
        NumberPicker decimalPointPicker;
        weightPicker = (NumberPicker)findViewById( be.fancylab.imc.assistant.R.id.kg_picker );
        decimalPointPicker = (NumberPicker)findViewById( be.fancylab.imc.assistant.R.id.gramme_picker );

        // The kilogram pickers are read in every mode. Their text, e.g. "72.5", is stored as is
        // when unitKg is set, and otherwise is the pounds value to convert. The tenths picker
        // holds one digit, so the text has exactly one decimal.
        String val = weightPicker.getValue() + "." + decimalPointPicker.getValue();

        // if kg, do nothing
        if(!unitKg) {
            double temp;
            if (this.unitSt) {
                NumberPicker stonePicker = findViewById(be.fancylab.imc.assistant.R.id.stone_picker);
                NumberPicker poundPicker = findViewById(be.fancylab.imc.assistant.R.id.pounds_picker);
                NumberPicker poundDescPicker = findViewById(be.fancylab.imc.assistant.R.id.poundsDesc_picker);

                // Example: 11 st 3.5 lb gives 154 lb ≈ 69.853 kg plus 3.5 lb ≈ 1.588 kg, stored as
                // 71.44 after rounding to two places.
                double kg = Double.parseDouble(stonePicker.getValue() + "") * 14 * 0.45359237; // kg for sto
                double pounds = Double.parseDouble(poundPicker.getValue() + "." + poundDescPicker.getValue());
                double poundsToKg = pounds * 0.45359237;

                temp = kg + poundsToKg;
            } else {
                // Example: 154.3 lb × 0.45359237 ≈ 69.989, stored as 69.99.
                temp = Double.parseDouble(val) * 0.45359237; // kg for lbs
            }

            val = String.valueOf(ImcCalculator.roundTo(temp, 2));
        }
        
        String value = comment.getText().toString();

        values.put("weight", val);
        values.put("comment", value);

        saveWeightRecord(db, values, dateStr, val, value, mFirebaseAnalytics);
    }

    /**
     * Turns the field's d/m/yyyy text into yyyy/mm/dd by padding day and month to two digits; e.g.
     * day 5 and month 3 become 05 and 03. The padding keeps stored dates in date order when
     * compared as text. The text needs at least three slash-separated parts, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private String toIsoDate(EditText date) {
        String input;
        String[] tokens;

        input = date.getText().toString();
        tokens = input.split("/");

        String day = tokens[0];
        String month = tokens[1];

        if(day.length() == 1) {
            day = "0" + day;
        }

        if(month.length() == 1) {
            month = "0" + month;
        }

        return tokens[2] + "/" + month + "/" + day; /* -> yyyy/mm/dd */
    }

    /**
     * Chooses between insert and overwrite by looking up an existing entry for the date. id is
     * fetched before that check and is used only by the overwrite path. The analytics event is
     * logged in both paths; in the overwrite path it is logged before the user answers.
     */
    private void saveWeightRecord(SQLiteDatabase db, ContentValues values, String date, String val, String comment, FirebaseAnalytics mFirebaseAnalytics) {
        int id = this.weightRepository.getIdByDate(date);

        // check if a weight was already entered for this date
        Weight exists = this.weightRepository.findWeightByDate(date);

        // no data for this date, save
        if(exists == null) {
            // Insert the new row, returning the primary key value of the new row
            String rowId = String.valueOf(db.insert("weights", null, values));
            // SQLiteDatabase.insert returns the new row id, or -1 on failure; that id, as text, is
            // what SessionManager receives with the new Weight.
            SessionManager.addWeight(new Weight(date, val, comment, rowId, ""),  getApplicationContext());

            Intent intent;
            // The interstitial is shown only while one is still held, and its callback then opens
            // the journal. After an ad has shown, the field is null again, so later saves open the
            // journal directly.
            if(this.adLoaded && !adsDisabled) {
                if (interstitialAd != null) {
                    interstitialAd.show(WeightActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    intent = new Intent(this, JournalActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                intent = new Intent(this, JournalActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        } else {

            // warn the user that a weight already exists for this date
            // if the user answers yes then update the weight
            try {
                // Cancel leaves the user on this screen with nothing written; Yes passes the
                // values already built to overwriteWeight.
                AlertDialog dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getString(be.fancylab.imc.assistant.R.string.poidsExiste))
					.setMessage(getString(be.fancylab.imc.assistant.R.string.ecraser))
					.setPositiveButton(getString(be.fancylab.imc.assistant.R.string.oui), (dialog1, which) -> overwriteWeight(id, db, values, exists, val, comment, dialog1, which))
					.setNegativeButton(getString(be.fancylab.imc.assistant.R.string.annuler), null)
					.show();


				if(darkTheme) {
					Window window  = dialog.getWindow();
					Objects.requireNonNull(window).setBackgroundDrawableResource(be.fancylab.imc.assistant.R.color.dark);
				}

            } catch(Exception e) {
                // A failure while building or showing the dialog is only logged, and nothing is
                // written.
                Log.e("*** BAD ***", e.getMessage(), e);
                e.printStackTrace();
            }
        }
        
        mFirebaseAnalytics.logEvent("POIDS_Ajout", new Bundle());
    }

    /**
     * Updates the row whose _id was found for the date, then updates the in-memory Weight and the
     * session copy under that same id. It leaves the screen the same way an insert does.
     */
    private void overwriteWeight(int id, SQLiteDatabase db, ContentValues values, Weight exists, String val, String comment, DialogInterface dialog1, int which) {
        db.update("weights", values, "_id= ?", new String[] {String.valueOf(id)});
        exists.setPoids(val);
        exists.setComment(comment);

        SessionManager.updateWeight(String.valueOf(id), exists,  getApplicationContext());

        Intent intent;

        // show ad
        if(this.adLoaded && !adsDisabled) {
            if (interstitialAd != null) {
                interstitialAd.show(WeightActivity.this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                intent = new Intent(WeightActivity.this, JournalActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            intent = new Intent(WeightActivity.this, JournalActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Dialog id 1, requested by setDate, is the date picker. It opens at the date captured in
     * onCreate and is styled to match the theme; any other id yields null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
            	if(darkTheme) {
                	return new DatePickerDialog(this,
                    		android.R.style.Theme_Holo_Dialog, dateListener, year, month, day);
            	} else {
                	return new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, dateListener, year, month, day);
            	}
        }
        return null;
    }

    public void setDate(View view) {
        this.showDialog(1);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper created in onCreate, which owns the database handles taken from
        // getWritableDatabase.
        this.weightDbHelper.close();
        super.onDestroy();
    }

    public void gotoJournal(View view) {
        Intent intent;
        intent = new Intent(this, JournalActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Reveals the comment field and hides the button that revealed it.
     */
    public void showComment(View view) {
        (findViewById(be.fancylab.imc.assistant.R.id.comment)).setVisibility(View.VISIBLE);
        (findViewById(be.fancylab.imc.assistant.R.id.showComment)).setVisibility(View.GONE);
    }

}
