/*
 * Binds DetailFragment to its layout. The constructor fills the fragment's view fields from source
 * and wires six buttons to fragment methods. Two of them, btn_batal and btn_share_token, are also
 * stored as fields, while btn_help, btn_bantuan, btn_lanjut_bayar and btn_repeat_order only get
 * listeners. Every lookup is required and typed, so a layout lacking an id or holding a different
 * view type throws during construction. The binding keeps no references of its own, and unbind()
 * is empty.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * Runs on the main thread; target is final so the anonymous listeners below can call back into
     * it.
     */
    @UiThread
    public DetailFragment_ViewBinding(final DetailFragment target, View source) {
        // These fifteen lookups bind text views and img_product as fields only, with no listener
        // and no initial content set here.
        target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
        target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
        target.txt_no_tujuan = Utils.findRequiredViewAsType(source, R.id.txt_no_tujuan, "field 'txt_no_tujuan'", TextView.class);
        target.txt_product_detail = Utils.findRequiredViewAsType(source, R.id.txt_product_detail, "field 'txt_product_detail'", TextView.class);
        target.txt_order_id = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txt_order_id'", TextView.class);
        target.txt_kode_unik = Utils.findRequiredViewAsType(source, R.id.txt_kode_unik, "field 'txt_kode_unik'", TextView.class);
        target.txt_biaya_admin = Utils.findRequiredViewAsType(source, R.id.txt_biaya_admin, "field 'txt_biaya_admin'", TextView.class);
        target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
        target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
        target.txt_token = Utils.findRequiredViewAsType(source, R.id.txt_token, "field 'txt_token'", TextView.class);
        target.txt_doku_tanggal = Utils.findRequiredViewAsType(source, R.id.txt_doku_tanggal, "field 'txt_doku_tanggal'", TextView.class);
        target.txt_payment = Utils.findRequiredViewAsType(source, R.id.txt_payment, "field 'txt_payment'", TextView.class);
        target.txt_no_hp_pelanggan = Utils.findRequiredViewAsType(source, R.id.txt_no_hp_pelanggan, "field 'txt_no_hp_pelanggan'", TextView.class);
        target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
        target.txt_jumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txt_jumlah'", TextView.class);
        // Declared just before the first view that needs both a field and a listener, and reused
        // for each later button lookup.
        View view;
        // btn_batal is found untyped so it can take the listener, then cast to FancyButton for the
        // field; clicks call target.confirm_batal() through the debouncing listener.
        view = Utils.findRequiredView(source, R.id.btn_batal, "field 'btn_batal' and method 'confirm_batal'");
        target.btn_batal = Utils.castView(view, R.id.btn_batal, "field 'btn_batal'", FancyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.confirm_batal();
            }
        });
        // The layouts, cards and img_doku bound here are fields only; this binding sets no
        // visibility on them.
        target.txt_tanggal = Utils.findRequiredViewAsType(source, R.id.txt_tanggal, "field 'txt_tanggal'", TextView.class);
        target.layout_token = Utils.findRequiredViewAsType(source, R.id.layout_token, "field 'layout_token'", LinearLayout.class);
        target.card_payment = Utils.findRequiredViewAsType(source, R.id.card_payment, "field 'card_payment'", CardView.class);
        target.card_repeat_order = Utils.findRequiredViewAsType(source, R.id.card_repeat_order, "field 'card_repeat_order'", CardView.class);
        target.layout_kode_unik = Utils.findRequiredViewAsType(source, R.id.layout_kode_unik, "field 'layout_kode_unik'", LinearLayout.class);
        target.layout_biaya_admin = Utils.findRequiredViewAsType(source, R.id.layout_biaya_admin, "field 'layout_biaya_admin'", LinearLayout.class);
        target.layout_note = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layout_note'", LinearLayout.class);
        target.layout_no_hp_pelanggan = Utils.findRequiredViewAsType(source, R.id.layout_no_hp_pelanggan, "field 'layout_no_hp_pelanggan'", LinearLayout.class);
        target.layout_jumlah = Utils.findRequiredViewAsType(source, R.id.layout_jumlah, "field 'layout_jumlah'", LinearLayout.class);
        target.layout_doku = Utils.findRequiredViewAsType(source, R.id.layout_doku, "field 'layout_doku'", LinearLayout.class);
        target.layout_lanjut_bayar = Utils.findRequiredViewAsType(source, R.id.layout_lanjut_bayar, "field 'layout_lanjut_bayar'", LinearLayout.class);
        target.img_doku = Utils.findRequiredViewAsType(source, R.id.img_doku, "field 'img_doku'", ImageView.class);
        target.layout_nomor_rekening = Utils.findRequiredViewAsType(source, R.id.layout_nomor_rekening, "field 'layout_nomor_rekening'", LinearLayout.class);
        // Same field-plus-listener pattern as btn_batal; clicks call target.share_token().
        view = Utils.findRequiredView(source, R.id.btn_share_token, "field 'btn_share_token' and method 'share_token'");
        target.btn_share_token = Utils.castView(view, R.id.btn_share_token, "field 'btn_share_token'", FancyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.share_token();
            }
        });
        // swiperefresh is a plain field; this binding attaches no refresh listener to it.
        target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
        // From here on, buttons are looked up only for their click handlers. No field keeps them,
        // so the binding holds no reference to these buttons after the constructor.
        view = Utils.findRequiredView(source, R.id.btn_help, "method 'help_click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.help_click();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bantuan, "method 'bantuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.bantuan();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lanjut_bayar, "method 'lanjut_doku'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.lanjut_doku();
            }
        });
        // The handler name repead_order must match the fragment's method exactly, because the call
        // is compiled here rather than looked up at run time.
        view = Utils.findRequiredView(source, R.id.btn_repeat_order, "method 'repead_order'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.repead_order();
            }
        });
    }

  /**
   * Calling this has no effect: the fields and all six click listeners set above stay attached
   * after it returns.
   */
  @Override
  public void unbind() {
  }
}
