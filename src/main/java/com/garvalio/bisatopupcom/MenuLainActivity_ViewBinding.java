/*
 * Binds MenuLainActivity's views with ButterKnife: R.id.grid_menu_lain is found in the source view
 * as an ExpandableHeightGridView and assigned to gridView. The lookup throws if that id is absent.
 */
package com.garvalio.bisatopupcom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.components.ExpandableHeightGridView;

public class MenuLainActivity_ViewBinding implements Unbinder {
    @UiThread
    public MenuLainActivity_ViewBinding(MenuLainActivity target, View source) {
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_menu_lain, "field 'gridView'", ExpandableHeightGridView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
