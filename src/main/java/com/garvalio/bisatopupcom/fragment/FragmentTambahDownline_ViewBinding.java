/*
 * Binds FragmentTambahDownline's three input fields and routes its save button to validasi. unbind
 * clears those references and detaches the listener, and it can be called more than once.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds the three input fields and routes btn_simpan to validasi. The button is kept only so its
 * listener can be removed on unbind. A missing id or wrong type throws here.
 */
public class FragmentTambahDownline_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind, and a null here means the bindings
   * were already cleared.
   */
  private FragmentTambahDownline target;

  private View viewBtnSimpan;

  @UiThread
  public FragmentTambahDownline_ViewBinding(final FragmentTambahDownline target, View source) {
    this.target = target;

    target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", MaterialEditText.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", MaterialEditText.class);
    target.txt_no_hp = Utils.findRequiredViewAsType(source, R.id.txt_no_hp, "field 'txt_no_hp'", MaterialEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_simpan, "method 'validasi'");
    viewBtnSimpan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validasi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTambahDownline target = this.target;
    // A repeated unbind returns here without touching the fields or the already-nulled button
    // reference.
    if (target == null) return;
    this.target = null;

    // After this, any use of these fields in the fragment before a new bind throws a
    // NullPointerException.
    target.txt_nama = null;
    target.txt_email = null;
    target.txt_no_hp = null;

    // Removing the listener stops the button from holding the anonymous handler, which captures
    // the fragment. Dropping the reference then lets the view be collected.
    viewBtnSimpan.setOnClickListener(null);
    viewBtnSimpan = null;
  }
}
