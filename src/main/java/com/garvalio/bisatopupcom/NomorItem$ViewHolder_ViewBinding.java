/*
 * Binds NomorItem.ViewHolder's views with ButterKnife: txt_nomor, txt_title and txt_detail are
 * found in the row view as TextViews and assigned to the holder's fields. The lookup throws if any
 * of the three is missing, and unbind releases nothing.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NomorItem$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public NomorItem$ViewHolder_ViewBinding(NomorItem.ViewHolder target, View source) {
        target.txt_nomor = Utils.findRequiredViewAsType(source, R.id.txt_nomor, "field 'txt_nomor'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
