/*
 * Connects the six view fields of an InfoPenumpangItem.ViewHolder to children of an inflated
 * passenger row: four text views, plus the two LinearLayout containers that the item switches
 * between. Each lookup throws an exception naming the field when the id is missing or the view is
 * of another type.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class InfoPenumpangItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread once per holder, from the holder's constructor, before any passenger
   * data is bound.
   */
  @UiThread
  public InfoPenumpangItem$ViewHolder_ViewBinding(InfoPenumpangItem.ViewHolder target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idType = Utils.findRequiredViewAsType(source, R.id.id_type, "field 'idType'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.tipePenumpang = Utils.findRequiredViewAsType(source, R.id.tipe_penumpang, "field 'tipePenumpang'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
