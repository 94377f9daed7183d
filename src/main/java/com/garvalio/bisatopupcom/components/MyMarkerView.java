/*
 * A chart marker showing the highlighted entry's value as a whole number with thousands
 * separators: the high for candle entries, the y value otherwise. The marker is drawn centred
 * above the touched point.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.widget.TextView;

import com.garvalio.bisatopupcom.R;
import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.data.Entry;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);


        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {

        if (e instanceof com.github.mikephil.charting.data.CandleEntry) {
            com.github.mikephil.charting.data.CandleEntry ce = (com.github.mikephil.charting.data.CandleEntry) e;

            tvContent.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            tvContent.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(e.getY(), 0, true));
        }

        // The base call runs after the text is set, so the marker is re-measured and laid out with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height. For example, a 100
        // by 40 view is drawn at (-50, -40) from the point.
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
