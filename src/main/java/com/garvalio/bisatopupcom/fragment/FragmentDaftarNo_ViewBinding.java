/*
 * Finds the four views FragmentDaftarNo uses by id in the given layout and assigns them to its
 * fields; unbind sets them back to null.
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

public class FragmentDaftarNo_ViewBinding implements Unbinder {
  private FragmentDaftarNo target;

  @UiThread
  public FragmentDaftarNo_ViewBinding(FragmentDaftarNo target, View source) {
    // target is kept so unbind can null the same four fields later. Each lookup fails if its id is
    // absent or the view has another type.
    this.target = target;

    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class
            );
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class
            );
    target.txt_cari = Utils.findRequiredViewAsType(source, R.id.txt_cari, "field 'txt_cari'", TextView.class
            );
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class
            );
  }

  @Override
  public void unbind() {
    FragmentDaftarNo target = this.target;
    // A repeated unbind does nothing, because target is already null after the first call.
    if (target == null) return;
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy, so later code
    // sees null instead of views that are no longer shown.
    target.rotateloading = null;
    target.android_empty = null;
    target.txt_cari = null;
    target.list = null;
  }
}
