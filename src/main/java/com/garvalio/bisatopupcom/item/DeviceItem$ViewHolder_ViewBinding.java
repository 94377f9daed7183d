/*
 * Fills a DeviceItem row holder by finding its title, subtitle and circular image views in the
 * given view and assigning them to the holder's fields. findRequiredViewAsType throws when an id
 * is missing or has the wrong view type. unbind does nothing, so the fields keep their views.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public DeviceItem$ViewHolder_ViewBinding(DeviceItem.ViewHolder target, View source) {
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txt_subtitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
  }

  @Override
  public void unbind() {
  }
}
