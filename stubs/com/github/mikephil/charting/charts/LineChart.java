// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line chart View that keeps its data, axes and viewport and draws nothing.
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

/**
 * The visible X range is the data's range capped by setVisibleXRangeMaximum; its left edge is the
 * x given to moveViewToX, kept within the data. As in the library, the move is applied after
 * the other viewport calls (fitScreen does not undo it).
 */
public class LineChart extends View {

    private LineData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLeftX = Float.NaN;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Removes the data; axes, limit lines and viewport settings stay. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setDescription(Description desc) {
        this.description = desc;
    }

    public Description getDescription() {
        return description;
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
        visibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
    }

    public void setVisibleYRangeMinimum(float minYRange, YAxis.AxisDependency axis) {
    }

    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
    }

    public void fitScreen() {
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
    }

    public float getLowestVisibleX() {
        if (data == null || data.getEntryCount() == 0) {
            return 0f;
        }
        float left = Float.isNaN(viewLeftX) ? data.getXMin() : viewLeftX;
        return Math.max(data.getXMin(), Math.min(left, data.getXMax() - getVisibleXRange()));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + getVisibleXRange();
    }

    public float getVisibleXRange() {
        if (data == null || data.getEntryCount() == 0) {
            return 0f;
        }
        return Math.min(data.getXMax() - data.getXMin(), visibleXRangeMaximum);
    }
}
