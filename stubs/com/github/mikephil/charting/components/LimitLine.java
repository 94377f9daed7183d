// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line across the chart at a fixed axis value. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit) {
        this(limit, "");
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }
}
