/*
 * Binds the six view fields of a FlightiItem.ViewHolder to the children of an inflated flight row,
 * in the form of ButterKnife's binding classes. Each lookup uses Utils.findRequiredViewAsType,
 * which throws if the id is absent or the view has another type, naming the field in the message.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class FlightiItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread from ButterKnife.bind in the holder's constructor. The image field is
   * looked up through the Iconics core resource class instead of the app's R.
   */
  @UiThread
  public FlightiItem$ViewHolder_ViewBinding(FlightiItem.ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, com.mikepenz.iconics.core.R.id.image, "field 'image'", ImageView.class);
    target.txt_maskapai_name = Utils.findRequiredViewAsType(source, R.id.txt_maskapai_name, "field 'txt_maskapai_name'", TextView.class);
    target.txt_nomor = Utils.findRequiredViewAsType(source, R.id.txt_nomor, "field 'txt_nomor'", TextView.class);
    target.txt_waktu = Utils.findRequiredViewAsType(source, R.id.txt_waktu, "field 'txt_waktu'", TextView.class);
    target.txt_keterangan_waktu = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu, "field 'txt_keterangan_waktu'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
