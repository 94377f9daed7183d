/*
 * Shows the "Menu Lain" screen, a grid of eight tiles built in a fixed order, where a tile's
 * position decides what a tap does. Positions 0 to 4 start MainLayout with extras and, for all but
 * position 0, an action that picks its fragment. Positions 5 and 6 show a toast saying the product
 * is not yet available, and position 7 has no case and does nothing. Reordering buildMenuItems
 * without updating the click switch sends taps to the wrong product. The up arrow closes the
 * screen.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.adapter.BadgeMenuAdapter;
import com.garvalio.bisatopupcom.components.ExpandableHeightGridView;
import com.garvalio.bisatopupcom.menu.GridMenuItem;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class MenuLainActivity extends AppCompatActivity {

    @BindView(R.id.grid_menu_lain)
    protected ExpandableHeightGridView gridView;



    /**
     * The list's index order is what the click switch in onCreate relies on. The first five tiles
     * use the four-argument GridMenuItem constructor with true and the rest the three-argument
     * one; the last tile is a white 20dp menu icon with an empty label.
     */
    private List<GridMenuItem> buildMenuItems() {
        getResources().getDrawable(R.drawable.profile_background);

        List<GridMenuItem> items = new ArrayList<>();

        IconicsDrawable mIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_menu)
                .color(Color.parseColor("#ffffff")).sizeDp(20);

        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.grabpay_bg), "Saldo GRABPAY",true));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.pgn_bg), "Gas Negara (PGN)",true));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.mcb_bg), "Voucher TV",true));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.voucher_lain), "Voucher Lainnya",true));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.cc_bg), "Kartu Credit",true));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.pln_bg), "Pesawat (soon)"));
        items.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.train_bg), "Kereta Api (Soon)"));
        items.add(new GridMenuItem(null, mIcon, ""));

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_menu);

        // Binds gridView from the more_menu layout, so it must follow setContentView.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.tx_toolbar);
        setSupportActionBar(toolbar);


        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Menu Lain");

            // Elevation
            getSupportActionBar().setElevation(0);
        }

        List<GridMenuItem> items = buildMenuItems();

        gridView.setExpanded(true);

        final BadgeMenuAdapter adapter = new BadgeMenuAdapter(items,this);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 sends only "id" 205 and no action, so MainLayout keeps its
                    // default BeliVoucherFragment titled "Beli Voucher" and passes the id to it as
                    // an argument.
                    switch(position) {
                        case 0:
                            Intent i = new Intent(MenuLainActivity.this, MainLayout.class);
                            i.putExtra("id", 205);
                            startActivity(i);
                            break;
                        case 1:
                            Intent gas = new Intent(MenuLainActivity.this, MainLayout.class);
                            gas.putExtra("id", 20);
                            gas.putExtra("parent_id", 30);
                            gas.putExtra("product", "gas");
                            // Action "tagihan" makes MainLayout show TagihanFragment titled
                            // "Tagihan", with id, parent_id and product as its arguments; case 4
                            // takes the same route with parent_id 156 and product "kartu_kredit".
                            gas.setAction("tagihan");
                            startActivity(gas);
                            break;
                        case 2:
                            Intent mediaBroadcast = new Intent(MenuLainActivity.this, MainLayout.class);
                            mediaBroadcast.putExtra("id", 237);
                            // Opens BeliVoucherGameFragment titled "Voucher TV"; case 3 does the
                            // same with action "voucher_lain" and the title "Voucher Lain".
                            mediaBroadcast.setAction("voucher_tv");
                            startActivity(mediaBroadcast);
                            break;
                        case 3:
                            Intent voucher_lain = new Intent(MenuLainActivity.this, MainLayout.class);
                            voucher_lain.putExtra("id", 238);
                            voucher_lain.setAction("voucher_lain");
                            startActivity(voucher_lain);
                            break;
                        case 4:
                            Intent cc = new Intent(MenuLainActivity.this, MainLayout.class);
                            cc.putExtra("id", 20);
                            cc.putExtra("parent_id", 156);
                            cc.putExtra("product", "kartu_kredit");
                            cc.setAction("tagihan");
                            startActivity(cc);
                            break;
                        // Positions 5 and 6 only show a toast; position 7, the menu icon tile,
                        // matches no case and a tap on it is ignored.
                        case 5:
                            Toast.makeText(MenuLainActivity.this, "Mohon maaf, Produk ini sedang dalam pengembangan", Toast.LENGTH_SHORT).show();
                            break;
                        case 6:
                            Toast.makeText(MenuLainActivity.this, "Mohon maaf, Produk ini sedang dalam pengembangan", Toast.LENGTH_SHORT).show();
                            break;
                    }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen on the up arrow; the method returns false for every item.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }
}
