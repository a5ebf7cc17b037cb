// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data sets shown by a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Nothing is drawn: the data sets are not kept. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    public ChartData(List<T> sets) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
