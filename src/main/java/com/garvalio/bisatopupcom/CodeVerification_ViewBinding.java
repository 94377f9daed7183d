/*
 * Connects CodeVerification's fields and click handlers to an inflated layout. Each view is looked
 * up by its id and cast to the field's type; a missing view makes the lookup throw, so the binding
 * fails at construction. The resend link, the verify button and the back control each get a
 * debounced listener that calls resendCode, verifyCode and back on the target activity.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class CodeVerification_ViewBinding implements Unbinder {
  @UiThread
  public CodeVerification_ViewBinding(CodeVerification target, View source) {
    target.txt_verificatioin = Utils.findRequiredViewAsType(source, R.id.txtVerfication, "field 'txt_verificatioin'", VerificationCodeEditText.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.info, "field 'txt_info'", TextView.class);
    target.txt_info_kode = Utils.findRequiredViewAsType(source, R.id.info_kode, "field 'txt_info_kode'", TextView.class);
    View view;
    // One lookup serves both the field assignment and the click listener for the same view.
    view = Utils.findRequiredView(source, R.id.txtKirim, "field 'txt_kirim' and method 'resendCode'");
    target.txt_kirim = Utils.castView(view, R.id.txtKirim, "field 'txt_kirim'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btn_verify' and method 'verifyCode'");
    target.btn_verify = Utils.castView(view, R.id.btnVerify, "field 'btn_verify'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    // The back control is bound only for its click and is not stored in a field.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
