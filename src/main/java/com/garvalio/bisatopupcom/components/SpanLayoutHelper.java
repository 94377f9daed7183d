package com.garvalio.bisatopupcom.components;

import android.content.res.Resources;
import android.graphics.Rect;

import com.ahamed.multiviewadapter.ItemDecorator;

/**
 * Spaces the cells of a grid with spanCount columns evenly: each cell gets an equal share of the
 * gap on both sides, and the first row a gap above it.
 */
public class SpanLayoutHelper implements ItemDecorator {
    private final int spanCount;
    private final int spacing = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    public SpanLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int positionType) {
        int column = position % spanCount;
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
