// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Base of the charts: holds the data, the x axis, the description, the marker and the selection. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Description mDescription = new Description();
    protected IMarker mMarker;
    protected Highlight mHighlighted;
    protected Entry mHighlightedEntry;
    protected String mNoDataText = "No chart data available.";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    /** Sets the data, clears the selection and recomputes the axis ranges; call invalidate to redraw. */
    public void setData(T data) {
        mData = data;
        highlightValue(null);
        if (data != null) notifyDataSetChanged();
    }

    /** Recomputes what the chart derives from its data; call after the data changed. */
    public abstract void notifyDataSetChanged();

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Selects the entry at the highlight's x and y in its data set, or clears the selection (null). */
    public void highlightValue(Highlight h) {
        mHighlighted = null;
        mHighlightedEntry = null;
        IDataSet<? extends Entry> set = h == null || mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == h.getX() && e.getY() == h.getY()) {
                    mHighlighted = h;
                    mHighlightedEntry = e;
                    break;
                }
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mHighlighted == null ? null : new Highlight[]{mHighlighted};
    }
}
