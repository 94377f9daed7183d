/*
 * Fills the six view fields of a MessageItem.ViewHolder by finding each one by id in the message
 * row and casting it to its widget type; the delete button is cast to a FancyButton.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikepenz.iconics.core.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class MessageItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MessageItem$ViewHolder_ViewBinding(MessageItem.ViewHolder target, View source) {
    // Each lookup throws an error that names the field if the id is absent or the view is of
    // another type.
    target.txt_message_title = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_message_title, "field 'txt_message_title'", TextView.class);
    target.txt_message_body = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_message_body, "field 'txt_message_body'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_date, "field 'txt_date'", TextView.class);
    target.layout_date = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.layout_date, "field 'layout_date'", LinearLayout.class);
    // The image id comes from the imported Iconics R class, while the other ids use the app's R
    // class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.btn_delete, "field 'btn_delete'", FancyButton.class);
  }

  @Override
  public void unbind() {
  }
}
