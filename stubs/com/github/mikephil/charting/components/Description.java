// Stand-in for MPAndroidChart (com.github.mikephil.charting): the description text of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public void setText(String text) {
    }
}
