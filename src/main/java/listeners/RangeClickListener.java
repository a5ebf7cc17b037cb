package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import be.ralmero.imc.assistant.activities.ChartActivity;

/**
 * Click handler for the chart's week tab. The views are kept in the order ChartActivity passes
 * them, and the click goes to ChartActivity.selectWeekRange.
 */
public final class RangeClickListener implements View.OnClickListener {
    public final ChartActivity activity;
    public final FirebaseAnalytics analytics;
    public final SharedPreferences.Editor editor;
    public final TextView weekView;
    public final TextView monthView;
    public final TextView allView;
    public final TextView yearView;
    public final TextView trimView;
    public final boolean isPremium;

    public RangeClickListener(ChartActivity activity, FirebaseAnalytics analytics, SharedPreferences.Editor editor, TextView weekView, TextView monthView, TextView allView, TextView yearView, TextView trimView, boolean isPremium) {
        this.activity = activity;
        this.analytics = analytics;
        this.editor = editor;
        this.weekView = weekView;
        this.monthView = monthView;
        this.allView = allView;
        this.yearView = yearView;
        this.trimView = trimView;
        this.isPremium = isPremium;
    }

    @Override
    public final void onClick(View view) {
        // selectWeekRange takes the trimester view before the year view. The clicked view is
        // passed along last.
        ChartActivity.selectWeekRange(activity, analytics, editor, weekView, monthView, allView, trimView, yearView, isPremium, view);
    }
}
