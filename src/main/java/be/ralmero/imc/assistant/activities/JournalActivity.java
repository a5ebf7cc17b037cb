/*
 * Shows the weight history as rows built in code, with date, weight, change and BMI columns,
 * optional comment rows, and controls to show more or delete everything. onCreate sets up the
 * theme, ads, toolbar and FAB, then initViews opens the local SQLite database. When signed in, it
 * registers a SyncListener that may download newer cloud weights through DownloadCallback before
 * calling loadRows; otherwise loadRows runs at once. loadRows reads every row in date order and
 * renderRows turns them into LinearLayouts, reversed so the last date comes first. The row
 * builders share the dateView, weightView, evolutionView, imcView and commentView fields, so each
 * row's views must be created before the helpers that fill and color them run.
 */
package be.ralmero.imc.assistant.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.navigation.NavigationHelper;
import app.storage.AppPreferences;
import app.storage.WeightDbHelper;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import core.AdLoader;

import cloud.ActivityHelper;
import cloud.CloudStore;
import cloud.SessionManager;

import androidx.preference.PreferenceManager;

public class JournalActivity extends BaseActivity {
    /**
     * Shared by the row builders: buildHeaderRow and addWeightRows assign a new TextView here for
     * each row, and setDateText and applyRowColors write to whatever it holds at the moment they
     * are called.
     */
    TextView dateView = null;

    NavigationHelper navigationHelper;
    TextView weightView = null;
    TextView evolutionView = null;
    TextView commentView = null;
    TextView imcView = null;

    /**
     * Opened in initViews and possibly replaced by DownloadCallback with a fresh helper;
     * confirmDelete writes through whichever helper it holds when the dialog is confirmed.
     */
    WeightDbHelper dbHelper;
    // The cloud listener set in initViews; removed in onDestroy.
    ListenerRegistration syncRegistration;

    /**
     * Resolved once in initViews from color resources; used as the background of every row, cell
     * and comment row, dark or light by theme.
     */
    int darkRowColor;
    int lightRowColor;
    /**
     * Ends as WRAP_CONTENT after initViews and is passed as the height of every cell in styleCell.
     */
    int rowHeight ;
    /**
     * Ten density-independent pixels converted to pixels in initViews, used as top and bottom
     * padding of each cell.
     */
    int rowPadding;

    SharedPreferences preferences;

    /**
     * Adds the delete-all rows only when the flag is true and more than one weight exists. Text is
     * added before icon, so after the reverse in renderRows the icon sits above the text.
     */
    private void addDeleteAllRowIfNeeded(Boolean darkTheme, FirebaseAnalytics analytics, Boolean showMore, List<LinearLayout> rows, int count) {
        if (showMore && count > 1) {
            LinearLayout deleteIcon = new LinearLayout(getApplicationContext());
            LinearLayout deleteText = new LinearLayout(getApplicationContext());
            buildDeleteAllRow(darkTheme, analytics, deleteIcon, deleteText);
            rows.add(deleteText);
            rows.add(deleteIcon);
        }
    }

    /**
     * The FAB opens WeightActivity with no transition; its icon drawable follows the theme.
     */
    private void setupFab(Boolean darkTheme) {
        FloatingActionButton btnFab = findViewById(R.id.myFAB);
        btnFab.setImageDrawable(ContextCompat.getDrawable(this, darkTheme ? R.drawable.very_dark_fab : R.drawable.white_fab));
        btnFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weightIntent = new Intent(JournalActivity.this, WeightActivity.class);
                JournalActivity.this.startActivity(weightIntent);
                overridePendingTransition(0, 0);

            }
        });
    }

    /**
     * Adds the cell with zero width and the given layout weight, so its share of the row is weight
     * over the row's weight sum: with sum 9, weight 3 takes a third and weight 2 takes two ninths.
     */
    private void styleCell(LinearLayout layout, float textSize, int rowHeight, float weight, int top, int left, int right, TextView cell, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, rowHeight, weight);
        params.topMargin = top;
        params.leftMargin = left;
        params.rightMargin = right;
        cell.setGravity(gravity);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.addView(cell, params);
    }

    /**
     * first is the flag from addWeightRows: the profile's starting weight opens InstallActivity
     * with source journal, every other row opens EditWeightActivity for its id.
     */
    private void bindRowClick(FirebaseAnalytics analytics, LinearLayout layout, String id, Boolean first) {
        if (first) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Log ParamFirst
                    Bundle paramFirstBundle = new Bundle();
                    analytics.logEvent("JOURNAL_ParamFirst", paramFirstBundle);
                    Intent paramFirstIntent = new Intent(JournalActivity.this,
                            InstallActivity.class);
                    paramFirstIntent.putExtra("Source", "journal");
                    JournalActivity.this.startActivity(paramFirstIntent);
                    overridePendingTransition(0, 0);
                }
            });
        } else {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editWeight = new Intent(JournalActivity.this,
                            EditWeightActivity.class);
                    // id comes from the _id column as text; parseInt throws if it is not a whole
                    // number.
                    editWeight.putExtra("idToEdit", Integer.parseInt(id));
                    JournalActivity.this.startActivity(editWeight);
                    JournalActivity.this.overridePendingTransition(0, 0);
                }
            });
        }
    }

    private void setupToolbar() {
        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.journal));
        navigationHelper.bindNavButtons();
    }

    private void applyTheme(Boolean darkTheme) {
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }
    }

    /**
     * Gain is orange, loss green, no change blue. evolutionNum comes from computeChange, rounded
     * to hundredths, so weights equal to the hundredth give exactly 0 and blue.
     */
    private void colorByDelta(float evolutionNum, TextView evolution) {
        int colorValGreen = ContextCompat.getColor(JournalActivity.this, R.color.vert);
        int colorValBlue = ContextCompat.getColor(JournalActivity.this, R.color.bleu);
        int colorValOrange = ContextCompat.getColor(JournalActivity.this, R.color.orange);

        if (evolutionNum > 0) {
            evolution.setTextColor(colorValOrange);
        } else if (evolutionNum < 0) {
            evolution.setTextColor(colorValGreen);
        } else {
            evolution.setTextColor(colorValBlue);
        }
    }

    /**
     * layout1 receives the icon and layout2 the text, both sharing one params object. Both views
     * open confirmDelete with different title, message and button strings, but the action on
     * confirm is the same.
     */
    private void buildDeleteAllRow(Boolean darkTheme, FirebaseAnalytics analytics, LinearLayout layout1, LinearLayout layout2) {
        TextView deleteAll = new TextView(JournalActivity.this);
        deleteAll.setText(getString(R.string.toutEffacer));

        ImageView deleteImage = new ImageView(JournalActivity.this);
        deleteImage.setImageResource(R.drawable.delete_all_o);
        deleteImage.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams params = buildDefaultParams();
        layout1.addView(deleteImage, params);

        deleteAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        deleteAll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        deleteAll.setTextColor(Color.parseColor("#ffc300"));
        deleteAll.setPadding(20, 0, 20, 180);
        layout2.addView(deleteAll, params);

        setRowMargins(layout1, 15, 10, 0);
        setRowMargins(layout2, 10, 0, 150);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(v, analytics, darkTheme, R.string.supprimerPesee, R.string.vousSupprimer, R.string.compris);
            }
        });

        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(v, analytics, darkTheme, R.string.supprimerTT, R.string.certainSupprimer, R.string.TTEffacer);
            }
        });
    }

    /**
     * Stores the current time in epoch milliseconds as text; the next initViews reads it back as
     * the localTime a SyncListener compares with the cloud time. DownloadCallback calls it once
     * per downloaded document.
     */
    final void touchSyncTime() {
        String newUpdateTime = String.valueOf(new Date().getTime());
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        appPreferences.setLastUpdateTime(newUpdateTime);
    }

    /**
     * Same layout as buildDeleteAllRow. Both views restart this activity with its own intent plus
     * showMore set to true, so the next render shows every weight.
     */
    private void buildShowMoreRow(LinearLayout layout1, LinearLayout layout2) {
        TextView showMoreText = new TextView(JournalActivity.this);
        showMoreText.setText(getString(R.string.plus));

        ImageView showMoreImage = new ImageView(JournalActivity.this);
        showMoreImage.setImageResource(R.drawable.ic_down);
        showMoreImage.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams params = buildDefaultParams();
        layout1.addView(showMoreImage, params);

        showMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        showMoreText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        showMoreText.setTextColor(Color.parseColor("#ffc300"));
        showMoreText.setPadding(20, 0, 20, 180);
        layout2.addView(showMoreText, params);

        setRowMargins(layout1, 15, 10, 0);
        setRowMargins(layout2, 10, 0, 150);

        showMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntent returns this activity's own intent, so the extra is added to it and
                // the same intent starts the new instance after finish.
                Intent showMore = JournalActivity.this.getIntent();
                showMore.putExtra("showMore", true);
                finish();
                startActivity(showMore);
                overridePendingTransition(0, 0);
            }
        });

        showMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMore = JournalActivity.this.getIntent();
                showMore.putExtra("showMore", true);
                finish();
                startActivity(showMore);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Makes the row full width and centered, with the given left, top and bottom margins; the
     * right margin is fixed at 10.
     */
    private void setRowMargins(LinearLayout layout, int left, int top, int bottom) {
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params2.setMargins(left, top, 10, bottom);
        layout.setLayoutParams(params2);
        layout.setGravity(Gravity.CENTER);
    }

    /**
     * Shows a confirm dialog. On confirm, it deletes local rows whose c1 is NULL or empty, so rows
     * with any c1 value such as first are kept. It then asks SessionManager to delete the cloud
     * weights, logs the event and restarts the activity so the list is rebuilt from the database.
     */
    private void confirmDelete(View view, FirebaseAnalytics analytics, Boolean darkTheme, int titleId, int messageId, int confirmLabelId) {
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(titleId))
                .setMessage(getString(messageId))
                .setPositiveButton(getString(confirmLabelId),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                SQLiteDatabase db = dbHelper
                                        .getWritableDatabase();
                                db.delete("weights", "c1 IS NULL ", null);
                                db.delete("weights", "c1 = '' ", null);
                                SessionManager.deleteAllWeights(getApplicationContext());

                                // Log DeleteAll
                                Bundle deleteAllBundle = new Bundle();
                                analytics.logEvent("JOURNAL_DeleteAll",
                                        deleteAllBundle);

                                // Restarting with the same intent keeps its current showMore
                                // extra, so the view mode is unchanged.
                                JournalActivity.this.finish();
                                startActivity(JournalActivity.this.getIntent());
                            }
                        })
                .setNegativeButton(getString(R.string.non), null).show();
        // The dialog window exists once show has run, so the dark background is applied after the
        // builder chain.
        if (darkTheme) {
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.dark);
            }
        }
    }

    /**
     * Uses the commentView created for the current weight row in addWeightRows and gives the
     * comment the same click target as that row.
     */
    private void addCommentRow(Boolean darkTheme, FirebaseAnalytics analytics, List<LinearLayout> rows, String comment, String id, Boolean first) {
        LinearLayout commentRow = buildCommentRow(darkTheme, darkRowColor, lightRowColor, comment, commentView);
        bindRowClick(analytics, commentRow, id, first);
        rows.add(commentRow);
    }

    /**
     * Called from initViews, SyncListener and DownloadCallback. A closed database is skipped and
     * nothing is redrawn. The cursor is closed in finally even when reading a row throws.
     */
    final void loadRows(SQLiteDatabase db, Boolean darkTheme, FirebaseAnalytics analytics, Boolean showMore) {
        if (db.isOpen()) {
            Cursor cursor = queryWeights(db);

            ArrayList weights = new ArrayList();
            try {
                while (cursor.moveToNext()) {
                    Weight weight = readWeight(cursor);
                    weights.add(weight);
                }

            } finally {
                cursor.close();
            }
            renderRows(weights, darkTheme, analytics, db, showMore);
        }
    }

    /**
     * Rebuilds the whole list. Old views are removed first, so a second render, for example after
     * another sync event, does not stack duplicates.
     */
    private void renderRows(ArrayList weights, Boolean darkTheme, FirebaseAnalytics analytics, SQLiteDatabase db, Boolean showMore) {
        LinearLayout theLayout = findViewById(R.id.layoutJournal);
        theLayout.removeAllViewsInLayout();

        List<LinearLayout> rows = new ArrayList<>();
        int weightsListSize = weights.size();
        // pickCount returns its third argument when the flag is true. Collapsed, 20 rows are shown
        // and offset is size minus 20; expanded, offset is 0. With 25 weights, offset 5 keeps
        // weights 6 to 25, the last in the date sort. With 12 weights the offset is -8, so every
        // weight is shown.
        int rowsNumberToShow = pickCount(showMore, 20, 0);
        int offset = pickCount(!showMore, 0, weightsListSize - rowsNumberToShow);

        // Rows are collected bottom-up and reversed later. These two calls add delete-all when
        // expanded with more than one weight, or when collapsed with 2 to 20 weights. Collapsed
        // with more than 20 weights, they add show-more instead.
        addDeleteAllRowIfNeeded(darkTheme, analytics, showMore, rows, weightsListSize);
        addShowMoreRowIfNeeded(darkTheme, analytics, showMore, rows, weightsListSize, rowsNumberToShow);
        addWeightRows(weights, darkTheme, analytics, db, rows, offset);

        LinearLayout headLayout = buildHeaderRow(darkTheme);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params4.setMargins(10, 15, 10, 0);
        headLayout.setLayoutParams(params4);
        // Added last so that after the reverse the header is the first view in the layout.
        rows.add(headLayout);

        // Afficher rows
        List<LinearLayout> layoutsList = rows.subList(0, rows.size());

        // subList spans the whole list and is backed by it, so reversing it reverses rows. The
        // order becomes header, then weights from the last date down, each weight row above its
        // comment, then the bottom controls.
        Collections.reverse(layoutsList);

        for (LinearLayout layout : layoutsList) {
            theLayout.addView(layout);

        }
    }

    /**
     * Walks weights in date order and skips the first offset entries. poid starts at 0 and is
     * updated only for shown rows, so the first shown row always gets a change of 0.
     */
    private void addWeightRows(ArrayList weights, Boolean darkTheme, FirebaseAnalytics analytics, SQLiteDatabase db, List<LinearLayout> rows, int offset) {
        int index = 0;
        float poid = 0;
        // Height saved by the profile, 0 when missing; passed to computeImc for the BMI column.
        int height = preferences.getInt(getString(R.string.saved_taille), 0);
        for (Object obj : (weights)) {
            index++;
            if (index > offset) {
                LinearLayout singleWeightLayout = new LinearLayout(getApplicationContext());
                float evolution = 0;
                Weight weight = (Weight) obj;
                float weightFromRow = Float.parseFloat(weight.getPoids());
                String comment = weight.getComment();
                String date = weight.getDate();
                String first = weight.getFirst();
                String id = weight.getId();
                float evolutionTotal = 0;
                // With the total setting, evolutionTotal becomes this weight minus the saved
                // profile weight, for example 78.5 against a saved 80 gives -1.5. The saved value
                // must parse as a float.
                if (appPreferences.getShowTotalDiff()) {
                    evolutionTotal = Float.parseFloat(appPreferences.getSavedPoid());
                    evolutionTotal = computeChange(evolutionTotal, 0, weightFromRow);
                }

                // Change since the previous shown row: 72.35 after 72.8 gives (7235 - 7280) / 100
                // = -0.45.
                evolution = computeChange(poid, 0, weightFromRow);

                // Fresh views for this row replace the shared fields; bindWeightRow,
                // applyRowColors and addCommentRow below all act on these.
                commentView = new TextView(JournalActivity.this);
                dateView = new TextView(JournalActivity.this);
                weightView = new TextView(JournalActivity.this);
                evolutionView = new TextView(JournalActivity.this);
                imcView = new TextView(JournalActivity.this);

                // Both branches store this row's weight in poid for the next iteration; only the
                // value destined for the change column differs.
                boolean evolutionTotalSetting = appPreferences.getShowTotalDiff();
                if (evolutionTotalSetting) {
                    poid = weightFromRow;

                } else {
                    // Without the total setting the evolution column shows the change since the previous row
                    evolutionTotal = evolution;
                    poid = weightFromRow;
                }

                // poid is now this row's own weight, used for the weight and BMI cells;
                // evolutionTotal fills the change cell.
                bindWeightRow(db, height, evolutionTotal, poid, date, id);
                // The color follows evolution, the change since the previous row, even when the
                // column shows the total; with the total setting it colors the weight cell instead
                // of the change cell.
                applyRowColors(darkTheme, singleWeightLayout, evolution, true, evolutionTotalSetting);

                dateView.setPadding(20, rowPadding, 0, rowPadding);
                weightView.setPadding(0, rowPadding, 0, rowPadding);
                evolutionView.setPadding(0, rowPadding, 0, rowPadding);
                imcView.setPadding(0, rowPadding, 20, rowPadding);

                // The cell weights 3 + 2 + 2 + 2 match this sum, giving the date a third of the
                // row width.
                singleWeightLayout.setWeightSum(9);
                styleCell(singleWeightLayout, 16, rowHeight, 3, 0, 0, 0, dateView, Gravity.START);
                styleCell(singleWeightLayout, 16, rowHeight, 2, 0, 0, 0, weightView, Gravity.CENTER_HORIZONTAL);
                styleCell(singleWeightLayout, 16, rowHeight, 2, 0, 0, 0, evolutionView, Gravity.CENTER_HORIZONTAL);
                styleCell(singleWeightLayout, 16, rowHeight, 2, 0, 0, 0, imcView, Gravity.CENTER_HORIZONTAL);

                boolean beforeProfil = false;
                // A c1 of first marks the starting weight from the profile: its comment is
                // replaced by a fixed string and both its rows open InstallActivity.
                if ((first != null) && (first.equals("first"))) {
                    beforeProfil = true;
                    comment = getString(R.string.poidsDepProfil);
                }


                // The comment row is added before its weight row, so after the reverse it appears
                // right below it.
                if ((comment != null) && (!"".equals(comment))) {
                    addCommentRow(darkTheme, analytics, rows, comment, id, beforeProfil);
                }


                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Les marges
                params2.setMargins(10, 10, 10, 0);
                singleWeightLayout.setLayoutParams(params2);

                bindRowClick(analytics, singleWeightLayout, id, beforeProfil);

                rows.add(singleWeightLayout);
            }
        }
    }

    /**
     * Expects year/month/day separated by slashes; the cell shows the weekday name followed by
     * day/month.
     */
    private void setDateText(String dateStr) {
        String day = dateStr.split("/")[2];
        String month = dateStr.split("/")[1];
        String year = dateStr.split("/")[0];
        String dayOfWeek = dayOfWeekName(day, month, year);
        this.dateView.setText(dayOfWeek + " " + day + "/" + month);
    }

    /**
     * Positive changes get an explicit plus sign; negative values already carry their minus from
     * String.valueOf.
     */
    private void setKgText(float change, TextView evolution) {
        String evolutionStr = String.valueOf(ImcCalculator.roundTo(change, 1));
        if (change > 0) {
            evolution.setText("+" + ImcCalculator.roundTo(change, 1) + " " + getString(R.string.kg_symbol));
        } else {
            evolution.setText(evolutionStr + " " + getString(R.string.kg_symbol));
        }
    }

    /**
     * Same format as setKgText, but the kilogram change is converted to pounds before rounding;
     * the sign test still uses the kilogram value.
     */
    private void setPoundsText(float change, TextView evolution) {
        double evolutionLbs = kgToPounds(change);
        evolutionLbs = ImcCalculator.roundTo(evolutionLbs, 1);
        String evolutionStr = String.valueOf(evolutionLbs);
        if (change > 0) {
            evolution.setText("+" + evolutionLbs + " " + getString(R.string.pounds_symbol));
        } else {
            evolution.setText(evolutionStr + " " + getString(R.string.pounds_symbol));
        }
    }

    /**
     * BMI from ImcCalculator.computeImc with the saved height and the row weight, converted to
     * text by concatenation.
     */
    private void setImcText(int height, float weightFromRow, TextView imcView) {
        imcView.setText("" + ImcCalculator.computeImc(height, weightFromRow));
    }

    private void setTextWithUnit(TextView weightView, double weightFromRow, int unitSymbol) {
        weightView.setText(weightFromRow + " " + getString(unitSymbol));
    }

    /**
     * Fills the cells in the chosen unit: kilograms, stones and pounds through UnitConverter, or
     * pounds. A date with no slash marks the row invalid. It is then deleted locally and in the
     * cloud, its cells stay empty, and addWeightRows still adds the row.
     */
    private void bindWeightRow(SQLiteDatabase dbFinal, int height, float evolution, float poid, String date, String id) {
        if ((date.split("/").length > 1)) {
            setDateText(date);
            setImcText(height, poid, imcView);
            if (unitKg) {
                setTextWithUnit(weightView, ImcCalculator.roundTo(poid, 1), R.string.kg_symbol);
                setKgText(evolution, evolutionView);

            } else if (unitSt) {
                weightView.setText(UnitConverter.formatStonePounds(poid, JournalActivity.this));
                evolutionView.setText(UnitConverter.formatStonePounds(evolution, JournalActivity.this));
            } else {
                // LBs
                setTextWithUnit(weightView, ImcCalculator.roundTo(kgToPounds(poid), 1), R.string.pounds_symbol);
                setPoundsText(evolution, evolutionView);
            }

        } else { // Date invalide
            deleteWeight(dbFinal, id);
        }
    }

    /**
     * Removes the row by _id from SQLite and asks SessionManager to remove the same id from the
     * cloud.
     */
    private void deleteWeight(SQLiteDatabase dbFinal, String id) {
        dbFinal.delete("weights", "_id= ?", new String[]{id});
        SessionManager.deleteWeight(id, JournalActivity.this);
    }

    /**
     * Maps a Weight onto the table columns, including its own id as _id; DownloadCallback
     * overwrites _id with the local id when it updates an existing row.
     */
    final ContentValues toValues(Weight value) {
        ContentValues row = new ContentValues();
        row.put("date", value.getDate());
        row.put("weight", value.getPoids());
        row.put("comment", value.getComment());
        row.put("_id", value.getId());
        row.put("c1", value.getFirst());
        return row;
    }


    /**
     * Reads all rows with the five columns readWeight expects. The date column is sorted as text,
     * so the order is that of the stored strings.
     */
    private Cursor queryWeights(SQLiteDatabase db) {
        String c1 = "c1";
        String columnId = "_id";
        String date = "date";
        String weight = "weight";
        String comment = "comment";
        String[] projection = {
                columnId,
                date,
                weight,
                comment,
                c1,
        };
        String sortOrder =
                "date ASC";

        Cursor cursor = db.query(
                "weights",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        return cursor;
    }

    /**
     * Prepares the database, colors and sizes, then chooses the data path: a cloud check when
     * signed in, the local rows at once otherwise.
     */
    private void initViews(Boolean darkTheme, FirebaseAnalytics analytics) {
        // Db
        dbHelper = new WeightDbHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Colors
        darkRowColor = ContextCompat.getColor(getApplicationContext(), R.color.ligthDark);
        lightRowColor = ContextCompat.getColor(getApplicationContext(), R.color.colorAccent);

        // Dimensions
        rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
        rowPadding = (int) (10 * getResources().getDisplayMetrics().density);

        // Replaces the 50 dp value computed just above, so every cell sizes to its content.
        rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Set by buildShowMoreRow when it restarts the activity; false on a normal launch.
        Boolean showMore = getIntent().getBooleanExtra("showMore", false);

        if (ActivityHelper.isSignedIn()) {
            AppPreferences appPreferences = new AppPreferences(this);
            // The stored sync time must parse as a long; it is read once here and fixed inside the
            // SyncListener.
            long previousSyncTime = Long.parseLong(appPreferences.getLastUpdateTime());
            DocumentReference docRef = CloudStore.getSystemCollection().document("data");
            // The snapshot listener may fire more than once, and each event redraws through
            // loadRows or DownloadCallback; the registration is removed in onDestroy.
            syncRegistration = docRef.addSnapshotListener(new SyncListener(this, previousSyncTime, darkTheme, analytics, showMore, db));

        } else {
            loadRows(db, darkTheme, analytics, showMore);
        }
    }


    /**
     * Returns value minus previous rounded to hundredths by working in whole hundredths, for
     * example 72.35 and 72.8 become 7235 and 7280, giving -0.45. When previous is 0, meaning no
     * earlier value, it returns current, which both callers pass as 0.
     */
    private float computeChange(float previous, float current, float value) {
        if (previous != 0) {
            int newValRound = Math.round(value * 100);
            int evolutionRound = Math.round(previous * 100);
            return ((float) (newValRound - evolutionRound)) / 100;
        }

        return current;
    }

    /**
     * Logs the screen event with an empty bundle and returns the analytics instance that the row
     * builders use for their click events.
     */
    private FirebaseAnalytics logScreenView() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(JournalActivity.this);
        Bundle params = new Bundle();
        analytics.logEvent("JOURNAL", params);
        return analytics;
    }

    /**
     * The value for false comes before the value for true in the argument list.
     */
    private int pickCount(Boolean flag, int ifFalse, int ifTrue) {
        return flag ? ifTrue : ifFalse;
    }

    /**
     * Built after the weight rows in renderRows, so it leaves the shared view fields pointing at
     * its own cells. Each header cell gets a top margin of 10, unlike weight cells.
     */
    private LinearLayout buildHeaderRow(Boolean darkTheme) {
        LinearLayout layout = new LinearLayout(JournalActivity.this);

        dateView = new TextView(JournalActivity.this);
        weightView = new TextView(JournalActivity.this);
        evolutionView = new TextView(JournalActivity.this);
        imcView = new TextView(JournalActivity.this);

        dateView.setText(getString(R.string.date));
        weightView.setText(getString(R.string.weight));
        evolutionView.setText(getString(R.string.evolution));
        imcView.setText(getString(R.string.textIMC));

        // isRow false picks the header branch: row color behind every cell and light or black
        // text, with no change coloring.
        applyRowColors(darkTheme, layout, 0, false, false);

        dateView.setPadding(20, rowPadding, 0, rowPadding);
        weightView.setPadding(0, rowPadding, 0, rowPadding);
        evolutionView.setPadding(0, rowPadding, 0, rowPadding);
        imcView.setPadding(0, rowPadding, 20, rowPadding);

        layout.setWeightSum(9);
        styleCell(layout, 16, rowHeight, 3, 10, 0, 0, dateView, Gravity.START);
        styleCell(layout, 16, rowHeight, 2, 10, 0, 0, weightView, Gravity.CENTER_HORIZONTAL);
        styleCell(layout, 16, rowHeight, 2, 10, 0, 0, evolutionView, Gravity.CENTER_HORIZONTAL);
        styleCell(layout, 16, rowHeight, 2, 10, 0, 0, imcView, Gravity.CENTER_HORIZONTAL);

        return layout;
    }

    /**
     * commentView is the view created for the current row in addWeightRows; it and its wrapper get
     * the theme's row color, and the view gets a margin of 10 on every side.
     */
    private LinearLayout buildCommentRow(Boolean darkTheme, int darkRowColor, int lightRowColor, String comment, TextView commentView) {
        commentView.setText(comment);
        LinearLayout commentLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams paramsComment = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Les marges
        paramsComment.topMargin = 10;
        paramsComment.bottomMargin = 10;
        paramsComment.leftMargin = 10;
        paramsComment.rightMargin = 10;

        if (darkTheme) {
            commentView.setBackgroundColor(darkRowColor);
            commentLayout.setBackgroundColor(darkRowColor);
        } else {
            commentView.setBackgroundColor(lightRowColor);
            commentLayout.setBackgroundColor(lightRowColor);
        }
        commentView.setPadding(20, 0, 20, 10);
        commentLayout.addView(commentView, paramsComment);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Les marges
        params3.setMargins(10, 0, 10, 0);
        commentLayout.setLayoutParams(params3);
        return commentLayout;
    }

    private LinearLayout.LayoutParams buildDefaultParams() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        linearParams.topMargin = 0;
        linearParams.rightMargin = 0;
        linearParams.leftMargin = 0;
        return linearParams;
    }

    /**
     * Sets year, month and day on a Calendar holding the current time, then maps its weekday to a
     * short name string; an unmatched weekday leaves the name empty.
     */
    private String dayOfWeekName(String day, String month, String year) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, Integer.valueOf(year));
        // Calendar months start at 0, so month 3 becomes 2.
        calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        String dayOfWeekName = "";

        switch (dayOfWeek) {

            case Calendar.MONDAY:
                dayOfWeekName = "" + getString(R.string.lun);
                break;

            case Calendar.TUESDAY:
                dayOfWeekName = "" + getString(R.string.mar);
                break;

            case Calendar.WEDNESDAY:
                dayOfWeekName = "" + getString(R.string.mer);
                break;

            case Calendar.THURSDAY:
                dayOfWeekName = "" + getString(R.string.jeu);
                break;

            case Calendar.FRIDAY:
                dayOfWeekName = "" + getString(R.string.ven);
                break;

            case Calendar.SATURDAY:
                dayOfWeekName = "" + getString(R.string.sam);
                break;

            case Calendar.SUNDAY:
                dayOfWeekName = "" + getString(R.string.dim);
                break;
        }

        return dayOfWeekName;
    }

    /**
     * One pound is 0.45359237 kg, so 45.359237 kg gives 100 lb.
     */
    private float kgToPounds(double weight) {
        return (float) (weight / 0.45359237);
    }

    /**
     * The weight column is read as a float and stored back as a string, which addWeightRows parses
     * again with Float.parseFloat.
     */
    private Weight readWeight(Cursor cursor) {
        String c1 = "c1";
        String columnId = "_id";
        String date = "date";
        String weight = "weight";
        String comment = "comment";
        Weight value = new Weight();
        value.setPoids(String.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow(weight))));
        value.setComment(cursor.getString(cursor.getColumnIndexOrThrow(comment)));
        value.setDate(cursor.getString(cursor.getColumnIndexOrThrow(date)));
        value.setFirst(cursor.getString(cursor.getColumnIndexOrThrow(c1)));
        value.setId(cursor.getString(cursor.getColumnIndexOrThrow(columnId)));
        return value;
    }

    /**
     * The banner loads only when both the isAdsDisabled preference and notificationsEnabled are
     * false; otherwise the ad view is hidden.
     */
    private void setupAds() {
        // Ads
        Boolean disableAdsOption;
        disableAdsOption = preferences.getBoolean("isAdsDisabled", false);

        AdView mAdView = findViewById(R.id.adView);
        if (disableAdsOption || notificationsEnabled) {
            mAdView.setVisibility(View.GONE);
        } else {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView);
        }
    }

    /**
     * Colors the views currently in the shared fields. The header gets the row color behind each
     * cell and light or black text. Weight rows get the row color, light gray text in dark theme,
     * including commentView, and then the change coloring.
     */
    private void applyRowColors(boolean darkTheme, LinearLayout layout, float evolutionNum, boolean isRow, boolean evolutionTotalSetting) {
        int rowBackgroundColor;
        if (!isRow) {
            if (darkTheme) {
                dateView.setBackgroundColor(darkRowColor);
                weightView.setBackgroundColor(darkRowColor);
                evolutionView.setBackgroundColor(darkRowColor);
                imcView.setBackgroundColor(darkRowColor);


                evolutionView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.colorLight));
                dateView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.colorLight));
                imcView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.colorLight));
                weightView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.colorLight));

                rowBackgroundColor = darkRowColor;
            } else {
                dateView.setBackgroundColor(lightRowColor);
                weightView.setBackgroundColor(lightRowColor);
                imcView.setBackgroundColor(lightRowColor);
                evolutionView.setBackgroundColor(lightRowColor);

                evolutionView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.black));
                dateView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.black));
                imcView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.black));
                weightView.setTextColor(ContextCompat.getColor(JournalActivity.this, R.color.black));

                rowBackgroundColor = lightRowColor;
            }

            layout.setBackgroundColor(rowBackgroundColor);
        } else {
            if (darkTheme) {
                dateView.setBackgroundColor(darkRowColor);
                weightView.setBackgroundColor(darkRowColor);
                evolutionView.setBackgroundColor(darkRowColor);
                imcView.setBackgroundColor(darkRowColor);
                layout.setBackgroundColor(darkRowColor);

                dateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightGray));
                imcView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightGray));
                weightView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightGray));
                evolutionView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightGray));
                commentView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightGray));
            } else {
                dateView.setBackgroundColor(lightRowColor);
                weightView.setBackgroundColor(lightRowColor);
                imcView.setBackgroundColor(lightRowColor);
                evolutionView.setBackgroundColor(lightRowColor);
                layout.setBackgroundColor(lightRowColor);
            }
            // Runs after the gray text is set, so the chosen cell ends up orange, green or blue.
            colorByDelta(evolutionNum, evolutionTotalSetting ? weightView : evolutionView);

        }
    }

    /**
     * i is the collapsed row count of 20. Show-more appears only when collapsed with more weights
     * than that; otherwise the negated flag passed on adds delete-all when collapsed and nothing
     * when expanded.
     */
    private void addShowMoreRowIfNeeded(Boolean darkTheme, FirebaseAnalytics analytics, Boolean showMore, List<LinearLayout> rows, int count, int i) {
        if ((!showMore) && (count > i)) {
            LinearLayout showMoreIcon = new LinearLayout(getApplicationContext());
            LinearLayout showMoreText = new LinearLayout(getApplicationContext());
            buildShowMoreRow(showMoreIcon, showMoreText);
            rows.add(showMoreText);
            rows.add(showMoreIcon);
        } else {
            addDeleteAllRowIfNeeded(darkTheme, analytics, !showMore, rows, count);
        }
    }

    /**
     * Starts MainActivity instead of the default back action; super is not called, so the back
     * press itself does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(JournalActivity.this, MainActivity.class);
        JournalActivity.this.startActivity(mainIntent);
        JournalActivity.this.overridePendingTransition(0, 0);
    }

    /**
     * The theme must be set before super.onCreate and setContentView to take effect; dark is the
     * default when nothing is saved.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean darkTheme = preferences.getBoolean(getString(R.string.saved_dark_theme), true);
        applyTheme(darkTheme);
        super.onCreate(savedState);
        checkPinLock(this);
        setContentView(R.layout.activity_journal);
        applyDarkLayout(darkTheme);
        FirebaseAnalytics analytics = logScreenView();
        imcCalculator = new ImcCalculator(this);
        imcCalculator.redirectIfNoData(preferences);
        setupAds();
        setupToolbar();
        setupFab(darkTheme);
        // Runs last because it may call loadRows at once, which needs the layout from
        // setContentView and the fields set above.
        initViews(darkTheme, analytics);
    }

    @Override
    protected void onDestroy() {
        // dbHelper is assigned in initViews and may be replaced by DownloadCallback; whichever
        // helper it holds last is closed here.
        dbHelper.close();
        // Null when signed out: no listener was set.
        if (syncRegistration != null) syncRegistration.remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the transition animation each time the activity pauses.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
