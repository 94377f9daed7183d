// Stand-in for LovelyDialog's LovelyInfoDialog (com.yarolegovich:lovely-dialog): not served by the registry.
// An information dialog with one confirm button and an optional "don't show again" check box
// whose choice is kept in SharedPreferences under the given key.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class LovelyInfoDialog extends AbsLovelyDialog<LovelyInfoDialog> {

    private static final String PREFS = "ld_dont_show";
    private static final String KEY_PREFIX = "dont_show_";

    private final TextView confirmButton;
    private final CheckBox dontShowAgain;
    private int notShowAgainKey = -1;

    public LovelyInfoDialog(Context context) {
        super(context);
        dontShowAgain = new CheckBox(context);
        dontShowAgain.setText("Don't show again");
        dontShowAgain.setVisibility(View.GONE);
        contentFrame.addView(dontShowAgain);
        confirmButton = addButton(context.getString(android.R.string.ok), Color.DKGRAY, v -> {
            if (notShowAgainKey != -1 && dontShowAgain.isChecked()) {
                prefs().edit().putBoolean(KEY_PREFIX + notShowAgainKey, true).apply();
            }
        });
    }

    public LovelyInfoDialog setConfirmButtonText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public LovelyInfoDialog setConfirmButtonText(int textRes) {
        return setConfirmButtonText(context.getString(textRes));
    }

    public LovelyInfoDialog setConfirmButtonColor(int color) {
        confirmButton.setTextColor(color);
        return this;
    }

    /** Shows a "don't show again" option; once ticked and confirmed, show() no longer shows a dialog with this key. */
    public LovelyInfoDialog setNotShowAgainOptionEnabled(int key) {
        notShowAgainKey = key;
        dontShowAgain.setVisibility(View.VISIBLE);
        return this;
    }

    public LovelyInfoDialog setNotShowAgainOptionChecked(boolean checked) {
        dontShowAgain.setChecked(checked);
        return this;
    }

    @Override
    public Dialog show() {
        if (notShowAgainKey != -1 && prefs().getBoolean(KEY_PREFIX + notShowAgainKey, false)) {
            return dialog;
        }
        return super.show();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
