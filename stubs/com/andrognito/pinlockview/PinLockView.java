// Stand-in for PinLockView (com.andrognito.pinlockview:pinlockview 2.1.0): not served by the registry.
// A keypad (1-9, 0 and a delete key; a long press on delete clears everything) that builds the PIN,
// updates attached IndicatorDots and reports to a PinLockListener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    public static final String DELETE_KEY_DESCRIPTION = "delete";

    private final List<TextView> keys = new ArrayList<>();
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = DEFAULT_PIN_LENGTH;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's PinLockView, which reads keypad attributes such as pinLength and
     * keypadTextColor from attrs, this stub passes attrs only to LinearLayout, so the PIN length
     * stays 4 and the keys stay white until setPinLength or setTextColor is called.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", null}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String label : row) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                key.setTextColor(Color.WHITE);
                int pad = Math.round(14 * getResources().getDisplayMetrics().density);
                key.setPadding(0, pad, 0, pad);
                if (label == null) {
                    key.setText("\u232B");
                    key.setContentDescription(DELETE_KEY_DESCRIPTION);
                    key.setOnClickListener(v -> deleteDigit());
                    key.setOnLongClickListener(v -> {
                        clearPin();
                        return true;
                    });
                } else if (!label.isEmpty()) {
                    key.setText(label);
                    final char digit = label.charAt(0);
                    key.setOnClickListener(v -> addDigit(digit));
                }
                keys.add(key);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addDigit(char digit) {
        if (pin.length() >= pinLength) return;
        pin.append(digit);
        updateDots();
        if (listener == null) return;
        if (pin.length() == pinLength) listener.onComplete(pin.toString());
        else listener.onPinChange(pin.length(), pin.toString());
    }

    private void deleteDigit() {
        if (pin.length() == 0) return;
        pin.setLength(pin.length() - 1);
        updateDots();
        if (listener == null) return;
        if (pin.length() == 0) listener.onEmpty();
        else listener.onPinChange(pin.length(), pin.toString());
    }

    private void clearPin() {
        if (pin.length() == 0) return;
        pin.setLength(0);
        updateDots();
        if (listener != null) listener.onEmpty();
    }

    private void updateDots() {
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        if (dots != null) {
            dots.setPinLength(pinLength);
            dots.updateDot(pin.length());
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (pin.length() > pinLength) pin.setLength(pinLength);
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
            indicatorDots.updateDot(pin.length());
        }
    }

    public void setTextColor(int color) {
        for (TextView key : keys) key.setTextColor(color);
    }

    /** Clears the entered PIN and the dots without calling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }
}
