/*
 * Binds the key and value text views of a LayoutKeretaItem.ViewHolder to an inflated row. It
 * throws, naming the field, if either id is missing or the view is not a TextView.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class LayoutKeretaItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LayoutKeretaItem$ViewHolder_ViewBinding(LayoutKeretaItem.ViewHolder target, View source) {
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
