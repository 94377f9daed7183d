// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.data;

/** A candle point: high, low, open and close at one x; its y is the middle of high and low. */
public class CandleEntry extends Entry {
    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
        this.low = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
