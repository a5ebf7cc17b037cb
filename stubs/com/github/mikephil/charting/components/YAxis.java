// Stand-in for MPAndroidChart (com.github.mikephil.charting): a Y axis (left or right) of a chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }
}
