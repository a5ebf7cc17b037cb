// Stand-in for MPAndroidChart (com.github.mikephil.charting): common part of the X and Y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Nothing is drawn: the setters keep nothing. */
public abstract class AxisBase extends ComponentBase {

    public void setValueFormatter(ValueFormatter f) {
    }

    public void addLimitLine(LimitLine l) {
    }

    public void removeAllLimitLines() {
    }

    public void setAxisMaximum(float max) {
    }

    public void setAxisMinimum(float min) {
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
