// Stand-in for LovelyDialog's LovelyCustomDialog (com.yarolegovich:lovely-dialog): not served by the registry.
// A dialog whose body is a caller-supplied layout, configured through a ViewConfigurator.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LovelyCustomDialog extends AbsLovelyDialog<LovelyCustomDialog> {

    private View customView;

    public LovelyCustomDialog(Context context) {
        super(context);
    }

    public LovelyCustomDialog setView(int layoutRes) {
        return setView(LayoutInflater.from(context).inflate(layoutRes, contentFrame, false));
    }

    public LovelyCustomDialog setView(View view) {
        contentFrame.removeAllViews();
        customView = view;
        contentFrame.addView(view);
        return this;
    }

    /** Calls the configurator at once with the custom view (set the view first). */
    public LovelyCustomDialog configureView(ViewConfigurator configurator) {
        if (customView == null) {
            throw new IllegalStateException("setView must be called before configureView");
        }
        configurator.configureView(customView);
        return this;
    }

    /** Sets a click listener on a view of the custom layout; the dialog stays open. */
    public LovelyCustomDialog setListener(int viewId, View.OnClickListener listener) {
        return setListener(viewId, false, listener);
    }

    public LovelyCustomDialog setListener(int viewId, final boolean closeOnClick, final View.OnClickListener listener) {
        if (customView == null) {
            throw new IllegalStateException("setView must be called before setListener");
        }
        View target = customView.findViewById(viewId);
        if (target == null) {
            throw new IllegalArgumentException("no view with id " + viewId + " in the custom layout");
        }
        target.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            if (closeOnClick) dismiss();
        });
        return this;
    }

    public interface ViewConfigurator {
        void configureView(View v);
    }
}
