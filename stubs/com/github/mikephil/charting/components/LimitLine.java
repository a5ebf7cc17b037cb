// Stand-in for MPAndroidChart (com.github.mikephil.charting): a horizontal marker line at a value of an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP }

    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }

    public void setLineColor(int color) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition pos) {
    }
}
