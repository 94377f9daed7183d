/*
 * Connects the seven view fields of a TrainItem.ViewHolder to the children of an inflated train
 * row, using Utils.findRequiredViewAsType for each. That call throws with the field's name in the
 * message if the id is absent or the view is not the expected type. The image field is looked up
 * through the Iconics core resource class.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class TrainItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Called on the UI thread by ButterKnife.bind in the holder's constructor.
   */
  @UiThread
  public TrainItem$ViewHolder_ViewBinding(TrainItem.ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, com.mikepenz.iconics.core.R.id.image, "field 'image'", ImageView.class);
    target.txt_train_name = Utils.findRequiredViewAsType(source, R.id.txt_train_name, "field 'txt_train_name'", TextView.class);
    target.train_type = Utils.findRequiredViewAsType(source, R.id.train_type, "field 'train_type'", TextView.class);
    target.txt_waktu = Utils.findRequiredViewAsType(source, R.id.txt_waktu, "field 'txt_waktu'", TextView.class);
    target.txt_keterangan_waktu = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu, "field 'txt_keterangan_waktu'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.sisa_kursi = Utils.findRequiredViewAsType(source, R.id.sisa_kursi, "field 'sisa_kursi'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
