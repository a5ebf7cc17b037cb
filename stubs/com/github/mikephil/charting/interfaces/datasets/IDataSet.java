// Stand-in for MPAndroidChart (com.github.mikephil.charting): what every data set is.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
}
