/*
 * Fills the four text fields of a TagihanReminderItem.ViewHolder (title, account number, check day
 * and status) by finding each one by id in the row view and casting it to TextView.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class TagihanReminderItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TagihanReminderItem$ViewHolder_ViewBinding(TagihanReminderItem.ViewHolder target,
      View source) {
    // An absent id, or a view that is not a TextView, throws an error that names the field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_nomor_rek = Utils.findRequiredViewAsType(source, R.id.txt_nomor_rek, "field 'txt_nomor_rek'", TextView.class);
    target.txt_tgl = Utils.findRequiredViewAsType(source, R.id.txt_tgl, "field 'txt_tgl'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
