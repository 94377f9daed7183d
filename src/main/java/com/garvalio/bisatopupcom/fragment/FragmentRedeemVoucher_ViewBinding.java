/*
 * Connects FragmentRedeemVoucher to its layout by storing the redeem button and code field in the
 * fragment and sending button clicks to prosess_redeem. unbind is empty, so the fields and
 * listener stay set after it is called.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentRedeemVoucher_ViewBinding implements Unbinder {
  @UiThread
  public FragmentRedeemVoucher_ViewBinding(final FragmentRedeemVoucher target, View source) {
    View view;
    // A single lookup serves both the field and the click method. A missing id throws with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btn_redeem' and method 'prosess_redeem'");
    target.btn_redeem = Utils.castView(view, R.id.btn_redeem, "field 'btn_redeem'", FancyButton.class);
    // The debouncing listener drops a quick second tap, so one press starts only one redeem
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prosess_redeem();
      }
    });
    target.txt_kode_voucher = Utils.findRequiredViewAsType(source, R.id.txt_kode_voucher, "field 'txt_kode_voucher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
