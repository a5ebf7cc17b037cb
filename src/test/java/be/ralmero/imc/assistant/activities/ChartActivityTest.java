/*
 * Robolectric tests of the weight chart screen. Before each test, the default shared preferences
 * get a profile: 180 cm, a 90 kg start, an 80 kg goal, a start date forty days ago, an end date
 * sixty days ahead, and the regression line shown. Five rows go into the weights table ten days
 * apart, and their row ids are kept so that a test can delete one. The tests then open the screen
 * and check the chart data, the x and y arrays behind the prediction, the quick edit that shifts
 * the end date, and the saved range tab with its highlighting.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.storage.WeightDbHelper;
import be.fancylab.imc.assistant.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    /** Five weights, ten days apart; the first is the start weight, forty days ago. */
    private static final float[] KG = {90f, 88.5f, 87.8f, 86.1f, 85f};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The weights table and the preferences hold dates in different orders, year first and day
     * first, so each value is formatted with the pattern for its own store.
     */
    private final SimpleDateFormat dbDate = new SimpleDateFormat("yyyy/MM/dd");
    private final SimpleDateFormat prefDate = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * The ids are kept in insertion order, so index 2 is the third weight, 87.8 kg, dated twenty
     * days before today.
     */
    private final List<Long> rowIds = new ArrayList<>();

    @Before
    public void setUp() {
        // commit writes synchronously, so the values are in place before any screen is built.
        prefs().edit()
                .putInt(app.getString(R.string.saved_taille), 180)
                .putFloat(app.getString(R.string.saved_poid), 90f)
                .putFloat(app.getString(R.string.saved_obj), 80f)
                .putString(app.getString(R.string.saved_date), prefDate.format(day(0)))
                .putString(app.getString(R.string.saved_date_fin), prefDate.format(day(100)))
                .putBoolean(app.getString(R.string.saved_showLR), true)
                .commit();
        SQLiteDatabase db = new WeightDbHelper(app).getWritableDatabase();
        for (int i = 0; i < KG.length; i++) {
            ContentValues row = new ContentValues();
            // Row i is dated day(10*i), which gives 40, 30, 20, 10 and 0 days ago; the last row is
            // today.
            row.put("date", dbDate.format(day(10 * i)));
            row.put("weight", String.valueOf(KG[i]));
            // Only the first row carries a c1 value.
            if (i == 0) row.put("c1", "first");
            rowIds.add(db.insert("weights", null, row));
        }
    }

    @Test
    public void chartIsBuiltFromTheWeightsWithTheTargetAndThePrediction() {
        ChartActivity activity = open();

        assertNotNull(((LineChart) activity.findViewById(R.id.chart)).getData());
        // There is one x value per stored row. The x values are epoch milliseconds, compared only
        // to the day because the table stores no time of day.
        assertEquals(5, activity.predictionXValues.length);
        for (int i = 0; i < 5; i++) {
            assertEquals(dbDate.format(day(10 * i)), dbDate.format(new Date((long) activity.predictionXValues[i])));
            assertEquals(KG[i], activity.predictionYValues[i], 0.001);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkLRLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkOBJLayout).getVisibility());
    }

    @Test
    public void plusSevenMovesTheEndDate() {
        ChartActivity activity = open();

        activity.findViewById(R.id.quickEditButton).performClick();
        activity.findViewById(R.id.add7Button).performClick();

        // The end date starts at day(100), and the +7 button adds a week, so the saved end is
        // day(107), sixty-seven days from today.
        assertEquals(prefDate.format(day(107)), prefs().getString(app.getString(R.string.saved_date_fin), ""));
    }

    @Test
    public void aDeletedWeightNoLongerShapesThePrediction() {
        // A full create-to-destroy lifecycle runs before the deletion, so the screen checked below
        // is opened after an earlier one has closed.
        Robolectric.buildActivity(ChartActivity.class).setup().pause().stop().destroy();
        new WeightDbHelper(app).getWritableDatabase().delete("weights", "_id= ?", new String[]{String.valueOf(rowIds.get(2))});

        ChartActivity activity = open();

        // With the third row (87.8) gone, the four remaining weights stay in date order.
        assertArrayEquals(new double[]{KG[0], KG[1], KG[3], KG[4]}, activity.predictionYValues, 0.001);
    }

    @Test
    public void weekTabIsSavedAndSelected() {
        ChartActivity activity = open();

        activity.findViewById(R.id.week).performClick();

        assertEquals("week", prefs().getString(app.getString(R.string.chart_pref), ""));
        // The chosen tab takes the blue text colour while the other tabs, such as month, stay
        // orange.
        assertEquals(app.getColor(R.color.bleu), ((TextView) activity.findViewById(R.id.week)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.orange), ((TextView) activity.findViewById(R.id.month)).getCurrentTextColor());
    }

    @Test
    public void theSavedRangeIsRestoredAndAllIsSaved() {
        // The range is saved before the screen opens, so the trim tab must be restored when the
        // screen is created.
        prefs().edit().putString(app.getString(R.string.chart_pref), "trim").commit();
        ChartActivity activity = open();

        assertEquals(app.getColor(R.color.bleu), ((TextView) activity.findViewById(R.id.trim)).getCurrentTextColor());

        activity.findViewById(R.id.all).performClick();
        assertEquals("all", prefs().getString(app.getString(R.string.chart_pref), ""));
    }

    @Test
    public void withoutWeightsTheRangeTabsAreHidden() {
        // A null where clause deletes every row, leaving the table empty.
        new WeightDbHelper(app).getWritableDatabase().delete("weights", null, null);

        ChartActivity activity = open();

        // The tabs are INVISIBLE rather than GONE, so they keep their layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.week).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.all).getVisibility());
    }

    private ChartActivity open() {
        return Robolectric.buildActivity(ChartActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Dates are relative to today and shifted back forty days, so day(40) is today. The time of
     * day is kept, which is why callers compare only formatted dates.
     */
    private static Date day(int daysFromStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromStart - 40);
        return calendar.getTime();
    }
}
