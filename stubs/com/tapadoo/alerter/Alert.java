// Stand-in for Alerter's Alert view (com.tapadoo.android:alerter): not served by the registry.
// A banner (title + text on a coloured background) shown over the top of the activity's window.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {

    static final long DEFAULT_DURATION = 3000L;

    private final TextView titleView;
    private final TextView textView;
    private final Runnable hideRunnable = this::hide;

    public Alert(Context context) {
        super(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad * 2, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(16);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        body.addView(titleView);
        body.addView(textView);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#FF9800"));
        setClickable(true);
        setOnClickListener(v -> hide());
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getText() {
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(hideRunnable, DEFAULT_DURATION);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    /** Removes the banner from the window. */
    public void hide() {
        // The banner is removed at once, and it also appears without animation. Alerter's own
        // Alert slides in from the top and slides out again before it is removed.
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
