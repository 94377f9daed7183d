/*
 * Connects LoginFragment to its layout: fills txt_username and txt_password and routes clicks on
 * login_acc, lupa_pwd and bantuan to the matching methods. It keeps the target and the three
 * clicked views so that unbind can null the fields and remove the listeners.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewLoginAcc;

  private View viewLupaPwd;

  private View viewBantuan;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    viewLoginAcc = Utils.findRequiredView(source, R.id.login_acc, "method 'login_acc'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one from the same
    // binding is still pending.
    viewLoginAcc.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_acc();
      }
    });
    viewLupaPwd = Utils.findRequiredView(source, R.id.lupa_pwd, "method 'lupa_pwd'");
    viewLupaPwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lupa_pwd();
      }
    });
    viewBantuan = Utils.findRequiredView(source, R.id.bantuan, "method 'bantuan'");
    viewBantuan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bantuan();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind returns here because target was cleared by the first call.
    if (target == null) return;
    this.target = null;

    target.txt_username = null;
    target.txt_password = null;

    // Removing each listener stops the views from calling back into the fragment after unbind.
    viewLoginAcc.setOnClickListener(null);
    viewLoginAcc = null;
    viewLupaPwd.setOnClickListener(null);
    viewLupaPwd = null;
    viewBantuan.setOnClickListener(null);
    viewBantuan = null;
  }
}
