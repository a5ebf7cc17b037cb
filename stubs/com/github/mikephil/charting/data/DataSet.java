// Stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled list of entries.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Nothing is drawn: the entries and the styling are not kept. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    public DataSet(List<T> entries, String label) {
    }

    public void setLabel(String label) {
    }

    public void setColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
