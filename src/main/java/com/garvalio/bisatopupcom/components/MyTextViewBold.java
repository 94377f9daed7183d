/*
 * An AppCompatTextView that sets its typeface to the Roboto-Regular font asset from every
 * constructor. In the layout editor isInEditMode() is true, so the default typeface stays.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewBold extends AppCompatTextView {

    public MyTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public MyTextViewBold(Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        if (!isInEditMode()) {
            final String assetName = "fonts/Roboto-Regular.ttf";
            // A separate Typeface is built from the asset for every instance created.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetName);
            setTypeface(typeface);
        }
    }
}
