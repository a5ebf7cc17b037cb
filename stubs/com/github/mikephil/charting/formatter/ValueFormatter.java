// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns axis values into label texts.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
