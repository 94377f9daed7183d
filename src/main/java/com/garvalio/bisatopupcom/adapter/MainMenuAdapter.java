/*
 * Drives a RecyclerView of menu entries built on a multi-view adapter library. One DataListManager
 * holds the MenuEntry list, and a MenuBinder, given the activity and span count, draws each entry.
 * setItems replaces the managed list.
 */
package com.garvalio.bisatopupcom.adapter;

import android.app.Activity;

import com.ahamed.multiviewadapter.DataListManager;
import com.ahamed.multiviewadapter.RecyclerAdapter;
import com.garvalio.bisatopupcom.item.MenuBinder;
import com.garvalio.bisatopupcom.menu.MenuEntry;

import java.util.List;

public class MainMenuAdapter extends RecyclerAdapter {

    private DataListManager<MenuEntry> adapter = new DataListManager<>(this);

    public MainMenuAdapter(Activity ctx, int spans) {
        addDataManager(adapter);
        registerBinder(new MenuBinder(ctx, spans));
    }

    public void setItems(List<MenuEntry> categories) {
        adapter.set(categories);
    }

}
