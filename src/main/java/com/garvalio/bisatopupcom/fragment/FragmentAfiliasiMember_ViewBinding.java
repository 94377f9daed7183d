/*
 * Binds FragmentAfiliasiMember's btn_upgrade to its view and makes taps call upgrade() through a
 * debouncing listener. unbind() reverses both and throws IllegalStateException if it is called
 * twice.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentAfiliasiMember_ViewBinding implements Unbinder {
  private FragmentAfiliasiMember target;

  /**
   * The same view as btn_upgrade, kept so unbind can detach the listener after the field is
   * nulled.
   */
  private View viewUpgrade;

  @UiThread
  public FragmentAfiliasiMember_ViewBinding(final FragmentAfiliasiMember target, View source) {
    this.target = target;

    View view;
    // Found as a plain View so it can serve both as the FancyButton field and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'upgrade'");
    target.btn_upgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", FancyButton.class);
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  @UiThread
  @Override
  public void unbind() {
    FragmentAfiliasiMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_upgrade = null;

    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
  }
}
