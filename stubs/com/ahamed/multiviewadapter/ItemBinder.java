// Stand-in for MultiViewAdapter 1.x (com.github.devahamed:multi-view-adapter): not served by the registry.
// Creates and binds the view holders for the items it accepts (canBindData).
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    private final ItemDecorator itemDecorator;

    public ItemBinder() {
        this(null);
    }

    public ItemBinder(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract boolean canBindData(Object item);

    public abstract void bind(VH holder, M item);

    /** Spans taken by one item in a grid; one by default. */
    public int getSpanSize(int maxSpanCount) {
        return 1;
    }

    public ItemDecorator getItemDecorator() {
        return itemDecorator;
    }
}
