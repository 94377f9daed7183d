/*
 * A GridView that measures itself against a very large AT_MOST height bound when its layout height
 * is WRAP_CONTENT, so it reports the full height of all its rows instead of a bounded scrolling
 * height. For any other layout height it measures normally.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridViewEx extends GridView {

    public GridViewEx(Context context) {
        super(context);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The layout params are read on every measure pass, so they must already be set, as they
        // are once the view has a parent.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            // Make the grid as big as it wants to be
            int expandSpec = MeasureSpec.makeMeasureSpec(536870911,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
