/*
 * Shows bank transfer payment instructions as swipeable tabs, one web page per bank plus a final
 * catch-all tab. onCreate sets the layout and installs the toolbar as the action bar. It then
 * builds a list of tab entries, each pairing a title with a page fragment and its url argument.
 * Finally it hands that list to a pager adapter and links the tab strip to the pager. The
 * toolbar's up arrow closes the screen with a cancelled result.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.fragment.FragmentLoadWeb;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CaraBayarBankActivity extends BaseActivity {

    /**
     * Only delegates to the default back handling, so leaving by back reports the default
     * cancelled result with no data intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cara_bayar_bank);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The action bar can be null depending on the theme, so it is only styled when present. An
        // elevation of 0 removes its shadow.
        if (ab!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Cara Pembayaran Bank Transfer");
            getSupportActionBar().setElevation(0);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Intent is set as result data, so the caller receives a non-null data
                // intent, unlike when the user leaves by back.
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentPagerItems.Creator tabs = FragmentPagerItems.with(CaraBayarBankActivity.this);
        // A new Bundler is made for every tab, so each fragment receives its own arguments holding
        // only its own url under the key "url".
        Bundler bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-bca");
        // Tabs appear in the order they are added. Each FragmentLoadWeb is created from its class
        // with this bundle as its arguments.
        tabs.add("Bank BCA", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-mandiri");
        tabs.add("Bank Mandiri", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-permata");
        tabs.add("Bank Permata", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-bri");
        tabs.add("Bank BRI", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-bni");
        tabs.add("Bank BNI", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-niaga");
        tabs.add("CIMB Niaga", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-danamon");
        tabs.add("Bank Danamon", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-panin");
        tabs.add("Bank Panin", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-btn");
        tabs.add("Bank BTN", FragmentLoadWeb.class, bundle.get());
        bundle = new Bundler();
        bundle.putString("url", "https://payments.example/mobile/transfer-lainnya");
        tabs.add("Bank Lainnya", FragmentLoadWeb.class, bundle.get());
        FragmentPagerItems pages = tabs.create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // The tab strip is attached only after the pager has its adapter, because it takes the tab
        // titles from that adapter.
        viewPagerTab.setViewPager(viewPager);
    }
}
