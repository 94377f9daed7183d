/*
 * An AppCompatEditText that sets its typeface from a bundled font asset in every constructor. It
 * skips the load in the layout editor, where isInEditMode() is true.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public MyEditText(Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        if (!isInEditMode()) {
            final String assetName = "fonts/MavenPro-Regular.ttf";
            // A new Typeface is created from the asset for each instance.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetName);
            setTypeface(typeface);
        }
    }
}
