package com.garvalio.bisatopupcom;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.adapter.MainMenuAdapter;
import com.garvalio.bisatopupcom.menu.MenuEntry;

import java.util.Arrays;

/**
 * The home of a signed-in user: HomeActivity's home (drawer, HomeFragment's balance, service grid
 * and slider, session upkeep) with the menu grid of the screens MainLayout hosts above it.
 */
public class HomeNewActivity extends HomeActivity {
    private static final int SPANS = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        RecyclerView grid = findViewById(R.id.menu_grid);
        MainMenuAdapter adapter = new MainMenuAdapter(this, SPANS);
        grid.setLayoutManager(new GridLayoutManager(this, SPANS));
        grid.addItemDecoration(adapter.getItemDecoration());
        grid.setAdapter(adapter);
        adapter.setItems(Arrays.asList(
                entry(1, "Riwayat Transaksi", "transaksi", R.drawable.ic_history_black_24dp),
                entry(2, "Favorit", "favorite", R.drawable.ic_card_giftcard_black_24dp),
                entry(3, "Pengingat Tagihan", "list_tagihan_reminder", R.drawable.ic_receipt_black_24dp),
                entry(4, "Pesan", "message", R.drawable.ic_perm_phone_msg_black_24dp),
                entry(5, "Daftar Harga", "cek_harga", R.drawable.ic_settings_input_antenna_black_24dp),
                entry(6, "Profil", "profile", R.drawable.ic_phone_android_black_24dp),
                entry(7, "Media", "media", R.drawable.ic_rss_feed_black_24dp),
                entry(8, "Support", "Support", R.drawable.ic_live_help_black_24dp),
                entry(9, "Kereta Api", "kereta_api", R.drawable.ic_train_black_24dp),
                entry(10, "Pesawat", "flight", R.drawable.ic_flight_black_24dp)));
        grid.setVisibility(View.VISIBLE);
    }

    private static MenuEntry entry(int id, String title, String action, int icon) {
        return new MenuEntry(id, 0, title, action, icon, true, "", 0);
    }
}
