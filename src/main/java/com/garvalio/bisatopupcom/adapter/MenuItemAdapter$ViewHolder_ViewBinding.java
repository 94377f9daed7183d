/*
 * Fills the image and title fields of a MenuItemAdapter$ViewHolder from an inflated row. The
 * holder's own constructor leaves them unset, so this binding must run before the fields are read.
 * Each lookup throws, naming the field, if the view is missing or of another type.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class MenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MenuItemAdapter$ViewHolder_ViewBinding(MenuItemAdapter$ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, com.mikepenz.iconics.core.R.id.image, "field 'image'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
