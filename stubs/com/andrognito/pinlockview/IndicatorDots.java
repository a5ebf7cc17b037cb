// Stand-in for pinlockview (com.andrognito.pinlockview): a row of dots showing how many digits were typed.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Shows ● for each typed digit, as the fill types (the only ones the app sets) do. */
public class IndicatorDots extends TextView {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorType(int type) {
    }

    void updateDot(int length) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < length; i++) {
            dots.append('●');
        }
        setText(dots);
    }
}
