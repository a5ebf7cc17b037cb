// Stand-in for pinlockview (com.andrognito.pinlockview): a PIN pad of digit keys and a delete key.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Keys 1-9, delete and 0 in a 3-column grid. A digit adds to the PIN until it has the set length;
 * reaching that length calls onComplete, a shorter PIN onPinChange, and delete down to an empty
 * PIN onEmpty.
 */
public class PinLockView extends GridLayout {

    private static final String DELETE = "⌫";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0"};

    private String pin = "";
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setContentDescription(DELETE.equals(key) ? "delete" : key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DELETE.equals(key)) {
                        deleteLast();
                    } else {
                        addDigit(key);
                    }
                }
            });
            addView(button);
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public void setTextColor(int textColor) {
        for (int i = 0; i < getChildCount(); i++) {
            ((Button) getChildAt(i)).setTextColor(textColor);
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.updateDot(pin.length());
    }

    /** Clears the typed PIN without calling the listener. */
    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + digit;
        changed();
    }

    private void deleteLast() {
        if (!pin.isEmpty()) {
            pin = pin.substring(0, pin.length() - 1);
        }
        changed();
    }

    private void changed() {
        String typed = pin;
        if (indicatorDots != null) {
            indicatorDots.updateDot(typed.length());
        }
        if (listener == null) {
            return;
        }
        if (typed.isEmpty()) {
            listener.onEmpty();
        } else if (typed.length() == pinLength) {
            listener.onComplete(typed);
        } else {
            listener.onPinChange(typed.length(), typed);
        }
    }
}
