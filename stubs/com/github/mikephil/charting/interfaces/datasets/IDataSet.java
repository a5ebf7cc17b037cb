// Stand-in for MPAndroidChart (com.github.mikephil.charting): what every data set offers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
