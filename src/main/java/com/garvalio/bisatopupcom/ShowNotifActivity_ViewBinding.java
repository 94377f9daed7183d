/*
 * Connects ShowNotifActivity to its layout by looking up the image, title and description views by
 * ID into the matching fields; a missing view or one of the wrong type throws with the quoted
 * field description.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowNotifActivity_ViewBinding implements Unbinder {
  @UiThread
  public ShowNotifActivity_ViewBinding(ShowNotifActivity target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
