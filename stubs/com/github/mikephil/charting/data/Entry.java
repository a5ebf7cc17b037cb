// Stand-in for MPAndroidChart (com.github.mikephil.charting): one (x, y) point of a data set; nothing is drawn, so it keeps nothing.
package com.github.mikephil.charting.data;

public class Entry {

    public Entry(float x, float y) {
    }
}
