// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line chart View that keeps its data and axes and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** The viewport and animation calls keep nothing. */
public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the data and draws nothing; in MPAndroidChart setting data also recalculates the
     * axis ranges.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
    }

    /**
     * The description is dropped, unlike MPAndroidChart, which keeps it.
     */
    public void setDescription(Description desc) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void setVisibleXRangeMinimum(float minXRange) {
    }

    public void setVisibleYRangeMinimum(float minYRange, YAxis.AxisDependency axis) {
    }

    public void moveViewToX(float xValue) {
    }

    public void fitScreen() {
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
    }
}
