/*
 * Fills the one phone-number text field of a PhoneHistoryItem.ViewHolder by finding txt_phone in
 * the row view; a missing view or one of another type throws an error that names the field.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class PhoneHistoryItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PhoneHistoryItem$ViewHolder_ViewBinding(PhoneHistoryItem.ViewHolder target, View source) {
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
