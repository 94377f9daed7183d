/*
 * Fills the four view fields of a MenuBinder.ViewHolder by finding each one by id in the row view
 * and casting it to its widget type.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class MenuBinder$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MenuBinder$ViewHolder_ViewBinding(MenuBinder.ViewHolder target, View source) {
    // A missing id, or a view of another type, throws an error that names the field instead of
    // leaving it null.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.image_menu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'image_menu'", ImageView.class);
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'menuContainer'", LinearLayout.class);
    target.newtv = Utils.findRequiredViewAsType(source, R.id.newtv, "field 'newtv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
