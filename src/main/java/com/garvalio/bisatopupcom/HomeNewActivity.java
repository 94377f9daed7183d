/*
 * All of HomeActivity's setup runs first in super.onCreate, then the grid is built from a fixed
 * list. MainMenuAdapter lays the entries out with SPANS columns in list order, and each MenuEntry
 * carries an entry's ids, title, action and icon. Nothing here reloads the list; it is set once
 * per onCreate.
 */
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
 * and slider, session upkeep) with a menu grid above it: one entry for each product category and
 * for each screen MainLayout hosts on its own.
 */
public class HomeNewActivity extends HomeActivity {
    /**
     * Passed to both the adapter and the GridLayoutManager so they agree on the column count.
     */
    private static final int SPANS = 4;
    /** The category id of the bills; MenuBinder opens its entries as "tagihan". */
    private static final int BILLS = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If HomeActivity's setup has already finished the activity, the grid is left untouched.
        if (isFinishing()) return;
        RecyclerView grid = findViewById(R.id.menu_grid);
        MainMenuAdapter adapter = new MainMenuAdapter(this, SPANS);
        grid.setLayoutManager(new GridLayoutManager(this, SPANS));
        grid.addItemDecoration(adapter.getItemDecoration());
        grid.setAdapter(adapter);
        // 29 entries in four columns fill seven rows and leave Pesawat alone on an eighth.
        // Top-level categories have parentId 0, bill entries share id and parentId BILLS and
        // differ only by action, and screen entries have both ids 0.
        adapter.setItems(Arrays.asList(
                entry(1, 0, "Pulsa", "pulsa", R.drawable.ic_phone_android_black_24dp),
                entry(84, 0, "Paket Data", "paket_data", R.drawable.ic_settings_input_antenna_black_24dp),
                entry(2, 0, "Token PLN", "token", R.drawable.ic_flash_on_black_24dp),
                entry(12, 0, "Voucher Game", "voucher_game", R.drawable.ic_games_black_24dp),
                entry(313, 0, "Ojek Online", "saldo_ojek", R.drawable.ic_motorcycle_black_24dp),
                entry(205, 0, "Saldo GrabPay", "saldo_grab", R.drawable.ic_motorcycle_black_24dp),
                entry(316, 0, "E-Money", "saldo_emoney", R.drawable.ic_credit_card_black_24dp),
                entry(237, 0, "Voucher TV", "voucher_tv", R.drawable.ic_tv_black_24dp),
                entry(238, 0, "Voucher Lain", "voucher_lain", R.drawable.ic_card_giftcard_black_24dp),
                entry(BILLS, BILLS, "Tagihan PLN", "pln", R.drawable.ic_receipt_black_24dp),
                entry(BILLS, BILLS, "Asuransi", "asuransi", R.drawable.ic_local_hospital_black_24dp),
                entry(BILLS, BILLS, "TV Kabel", "tv", R.drawable.ic_tv_black_24dp),
                entry(BILLS, BILLS, "PDAM", "pdam", R.drawable.ic_opacity_black_24dp),
                entry(BILLS, BILLS, "Telepon Pasca", "telpon_pasca", R.drawable.ic_perm_phone_msg_black_24dp),
                entry(BILLS, BILLS, "Telkom", "telkom", R.drawable.ic_rss_feed_black_24dp),
                entry(BILLS, BILLS, "Internet", "internet", R.drawable.ic_wifi_black_24dp),
                entry(BILLS, BILLS, "Gas PGN", "gas", R.drawable.ic_invert_color_black_24dp),
                entry(BILLS, BILLS, "Multifinance", "multifinance", R.drawable.ic_receipt_black_24dp),
                entry(BILLS, BILLS, "Kartu Kredit", "kartu_kredit", R.drawable.ic_credit_card_black_24dp),
                entry(0, 0, "Riwayat Transaksi", "transaksi", R.drawable.ic_history_black_24dp),
                entry(0, 0, "Favorit", "favorite", R.drawable.ic_card_giftcard_black_24dp),
                entry(0, 0, "Pengingat Tagihan", "list_tagihan_reminder", R.drawable.ic_receipt_black_24dp),
                entry(0, 0, "Pesan", "message", R.drawable.ic_perm_phone_msg_black_24dp),
                entry(0, 0, "Daftar Harga", "cek_harga", R.drawable.ic_settings_input_antenna_black_24dp),
                entry(0, 0, "Profil", "profile", R.drawable.ic_phone_android_black_24dp),
                entry(0, 0, "Media", "media", R.drawable.ic_rss_feed_black_24dp),
                entry(0, 0, "Support", "Support", R.drawable.ic_live_help_black_24dp),
                entry(0, 0, "Kereta Api", "kereta_api", R.drawable.ic_train_black_24dp),
                entry(0, 0, "Pesawat", "flight", R.drawable.ic_flight_black_24dp)));
        // Shown only once the adapter and items are in place.
        grid.setVisibility(View.VISIBLE);
    }

    /**
     * The last three MenuEntry arguments are the same constants for every entry, so entries differ
     * only in the five parameters.
     */
    private static MenuEntry entry(int id, int parentId, String title, String action, int icon) {
        return new MenuEntry(id, parentId, title, action, icon, true, "", 0);
    }
}
