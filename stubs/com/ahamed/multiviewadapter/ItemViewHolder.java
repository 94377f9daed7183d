// Stand-in for MultiViewAdapter 1.x (com.github.devahamed:multi-view-adapter): not served by the registry.
package com.ahamed.multiviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<M> extends RecyclerView.ViewHolder {

    private M item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public M getItem() {
        return item;
    }

    void setItem(M item) {
        this.item = item;
    }
}
