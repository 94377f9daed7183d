// Stand-in for LovelyDialog (com.yarolegovich:lovely-dialog 1.1.x): not served by the registry.
// Shared base: a real android.app.Dialog built in code with a coloured top bar, icon, title and message.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The constructor builds the whole view tree once, so each setter only changes an existing view
 * and returns this, cast to the subclass type T, for chaining. The top bar, the scrollable body
 * and the button bar are fixed children of one vertical root, and the body takes the leftover
 * height through its weight. The icon, title and message stay hidden until a setter gives them
 * non-null, non-empty content. Subclasses fill contentFrame and add buttons through addButton, and
 * dp scales sizes by the screen density and rounds the result.
 */
@SuppressWarnings("unchecked")
public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout topBar;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView messageView;
    /** Holds the body of the subclass (custom view) below the message. */
    protected final FrameLayout contentFrame;
    /** Holds the buttons of the subclass. */
    protected final LinearLayout buttonBar;

    public AbsLovelyDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER);
        topBar.setPadding(dp(16), dp(16), dp(16), dp(16));
        topBar.setBackgroundColor(Color.DKGRAY);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        topBar.addView(iconView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(20), dp(16), dp(20), dp(8));
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        body.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setVisibility(View.GONE);
        body.addView(messageView);
        contentFrame = new FrameLayout(context);
        body.addView(contentFrame);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttonBar.setPadding(dp(8), 0, dp(8), dp(8));
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public T setTopColor(int color) {
        topBar.setBackgroundColor(color);
        return (T) this;
    }

    public T setTopColorRes(int colorRes) {
        return setTopColor(ContextCompat.getColor(context, colorRes));
    }

    public T setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        return (T) this;
    }

    public T setIcon(int iconRes) {
        return setIcon(ContextCompat.getDrawable(context, iconRes));
    }

    public T setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
        return (T) this;
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message != null && message.length() > 0 ? View.VISIBLE : View.GONE);
        return (T) this;
    }

    public T setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public Dialog create() {
        return dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Context getContext() {
        return context;
    }

    /** Adds a flat text button to the button bar; a click calls the listener and then dismisses. */
    protected TextView addButton(CharSequence text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setAllCaps(true);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(color);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setClickable(true);
        button.setFocusable(true);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        buttonBar.addView(button);
        return button;
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
