// Stand-in for MPAndroidChart (com.github.mikephil.charting): base of axes, legend, description and limit lines.
package com.github.mikephil.charting.components;

/** Nothing is drawn: the setters keep nothing. */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }
}
