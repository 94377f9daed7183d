/*
 * A ScrollView whose height is capped at a maximum read from its XML attributes. onMeasure
 * replaces the parent's height constraint with AT_MOST maxHeight, so the view grows with its
 * content up to the cap and scrolls beyond it.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.garvalio.bisatopupcom.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute of the MaxHeightScrollView styleable. When that
            // attribute is absent, the cap defaults to 200 pixels.
            this.maxHeight = typedArray.getDimensionPixelSize(0, 200);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored. With the one-argument constructor or in edit mode,
        // maxHeight stays 0.
        int hSpecNew = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, hSpecNew);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if ( ! isInEditMode() ) {
            readAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if ( ! isInEditMode() ) {
            readAttributes(context, attrs);
        }
    }

}
