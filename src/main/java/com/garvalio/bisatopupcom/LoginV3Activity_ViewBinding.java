/*
 * Binds LoginV3Activity's views by id. It assigns the username and password fields and attaches
 * click listeners that call back, login_acc and lupa_pwd on the target. findRequiredView and
 * findRequiredViewAsType throw if an id is absent or has the wrong view type.
 * DebouncingOnClickListener ignores rapid repeat clicks.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.anshul.libray.PasswordEditText;

/**
 * The constructor does all the work.
 */
public class LoginV3Activity_ViewBinding implements Unbinder {
  @UiThread
  public LoginV3Activity_ViewBinding(final LoginV3Activity target, View source) {
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", PasswordEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_acc, "method 'login_acc'");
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
  }

  /**
   * unbind clears nothing, so the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
