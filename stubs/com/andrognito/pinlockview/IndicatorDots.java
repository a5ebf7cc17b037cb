// Stand-in for pinlockview (com.andrognito.pinlockview): a row of dots showing how many digits were typed.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows ● for each typed digit. FIXED also shows ○ for each digit still to type; the FILL types
 * show the typed digits only.
 */
public class IndicatorDots extends TextView {

    public static final class IndicatorType {
        public static final int FIXED = 0;
        public static final int FILL = 1;
        public static final int FILL_WITH_ANIMATION = 2;

        private IndicatorType() {
        }
    }

    private int indicatorType = IndicatorType.FIXED;
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        show();
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        show();
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        show();
    }

    void updateDot(int length) {
        filled = length;
        show();
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinLength; i++) {
            if (i < filled) {
                dots.append('●');
            } else if (indicatorType == IndicatorType.FIXED) {
                dots.append('○');
            }
        }
        setText(dots);
    }
}
