/*
 * Binds WelcomeFragment's five clickable views in the constructor. btn_Google is stored in a field
 * and routed to LoginGoogle. btn_facebook, bantuan, create_account and login only get listeners,
 * each calling the fragment method named in its description string. A lookup throws with that
 * description if its id is missing, and the debounced listeners ignore a tap that arrives right
 * after another.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class WelcomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_Google, "field 'btn_Google' and method 'LoginGoogle'");
    target.btn_Google = Utils.castView(view, R.id.btn_Google, "field 'btn_Google'", FancyButton.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LoginGoogle();
      }
    });
    // Views bound only for listeners are not kept; the local view is overwritten by the next
    // lookup.
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'LoginFaceook'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LoginFaceook();
      }
    });
    view = Utils.findRequiredView(source, R.id.bantuan, "method 'bantuan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bantuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account, "method 'createAccount'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Clears nothing; btn_Google and every listener stay set after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
