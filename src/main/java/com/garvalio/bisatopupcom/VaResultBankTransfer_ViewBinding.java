/*
 * Connects the views of VaResultBankTransfer's layout to its fields and routes clicks on six views
 * to its handler methods. It is built through ButterKnife.bind in the activity's onCreate, so the
 * layout must already be set there. Every lookup requires the view to exist with the expected
 * type. When it does not, the description string names the field or method in the error that is
 * raised.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

public class VaResultBankTransfer_ViewBinding implements Unbinder {
    @UiThread
    public VaResultBankTransfer_ViewBinding(VaResultBankTransfer target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.tvInvoice, "field 'tvInvoice' and method 'copyTransactionNo'");
        target.tvInvoice = Utils.castView(view, R.id.tvInvoice, "field 'tvInvoice'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyTransactionNo();
            }
        });
        target.TxtTotal = Utils.findRequiredViewAsType(source, R.id.TxtTotal, "field 'TxtTotal'", TextView.class);
        target.llBankCode = Utils.findRequiredViewAsType(source, R.id.llBankCode, "field 'llBankCode'", LinearLayout.class);
        target.txtKodePembayaran = Utils.findRequiredViewAsType(source, R.id.txt_kode_pembayaran, "field 'txtKodePembayaran'", TextView.class);
        target.tvNamaRekening = Utils.findRequiredViewAsType(source, R.id.tvNamaRekening, "field 'tvNamaRekening'", TextView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        // Declared as a plain View, so it needs no cast.
        target.vBtnCaraBayar = Utils.findRequiredView(source, R.id.vBtnCaraBayar, "field 'vBtnCaraBayar'");
        view = Utils.findRequiredView(source, R.id.btnCaraBayar, "field 'btnCaraBayar' and method 'caraBayar'");
        target.btnCaraBayar = Utils.castView(view, R.id.btnCaraBayar, "field 'btnCaraBayar'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.caraBayar();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'validateConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", FancyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.validateConfirm();
            }
        });
        target.llConfirmPayment = Utils.findRequiredViewAsType(source, R.id.llConfirmPayment, "field 'llConfirmPayment'", LinearLayout.class);
        target.tvPaymentSuccess = Utils.findRequiredViewAsType(source, R.id.tvPaymentSuccess, "field 'tvPaymentSuccess'", TextView.class);
        target.tanggal_invoice = Utils.findRequiredViewAsType(source, R.id.tanggal_invoice, "field 'tanggal_invoice'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
        // bantuan, btn_rekening and btn_jumlah have no field, only a handler, so each view is
        // looked up just to attach its listener.
        view = Utils.findRequiredView(source, R.id.bantuan, "method 'bantuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bantuan();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rekening, "method 'copyRek'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyRek();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jumlah, "method 'copyJumlah'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyJumlah();
            }
        });
    }

    @Override
    public void unbind() {
        // The constructor keeps no references, so there is nothing to release here.
    }
}
