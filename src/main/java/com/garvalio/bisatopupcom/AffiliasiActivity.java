/*
 * Builds two swipeable tabs and a toolbar action. The adapter creates one fragment per tab, the
 * ViewPager pages them, and SmartTabLayout draws the titles. The add action hands off to
 * MainLayout, and Up closes the screen.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.garvalio.bisatopupcom.fragment.FragmentDaftarDownline;
import com.garvalio.bisatopupcom.fragment.FragmentTransaksiDownline;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * An agent's affiliate area: the downline list and the commission transactions in two tabs, and
 * "Tambah" to add a downline.
 */
public class AffiliasiActivity extends AppCompatActivity {
    /**
     * Must differ from android.R.id.home, since both ids are checked in onOptionsItemSelected.
     */
    private static final int MENU_ADD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliasi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_afiliasi);
        // Tab order follows add order, with the downline list first and the transactions second;
        // the fragments get no arguments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("Daftar Afiliasi", FragmentDaftarDownline.class)
                        .add("Transaksi Afiliasi", FragmentTransaksiDownline.class)
                        .create());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout tabs = findViewById(R.id.viewpagertab);
        // Called after setAdapter because the tab strip reads its titles from the pager's adapter.
        tabs.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ALWAYS keeps Tambah on the toolbar rather than in the overflow; returning true shows the
        // menu.
        menu.add(0, MENU_ADD, 0, "Tambah").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            // Opens MainLayout with the action "tambah_afiliasi"; this activity stays beneath it.
            startActivity(new Intent(this, MainLayout.class).setAction("tambah_afiliasi"));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
