/*
 * Shows the user's weight history as a line chart, together with two projected series. One is a
 * straight line from a saved starting weight toward a target by a saved end date; the other is a
 * regression-based projection. On each load, readWeights walks the weight cursor to build the
 * chart entries and fills shared state that buildProjection then reads: min/max weight, day span,
 * last entry time and the static timestamp and weight lists. For that reason readWeights must run
 * first. buildDataSets assembles the series, and setChartData styles the axes and draws limit
 * lines for the target and the extreme weights. The range buttons move and cap the visible window
 * counted back from the last entry and save the choice to preferences, while the switches and
 * quick-edit handlers change saved preferences and rebuild the chart through reloadChart.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import be.fancylab.imc.assistant.R;

import app.bmi.ImcCalculator;
import app.navigation.NavigationHelper;
import app.storage.WeightRepository;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.RangeClickListener;

import core.AdLoader;

import androidx.preference.PreferenceManager;

import graph.DateAxisFormatter;
import graph.WeightPredictor;
import graph.WeightValueFormatter;

import com.github.mikephil.charting.animation.Easing;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import security.LoginState;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * unitKg, modeEnabled, imcCalculator, notificationsEnabled, adLoader, checkPinLock and
 * applyDarkLayout are inherited, not declared here. Weights stay in kilograms internally and are
 * converted with toPounds only where entries and axis bounds are built, when unitKg is false.
 */
public class ChartActivity extends BaseActivity {

    /**
     * Static, so shared by all instances. readWeights empties and refills them on every load, and
     * buildProjection copies them into arrays for WeightPredictor.
     */
    private static final List<Double> timeStamps = new ArrayList();
    private static final List<Double> weightValues = new ArrayList();
    NavigationHelper navigationHelper;
    WeightRepository database;
    Cursor cursor;
    // chart
    LineChart chart;
    Switch targetSwitch;
    Switch regressionSwitch;
    /**
     * readWeights sets these to the sentinels 1000 and 0 and widens them with each row.
     * configureLeftAxis also stretches them to take in the target, and that change lasts until the
     * next readWeights.
     */
    float minWeight, maxWeight;
    LineDataSet regressionDataSet, targetDataSet;
    /**
     * Date string of the last row read, in year/month/day order. readWeights uses it to spot
     * consecutive rows with the same date, and buildProjection uses it as the fallback end date.
     */
    String lastDate;
    /**
     * Inclusive day span between the first and last row, so rows 9 days apart give 10; it is 0
     * with no rows. The value 2 switches buildProjection and addPredictedPoint to stepped values
     * instead of the predictor.
     */
    int dayCount;
    /**
     * Time of the last row read; daysAgoCalendar counts range starts back from it rather than from
     * today.
     */
    long lastEntryMillis;
    /**
     * Array copies of the static lists, made in buildProjection and handed to WeightPredictor.
     */
    double[] predictionXValues, predictionYValues;
    /**
     * Read from preferences in onCreate with a default of true; the styling methods use it to
     * choose dark or light colors and drawables.
     */
    boolean darkTheme2;
    LinearLayout regressionLayout, targetLayout;
    SharedPreferences preferences;

    /**
     * Replaces any earlier limit lines with the two given, then widens minWeight/maxWeight
     * (kilograms) to include obj before framing the axis 0.5 units beyond them. Example: weights
     * 70 to 74 with obj 68 give an axis from 67.5 to 74.5 kg. In pound mode the bounds are
     * converted first and then padded by 0.5 lb.
     */
    private YAxis configureLeftAxis(LineChart chart, LimitLine limitLine, float obj, LimitLine limitLine2) {
        YAxis axis = chart.getAxisLeft();
        axis.removeAllLimitLines();
        axis.addLimitLine(limitLine);
        axis.addLimitLine(limitLine2);
        if (this.maxWeight < obj) {
            this.maxWeight = obj;
        }
        if (this.minWeight > obj) {
            this.minWeight = obj;
        }
        float min;
        if (unitKg) {
            axis.setAxisMaximum(this.maxWeight + 0.5f);
            min = this.minWeight - 0.5f;
        } else {
            float min2 = toPounds(this.minWeight);
            axis.setAxisMaximum(toPounds(this.maxWeight) + 0.5f);
            min = min2 - 0.5f;
        }
        axis.setAxisMinimum(min);
        axis.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        axis.setDrawZeroLine(false);
        axis.setDrawLimitLinesBehindData(true);
        return axis;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens MainActivity with no transition
        // animation and this activity is not finished here.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
    }

    /*
     * Réglages des bouton au dessus du chart
     * */
    private void hideRangeButtons() {
        // INVISIBLE keeps the buttons' space in the layout; buildDataSets calls this when there
        // are no weights to chart.
        TextView month = findViewById(R.id.month);
        TextView week = findViewById(R.id.week);
        TextView all = findViewById(R.id.all);
        TextView trimestre = findViewById(R.id.trim);
        TextView an = findViewById(R.id.an);

        month.setVisibility(View.INVISIBLE);
        week.setVisibility(View.INVISIBLE);
        all.setVisibility(View.INVISIBLE);
        trimestre.setVisibility(View.INVISIBLE);
        an.setVisibility(View.INVISIBLE);
    }

    private void selectRange(FirebaseAnalytics mFirebaseAnalytics, Bundle bundle, TextView textView, String label, float days) {
        // Called only from onCreate to restore the saved range. The start is days before the last
        // entry, every other range button gets the unselected style, and label is logged as the
        // analytics event name.
        Calendar calendar = daysAgoCalendar(days);

        TextView month = findViewById(R.id.month);
        TextView week = findViewById(R.id.week);
        TextView trimestre = findViewById(R.id.trim);
        TextView an = findViewById(R.id.an);
        TextView all = findViewById(R.id.all);

        if (textView != month) setUnselectedStyle(month);
        if (textView != week) setUnselectedStyle(week);
        if (textView != trimestre) setUnselectedStyle(trimestre);
        if (textView != an) setUnselectedStyle(an);
        if (textView != all) setUnselectedStyle(all);


        setSelectedStyle(textView);

        mFirebaseAnalytics.logEvent(label, bundle);

        chart.moveViewToX(calendar.getTimeInMillis());
        // Pinch zoom is turned off, and fitScreen resets any zoom before the visible width is
        // capped. X values are epoch milliseconds, so days are turned into ms: 30 days is
        // 2,592,000,000.
        chart.setScaleEnabled(false);
        chart.fitScreen();
        chart.setVisibleXRangeMaximum(days * 1000f * 60f * 60f * 24f);
        chart.animateX(2000, Easing.EaseInOutCubic);

    }

    /**
     * Saves the switch state under saved_showLR and restyles the existing regression set. It gets
     * a 30/15 dash when on, and a zero-length dash with gap 1 when off, so no segments show while
     * the set stays in the chart data.
     */
    private void saveRegressionToggle(SharedPreferences.Editor pref, View buttonLR) {

        boolean on = ((Switch) buttonLR).isChecked();

        if (on) {
            pref.putBoolean(this.getString(R.string.saved_showLR), true);
            regressionDataSet.enableDashedLine(30, 15, 0);
        } else {
            pref.putBoolean(this.getString(R.string.saved_showLR), false);
            regressionDataSet.enableDashedLine(0, 1, 0);
        }
        pref.apply();
    }

    /**
     * Same pattern for the target series under saved_checkOBJ: dash 1 with gap 0 draws a solid
     * line, and dash 0 with gap 1 draws none.
     */
    private void saveTargetToggle(SharedPreferences.Editor pref, View buttonObj) {

        boolean on = ((Switch) buttonObj).isChecked();

        if (on) {
            pref.putBoolean(this.getString(R.string.saved_checkOBJ), true);
            targetDataSet.enableDashedLine(1, 0, 0);
        } else {
            pref.putBoolean(this.getString(R.string.saved_checkOBJ), false);
            targetDataSet.enableDashedLine(0, 1, 0);
        }
        pref.apply();
    }

    /**
     * Scrolls the view start to 7 days before the last entry but caps the visible width at 6 days.
     * It saves "week" to chart_pref, which onCreate maps back to this button. When isPremium is
     * set, LoginState.resetPinCheck is called after the change, as in every range handler.
     */
    private void applyWeekRange(FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView month, TextView all, TextView trimestre, TextView an, boolean isPremium, View button) {
        mFirebaseAnalytics.logEvent("CHART_Semaine", new Bundle());
        setChartRange(7);
        chart.setVisibleXRangeMaximum(6f * 1000f * 60f * 60f * 24f);
        pref.putString(this.getString(R.string.chart_pref), "week");
        pref.apply();

        highlightRangeButton(textView, month, all, trimestre, an);

        if (isPremium) LoginState.resetPinCheck();
    }
    /**
     * Same steps as the week range with a 30-day start and width, saved as "month", which is also
     * onCreate's default.
     */
    private void applyMonthRange(FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView week, TextView all, TextView trimestre, TextView an, boolean isPremium, View button) {
        mFirebaseAnalytics.logEvent("CHART_Mois", new Bundle());
        setChartRange(30);
        chart.setVisibleXRangeMaximum(30f * 1000f * 60f * 60f * 24f);
        pref.putString(this.getString(R.string.chart_pref), "month");
        pref.apply();

        highlightRangeButton(textView, week, all, trimestre, an);

        if (isPremium) LoginState.resetPinCheck();

    }
    /**
     * Same steps with a 90-day start and width, saved as "trim".
     */
    private void applyTrimRange(FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView month, TextView all, TextView week, TextView an, boolean isPremium, View button) {
        mFirebaseAnalytics.logEvent("CHART_Trimestre", new Bundle());
        setChartRange(90);
        chart.setVisibleXRangeMaximum(90f * 1000f * 60f * 60f * 24f);
        pref.putString(this.getString(R.string.chart_pref), "trim");
        pref.apply();

        highlightRangeButton(textView, month, all, week, an);


        if (isPremium) LoginState.resetPinCheck();
    }
    /**
     * Same steps with a 365-day start and width, saved as "an".
     */
    private void applyYearRange(FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView month, TextView all, TextView week, TextView trimestre, boolean isPremium, View button) {
        mFirebaseAnalytics.logEvent("CHART_Annee", new Bundle());
        setChartRange(365);
        chart.setVisibleXRangeMaximum(365f * 1000f * 60f * 60f * 24f);
        pref.putString(this.getString(R.string.chart_pref), "an");
        pref.apply();

        highlightRangeButton(textView, month, all, week, trimestre);

        if (isPremium) LoginState.resetPinCheck();
    }
    /**
     * Like the other ranges, the choice is saved in chart_pref, so onCreate restores it. dayCount
     * is the data span set by readWeights.
     */
    private void applyAllRange(FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView month, TextView an, TextView trim, TextView week, boolean isPremium, View button) {
        mFirebaseAnalytics.logEvent("CHART_Tous", new Bundle());
        pref.putString(this.getString(R.string.chart_pref), "all");
        pref.apply();
        // With dayCount 10, the start lands 10 days before the last entry, one day before the
        // first row, and the window is 10 days wide.
        setChartRange(dayCount);
        chart.setVisibleXRangeMaximum(dayCount * 1000f * 60f * 60f * 24f);
        highlightRangeButton(textView, month, an, trim, week);

        if (isPremium) LoginState.resetPinCheck();
    }

    /**
     * Takes a height in dp and converts it to pixels with the screen density. The compound *=
     * truncates to int, so 380 dp at density 2.75 gives 1045 px. The chart then gets new
     * full-width LinearLayout params.
     */
    private void setChartHeight(int hauteur) {
        LineChart lineChart = findViewById(R.id.chart);
        ViewGroup.LayoutParams params = lineChart.getLayoutParams();

        float scale = getResources().getDisplayMetrics().density;
        hauteur *= scale;
        LinearLayout.LayoutParams prm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hauteur);
        lineChart.setLayoutParams(prm);

    }

    /**
     * The first view gets the selected style and the other four the unselected one, so callers
     * pass the tapped button first.
     */
    private void highlightRangeButton(TextView selectedView, TextView view2, TextView view3, TextView view4, TextView view5) {
        setSelectedStyle(selectedView);
        setUnselectedStyle(view2);
        setUnselectedStyle(view3);
        setUnselectedStyle(view4);
        setUnselectedStyle(view5);
    }

    /**
     * Resets zoom, scrolls so the left edge sits days before the last entry, hides point values on
     * all sets and replays the 2-second X animation. It reads chart.getData(), so it relies on
     * setChartData having installed data.
     */
    private void setChartRange(int days) {
        chart = findViewById(R.id.chart);
        chart.fitScreen();
        Calendar calendar = daysAgoCalendar(days);
        chart.moveViewToX(calendar.getTimeInMillis());
        LineData data = chart.getData();
        data.setDrawValues(false);
        chart.animateX(2000, Easing.EaseInOutCubic);
    }

    /**
     * Clears the chart and queries all weights again; loadChartData closes this new cursor. Runs
     * from onResume, which follows onCreate, and after each quick-edit preference change.
     */
    private void reloadChart() {
        // RELOAD DATA
        chart.clear();
        cursor = database.queryAllWeights();
        loadChartData(modeEnabled);
    }

    /**
     * Gives the tapped range button its theme background and blue text. Padding is set after the
     * background because a background drawable with its own padding can replace the view's
     * padding.
     */
    private void setSelectedStyle(TextView textView) {

        Resources ressources;

        if (darkTheme2) ressources = this.getResources();
        else ressources = this.getResources();

        Drawable bg;
        if (darkTheme2) bg = ressources.getDrawable(R.drawable.dark_layout_bg, this.getTheme());
        else bg = ressources.getDrawable(R.drawable.layout_bg, this.getTheme());

        textView.setBackground(bg);
        textView.setPadding(15, 15, 15, 15);
        textView.setTextColor(this.getResources().getColor(R.color.bleu));
    }

    /**
     * X values are epoch milliseconds, so DateAxisFormatter turns them into labels.
     * setLabelCount(7, true) forces exactly 7 evenly spaced labels, which need not fall on entry
     * dates.
     */
    private void styleXAxis(LineChart lineChart) {

        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);

        x.setValueFormatter(new DateAxisFormatter());
        x.setLabelRotationAngle(0f);
        x.setEnabled(true);
        x.setDrawGridLines(true);

        if (darkTheme2) {
            x.setAxisLineColor(getResources().getColor(R.color.colorLight));
        } else {
            x.setAxisLineColor(Color.BLACK);
        }

        if (darkTheme2)
            x.setTextColor(this.getResources().getColor(R.color.colorLight));
        else x.setTextColor(Color.BLACK);

        x.setAvoidFirstLastClipping(false);
        x.setLabelCount(7, true);
    }

    /**
     * Forces 10 evenly spaced labels between the bounds that configureLeftAxis sets later in
     * setChartData; setChartData also disables the right axis.
     */
    private void styleLeftAxis(LineChart chart) {

        YAxis leftAxis = chart.getAxisLeft();

        if (darkTheme2) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.colorLight));
        } else {
            leftAxis.setAxisLineColor(Color.BLACK);
        }

        if (darkTheme2)
            leftAxis.setTextColor(this.getResources().getColor(R.color.colorLight));
        else leftAxis.setTextColor(Color.BLACK);

        leftAxis.setEnabled(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Controlling the left Y-axis labels
        leftAxis.setValueFormatter(new WeightValueFormatter());
        leftAxis.setLabelCount(10, true);
        //réglages
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * Counterpart to setSelectedStyle: complementary background, the same 15 px padding and orange
     * text.
     */
    private void setUnselectedStyle(TextView textView) {

        Resources ressources = this.getResources();

        Drawable bg;
        if (darkTheme2) bg = ressources.getDrawable(R.drawable.dark_layout_bg_compl, this.getTheme());
        else bg = ressources.getDrawable(R.drawable.layout_bg_compl, this.getTheme());

        textView.setBackground(bg);
        textView.setPadding(15, 15, 15, 15);
        textView.setTextColor(this.getResources().getColor(R.color.orange));
    }

    /**
     * Public static bridge to the private applyWeekRange, so code outside this class that holds
     * the activity can trigger it. In onCreate the week button is wired through RangeClickListener
     * with this activity.
     */
    public static void selectWeekRange(ChartActivity graphActivity, FirebaseAnalytics mFirebaseAnalytics, SharedPreferences.Editor pref, TextView textView, TextView month, TextView all, TextView trimestre, TextView an, boolean isPremium, View button) {
        graphActivity.applyWeekRange(mFirebaseAnalytics, pref, textView, month, all, trimestre, an, isPremium, button);
    }

    /**
     * Adds one point for calendar's current day, projected when addPredict is set and raw
     * otherwise, then moves calendar on by one day. calendar is the caller's startDate, so an hour
     * shift made in addPredictedPoint carries into later days.
     */
    private void addDayPoint(Float objTs, boolean addPredict, ArrayList<Entry> entries, Calendar calendar, float pas, WeightPredictor predictor, double predict, int timeDiff) {
        if (addPredict) {
            addPredictedPoint(objTs, entries, calendar, pas, predictor, predict, timeDiff);
        } else {
            addRawPoint(entries, calendar, predict);
        }
        // This advance is what moves both loops in
        // buildProjection forward.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Values arrive in kilograms; in pound mode they are converted before the entry is added,
     * keyed by the calendar time in ms.
     */
    private void addRawPoint(ArrayList<Entry> entries, Calendar calendar, double pds) {
        if (unitKg) {
            entries.add(new Entry(calendar.getTimeInMillis(), (float) pds));
        } else {
            float pounds = toPounds(pds);
            entries.add(new Entry(calendar.getTimeInMillis(), pounds));
        }
    }

    /**
     * Except when dayCount is 2, the passed value is replaced by the predictor's estimate for this
     * day's time. The point is then dropped once the estimate has passed objTs in the direction of
     * pas. With pas positive, estimates below objTs are skipped; with pas negative, estimates
     * above it are skipped. With pas 0 no point is dropped.
     */
    private void addPredictedPoint(Float objTs, ArrayList<Entry> entries, Calendar calendar, float pas, WeightPredictor predictor, double predict, int timeDiff) {
        if (dayCount != 2) {
            predict = predictor.predictAt(calendar.getTimeInMillis());
        }

        double finalPredict = predict;

        Log.d("CHART_DEBUG", "pas : " + pas + " predict : " + finalPredict + " obj : " + objTs);

        boolean addPredict = true;
        if (pas > 0 && finalPredict < objTs) {
            Log.d("CHART_DEBUG", "addPredict false predict < obj");
            addPredict = false;
        }

        if (pas < 0 && finalPredict > objTs) {
            addPredict = false;
            Log.d("CHART_DEBUG", "addPredict false predict > obj");
        }

        if (addPredict) {
            // A timeDiff of 24 means no shift. Smaller values come from stepsForRate, so 6 moves
            // this point, and the shared calendar, 6 hours earlier.
            if (24 != timeDiff) {
                // This places the point at the estimated hour of
                // crossing obj.
                calendar.add(Calendar.HOUR, -timeDiff);
            }
            addRawPoint(entries, calendar, finalPredict);
        }
    }

    /**
     * Moves the saved end date (day/month/year) by days through shiftDate, saves it and rebuilds
     * the chart, so both projections stretch or shrink. An empty saved value stays empty.
     */
    private void changeEndDate(int days) {
        String endDate = shiftDate(preferences.getString(this.getString(R.string.saved_date_fin), ""), days);
        SharedPreferences.Editor pref = preferences.edit();
        pref.putString(this.getString(R.string.saved_date_fin), endDate);
        pref.apply();

        reloadChart();
    }

    /**
     * Adds delta to a float preference, starting from 0 when the key is absent, then rebuilds the
     * chart. addWeight and removeWeight call it with +1 and -1 on the current unit's target key.
     */
    private void changeFloatPref(String key, int delta) {
        float current = preferences.getFloat(key, 0f);

        SharedPreferences.Editor pref = preferences.edit();
        pref.putFloat(key, current + delta);
        pref.apply();

        reloadChart();
    }

    /**
     * Installs the data sets, limits zoom-in to a 6-day window, and applies the description and
     * axis styles. It then adds two limit lines around the target read from saved_obj in
     * kilograms.
     */
    private void setChartData(LineChart lineChart, ArrayList<ILineDataSet> dataSets) {

        lineChart.setData(new LineData(dataSets));

        lineChart.setVisibleXRangeMinimum(6f * 1000f * 60f * 60f * 24f);

        Description chartDescription = new Description();
        chartDescription.setText(this.getString(R.string.courbe));

        if (darkTheme2) chartDescription.setTextColor(getResources().getColor(R.color.colorLightGray));

        lineChart.setDescription(chartDescription);
        styleXAxis(lineChart);
        styleLeftAxis(lineChart);

        // GET WANTED WEIGHT VALUE
        float obj = preferences.getFloat(this.getString(R.string.saved_obj), 0f);

        LimitLine lowerLimitLine, upperLimitLine;
        // If every weight is above the target, the lines go at the target and the maximum;
        // otherwise they go at the minimum and the target. Example: weights 72 to 80 with target
        // 68 give lines at 68 and 80, and with target 75 they go at 72 and 75.
        if (unitKg) {
            if (minWeight > obj) {
                lowerLimitLine = createLimitLine(obj, this.getString(R.string.cible), ContextCompat.getColor(this, R.color.vert));
                upperLimitLine = createLimitLine(maxWeight, this.getString(R.string.poidsMax), ContextCompat.getColor(this, R.color.orange));
            } else {
                lowerLimitLine = createLimitLine(minWeight, this.getString(R.string.poidsMin), ContextCompat.getColor(this, R.color.orange));
                upperLimitLine = createLimitLine(obj, this.getString(R.string.cible), ContextCompat.getColor(this, R.color.vert));
            }
        } else {

            // The comparison stays in kilograms; only the drawn positions are converted.
            float obj2 = toPounds(obj);
            float max2 = toPounds(maxWeight);
            float min2 = toPounds(minWeight);

            if (minWeight > obj) {
                lowerLimitLine = createLimitLine(obj2, this.getString(R.string.cible), ContextCompat.getColor(this, R.color.vert));
                upperLimitLine = createLimitLine(max2, this.getString(R.string.poidsMax), ContextCompat.getColor(this, R.color.orange));
            } else {
                lowerLimitLine = createLimitLine(min2, this.getString(R.string.poidsMin), ContextCompat.getColor(this, R.color.orange));
                upperLimitLine = createLimitLine(obj2, this.getString(R.string.cible), ContextCompat.getColor(this, R.color.vert));
            }
        }

        // Both lines are passed in; configureLeftAxis drops earlier lines and frames the axis
        // around weights and target.
        YAxis leftAxis = configureLeftAxis(lineChart, upperLimitLine, obj, lowerLimitLine);

        lineChart.animateX(2000, Easing.EaseInOutCubic);
        lineChart.getAxisRight().setEnabled(false);
        // Keeps the vertical zoom at least 1 unit tall.
        lineChart.setVisibleYRangeMinimum(1f, leftAxis.getAxisDependency());
    }

    /**
     * readWeights must run first, because it fills lastDate, dayCount, min/max and the static
     * lists that both projection builders read. The cursor is closed after reading, so reloadChart
     * has to query a new one. Both projections use the target from saved_obj, default 0.
     */
    private void loadChartData(Boolean modeLite) {
        ArrayList<Entry> entries = readWeights(cursor);
        ArrayList<Entry> tsEntries = buildTargetSeries(preferences.getFloat(this.getString(R.string.saved_obj), 0));
        cursor.close();

        ArrayList<Entry> lrEntries = buildRegressionSeries(preferences.getFloat(this.getString(R.string.saved_obj), 0));
        chart = findViewById(R.id.chart);

        buildDataSets(chart, entries, tsEntries, lrEntries, modeLite);
    }

    /**
     * modeLite is the lite mode flag. When it is true, or when a series is empty, the matching
     * switch row is hidden and that data set field is left as it was. The weight set is added
     * last. With no weights, setData is not called at all and the range buttons are hidden
     * instead.
     */
    private void buildDataSets(LineChart lineChart, ArrayList<Entry> entries, ArrayList<Entry> targetEntries, ArrayList<Entry> lrEntries, boolean modeLite) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        if (!modeLite && !lrEntries.isEmpty()) {
            regressionDataSet = createRegressionDataSet(lrEntries);
            if (preferences.getBoolean(this.getString(R.string.saved_showLR), false)) {
                regressionDataSet.enableDashedLine(30, 15, 0);
            } else {
                regressionDataSet.enableDashedLine(0, 1, 0);
            }
            dataSets.add(regressionDataSet);
        } else {
            regressionLayout.setVisibility(View.GONE);
        }

        if (!modeLite && !targetEntries.isEmpty()) {
            targetDataSet = createTargetDataSet(targetEntries);
            if (preferences.getBoolean(this.getString(R.string.saved_checkOBJ), true)) {
                targetDataSet.enableDashedLine(1, 0, 0);
            } else {
                targetDataSet.enableDashedLine(0, 1, 0);
            }
            dataSets.add(targetDataSet);
        } else {
            targetLayout.setVisibility(View.GONE);
        }

        if (!entries.isEmpty()) {
            dataSets.add(createWeightDataSet(entries));
            setChartData(lineChart, dataSets);
        } else {
            hideRangeButtons();
        }
    }

    /**
     * Counts back from the last entry, not from today. Fractional days are truncated, so 6.9 goes
     * back 6 days.
     */
    private Calendar daysAgoCalendar(float days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.lastEntryMillis);
        calendar.add(Calendar.DAY_OF_MONTH, (int) (-days));
        return calendar;
    }

    /**
     * Database dates are in year/month/day order (index 0 is the year, index 2 the day). The time
     * of day stays at the current clock time from Calendar.getInstance, so two parsed dates differ
     * by whole days. A string with no '/' leaves the parts empty, and parseInt then throws
     * NumberFormatException.
     */
    private Calendar parseDate(String dateStr) {

        String dayOfMonth = "";
        String month = "";
        String year = "";

        if (dateStr.split("/").length > 1) {
            dayOfMonth = dateStr.split("/")[2];
            month = dateStr.split("/")[1];
            year = dateStr.split("/")[0];
        }

        Calendar date = Calendar.getInstance();
        // MONTH is zero-based, hence the - 1.
        date.set(Calendar.YEAR, Integer.parseInt(year));
        date.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayOfMonth));

        return date;
    }

    /**
     * Takes parts that are already split, for preference dates stored as day/month/year. Like
     * parseDate, it keeps the current time of day, and MONTH is zero-based.
     */
    private Calendar buildDate(String dayOfMonth, String month, String year) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, Integer.valueOf(year));
        date.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        date.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayOfMonth));
        return date;
    }

    /**
     * Walks the cursor in its own order, treating the first row as the start and the last as the
     * end of the span. Each row becomes a chart entry (converted to pounds if needed) and widens
     * min/max. Only rows dated on or after the date from database.getLastDate() also go into the
     * static lists used by the predictor.
     */
    private ArrayList<Entry> readWeights(Cursor cursor) {

        this.minWeight = 1000.0f;
        this.maxWeight = 0.0f;
        int rowIndex = 0;

        ArrayList<Entry> entries = new ArrayList<>();
        timeStamps.clear();
        weightValues.clear();

        this.lastDate = "";
        Calendar startDate = parseDate(this.database.getLastDate());

        int lastEntryIndex = 0;
        Calendar last = null;
        Calendar first = null;

        while (cursor.moveToNext()) {
            float weight = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"));
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));

            if (0 == rowIndex) {
                last = parseDate(date);
                first = last;
            } else {
                last = parseDate(date);
            }

            // When a row repeats the previous row's date, the earlier entry is removed, so the
            // chart keeps the later point for that date. The static lists and min/max still take
            // both rows.
            if (this.lastDate.equals(date)) {
                entries.remove(lastEntryIndex);
            }
            this.lastDate = date;

            if (!last.before(startDate)) {
                timeStamps.add((double) last.getTimeInMillis());
                weightValues.add((double) weight);
            }

            Entry entry;
            if (unitKg) {
                entry = new Entry(last.getTimeInMillis(), weight);
            } else {
                float pounds = toPounds(weight);
                entry = new Entry(last.getTimeInMillis(), pounds);
            }
            entries.add(entry);
            // Position of the entry just added, used if the next row carries the same date.
            lastEntryIndex = entries.indexOf(entry);
            this.lastEntryMillis = last.getTimeInMillis();
            if (weight > this.maxWeight) this.maxWeight = weight;

            if (weight < this.minWeight) this.minWeight = weight;

            rowIndex++;
        }

        // first and last are set together on the first row, so a non-null last means first is set
        // too. Rows 9 days apart give 9 + 1 = 10.
        if (last != null) {
            long milliseconds = last.getTimeInMillis() - first.getTimeInMillis();
            int days = (int) TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS);
            this.dayCount = days + 1;
        } else {
            this.dayCount = 0;
        }

        // A single day of data hides the regression switch row.
        if (dayCount == 1) regressionLayout.setVisibility(View.GONE);

        return entries;
    }

    /**
     * Projection variant whose points come from WeightPredictor (or the stepped values when
     * dayCount is 2) and stop once they pass the target.
     */
    private ArrayList<Entry> buildRegressionSeries(Float obj) {
        return buildProjection(obj, true);
    }

    /**
     * Dashed 10/10 line of width 3 with its label at the top right; the label text turns light in
     * dark theme.
     */
    private LimitLine createLimitLine(float value, String label, int color) {
        LimitLine limitLine = new LimitLine(value, label);
        limitLine.setLineWidth(3.0f);
        limitLine.enableDashedLine(10.0f, 10.0f, 0.0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(10.0f);
        limitLine.setLineColor(color);
        if (darkTheme2)
            limitLine.setTextColor(this.getResources().getColor(R.color.colorLight));
        return limitLine;
    }

    /**
     * Filled series with orange point circles and no value labels; in dark theme the fill is dark
     * and the line light gray.
     */
    private LineDataSet createWeightDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, this.getString(R.string.weight));
        dataSet.setCircleColor(getResources().getColor(R.color.orange));
        dataSet.setDrawFilled(true);
        if (darkTheme2) {
            dataSet.setFillColor(this.getResources().getColor(R.color.dark));
            dataSet.setColor(this.getResources().getColor(R.color.colorLightGray));
        } else dataSet.setFillColor(this.getResources().getColor(R.color.bleu));
        dataSet.setDrawValues(false);
        dataSet.disableDashedLine();
        return dataSet;
    }

    /**
     * Line only, with no circles, fill or value labels and width 2; buildDataSets and
     * saveRegressionToggle set its dash pattern.
     */
    private LineDataSet createRegressionDataSet(ArrayList<Entry> lrEntries) {
        LineDataSet regression = new LineDataSet(lrEntries, "NameRegression");
        regression.setDrawFilled(false);
        regression.setDrawCircles(false);

        regression.setColor(this.getResources().getColor(R.color.colorRed));
        regression.setColor(this.getResources().getColor(R.color.jaune));
        regression.setLabel(this.getString(R.string.labelRegression));
        regression.setDrawValues(false);
        regression.setLineWidth(2f);
        return regression;
    }

    /**
     * Uses the day/month/year format of saved_date_fin. Calendar rolls over months and years, so
     * adding 7 to the 28th of a 30-day month gives the 5th of the next. Strings without '/', and
     * ones that fail to parse, come back unchanged.
     */
    private String shiftDate(String strDate, int days) {
        if(strDate.split("/").length > 1) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(strDate));
                calendar.add(Calendar.DATE, days);

                strDate = dateFormat.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strDate;
    }

    /**
     * Line only, with no circles, fill or value labels and width 2; buildDataSets and
     * saveTargetToggle set its dash pattern.
     */
    private LineDataSet createTargetDataSet(ArrayList<Entry> tsEntries) {
        LineDataSet objectifDS = new LineDataSet(tsEntries, this.getString(R.string.target));

        objectifDS.setDrawFilled(false);
        objectifDS.setDrawCircles(false);

        int objCol;
        if (darkTheme2) {
            objCol = this.getResources().getColor(R.color.ligthDark);
        } else objCol = Color.parseColor("#ffc300");

        objectifDS.setColor(objCol);
        objectifDS.setColor(this.getResources().getColor(R.color.bleu));

        objectifDS.setLabel(this.getString(R.string.target));
        objectifDS.setDrawValues(false);
        objectifDS.setLineWidth(2f);
        return objectifDS;
    }

    /**
     * Straight-line variant: each day steps pds toward obj by pas and then holds at obj.
     */
    private ArrayList<Entry> buildTargetSeries(Float obj) {
        return buildProjection(obj, false);
    }

    /**
     * Builds one point per day from the saved start date (saved_date, day/month/year, or a fixed
     * fallback when unset) through the end date, then a short tail. The end date is saved_date_fin
     * when set, else lastDate (year/month/day), else the start date itself.
     */
    private ArrayList<Entry> buildProjection(Float obj, boolean addPredict) {

        ArrayList<Entry> entries = new ArrayList<>();

        String dateStr = preferences.getString(this.getString(R.string.saved_date), "");
        String dateFin = preferences.getString(this.getString(R.string.saved_date_fin), "");
        float pds = preferences.getFloat(this.getString(R.string.saved_poid), 0);
        String yearA, monthA, dayA;

        if (dateStr.split("/").length > 1) {
            dayA = dateStr.split("/")[0];
            monthA = dateStr.split("/")[1];
            yearA = dateStr.split("/")[2];

        } else {
            dayA = "1";
            monthA = "1";
            yearA = "2000";
        }

        Calendar startDate = buildDate(dayA, monthA, yearA);


        if (lastDate.split("/").length > 1) {
            dayA = lastDate.split("/")[2];
            monthA = lastDate.split("/")[1];
            yearA = lastDate.split("/")[0];

        }

        if (dateFin.split("/").length > 1) {
            dayA = dateFin.split("/")[0];
            monthA = dateFin.split("/")[1];
            yearA = dateFin.split("/")[2];

        }

        Calendar endDate = buildDate(dayA, monthA, yearA);

        long milliseconds = endDate.getTimeInMillis() - startDate.getTimeInMillis();
        int days = (int) TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS);

        // Daily step from the saved starting weight pds to the target over the period, so pds 80,
        // obj 70 and 50 days give 0.2 per day. A positive step means the target is below the
        // start. When start and end fall on the same day, days is 0 and float division yields an
        // infinite or NaN step.
        float pas = (pds - obj) / days;
        int savedTimeDiff = 0;
        int timeDiff = 24;

        int deltaEntriesForEmptyDays = 0;

        // With fewer than 7 days of data, the tail loop adds more days: dayCount 3 gives delta 4
        // and 5 extra points. From 7 days on, delta is 0 and one extra point is still added.
        if (dayCount < 7) {
            deltaEntriesForEmptyDays = 7 - dayCount;
        }

        // CREATE LISTS
        this.predictionXValues = new double[timeStamps.size()];
        for (int i = 0; i < timeStamps.size(); i++) {
            this.predictionXValues[i] = timeStamps.get(i);
        }

        this.predictionYValues = new double[weightValues.size()];
        for (int i = 0; i < weightValues.size(); i++) {
            this.predictionYValues[i] = weightValues.get(i);
        }

        // PREDICT !!!!
        WeightPredictor predictor = new WeightPredictor(this.predictionXValues, this.predictionYValues);
        // The repository replaced here is closed first, so its database does not stay open.
        database.close();
        database = new WeightRepository(this.getApplicationContext());

        List<Float> recentWeights = database.getRecentWeights();

        // With exactly 2 days of data in the regression variant, the step becomes pds minus the
        // value imcCalculator.getLatestValue gives for the recent weights. addPredictedPoint then
        // keeps these stepped values rather than the predictor's.
        if (addPredict && this.dayCount == 2) {
            pas = pds - imcCalculator.getLatestValue(recentWeights, preferences, this.getString(R.string.saved_poid));
        }

        double last = pds;
        // One point per day up to and including the end date; addDayPoint advances startDate,
        // which ends the loop. stepsForRate reads last before it is clamped, so it can measure how
        // far the step overshot obj.
        while (startDate.getTimeInMillis() <= endDate.getTimeInMillis()) {
            savedTimeDiff = stepsForRate(obj, pas, last, timeDiff);
            last = clampProjection(obj, pas, last);
            addDayPoint(obj, addPredict, entries, startDate, pas, predictor, last, savedTimeDiff);
            last -= pas;
        }

        // Tail past the end date, placed with no hour shift (24).
        int i2 = 0;
        while (true) {
            if (i2 > deltaEntriesForEmptyDays) return entries;

            last = clampProjection(obj, pas, last);
            addDayPoint(obj, addPredict, entries, startDate, pas, predictor, last, 24);
            last -= pas;

            i2++;
        }

    }

    /**
     * Returns obj once last has passed it in the direction of pas, so the line flattens at the
     * target; with pas 0 it always returns obj. Example: obj 70, pas 0.4 and last 69.9 return 70.
     */
    private double clampProjection(Float obj, float pas, double last) {
        if (pas > 0 ? last < obj : !(pas < 0) || last > obj) return obj;
        return last;
    }

    /**
     * Divides kilograms by 0.45359237 kg per pound, so 70 kg gives about 154.3 lb.
     */
    private float toPounds(double pds) {
        return (float) (pds / 0.45359237);
    }

    /**
     * When last has overshot obj, returns the overshoot as a share of one step times timeDiff
     * hours; otherwise it returns timeDiff. Example: obj 70, last 69.9, pas 0.4 and timeDiff 24
     * give 0.1 / 0.4 = 0.25 of a step, about 6 hours, truncated to int.
     */
    private int stepsForRate(Float obj, float pas, double last, int timeDiff) {
        return (pas > 0 ? last < obj : pas < 0 && last > obj) ? (int) ((obj - last) / pas * timeDiff) : timeDiff;
    }

    /**
     * Click handlers with the public one-View signature used by layout onClick attributes; these
     * move the saved end date forward by 1, 30 or 7 days.
     */
    public void add1(View view) {
        changeEndDate(1);
    }

    public void add30(View view) {
        changeEndDate(30);
    }

    public void add7(View view) {
        changeEndDate(7);
    }

    /**
     * Raises the target by 1 under the current unit's key: saved_obj in kilograms, saved_objEmp in
     * pounds.
     */
    public void addWeight(View view) {
        changeFloatPref(this.getString(unitKg ? R.string.saved_obj : R.string.saved_objEmp), 1);
    }

    /**
     * Hides the quick-edit panel, swaps its toggle buttons and gives the chart back its 380 dp
     * height.
     */
    public void hideQuickEdit(View view) {
        findViewById(R.id.quickEdit).setVisibility(View.GONE);
        findViewById(R.id.quickEditButton).setVisibility(View.VISIBLE);
        findViewById(R.id.hideQuickEditButton).setVisibility(View.GONE);

        this.setChartHeight(380);
    }

    /**
     * Hides the settings panel, swaps its toggle buttons and restores the 380 dp chart height.
     */
    public void hideSettings(View view) {
        findViewById(R.id.quickSettings).setVisibility(View.GONE);
        findViewById(R.id.showSettingsButton).setVisibility(View.VISIBLE);
        findViewById(R.id.hideSettingsButton).setVisibility(View.GONE);

        this.setChartHeight(380);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be chosen before super.onCreate and setContentView so the layout inflates
        // with it; the dark theme is the default.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // One editor is shared by the switch and range listeners below, and each of them calls
        // apply after writing.
        SharedPreferences.Editor pref = preferences.edit();
        darkTheme2 = preferences.getBoolean(this.getString(R.string.saved_dark_theme), true);

        if (darkTheme2) this.setTheme(R.style.AppThemeDark);

        super.onCreate(savedInstanceState);
        // The result of checkPinLock is passed to every range handler as isPremium.
        boolean isPremium = checkPinLock(this);

        setContentView(R.layout.activity_chart);
        applyDarkLayout(darkTheme2);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("CHART", bundle);


        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        this.imcCalculator = new ImcCalculator(this);
        this.database = new WeightRepository(this.getApplicationContext());

        this.imcCalculator.redirectIfNoData(preferences);

        // Set up the navigation drawer.
        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.chart));
        this.navigationHelper.bindNavButtons();

        // checks button layout
        regressionSwitch = findViewById(R.id.checkLR);
        regressionLayout = findViewById(R.id.checkLRLayout);

        // The switch defaults match the ones buildDataSets uses for the same keys: regression off,
        // target on.
        regressionSwitch.setChecked(preferences.getBoolean(this.getString(R.string.saved_showLR), false));

        // checks button obj
        targetSwitch = findViewById(R.id.checkOBJ);
        targetLayout = findViewById(R.id.checkOBJLayout);

        targetSwitch.setChecked(preferences.getBoolean(this.getString(R.string.saved_checkOBJ), true));

        // In lite mode both switch rows are hidden; buildDataSets also hides a row when its series
        // is empty.
        if (modeEnabled) {
            targetLayout.setVisibility(View.GONE);
            regressionLayout.setVisibility(View.GONE);
        }else{
            targetLayout.setVisibility(View.VISIBLE);
            regressionLayout.setVisibility(View.VISIBLE);
        }

        regressionSwitch.setOnClickListener(buttonLR -> saveRegressionToggle(pref, buttonLR));

        targetSwitch.setOnClickListener(buttonObj -> saveTargetToggle(pref, buttonObj));
        // load chart data
        cursor = database.queryAllWeights();

        // Loaded before the saved range is applied, because selectRange needs lastEntryMillis and
        // the "all" range needs dayCount.
        loadChartData(modeEnabled);

        TextView month = findViewById(R.id.month);
        TextView week = findViewById(R.id.week);
        TextView trim = findViewById(R.id.trim);
        TextView an = findViewById(R.id.an);
        TextView all = findViewById(R.id.all);

        TextView activeTextView;
        String chartType;
        float value;
        // A missing or unknown value falls to the default month range. Week is restored with 6
        // days, while tapping week scrolls back 7 days and shows 6.
        String type = preferences.getString(this.getString(R.string.chart_pref), "month");

        switch (type) {

            default:
                activeTextView = month;
                chartType = "CHART_Mois";
                value = 30;
                break;

            case "week":
                activeTextView = week;
                chartType = "CHART_Semaine";
                value = 6;
                break;

            case "trim":
                activeTextView = trim;
                chartType = "CHART_Trimestre";
                value = 90;
                break;

            case "an":
                activeTextView = an;
                chartType = "CHART_Annee";
                value = 365;
                break;

            case "all":
                activeTextView = all;
                chartType = "CHART_Tous";
                value = this.dayCount;
                break;
        }
        selectRange(mFirebaseAnalytics, bundle, activeTextView, chartType, value);

        // The legend is enabled and recolored only in the dark theme.
        if (darkTheme2) {
            chart.getLegend().setEnabled(true);
            chart.getLegend().setTextColor(this.getResources().getColor(R.color.colorLightGray));
        }

        // The week button goes through RangeClickListener; the others call their apply method with
        // the tapped view listed first.
        week.setOnClickListener(new RangeClickListener(this, mFirebaseAnalytics, pref, week, month,all, an, trim, isPremium));
        month.setOnClickListener(v -> applyMonthRange(mFirebaseAnalytics, pref, month, week, all, trim, an, isPremium, v));
        trim.setOnClickListener(v -> applyTrimRange(mFirebaseAnalytics, pref, trim, week, month, all, an, isPremium, v));
        an.setOnClickListener(v -> applyYearRange(mFirebaseAnalytics, pref, an, week, month, all, trim, isPremium, v));
        all.setOnClickListener(v -> applyAllRange(mFirebaseAnalytics, pref, all, week, month, an, trim, isPremium, v));

        // AdMob

        boolean adsDisabled = preferences.getBoolean("isAdsDisabled", false);
        AdView mAdView = findViewById(R.id.adView);

        // Ads are hidden when isAdsDisabled or the inherited notificationsEnabled flag is set;
        // otherwise a banner is loaded.
        if (adsDisabled || notificationsEnabled) {
            mAdView.setVisibility(View.GONE);
        } else {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView);
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the repository that buildProjection created last, which replaced the one made in
        // onCreate.
        this.database.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the transition animation when leaving.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the chart every time the activity resumes, including right after onCreate.
        reloadChart();
    }

    /**
     * Counterparts to add1, add30 and add7 that move the end date back by 1, 30 or 7 days.
     */
    public void remove1(View view) {
        changeEndDate(-1);
    }

    public void remove30(View view) {
        changeEndDate(-30);
    }

    public void remove7(View view) {
        changeEndDate(-7);
    }

    /**
     * Lowers the current unit's target by 1.
     */
    public void removeWeight(View view) {
        changeFloatPref(this.getString(unitKg ? R.string.saved_obj : R.string.saved_objEmp), -1);
    }

    /**
     * Opening quick edit also closes the settings panel, then shrinks the chart to 200 dp.
     */
    public void showQuickEdit(View view) {
        findViewById(R.id.quickEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.quickEditButton).setVisibility(View.GONE);
        findViewById(R.id.hideQuickEditButton).setVisibility(View.VISIBLE);

        this.hideSettings(view);
        this.setChartHeight(200);
    }

    /**
     * Opens settings and shrinks the chart to 200 dp; the quick-edit panel is left as it is.
     */
    public void showSettings(View view) {
        findViewById(R.id.quickSettings).setVisibility(View.VISIBLE);
        findViewById(R.id.showSettingsButton).setVisibility(View.GONE);
        findViewById(R.id.hideSettingsButton).setVisibility(View.VISIBLE);

        this.setChartHeight(200);
    }
}
