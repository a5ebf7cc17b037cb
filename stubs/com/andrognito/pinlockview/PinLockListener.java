// Stand-in for pinlockview (com.andrognito.pinlockview): callbacks of the PIN pad.
package com.andrognito.pinlockview;

public interface PinLockListener {

    /** The PIN reached the set length. */
    void onComplete(String pin);

    /** Every key press that leaves the PIN empty. */
    void onEmpty();

    /** A key press that leaves a PIN shorter than the set length, and not empty. */
    void onPinChange(int pinLength, String intermediatePin);
}
