/*
 * Wires BeliVoucherGameFragment to its layout. The constructor, reached through ButterKnife.bind
 * in onCreateView, finds each required view by id in the inflated source and assigns it to the
 * fragment's matching field. It also attaches debounced click listeners that send img_product taps
 * to selectproduct and img_pilih_kontak taps to show_add_dialog. unbind reverses all of this,
 * nulling the fields and detaching the listeners.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BeliVoucherGameFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the binding as already unbound.
   */
  private BeliVoucherGameFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View viewImgProduct;

  private View viewImgPilihKontak;

  @UiThread
  public BeliVoucherGameFragment_ViewBinding(BeliVoucherGameFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing from the layout or has another type.
    // The quoted field name is used in that error message.
    target.spinner_jenis_voucher = Utils.findRequiredViewAsType(source, R.id.spinner_jenis_voucher, "field 'spinner_jenis_voucher'", MaterialSpinner.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.txt_no_hp = Utils.findRequiredViewAsType(source, R.id.txt_no_hp, "field 'txt_no_hp'", MaterialEditText.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_product, "method 'selectproduct'");
    viewImgProduct = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself on the main thread,
    // so a quick double tap does not open two sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectproduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pilih_kontak, "method 'show_add_dialog'");
    viewImgPilihKontak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_add_dialog();
      }
    });
  }

  @Override
  public void unbind() {
    BeliVoucherGameFragment target = this.target;
    // A second call to unbind returns here and does nothing.
    if (target == null) return;
    this.target = null;

    target.spinner_jenis_voucher = null;
    target.rotateloading = null;
    target.android_empty = null;
    target.txt_no_hp = null;
    target.txt_title = null;
    target.txt_product = null;
    target.list = null;
    target.txt_info = null;
    target.layout_info = null;

    // Removing the listeners drops the references they hold to the fragment.
    viewImgProduct.setOnClickListener(null);
    viewImgProduct = null;
    viewImgPilihKontak.setOnClickListener(null);
    viewImgPilihKontak = null;
  }
}
