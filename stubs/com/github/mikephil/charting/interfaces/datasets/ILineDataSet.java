// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/** What a line chart reads from a line data set. */
public interface ILineDataSet extends IDataSet<Entry> {
    float getLineWidth();

    DashPathEffect getDashPathEffect();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();
}
