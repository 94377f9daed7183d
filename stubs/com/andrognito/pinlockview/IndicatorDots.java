// Stand-in for PinLockView's IndicatorDots (com.andrognito.pinlockview:pinlockview 2.1.0): not served by
// the registry. A row of dots showing how many PIN digits have been entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {

    /** Indicator types for setIndicatorType. */
    public @interface IndicatorType {
        /** All dots shown; entered ones filled. */
        int FIXED = 0;
        /** Only the entered digits are shown, as filled dots. */
        int FILL = 1;
        /** As FILL (the animation is not reproduced). */
        int FILL_WITH_ANIMATION = 2;
    }

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorType = IndicatorType.FIXED;
    private int pinLength = 4;
    private int enteredCount;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's IndicatorDots, which reads dotDiameter, dotSpacing,
     * dotFilledBackground, dotEmptyBackground and indicatorType from attrs, this stub passes attrs
     * only to View, so the dots are always white, 14dp across and 12dp apart, and the type stays
     * FIXED until setIndicatorType is called.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.WHITE);
        filled.setStyle(Paint.Style.FILL);
        empty.setColor(Color.WHITE);
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(dp(1));
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        invalidate();
        requestLayout();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
        invalidate();
    }

    /** Number of filled dots. */
    public int getEnteredCount() {
        return enteredCount;
    }

    void updateDot(int length) {
        enteredCount = Math.max(0, Math.min(length, pinLength));
        requestLayout();
        invalidate();
    }

    private int shownDots() {
        return indicatorType == IndicatorType.FIXED ? pinLength : enteredCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(14);
        int spacing = dp(12);
        int width = Math.max(pinLength, 1) * (size + spacing) + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = shownDots();
        if (count == 0) return;
        float size = dp(14);
        float spacing = dp(12);
        float total = count * size + (count - 1) * spacing;
        float x = (getWidth() - total) / 2f + size / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, size / 2f - dp(1), i < enteredCount ? filled : empty);
            x += size + spacing;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
