/*
 * Binds CheckoutFragment to its layout in one pass. The constructor finds each view by id under
 * source, checks it against the declared type and stores it in the fragment's field. Two buttons,
 * btn_buy and btn_cek, are also hooked to fragment methods. The other views are cards and radio
 * buttons for payment choices, plus text, image, layout, switch and edit-text fields. The binding
 * keeps no reference to the target or to any view, and unbind() is empty.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Must be built after the fragment's layout exists, since every lookup is required and throws when
 * its id is absent from source.
 */
public class CheckoutFragment_ViewBinding implements Unbinder {
    @UiThread
    public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
        // One local is reused for each view that needs both a field and a click listener, so each
        // of those views is looked up only once.
        View view;
        // btn_buy is found untyped first so the same View can take the listener. castView then
        // checks that it is a FancyButton, and the quoted text appears in the exception if either
        // step fails.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'Buy'");
        target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", FancyButton.class);
        // Clicks go to target.Buy(); the debouncing listener drops extra taps that land before the
        // current click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.Buy();
            }
        });
        // Seventeen cards are bound here with the same required lookup. A layout missing any of
        // them fails at construction with the field named in the message. Lookups run in order, so
        // fields before the failing one are already set when it throws.
        target.card_view_bca = Utils.findRequiredViewAsType(source, R.id.card_view_bca, "field 'card_view_bca'", CardView.class);
        target.card_view_mandiri = Utils.findRequiredViewAsType(source, R.id.card_view_mandiri, "field 'card_view_mandiri'", CardView.class);
        target.card_view_bni = Utils.findRequiredViewAsType(source, R.id.card_view_bni, "field 'card_view_bni'", CardView.class);
        target.card_view_bri = Utils.findRequiredViewAsType(source, R.id.card_view_bri, "field 'card_view_bri'", CardView.class);
        target.card_view_bsm = Utils.findRequiredViewAsType(source, R.id.card_view_bsm, "field 'card_view_bsm'", CardView.class);
        target.card_view_cimb = Utils.findRequiredViewAsType(source, R.id.card_view_cimb, "field 'card_view_cimb'", CardView.class);
        target.card_view_bca_va = Utils.findRequiredViewAsType(source, R.id.card_view_bca_va, "field 'card_view_bca_va'", CardView.class);
        target.card_view_mandiri_va = Utils.findRequiredViewAsType(source, R.id.card_view_mandiri_va, "field 'card_view_mandiri_va'", CardView.class);
        target.card_view_bni_va = Utils.findRequiredViewAsType(source, R.id.card_view_bni_va, "field 'card_view_bni_va'", CardView.class);
        target.card_view_bri_va = Utils.findRequiredViewAsType(source, R.id.card_view_bri_va, "field 'card_view_bri_va'", CardView.class);
        target.card_view_danamon_va = Utils.findRequiredViewAsType(source, R.id.card_view_danamon_va, "field 'card_view_danamon_va'", CardView.class);
        target.card_view_permata_va = Utils.findRequiredViewAsType(source, R.id.card_view_permata_va, "field 'card_view_permata_va'", CardView.class);
        target.card_view_cimb_va = Utils.findRequiredViewAsType(source, R.id.card_view_cimb_va, "field 'card_view_cimb_va'", CardView.class);
        target.card_view_maybank_va = Utils.findRequiredViewAsType(source, R.id.card_view_maybank_va, "field 'card_view_maybank_va'", CardView.class);
        target.card_view_doku = Utils.findRequiredViewAsType(source, R.id.card_view_doku, "field 'card_view_doku'", CardView.class);
        target.card_view_minimarket = Utils.findRequiredViewAsType(source, R.id.card_view_minimarket, "field 'card_view_minimarket'", CardView.class);
        target.card_view_atm = Utils.findRequiredViewAsType(source, R.id.card_view_atm, "field 'card_view_atm'", CardView.class);
        // These text views and img_product are plain field bindings with no listener; this binding
        // sets no text or image on them.
        target.txt_info_bank_transfer = Utils.findRequiredViewAsType(source, R.id.txt_info_bank_transfer, "field 'txt_info_bank_transfer'", TextView.class);
        target.txt_info_va = Utils.findRequiredViewAsType(source, R.id.txt_info_va, "field 'txt_info_va'", TextView.class);
        target.txt_lain_lain = Utils.findRequiredViewAsType(source, R.id.txt_lain_lain, "field 'txt_lain_lain'", TextView.class);
        target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
        target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
        target.txt_product_detail = Utils.findRequiredViewAsType(source, R.id.txt_product_detail, "field 'txt_product_detail'", TextView.class);
        target.txt_no_tujuan = Utils.findRequiredViewAsType(source, R.id.txt_no_tujuan, "field 'txt_no_tujuan'", TextView.class);
        target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
        target.txt_saldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txt_saldo'", TextView.class);
        target.txt_detail_name = Utils.findRequiredViewAsType(source, R.id.txt_detail_name, "field 'txt_detail_name'", TextView.class);
        target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
        // Eighteen radio buttons follow. They match the cards one for one except radio_wallet,
        // which has no card_view counterpart in this binding.
        target.radio_bca = Utils.findRequiredViewAsType(source, R.id.radio_bca, "field 'radio_bca'", RadioButton.class);
        target.radio_bni = Utils.findRequiredViewAsType(source, R.id.radio_bni, "field 'radio_bni'", RadioButton.class);
        target.radio_bri = Utils.findRequiredViewAsType(source, R.id.radio_bri, "field 'radio_bri'", RadioButton.class);
        target.radio_bsm = Utils.findRequiredViewAsType(source, R.id.radio_bsm, "field 'radio_bsm'", RadioButton.class);
        target.radio_mandiri = Utils.findRequiredViewAsType(source, R.id.radio_mandiri, "field 'radio_mandiri'", RadioButton.class);
        target.radio_cimb = Utils.findRequiredViewAsType(source, R.id.radio_cimb, "field 'radio_cimb'", RadioButton.class);
        target.radio_wallet = Utils.findRequiredViewAsType(source, R.id.radio_wallet, "field 'radio_wallet'", RadioButton.class);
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
        // Same two-step lookup as btn_buy, here routing clicks to target.cek_detail().
        view = Utils.findRequiredView(source, R.id.btn_cek, "field 'btn_cek' and method 'cek_detail'");
        target.btn_cek = Utils.castView(view, R.id.btn_cek, "field 'btn_cek'", FancyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.cek_detail();
            }
        });
        // The remaining layout containers are bound as fields only; this binding sets no
        // visibility or state on them.
        target.layout_detail_name = Utils.findRequiredViewAsType(source, R.id.layout_detail_name, "field 'layout_detail_name'", LinearLayout.class);
        target.layout_no_hp_pelanggan = Utils.findRequiredViewAsType(source, R.id.layout_no_hp_pelanggan, "field 'layout_no_hp_pelanggan'", LinearLayout.class);
        target.txt_no_hp_pelanggan = Utils.findRequiredViewAsType(source, R.id.txt_no_hp_pelanggan, "field 'txt_no_hp_pelanggan'", TextView.class);
        target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", TextView.class);
        // The layout must hold a Switch at sw_favorite and a MaterialEditText at
        // txt_nama_favorite, or the typed lookup throws.
        target.sw_favorite = Utils.findRequiredViewAsType(source, R.id.sw_favorite, "field 'sw_favorite'", Switch.class);
        target.txt_nama_favorite = Utils.findRequiredViewAsType(source, R.id.txt_nama_favorite, "field 'txt_nama_favorite'", MaterialEditText.class);
        target.layout_payment = Utils.findRequiredViewAsType(source, R.id.layout_payment, "field 'layout_payment'", LinearLayout.class);
        target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    }

  /**
   * Calling this has no effect: every field set above and both click listeners stay in place after
   * it returns.
   */
  @Override
  public void unbind() {
  }
}
