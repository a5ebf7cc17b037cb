// Stand-in for MPAndroidChart (com.github.mikephil.charting): the entries of one line; its styling draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Styling calls keep nothing here, unlike MPAndroidChart, which stores them for drawing.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void disableDashedLine() {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillColor(int color) {
    }

    public void setLineWidth(float width) {
    }
}
