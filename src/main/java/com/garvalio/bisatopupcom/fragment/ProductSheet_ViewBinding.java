/*
 * Binds the sheet's four views by id onto its fields and clears them on unbind. Each lookup throws
 * an exception naming the field if the layout lacks that id or the view has another type.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class ProductSheet_ViewBinding implements Unbinder {
    private ProductSheet target;

    @UiThread
    public ProductSheet_ViewBinding(ProductSheet fragment, View source) {
        this.target = fragment;
        fragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        fragment.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        fragment.txt_cari = Utils.findRequiredViewAsType(source, R.id.txt_cari, "field 'txt_cari'", TextView.class);
        fragment.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    }

  @Override
  public void unbind() {
    ProductSheet target = this.target;
    // A second unbind finds target null and returns, so it does nothing.
    if (target == null) return;
    this.target = null;

    // Nulling the fields drops the sheet's references to the views.
    target.list = null;
    target.txt_title = null;
    target.txt_cari = null;
    target.android_empty = null;
  }
}
