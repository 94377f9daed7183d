package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.ViewWeb;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.VirtualAccountData;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * One virtual account row: name, logo, account number and fee, with buttons to copy the number and
 * open the payment instructions.
 */
public class VirtualAccountItem extends AbstractItem<VirtualAccountItem, VirtualAccountItem.ViewHolder> {

    public VirtualAccountData data;

    public VirtualAccountItem(VirtualAccountData data) {
        this.data = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The unique ID for this type of add item
    @Override
    public int getType() {
        return R.id.va_item;
    }

    //The layout to be used for this type of add item
    @Override
    public int getLayoutRes() {
        return R.layout.virtual_account_item;
    }

    //binds the data of this add item to the view
    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        //bind your data to the view elements
        final Context context = holder.itemView.getContext();

        holder.txt_header.setText(data.name);
        // Only a non-null imageUrl is passed to load(); rows without one take the else branch.
        if (data.imageUrl != null) {
            GlideApp.with(context)
                    .load(data.imageUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.image);
        } else {
            GlideApp.with(context)
                    .clear(holder.image);
        }

        holder.txt_va.setText(data.accountNumber);
        holder.txt_info.setText(String.format("Biaya Layanan : %s", AppUtils.formatRupiah(data.fee)));

        // Listeners are set again on every bind, so a recycled holder acts on this item's data and
        // not on the previous row's.
        holder.btn_copy_rek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message mentions a Rp 20.000 minimum, but nothing here enforces it.
                AppUtils.copyToClipboard("Va berhasil dicopy, silahkan transfer nominal yang diinginkan minimal Rp 20.000",
                        data.accountNumber, context);
            }
        });

        holder.btn_cara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewWeb.class);
                // bankCode and accountNumber are joined into the URL as they are, so they must
                // already be URL-safe. For example, bankCode "abc" and number "123" give
                // .../va/abc?kode_bayar=123&type=open.
                intent.putExtra("url",
                        "https://payments.example/mobile/va/" + data.bankCode + "?kode_bayar=" + data.accountNumber + "&type=open" );
                context.startActivity(intent);
            }
        });
    }

    //provide a reference to the views for each data item
    //complex data objects may need more than one view per item, and
    //you provide access to all the views for a data item in a view holder
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_info)
        protected TextView txt_info;

        @BindView(R.id.txt_header)
        protected TextView txt_header;

        @BindView(R.id.image)
        protected ImageView image;

        @BindView(R.id.txt_va)
        protected TextView txt_va;

        @BindView(R.id.btn_copy_rek)
        protected FancyButton btn_copy_rek;

        @BindView(R.id.btn_cara)
        protected FancyButton btn_cara;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
