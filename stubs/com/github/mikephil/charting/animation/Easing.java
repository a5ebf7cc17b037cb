// Stand-in for MPAndroidChart (com.github.mikephil.charting): easing curves for chart animations; nothing is animated here.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutCubic = new EasingFunction() {
    };
}
