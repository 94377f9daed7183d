/*
 * Fills a FavoriteItem row holder by finding its name, phone number and delete button views in the
 * given view and assigning them to the holder's fields. findRequiredViewAsType throws when an id
 * is missing or has another type. unbind does nothing, so the fields keep their views.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

public class FavoriteItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FavoriteItem$ViewHolder_ViewBinding(FavoriteItem.ViewHolder target, View source) {
    target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", FancyButton.class);
  }

  @Override
  public void unbind() {
  }
}
