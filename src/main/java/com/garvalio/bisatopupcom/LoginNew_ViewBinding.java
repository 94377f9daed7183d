/*
 * Binds LoginNew's layout to the activity. Five FancyButtons are stored in its fields, and every
 * one of their clicks goes to the same onViewClicked(View). The clicked view is passed in, so that
 * one method has to tell the buttons apart. A sixth view, login_manual, calls login_manual()
 * directly and is not stored. Every lookup throws if its view is missing, the debouncing listeners
 * drop a quick repeat click, and unbind is empty, so the fields keep their views.
 */
package com.garvalio.bisatopupcom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginNew_ViewBinding implements Unbinder {
  @UiThread
  public LoginNew_ViewBinding(LoginNew target, View source) {
    View view;
    // The view is found once, then cast with a type check to FancyButton, so a single lookup
    // serves both the field and the listener. A wrong widget type throws, naming btnHp.
    view = Utils.findRequiredView(source, R.id.btn_hp, "field 'btnHp' and method 'onViewClicked'");
    target.btnHp = Utils.castView(view, R.id.btn_hp, "field 'btnHp'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "field 'btnEmail' and method 'onViewClicked'");
    target.btnEmail = Utils.castView(view, R.id.btn_email, "field 'btnEmail'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.btn_fb, "field 'btnFacebook'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gp, "field 'btnGoogle' and method 'onViewClicked'");
    target.btnGoogle = Utils.castView(view, R.id.btn_gp, "field 'btnGoogle'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bantuan, "field 'btnBantuan' and method 'onViewClicked'");
    target.btnBantuan = Utils.castView(view, R.id.btn_bantuan, "field 'btnBantuan'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the listener is attached; LoginNew gets no field for this view.
    view = Utils.findRequiredView(source, R.id.login_manual, "method 'login_manual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_manual();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
