package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.DownlineItemData;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * One row of the downline transaction list. Each item wraps a single DownlineItemData and shows
 * its title, amount and date.
 */
public class TransaksiDownlineItem extends AbstractItem<TransaksiDownlineItem, TransaksiDownlineItem.ViewHolder> {

    public DownlineItemData data;

    /**
     * data is stored without a check, and binding reads its fields directly, so it must not be
     * null.
     */
    public TransaksiDownlineItem(DownlineItemData data) {
        this.data = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The unique ID for this type of add item
    @Override
    public int getType() {
        // Serves as the view type, so it must stay distinct from the other item types in the same
        // adapter.
        return R.id.downline_list;
    }

    //The layout to be used for this type of add item
    @Override
    public int getLayoutRes() {
        return R.layout.downline_list_item;
    }

    //binds the data of this add item to the view
    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        //bind your data to the view elements
        holder.txt_title.setText(data.note);
        // Amount and date are shown through the AppUtils formatters, not as raw field values.
        holder.txt_nominal.setText(AppUtils.formatRupiah(data.amount));
        holder.txt_tanggal.setText(AppUtils.formatDateTime(data.createdAt));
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
