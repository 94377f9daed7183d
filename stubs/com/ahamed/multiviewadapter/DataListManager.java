// Stand-in for MultiViewAdapter 1.x (com.github.devahamed:multi-view-adapter): not served by the registry.
// A list of items shown by a RecyclerAdapter; changing it refreshes the adapter.
package com.ahamed.multiviewadapter;

import java.util.ArrayList;
import java.util.List;

public class DataListManager<M> {

    private final RecyclerAdapter adapter;
    private final List<M> items = new ArrayList<>();

    public DataListManager(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Replaces the items. */
    public void set(List<M> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public M get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
