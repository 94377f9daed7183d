// Stand-in for Alerter (com.tapadoo.android:alerter): not served by the registry.
// Builds an Alert banner and shows it on top of the activity's decor view, replacing any earlier one.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public final class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("Activity cannot be null!");
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        alert.getTitle().setText(title);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.getText().setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alert show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof Alert) ((Alert) child).hide();
        }
        decor.addView(alert);
        return alert;
    }
}
