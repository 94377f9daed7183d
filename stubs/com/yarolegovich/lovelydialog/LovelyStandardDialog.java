// Stand-in for LovelyDialog's LovelyStandardDialog (com.yarolegovich:lovely-dialog): not served by the registry.
// A dialog with negative and positive buttons that call their listener and dismiss.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Keeps at most one positive and one negative button, because setting either again first removes
 * the old view. setButtonsColor recolours the existing buttons and stores the colour for buttons
 * added later.
 */
public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    private int buttonsColor = Color.DKGRAY;
    private TextView negativeButton;
    private TextView positiveButton;

    public LovelyStandardDialog(Context context) {
        super(context);
    }

    public LovelyStandardDialog setButtonsColor(int color) {
        buttonsColor = color;
        if (negativeButton != null) negativeButton.setTextColor(color);
        if (positiveButton != null) positiveButton.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        return setButtonsColor(ContextCompat.getColor(context, colorRes));
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        if (positiveButton != null) buttonBar.removeView(positiveButton);
        positiveButton = addButton(text, buttonsColor, listener);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setPositiveButton(context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        if (negativeButton != null) buttonBar.removeView(negativeButton);
        negativeButton = addButton(text, buttonsColor, listener);
        // the negative button stands left of the positive one
        buttonBar.removeView(negativeButton);
        buttonBar.addView(negativeButton, 0);
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(context.getString(textRes), listener);
    }
}
