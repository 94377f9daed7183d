/*
 * Connects BeliVoucherFragment's fields to views in its layout and keeps what it needs to undo
 * that. The constructor assigns every field from its id and attaches debouncing click listeners to
 * btn_clear, which calls clear, and btn_add_number, which calls show_add_dialog, saving both
 * views. unbind sets all those fragment fields to null and detaches both listeners. A missing id
 * or a view of a different class makes the constructor throw with the field name in the message.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class BeliVoucherFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; unbind sets it to null, which makes a second unbind
   * return at once.
   */
  private BeliVoucherFragment target;

  /**
   * Saved apart from target.btn_clear because unbind nulls the fragment's fields before it removes
   * the listeners and still needs the view for that.
   */
  private View viewBtnClear;

  private View viewBtnAddNumber;

  @UiThread
  public BeliVoucherFragment_ViewBinding(final BeliVoucherFragment target, View source) {
    this.target = target;

    target.card_product = Utils.findRequiredViewAsType(source, R.id.card_product, "field 'card_product'", CardView.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the listener. findRequiredView fetches the view,
    // castView checks that it is a FancyButton before assigning btn_clear, and the same View
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'clear'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", FancyButton.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.txt_nominal = Utils.findRequiredViewAsType(source, R.id.txt_nominal, "field 'txt_nominal'", TextView.class);
    target.txt_info_header = Utils.findRequiredViewAsType(source, R.id.txt_info_header, "field 'txt_info_header'", TextView.class);
    target.layout_nomor_tujuan = Utils.findRequiredViewAsType(source, R.id.layout_nomor_tujuan, "field 'layout_nomor_tujuan'", LinearLayout.class);
    target.layout_info_nominal = Utils.findRequiredViewAsType(source, R.id.layout_info_nominal, "field 'layout_info_nominal'", LinearLayout.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", MaterialEditText.class);
    target.spinner_jenis_voucher = Utils.findRequiredViewAsType(source, R.id.spinner_jenis_voucher, "field 'spinner_jenis_voucher'", MaterialSpinner.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.list_phone = Utils.findRequiredViewAsType(source, R.id.list_phone, "field 'list_phone'", RecyclerView.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    // Same pattern as btn_clear: the view is cast for the field, saved for unbind, and its click
    // calls show_add_dialog.
    view = Utils.findRequiredView(source, R.id.btn_add_number, "field 'btn_add_number' and method 'show_add_dialog'");
    target.btn_add_number = Utils.castView(view, R.id.btn_add_number, "field 'btn_add_number'", FancyButton.class);
    viewBtnAddNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_add_dialog();
      }
    });
  }

  @Override
  public void unbind() {
    BeliVoucherFragment target = this.target;
    // Makes unbind safe to call twice: after the first call target is null, so a repeat returns
    // here instead of failing on the view references already cleared below.
    if (target == null) return;
    this.target = null;

    // Clearing every field stops the fragment from holding the old view hierarchy once its views
    // are gone; a field added to the constructor needs a matching line here.
    target.card_product = null;
    target.layout_loading = null;
    target.btn_clear = null;
    target.txt_nominal = null;
    target.txt_info_header = null;
    target.layout_nomor_tujuan = null;
    target.layout_info_nominal = null;
    target.txt_info = null;
    target.txt_phone_number = null;
    target.spinner_jenis_voucher = null;
    target.list = null;
    target.list_phone = null;
    target.img_product = null;
    target.layout_info = null;
    target.rotateloading = null;
    target.android_empty = null;
    target.btn_add_number = null;

    // The listeners are removed through the saved views because the matching fragment fields were
    // set to null above.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnAddNumber.setOnClickListener(null);
    viewBtnAddNumber = null;
  }
}
