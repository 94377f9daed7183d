/*
 * Fills a DownlineItem row holder by finding its image, name and phone number views in the given
 * view and assigning them to its fields. findRequiredViewAsType throws when an id is absent or has
 * the wrong view type. unbind is empty, so the fields are never cleared.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DownlineItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public DownlineItem$ViewHolder_ViewBinding(DownlineItem.ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
