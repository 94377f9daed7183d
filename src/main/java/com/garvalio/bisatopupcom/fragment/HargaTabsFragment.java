/*
 * Builds a tabbed price screen. onCreateView inflates the layout and registers thirteen tabs, each
 * opening FragmentHargaPulsa with a different integer "id" argument. It then wires the pages into
 * a ViewPager and a SmartTabLayout strip. Every tab uses the same fragment class and differs only
 * in its title and the id in its arguments, so what a page shows depends on how FragmentHargaPulsa
 * reads that id.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HargaTabsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_harga_tabs, container, false);
        // Binding happens before the lookups below, but both views used here are fetched with
        // findViewById rather than through ButterKnife fields.
        ButterKnife.bind(this, rootView);

        // Pages go through this fragment's child manager, not the activity's fragment manager, so
        // the tab fragments belong to this fragment.
        FragmentManager fm  = getChildFragmentManager();
        // The Creator collects title, class and arguments in the order add is called, so the
        // on-screen tab order follows the sequence of add calls below.
        FragmentPagerItems.Creator adapter = FragmentPagerItems.with( getActivity() );

        // A new Bundler is made before each tab, so each add call gets arguments built from
        // scratch holding only that tab's "id".
        Bundler param = new Bundler();
        param.putInt("id", 1);
        // First tab, at pager position 0. The id is handed to the page unchanged, and
        // FragmentHargaPulsa decides what it means.
        adapter.add("Harga Pulsa", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 84);
        adapter.add("Harga Paket Data", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 2);
        adapter.add("Harga Voucher PLN", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 1028);
        adapter.add("Harga Paket Telepon & SMS", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 1029);
        adapter.add("Harga Pulsa Transfer", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 12);
        adapter.add("Harga Voucher Game", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 237);
        adapter.add("Harga Voucher TV", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 313);
        adapter.add("Harga Topup Saldo Ojol", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 316);
        adapter.add("Harga Topup Uang Elektronik", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 238);
        adapter.add("Harga Voucher Lain", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 1036);
        adapter.add("Harga Voucher Digital", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 1017);
        adapter.add("Harga Voucher PGN", FragmentHargaPulsa.class, param.get());

        param = new Bundler();
        param.putInt("id", 1037);
        adapter.add("Harga Voucher Streaming", FragmentHargaPulsa.class, param.get());

        // create() turns the collected entries into the page list that the adapter serves by
        // position.
        FragmentPagerItems pages = adapter.create();

        // The adapter builds each page from its class and argument Bundle when the pager asks for
        // that position, using the child fragment manager chosen above.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(fm, pages);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        // The tab strip reads its titles from the pager's adapter, so it is attached only after
        // setAdapter has run.
        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager( viewPager );

        return rootView;
    }

    /**
     * Adds nothing beyond the superclass behaviour; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
