// Stand-in for MPAndroidChart (com.github.mikephil.charting): the X axis of a chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition pos) {
    }

    public void setLabelRotationAngle(float angle) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
