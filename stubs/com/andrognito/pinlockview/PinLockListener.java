// Stand-in for PinLockView (com.andrognito.pinlockview:pinlockview 2.1.0): not served by the registry.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /** The PIN reached the configured length. */
    void onComplete(String pin);

    /** The PIN was cleared to nothing. */
    void onEmpty();

    /** A digit was added or deleted without completing or emptying the PIN. */
    void onPinChange(int pinLength, String intermediatePin);
}
