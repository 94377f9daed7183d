/*
 * Shows one Transaction as a FastAdapter row: date, time, product, customer number, payment name,
 * price in Rupiah, status text in a colour supplied by the record, and an order label built from
 * the transaction id. FastAdapter inflates transaksi_item and wraps it with getViewHolder, whose
 * constructor binds the views through ButterKnife. It then calls bindView to copy the fields
 * across.
 */
package com.garvalio.bisatopupcom.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TransaksiItem extends AbstractItem<TransaksiItem,TransaksiItem.ViewHolder>{

    /**
     * Public reference to the record as passed in. bindView reads its fields directly at each
     * bind, so changes made before a rebind show up.
     */
    public Transaction transaction;

    public TransaksiItem(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.itemView.getContext();

        holder.txt_date.setText(transaction.date);
        holder.txt_time.setText(transaction.time);
        holder.txt_no_pelanggan.setText(transaction.customerNumber);
        holder.txt_status.setText(transaction.status);
        holder.txt_price.setText(AppUtils.formatRupiah(transaction.price));
        holder.txt_product.setText(transaction.product);
        // Requires paymentInfo to be non-null, since its name is read without a check.
        holder.txt_pembayaran.setText(transaction.paymentInfo.name);

        // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or
        // a supported colour name. A null or unrecognised value throws and stops the bind.
        int warna = Color.parseColor(transaction.statusColor);
        holder.txt_status.setTextColor(warna);
        // Concatenation prints the id's string form after the prefix; for example, an id of 123
        // gives "ID #123".
        holder.txt_no_order.setText("ID #"+transaction.transId);
    }

    @Override
    public TransaksiItem.ViewHolder getViewHolder(View v) {
        return new TransaksiItem.ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.transaksi_item;
    }

    @Override
    public int getType() {
        // A dedicated id resource serves as FastAdapter's view type for transaction rows.
        return R.id.transaksi_item_id;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        protected CircleImageView image;

        @BindView(R.id.txt_date)
        protected TextView txt_date;

        @BindView(R.id.txt_product)
        protected TextView txt_product ;

        @BindView(R.id.txt_time)
        protected TextView txt_time ;

        @BindView(R.id.txt_no_pelanggan)
        protected TextView txt_no_pelanggan ;

        @BindView(R.id.txt_status)
        protected TextView txt_status ;

        @BindView(R.id.txt_price)
        protected TextView txt_price ;

        @BindView(R.id.txt_no_order)
        protected TextView txt_no_order;

        @BindView(R.id.txt_pembayaran)
        protected TextView txt_pembayaran ;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
