package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LoginManual's layout to the activity. It finds the two EditTexts by ID and assigns them to
 * the activity's package-visible fields, then gives three views click listeners that call
 * login_acc, lupa_pwd and bantuan. Each lookup throws if its view is missing, with the quoted
 * description naming the field or method. The debouncing listeners drop a quick repeat click.
 * unbind is empty, so the fields keep their views.
 */
public class LoginManual_ViewBinding implements Unbinder {
  @UiThread
  public LoginManual_ViewBinding(LoginManual target, View source) {
    View view;
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    // One local is reused for each button because only its listener is needed, not a field.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login_acc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_acc();
      }
    });
    view = Utils.findRequiredView(source, R.id.lupa_pwd, "method 'lupa_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lupa_pwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bantuan, "method 'bantuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bantuan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
