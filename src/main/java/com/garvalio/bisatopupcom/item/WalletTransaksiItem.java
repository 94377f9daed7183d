package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.WalletTransactionData;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One wallet mutation row: title, signed amount, date, and the balance before and after.
 */
public class WalletTransaksiItem extends AbstractItem<WalletTransaksiItem, WalletTransaksiItem.ViewHolder> {

    public WalletTransactionData data;

    public WalletTransaksiItem(WalletTransactionData data) {
        this.data = data;

    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The unique ID for this type of add item
    @Override
    public int getType() {
        return R.id.wallet_transaksi;
    }

    //The layout to be used for this type of add item
    @Override
    public int getLayoutRes() {
        return R.layout.wallet_trx_list;
    }

    //binds the data of this add item to the view
    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        final Context context = holder.itemView.getContext();
        //bind your data to the view elements
        holder.txt_title.setText(data.note);

        try {
            // amount is shown as the raw string. It is parsed as a number only to pick the colour
            // below.
            holder.txt_nominal.setText(data.amount);
            // The timeAgo text is set first and then replaced when data.createdDate parses as yyyy-MM-dd
            // HH:mm:ss. The relative text therefore stays only for dates in some other format.
            holder.txt_tanggal.setText(AppUtils.timeAgo(data.createdDate));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {

                // The output drops the seconds and writes the month as a three-letter
                // abbreviation. Both formats use Locale.US, so the month name does not follow the
                // device language.
                Date date = dateFormat.parse(data.createdDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                String formatted = format1.format(cal.getTime());

                holder.txt_tanggal.setText(formatted);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Negative amounts show in red, zero and positive in green. A null or non-numeric
            // amount throws, is caught below, and leaves the colour the recycled view already had.
            if (Double.parseDouble(data.amount) < 0) {
                holder.txt_nominal.setTextColor(context.getResources().getColor(R.color.red));
            }
            else {
                holder.txt_nominal.setTextColor(context.getResources().getColor(R.color.green));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both balances share one line, as "Sebelum : <before>, Setelah : <after>".
        holder.txt_sisa_saldo.setText(
                AppUtils.htmlToSpanned(
                        "Sebelum : " + AppUtils.formatRupiah(data.balanceBefore) + ", " +
                                "Setelah : " + AppUtils.formatRupiah(data.balanceAfter)
                )
        );
    }

    //provide a reference to the views for each data item
    //complex data objects may need more than one view per item, and
    //you provide access to all the views for a data item in a view holder
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        protected TextView txt_title;

        @BindView(R.id.txt_nominal)
        protected TextView txt_nominal;

        @BindView(R.id.txt_tanggal)
        protected TextView txt_tanggal;

        @BindView(R.id.txt_sisa_saldo)
        protected TextView txt_sisa_saldo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
