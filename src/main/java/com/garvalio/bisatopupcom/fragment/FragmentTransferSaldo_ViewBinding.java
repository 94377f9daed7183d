/*
 * Wires FragmentTransferSaldo's layout to the fragment. The constructor finds three views by id
 * and casts them to their field types, then attaches click listeners to add_number, addContact and
 * cek_transfer that call the fragment methods of the same names.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragmentTransferSaldo_ViewBinding implements Unbinder {
  @UiThread
  public FragmentTransferSaldo_ViewBinding(final FragmentTransferSaldo target, View source) {
    // If an id is missing from the layout, this throws an IllegalStateException that quotes the
    // field description, so binding fails at once.
    target.txt_saldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txt_saldo'", TextView.class);
    target.txt_nominal = Utils.findRequiredViewAsType(source, R.id.txt_nominal, "field 'txt_nominal'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", MaterialEditText.class);
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a double tap does not run a handler twice.
    Utils.findRequiredView(source, R.id.add_number, "method 'add_number'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_number();
      }
    });
    Utils.findRequiredView(source, R.id.addContact, "method 'addContact'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact();
      }
    });
    Utils.findRequiredView(source, R.id.cek_transfer, "method 'cek_transfer'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cek_transfer();
      }
    });
  }

  @Override
  public void unbind() {}
}
