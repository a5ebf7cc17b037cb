package be.ralmero.imc.assistant.activities;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    private static final long DAY = 86400000L;
    /** Five weights, ten days apart; the first is the start weight, forty days ago. */
    private static final float[] KG = {90f, 88.5f, 87.8f, 86.1f, 85f};

    private final Application app = RuntimeEnvironment.getApplication();
    private final SimpleDateFormat dbDate = new SimpleDateFormat("yyyy/MM/dd");
    private final SimpleDateFormat prefDate = new SimpleDateFormat("dd/MM/yyyy");
    private final List<Long> rowIds = new ArrayList<>();

    @Before
    public void setUp() {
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
            row.put("date", dbDate.format(day(10 * i)));
            row.put("weight", String.valueOf(KG[i]));
            if (i == 0) row.put("c1", "first");
            rowIds.add(db.insert("weights", null, row));
        }
    }

    @Test
    public void chartShowsTheWeightsTheTargetAndThePrediction() {
        LineChart chart = openChart();

        List<Entry> weights = series(chart, R.string.weight);
        assertEquals(5, weights.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(dbDate.format(day(10 * i)), dbDate.format(new Date((long) weights.get(i).getX())));
            assertEquals(KG[i], weights.get(i).getY(), 0.001);
        }

        List<Entry> target = series(chart, R.string.target);
        assertEquals(90f, target.get(0).getY(), 0.001);
        assertEquals(dbDate.format(day(0)), dbDate.format(new Date((long) target.get(0).getX())));
        assertEquals(dbDate.format(day(100)), dbDate.format(new Date((long) target.get(100).getX())));
        assertEquals(80f, target.get(100).getY(), 0.001);
        assertEquals(80f, target.get(target.size() - 1).getY(), 0.001);

        assertFollowsLeastSquaresLine(series(chart, R.string.labelRegression), new int[]{0, 10, 20, 30, 40}, KG, weights.get(0).getX());
    }

    @Test
    public void weightsAreInPoundsWhenTheUnitIsPounds() {
        prefs().edit().putBoolean(app.getString(R.string.saved_unit_kg), false).commit();

        List<Entry> weights = series(openChart(), R.string.weight);

        for (int i = 0; i < 5; i++) {
            assertEquals(KG[i] / 0.45359237f, weights.get(i).getY(), 0.01);
        }
    }

    @Test
    public void plusSevenMovesTheEndDateAndTheTargetLine() {
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();

        activity.findViewById(R.id.quickEditButton).performClick();
        activity.findViewById(R.id.add7Button).performClick();

        assertEquals(prefDate.format(day(107)), prefs().getString(app.getString(R.string.saved_date_fin), ""));
        List<Entry> target = series((LineChart) activity.findViewById(R.id.chart), R.string.target);
        assertEquals(dbDate.format(day(107)), dbDate.format(new Date((long) target.get(107).getX())));
        assertEquals(80f, target.get(107).getY(), 0.001);
        assertTrue(target.get(100).getY() > 80.5f);
    }

    @Test
    public void aDeletedWeightNoLongerShapesThePrediction() {
        Robolectric.buildActivity(ChartActivity.class).setup().pause().stop().destroy();
        new WeightDbHelper(app).getWritableDatabase().delete("weights", "_id= ?", new String[]{String.valueOf(rowIds.get(2))});

        LineChart chart = openChart();

        List<Entry> weights = series(chart, R.string.weight);
        assertEquals(4, weights.size());
        assertFollowsLeastSquaresLine(series(chart, R.string.labelRegression), new int[]{0, 10, 30, 40},
                new float[]{KG[0], KG[1], KG[3], KG[4]}, weights.get(0).getX());
    }

    @Test
    public void weekTabIsSavedAndShowsSixDays() {
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();

        activity.findViewById(R.id.week).performClick();

        assertEquals("week", prefs().getString(app.getString(R.string.chart_pref), ""));
        assertEquals(6f * DAY, ((LineChart) activity.findViewById(R.id.chart)).getVisibleXRange(), DAY / 100f);
    }

    @Test
    public void theSavedRangeIsRestoredAndAllIsNotSaved() {
        prefs().edit().putString(app.getString(R.string.chart_pref), "trim").commit();
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.chart);

        assertEquals(90f * DAY, chart.getVisibleXRange(), DAY / 100f);

        activity.findViewById(R.id.all).performClick();
        assertEquals("trim", prefs().getString(app.getString(R.string.chart_pref), ""));
    }

    @Test
    public void withoutWeightsTheRangeTabsAreHidden() {
        new WeightDbHelper(app).getWritableDatabase().delete("weights", null, null);

        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.week).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.all).getVisibility());
    }

    /**
     * Every point of the prediction lies on the least-squares line of the weights, none is below
     * the 80 kg target, and the line would pass the target on the day after its last point.
     */
    private static void assertFollowsLeastSquaresLine(List<Entry> prediction, int[] days, float[] kg, float startX) {
        double meanX = 0, meanY = 0;
        for (int i = 0; i < days.length; i++) {
            meanX += days[i] / (double) days.length;
            meanY += kg[i] / (double) days.length;
        }
        double sxx = 0, sxy = 0;
        for (int i = 0; i < days.length; i++) {
            sxx += (days[i] - meanX) * (days[i] - meanX);
            sxy += (days[i] - meanX) * (kg[i] - meanY);
        }
        double slope = sxy / sxx;

        assertTrue(prediction.size() > 10);
        for (Entry e : prediction) {
            double day = (e.getX() - startX) / (double) DAY;
            assertEquals(meanY + slope * (day - meanX), e.getY(), 0.01);
            assertTrue(e.getY() >= 80f);
        }
        assertTrue(prediction.get(prediction.size() - 1).getY() + slope < 80f);
    }

    private LineChart openChart() {
        return Robolectric.buildActivity(ChartActivity.class).setup().get().findViewById(R.id.chart);
    }

    private List<Entry> series(LineChart chart, int label) {
        for (ILineDataSet set : chart.getData().getDataSets()) {
            if (app.getString(label).equals(set.getLabel())) {
                List<Entry> entries = new ArrayList<>();
                for (int i = 0; i < set.getEntryCount(); i++) entries.add(set.getEntryForIndex(i));
                return entries;
            }
        }
        throw new AssertionError("no series " + app.getString(label));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static Date day(int daysFromStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromStart - 40);
        return calendar.getTime();
    }
}
