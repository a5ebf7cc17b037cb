// Stand-in for MPAndroidChart (com.github.mikephil.charting): base of axes, legend, description and limit lines.
package com.github.mikephil.charting.components;

/** Nothing is drawn: only the enabled flag is kept; the colour and size setters style nothing. */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }
}
