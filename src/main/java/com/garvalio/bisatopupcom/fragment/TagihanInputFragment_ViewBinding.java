/*
 * Connects a TagihanInputFragment to its layout. The constructor stores five required views in the
 * fragment's fields and makes a tap on btn_bayar call konfirmasi through a debouncing listener
 * that drops rapid repeats. This object keeps no references, so unbind has nothing to clear and
 * the fields and listener stay in place.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class TagihanInputFragment_ViewBinding implements Unbinder {
  @UiThread
  public TagihanInputFragment_ViewBinding(final TagihanInputFragment target, View source) {
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.txt_product_detail = Utils.findRequiredViewAsType(source, R.id.txt_product_detail, "field 'txt_product_detail'", TextView.class);
    target.txt_no_tujuan = Utils.findRequiredViewAsType(source, R.id.txt_no_tujuan, "field 'txt_no_tujuan'", TextView.class);
    target.txt_nominal = Utils.findRequiredViewAsType(source, R.id.txt_nominal, "field 'txt_nominal'", TextView.class);
    View view;
    // btn_bayar is used only for its listener. The fragment has no field for it, and a missing id
    // raises an error naming konfirmasi.
    view = Utils.findRequiredView(source, R.id.btn_bayar, "method 'konfirmasi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.konfirmasi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
