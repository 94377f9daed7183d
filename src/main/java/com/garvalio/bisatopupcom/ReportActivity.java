package com.garvalio.bisatopupcom;

import androidx.fragment.app.Fragment;

import com.garvalio.bisatopupcom.fragment.FragmentLaporanTransaksi;

/**
 * The sales report: FragmentLaporanTransaksi's totals and chart for a date range.
 */
public class ReportActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new FragmentLaporanTransaksi();
    }

    @Override
    protected String title() {
        return "Laporan Transaksi";
    }
}
