package com.garvalio.bisatopupcom.adapter;

import android.app.Activity;

import com.ahamed.multiviewadapter.e_2;
import com.ahamed.multiviewadapter.j_2;
import com.garvalio.bisatopupcom.item.MenuBinder;
import com.garvalio.bisatopupcom.menu.MenuEntry;

import java.util.List;

public class MainMenuAdapter extends j_2 {

    /**
     * Field initialisers run before the constructor body, so adapter already exists when the
     * constructor passes it on.
     */
    private e_2<MenuEntry> adapter = new e_2<>(this);

    public MainMenuAdapter(Activity ctx, int spans) {
        a(adapter);
        a(new MenuBinder(ctx, spans));
    }

    public void setItems(List<MenuEntry> categories) {
        adapter.a(categories);
    }

}
