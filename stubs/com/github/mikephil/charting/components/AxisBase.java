// Stand-in for MPAndroidChart (com.github.mikephil.charting): common part of the X and Y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Keeps the bounds, formatter and limit lines; the styling setters keep nothing. */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private float axisMaximum;
    private float axisMinimum;

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void addLimitLine(LimitLine l) {
        limitLines.add(l);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
