/*
 * Binds MainLayout's views with ButterKnife: R.id.container as a ViewGroup and R.id.root_container
 * as a View, found in the source view and stored in the activity's fields. The lookup throws if
 * either id is missing.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainLayout_ViewBinding implements Unbinder {
    @UiThread
    public MainLayout_ViewBinding(MainLayout target, View source) {
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRootView'", ViewGroup.class);
        target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
