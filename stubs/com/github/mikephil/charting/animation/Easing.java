// Stand-in for MPAndroidChart (com.github.mikephil.charting): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutCubic = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t * t;
            }
            t -= 2f;
            return 0.5f * (t * t * t + 2f);
        }
    };

    public static final EasingFunction EaseInOutQuart = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t * t * t;
            }
            t -= 2f;
            return -0.5f * (t * t * t * t - 2f);
        }
    };
}
