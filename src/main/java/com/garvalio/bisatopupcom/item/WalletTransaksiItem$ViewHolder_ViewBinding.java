/*
 * Fills the four TextView fields of WalletTransaksiItem.ViewHolder from its row view;
 * ButterKnife.bind in the holder's constructor runs this before bindView writes the note, amount,
 * date and balances.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WalletTransaksiItem$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public WalletTransaksiItem$ViewHolder_ViewBinding(WalletTransaksiItem.ViewHolder holder, View view) {
        holder.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        holder.txt_nominal = Utils.findRequiredViewAsType(view, R.id.txt_nominal, "field 'txt_nominal'", TextView.class);
        holder.txt_tanggal = Utils.findRequiredViewAsType(view, R.id.txt_tanggal, "field 'txt_tanggal'", TextView.class);
        // txt_sisa_saldo receives the before and after balances; a missing id throws here, when
        // the holder is built.
        holder.txt_sisa_saldo = Utils.findRequiredViewAsType(view, R.id.txt_sisa_saldo, "field 'txt_sisa_saldo'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
