/*
 * Connects FragmentDeposit to its inflated layout. The constructor looks up each annotated view in
 * source by id, stores it in the fragment's field, and attaches debounced click listeners that
 * call Buy for btn_buy and gotoVa for layout_virtual_account. The two clickable views are kept in
 * fields so unbind can detach their listeners after it nulls every view field of the fragment.
 * Radio button clicks are not wired here; the fragment sets those itself.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.GridViewEx;

import me.abhinay.input.CurrencyEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentDeposit_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the binding as released.
   */
  private FragmentDeposit target;

  /**
   * Held only so unbind can remove the click listener from these views.
   */
  private View viewBtnBuy;

  private View viewVirtualAccount;

  /**
   * Must run on the UI thread with the fragment's root view as source. Every lookup is required,
   * so a layout lacking any of these ids fails here, with the quoted field name in the error.
   */
  @UiThread
  public FragmentDeposit_ViewBinding(final FragmentDeposit target, View source) {
    this.target = target;
    target.radio_bca = Utils.findRequiredViewAsType(source, R.id.radio_bca, "field 'radio_bca'", RadioButton.class);
    target.radio_bni = Utils.findRequiredViewAsType(source, R.id.radio_bni, "field 'radio_bni'", RadioButton.class);
    target.radio_bri = Utils.findRequiredViewAsType(source, R.id.radio_bri, "field 'radio_bri'", RadioButton.class);
    target.radio_bsm = Utils.findRequiredViewAsType(source, R.id.radio_bsm, "field 'radio_bsm'", RadioButton.class);
    target.radio_cimb = Utils.findRequiredViewAsType(source, R.id.radio_cimb, "field 'radio_cimb'", RadioButton.class);
    target.radio_mandiri = Utils.findRequiredViewAsType(source, R.id.radio_mandiri, "field 'radio_mandiri'", RadioButton.class);
    target.radio_bca_va = Utils.findRequiredViewAsType(source, R.id.radio_bca_va, "field 'radio_bca_va'", RadioButton.class);
    target.radio_bni_va = Utils.findRequiredViewAsType(source, R.id.radio_bni_va, "field 'radio_bni_va'", RadioButton.class);
    target.radio_bri_va = Utils.findRequiredViewAsType(source, R.id.radio_bri_va, "field 'radio_bri_va'", RadioButton.class);
    target.radio_mandiri_va = Utils.findRequiredViewAsType(source, R.id.radio_mandiri_va, "field 'radio_mandiri_va'", RadioButton.class);
    target.radio_cimb_va = Utils.findRequiredViewAsType(source, R.id.radio_cimb_va, "field 'radio_cimb_va'", RadioButton.class);
    target.radio_danamon_va = Utils.findRequiredViewAsType(source, R.id.radio_danamon_va, "field 'radio_danamon_va'", RadioButton.class);
    target.radio_permata_va = Utils.findRequiredViewAsType(source, R.id.radio_permata_va, "field 'radio_permata_va'", RadioButton.class);
    target.radio_maybank_va = Utils.findRequiredViewAsType(source, R.id.radio_maybank_va, "field 'radio_maybank_va'", RadioButton.class);
    target.radio_doku = Utils.findRequiredViewAsType(source, R.id.radio_doku, "field 'radio_doku'", RadioButton.class);
    target.radio_minimarket = Utils.findRequiredViewAsType(source, R.id.radio_minimarket, "field 'radio_minimarket'", RadioButton.class);
    target.radio_atm = Utils.findRequiredViewAsType(source, R.id.radio_atm, "field 'radio_atm'", RadioButton.class);
    target.txt_nominal = Utils.findRequiredViewAsType(source, R.id.txt_nominal, "field 'txt_nominal'", CurrencyEditText.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.grid_nominal = Utils.findRequiredViewAsType(source, R.id.grid_nominal, "field 'grid_nominal'", GridViewEx.class);
    // btn_buy is both a field and a click target, so it is found once as a plain View, kept for
    // unbind, then cast for the field.
    View view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'Buy'");
    viewBtnBuy = view;
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", FancyButton.class);
    // The debounced listener drops rapid repeat taps, in addition to Buy disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Buy();
      }
    });
    // layout_virtual_account has no field, only the gotoVa click.
    view = Utils.findRequiredView(source, R.id.layout_virtual_account, "method 'gotoVa'");
    viewVirtualAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoVa();
      }
    });
  }

  /**
   * Clears the fields and click listeners set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentDeposit target = this.target;
    // A second call finds target null and returns, so calling unbind again does nothing.
    if (target == null) return;
    this.target = null;

    target.radio_bca = null;
    target.radio_bni = null;
    target.radio_bri = null;
    target.radio_bsm = null;
    target.radio_cimb = null;
    target.radio_mandiri = null;
    target.radio_bca_va = null;
    target.radio_bni_va = null;
    target.radio_bri_va = null;
    target.radio_mandiri_va = null;
    target.radio_cimb_va = null;
    target.radio_danamon_va = null;
    target.radio_permata_va = null;
    target.radio_maybank_va = null;
    target.radio_doku = null;
    target.radio_minimarket = null;
    target.radio_atm = null;
    target.txt_nominal = null;
    target.txt_info = null;
    target.grid_nominal = null;
    target.btn_buy = null;

    // Removing the listeners stops the views from holding references back to the fragment through
    // their callbacks.
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewVirtualAccount.setOnClickListener(null);
    viewVirtualAccount = null;
  }
}
