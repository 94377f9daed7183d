/*
 * Binds FragmentHargaPulsa's six view fields to views in the inflated layout by id, and is the
 * binding that ButterKnife.bind in that fragment resolves to. Every lookup is required: a missing
 * id or a view of another type throws, with the quoted field name in the message. unbind does
 * nothing, so the fields keep their views afterwards.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class FragmentHargaPulsa_ViewBinding implements Unbinder {
  @UiThread
  public FragmentHargaPulsa_ViewBinding(FragmentHargaPulsa target, View source) {
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.spinner_jenis_voucher = Utils.findRequiredViewAsType(source, R.id.spinner_jenis_voucher, "field 'spinner_jenis_voucher'", MaterialSpinner.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
