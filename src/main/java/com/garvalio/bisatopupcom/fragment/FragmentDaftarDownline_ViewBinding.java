/*
 * Connects FragmentDaftarDownline's three view fields to views found by id in the given layout,
 * and clears them again on unbind.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentDaftarDownline_ViewBinding implements Unbinder {
  private FragmentDaftarDownline target;

  @UiThread
  public FragmentDaftarDownline_ViewBinding(FragmentDaftarDownline target, View source) {
    // target is kept so unbind can null the same fields later. findRequiredViewAsType fails if the
    // id is missing or the view has a different type.
    this.target = target;
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class
            );
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class
            );
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class
            );
  }

  @Override
  public void unbind() {
    FragmentDaftarDownline target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.android_empty = null;
    target.list = null;
    target.rotateloading = null;
  }
}
