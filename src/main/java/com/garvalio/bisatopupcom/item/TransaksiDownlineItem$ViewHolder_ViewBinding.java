/*
 * Fills the three TextView fields of TransaksiDownlineItem.ViewHolder from its row view;
 * ButterKnife.bind in the holder's constructor finds and runs this class by its name.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransaksiDownlineItem$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public TransaksiDownlineItem$ViewHolder_ViewBinding(TransaksiDownlineItem.ViewHolder holder, View view) {
        // Throws if the id is missing or not a TextView, naming the field.
        holder.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        holder.txt_nominal = Utils.findRequiredViewAsType(view, R.id.txt_nominal, "field 'txt_nominal'", TextView.class);
        holder.txt_tanggal = Utils.findRequiredViewAsType(view, R.id.txt_tanggal, "field 'txt_tanggal'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
