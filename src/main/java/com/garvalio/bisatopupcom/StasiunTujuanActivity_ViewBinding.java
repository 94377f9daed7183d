/*
 * ButterKnife's binder for StasiunTujuanActivity: ButterKnife.bind(this) builds it with the
 * window's view, and the constructor fills the search field and list from the layout and routes
 * the close button to doTutupButton. Each lookup throws if its id is missing or the view has
 * another type.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StasiunTujuanActivity_ViewBinding implements Unbinder {
    @UiThread
    public StasiunTujuanActivity_ViewBinding(StasiunTujuanActivity target, View source) {
        target.searchStasiunTujuan = Utils.findRequiredViewAsType(source, R.id.searchStasiunTujuan, "field 'searchStasiunTujuan'",
                SearchView.class);
        target.stasiunTujuanList = Utils.findRequiredViewAsType(source, R.id.stasiunTujuanList, "field 'stasiunTujuanList'",
                ListView.class);
        View view = Utils.findRequiredView(source, R.id.doTutupButton, "method 'doTutupButton'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a double tap closes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doTutupButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
