/*
 * Wires VerifyPhoneNumber's views in the constructor. The OTP field and the message text become
 * fields, and btn_reset is both a field and the trigger for reset. The bantuan and btn_continue
 * views only get click listeners. A missing id makes a required-view lookup throw with its
 * description text, and the debounced listeners drop a rapid second tap.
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
import com.mukesh.OtpView;

import mehdi.sakout.fancybuttons.FancyButton;

public class VerifyPhoneNumber_ViewBinding implements Unbinder {
  @UiThread
  public VerifyPhoneNumber_ViewBinding(final VerifyPhoneNumber target, View source) {
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", OtpView.class);
    target.txt_verifikasi = Utils.findRequiredViewAsType(source, R.id.txt_verifikasi, "field 'txt_verifikasi'", TextView.class);
    View view;
    // One lookup serves both the btn_reset field and its listener, so the two refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'reset'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", FancyButton.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.bantuan, "method 'bantuan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bantuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  /**
   * Clears nothing; the fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
