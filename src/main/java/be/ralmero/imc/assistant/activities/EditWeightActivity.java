/*
 * Loads one weight entry by the row id passed in the launching intent and shows it in number
 * pickers in the user's unit: kilograms, pounds, or stones with pounds. It lets the user save an
 * edited weight and comment, or delete the entry. The inner WeightRecord reads the row and also
 * creates the dbHelper that the save handler, the delete dialog and onDestroy use later, so it
 * must run in onCreate before any of them. Saving converts the pickers back to kilograms, writes
 * the table, then updates the Weight that weightRepository returns for the entry's date and passes
 * it to SessionManager. Save, delete, back and gotoJournal all open JournalActivity with
 * transitions turned off.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.navigation.NavigationHelper;
import app.storage.WeightDbHelper;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import core.AdLoader;
import cloud.SessionManager;
import androidx.preference.PreferenceManager;

public class EditWeightActivity extends BaseActivity {

    NavigationHelper navigationHelper;
    /**
     * Assigned inside WeightRecord.load, not here, so it stays null until onCreate has loaded the
     * record; onDestroy closes it.
     */
    WeightDbHelper dbHelper;

    /**
     * Holds the columns of one row of the weights table; the values given to the constructor are
     * what the caller gets back when no row has the id.
     */
    private class WeightRecord {
        private int recordId;
        private float weight;
        private String date;
        private String comment;

        public WeightRecord(int id, float weight, String date, String comment) {
            this.recordId = id;
            this.weight = weight;
            this.date = date;
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

        public String getDate() {
            return date;
        }

        public float getWeight() {
            return weight;
        }

        /**
         * Queries the row whose _ID equals recordId and copies its date, weight and comment into
         * this object, returning this so the call can chain onto the constructor. If no row
         * matches, as with the -1 default id, the loop body never runs and the constructor values
         * remain.
         */
        public WeightRecord load() {
            dbHelper = new WeightDbHelper(getApplicationContext());
            String[] projection = {
                    BaseColumns._ID,
                    "date",
                    "weight",
                    "comment",
            };

            String selection = BaseColumns._ID + " = ?";
            String[] selectionArgs = {String.valueOf(recordId)};

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            Cursor cursor = db.query(
                    "weights",   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,           // don't group the rows
                    null,            // don't filter by row groups
                    null               // The sort order
            );

            // The loop keeps the values of the last row read; the cursor is closed afterwards
            // either way.
            while (cursor.moveToNext()) {
                weight = cursor.getFloat(
                        cursor.getColumnIndexOrThrow("weight"));
                date = cursor.getString(
                        cursor.getColumnIndexOrThrow("date"));
                comment = cursor.getString(
                        cursor.getColumnIndexOrThrow("comment"));
            }
            cursor.close();

            return this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the views inflate
        // with the dark style; an unset preference counts as dark.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final boolean isDark = prefs.getBoolean(getString(R.string.saved_dark_theme), true);

        if (isDark) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);
        checkPinLock(this);

        setContentView(R.layout.activity_edit_weight);
        applyDarkLayout(isDark);

        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("EDITION", bundle);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        imcCalculator = new ImcCalculator(this);
        imcCalculator.redirectIfNoData(prefs);

        boolean isAdDisabled = prefs.getBoolean("isAdsDisabled", false);
        AdView mAdView = findViewById(R.id.adView);
        // Ads load only when they are not disabled and no reward days are running. Otherwise the
        // ad view is removed from the layout.
        if (!isAdDisabled && !notificationsEnabled) {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing; the record then comes back with weight 0 and
        // an empty date and comment.
        int recordId = intent.getIntExtra("idToEdit", -1);

        Log.d("EditWeightActivity", "IMC_ASSISTANT : " + recordId);
        WeightRecord weightRecord = new WeightRecord(recordId, 0f, "", "").load();

        // Passed through ImcCalculator.roundTo with one place so the kilogram branch below gets a
        // single tenths digit, e.g. a stored 72.46 fills the pickers with 72 and 5.
        float weight = (float) ImcCalculator.roundTo(weightRecord.getWeight(), 1);
        String date = weightRecord.getDate();
        String comment = weightRecord.getComment();

        navigationHelper = new NavigationHelper(this);
        navigationHelper.bindNavButtons();

        // Stones mode swaps the whole kilogram picker group for the stones group; otherwise only
        // the unit label changes, because kilograms and pounds share the same two pickers.
        if (!unitSt) {
            TextView textView = findViewById(R.id.kgSymbol);
            if (unitKg)
                textView.setText(getString(R.string.kg_symbol));
            else
                textView.setText(getString(R.string.pounds_symbol));
        } else {
            findViewById(R.id.kg_pickers).setVisibility(View.GONE);
            findViewById(R.id.stones_pickers).setVisibility(View.VISIBLE);
        }
        
        String recordDay = "";
        String recordMonth = "";
        String recordYear = "";
        // The stored date is split on '/' as day, month, year, and the title shows it reversed as
        // year/month/day; the empty date of a missing record has one part, so the title becomes
        // just "//".
        if (date.split("/").length > 1) {
            recordYear = date.split("/")[2];
            recordMonth = date.split("/")[1];
            recordDay = date.split("/")[0];
        }
        navigationHelper.setupDrawerWithTitle(recordYear + "/" + recordMonth + "/" + recordDay);

        TextView delete = findViewById(R.id.delete);
        TextView commentView = findViewById(R.id.comment);

        // A saved comment is shown at once and the showComment link hidden; a null or empty
        // comment leaves both views as the layout defines them.
        if (comment != null && !"".equals(comment)) {
            commentView.setText(comment);
            commentView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.showComment)).setVisibility(View.GONE);
        }

        TextView save = findViewById(R.id.buttonSave);

        delete.setOnClickListener(v -> showDeleteDialog(recordId, analytics, isDark, v));

        // Effectively final copies so the anonymous save listener can capture them; they rebuild
        // the day/month/year key used for the repository lookup.
        String finalRecordDay = recordDay;
        String finalRecordMonth = recordMonth;
        String finalRecordYear = recordYear;
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets the data repository in write mode
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                Log.d("EditWeightActivity", "IMC_ASSISTANT : " + v.getId());
                NumberPicker kgPicker = findViewById(R.id.kg_picker);
                NumberPicker grPicker = findViewById(R.id.gramme_picker);
                TextView commentInput = findViewById(R.id.comment);

                // Which row to update, based on the ID
                String selection = BaseColumns._ID + "= ?";
                String[] selectionArgs = {String.valueOf(recordId)};

                ContentValues values = new ContentValues();

                // Kilogram mode reads the whole and tenths pickers as text, e.g. 72 and 5 give
                // "72.5"; the other units replace this value below.
                String weightFromPickers = kgPicker.getValue() + "." + grPicker.getValue();
                if (!unitKg) {
                    if (unitSt) {
                        NumberPicker stonesPicker = findViewById(R.id.stone_picker);
                        NumberPicker poundsPicker = findViewById(R.id.pounds_picker);
                        NumberPicker poundsDesPicker = findViewById(R.id.poundsDesc_picker);
                        // 1 stone = 14 lb, 1 lb = 0.45359237 kg
                        weightFromPickers = ImcCalculator
                                .roundTo((Double.parseDouble(stonesPicker.getValue()+"") * 14.0) * 0.45359237
                                        + (Double.parseDouble(poundsPicker.getValue()+"."+poundsDesPicker.getValue())) * 0.45359237, 2)+"";
                    } else {
                        // In pounds mode the same two pickers hold pounds, e.g. 150.0 lb ×
                        // 0.45359237 = 68.0389, stored as 68.04 kg.
                        weightFromPickers = roundDecimals((Double.parseDouble(weightFromPickers) * 0.45359237), 2) + "";
                    }
                }
                String commentString = commentInput.getText().toString();
                // The weight column therefore always receives kilograms, whatever unit the pickers
                // showed.
                values.put("weight", weightFromPickers);
                values.put("comment", commentString);

                db.update("weights", values, selection, selectionArgs);

                String dateKey = finalRecordDay + "/" + finalRecordMonth + "/" + finalRecordYear;
                // The date cannot be edited on this screen, so the key is the one the record was
                // loaded with.
                Weight weight = weightRepository.findWeightByDate(dateKey);
                weight.setPoids(weightFromPickers);
                weight.setComment(commentString);

                // Sends the updated model under the same row id used for the local update.
                SessionManager.updateWeight(String.valueOf(recordId), weight, getApplicationContext());

                Bundle bundle = new Bundle();
                analytics.logEvent("EDITION_Save", bundle);

                Intent intent = new Intent(EditWeightActivity.this, JournalActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        if (unitSt) {
            NumberPicker stonesPicker = findViewById(R.id.stone_picker);
            NumberPicker poundsPicker = findViewById(R.id.pounds_picker);
            NumberPicker poundsDesPicker = findViewById(R.id.poundsDesc_picker);

            stonesPicker.setMinValue(0);
            stonesPicker.setMaxValue(99);
            poundsPicker.setMinValue(0);
            poundsPicker.setMaxValue(99);
            poundsDesPicker.setMinValue(0);
            poundsDesPicker.setMaxValue(9);

            double weightFloat = (double) weight;
            int intPartStones = UnitConverter.toRoundedStones(weightFloat);

            // The '.' separator is forced so the later split on '.' also works in locales that use
            // a comma. The "#.0" pattern always prints one decimal, e.g. 11 stones becomes "11.0"
            // and a remainder of 4.3 lb becomes "4.3", filling pounds 4 and tenths 3.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator('.');
            NumberFormat formatter = new DecimalFormat("#.0", symbols);

            String weightString = formatter.format(intPartStones);
            String[] tStringStones = weightString.split("\\.");

            // A remainder below 1, such as 0.5, formats as ".5", whose empty whole part fails to
            // parse; setPickerValue catches that and leaves the pounds picker at its current
            // value.
            double decPartPounds = UnitConverter.getRoundedPoundsRemainder(weightFloat);
            symbols.setDecimalSeparator('.');
            String weightRemainderString = formatter.format(decPartPounds);
            String[] tStringPounds = weightRemainderString.split("\\.");

            setPickerValue(analytics, bundle, stonesPicker, tStringStones, 0);
            setPickerValue(analytics, bundle, poundsPicker, tStringPounds, 0);
            setPickerValue(analytics, bundle, poundsDesPicker, tStringPounds, 1);
        } else {
            NumberPicker kg = findViewById(R.id.kg_picker);
            NumberPicker gr = findViewById(R.id.gramme_picker);

            kg.setMinValue(0);
            kg.setMaxValue(999);
            gr.setMinValue(0);
            gr.setMaxValue(9);

            if (unitKg) {
                // Float.toString of the rounded weight, e.g. 72.5 gives "72.5", split into 72 and
                // 5.
                String weightString = weight + "";
                String[] tString = weightString.split("\\.");

                kg.setValue(Integer.parseInt(tString[0]));
                if (tString.length > 1) {
                    gr.setValue(Integer.parseInt(tString[1]));
                } else {
                    gr.setValue(0);
                }
            } else {
                // The weight is converted to pounds for display, e.g. 68.0 kg / 0.45359237 =
                // 149.91, rounded to 149.9 and shown as 149 and 9.
                String weightString = roundDecimals(kgToPounds(weight), 1) + "";
                String[] tString = weightString.split("\\.");

                kg.setValue(Integer.parseInt(tString[0]));

                if (tString.length > 1) {
                    gr.setValue(Integer.parseInt(tString[1]));
                } else {
                    gr.setValue(0);
                }
            }
        }
    }

    /**
     * Sets the picker from parts[index], or to 0 when that part is absent. A part that does not
     * parse is reported to analytics with the bad value in the event name, and the picker keeps
     * its value.
     */
    private void setPickerValue(FirebaseAnalytics analytics, Bundle bundle, NumberPicker picker, String[] parts, int index) {
        if (parts.length > index) {
            String value = parts[index];
            try {
                picker.setValue(Integer.parseInt(value));
            } catch (NumberFormatException ex) {
                analytics.logEvent("ERROR_parseInt_" + value + "_", bundle);
            }
        } else {
            picker.setValue(0);
        }
    }

    /**
     * Asks for confirmation and, on yes, deletes the row by id both locally and through
     * SessionManager, logs the event and opens the journal. Calling finish() only schedules the
     * close, so the rest of the click handler still runs. No is passed a null listener, so it just
     * dismisses the dialog.
     */
    private void showDeleteDialog(int recordId, FirebaseAnalytics analytics, boolean isDark, View v) {
        Dialog dialog = new AlertDialog.Builder(v.getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.suppPoids))
                .setMessage(getString(R.string.certainSupp))
                .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // Gets the data repository in write mode
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // Define 'where' part of query.
                        String selection = BaseColumns._ID + "= ?";
                        Log.d("EditWeightActivity", "IMC_ASSISTANT : " + recordId);

                        // Specify arguments in placeholder order.
                        String[] selectionArgs = {String.valueOf(recordId)};

                        // Issue SQL statement.
                        db.delete("weights", selection, selectionArgs);

                        SessionManager.deleteWeight(String.valueOf(recordId), getApplicationContext());

                        Bundle bundle = new Bundle();
                        analytics.logEvent("JOURNAL_delete", bundle);

                        Intent intent = new Intent(EditWeightActivity.this, JournalActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.non), null).show();
        // The dark background goes on the window of the already shown dialog; the null check
        // covers a dialog without a window.
        if (isDark && dialog.getWindow() != null)  {
            dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
        }
    }

    /**
     * Divides by the exact kilograms per pound, e.g. 68.0 kg gives about 149.91 lb; the save
     * handler multiplies by the same factor to go back.
     */
    private float kgToPounds(double kg) {
        return (float) (kg / 0.45359237);
    }

    /**
     * Scales by 10^places, rounds half up with Math.round and scales back, e.g. 68.03885 with 2
     * places gives 6803.885, then 6804, then 68.04.
     */
    private static double roundDecimals(double a, int places) {
        double shift = (int) Math.pow(10, places);
        return (double) Math.round(a * shift) / shift;
    }

    /**
     * Takes a View so it can act as a click handler; v must be an ImageView, whose icon switches
     * to cancel_b before the journal opens.
     */
    public void gotoJournal(View v) {
        ImageView image = (ImageView) v;
        image.setImageResource(R.drawable.cancel_b);
        Intent intent = new Intent(EditWeightActivity.this, JournalActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Skips super, so the default back handling does not run; the journal is opened instead.
        Intent intent = new Intent(EditWeightActivity.this, JournalActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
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

    /**
     * Reveals the comment field and hides the link; the save handler reads this same field, so
     * text typed here gets saved.
     */
    public void showComment(View view) {
        EditText comment = findViewById(R.id.comment);
        comment.setVisibility(View.VISIBLE);

        TextView showComment = findViewById(R.id.showComment);
        showComment.setVisibility(View.GONE);
    }
}
