/*
 * Shows the user's transaction history as a paged list, filtered by a date range and a search
 * text, fetched from the "/transaksi/history" endpoint. onCreateView binds the views, sets up the
 * adapter, swipe refresh and endless scrolling, and fills the start and end date labels. onResume
 * then loads page 1 after 500 ms. Every reload path (search button, swipe, date pick, resume and
 * scroll) goes through loadPage, which reads the two date labels and the search field at the
 * moment it runs. On success, loadPage turns each JSON record into a TransaksiItem in
 * transaksiAdapter, and the shared page field then holds the next page to request.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.adapter.TransaksiItem;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.model.PaymentInfo;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that showDatePicker can pass this fragment as the dialog's
 * callback; onDateSet then writes the chosen date into the label named by pickerTarget.
 */
public class FragmentTransaksi extends Fragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.android_empty) protected TextView android_empty;
    @BindView(R.id.txt_date_from) protected TextView txt_date_from;
    @BindView(R.id.txt_date_to) protected TextView txt_date_to;
    @BindView(R.id.txt_no_hp) protected TextView txt_no_hp;
    @BindView(R.id.list) protected RecyclerView list;
    @BindView(R.id.layout_tanggal) protected LinearLayout layout_tanggal;
    @BindView(R.id.layout_cari) protected LinearLayout layout_cari;
    @BindView(R.id.rotateloading) protected RotateLoading rotateloading;
    @BindView(R.id.swiperefresh) protected SwipeRefreshLayout swiperefresh;

    /**
     * Holds "from" or "to", set by showDatePicker before the dialog opens and read in onDateSet;
     * any value other than "from" updates the end date label.
     */
    private String pickerTarget;
    Handler handler;
    Runnable refreshRunnable;
    private FastItemAdapter<TransaksiItem> transaksiAdapter;

    /**
     * Next page to request on load-more. It starts at 1 and is set to pageNumber + 1 only inside
     * onSuccess, so after a failed request the next scroll asks for the same page again.
     */
    int page = 1;

    /**
     * Re-run after every page-1 response so the listener's scroll counting restarts together with
     * the freshly cleared list.
     */
    private void setupScrollListener() {
        list.addOnScrollListener(new ui.widget.scroll.endless.EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore(int page) {
                // The listener's own page argument is ignored; the request uses the fragment's
                // page field instead. The request is skipped while the spinner runs, and because
                // every loadPage call here starts the spinner, scrolling during a load does not
                // send a second request.
                if (!rotateloading.isRunning()) loadPage(FragmentTransaksi.this.page, true);
                System.out.println(FragmentTransaksi.this.page);
            }
        });
    }

    @OnClick(R.id.btn_cari)
    public void cari(){
        // Empties the list before the new search so rows from the old filter are not shown while
        // page 1 is fetched; the page-1 response clears it again before adding.
        transaksiAdapter.clear();
        AppUtils.hideKeyboard(getActivity());
        loadPage(1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaksi, container, false);
        ButterKnife.bind(this, view);
        android_empty.setVisibility(View.GONE);

        transaksiAdapter = new FastItemAdapter<TransaksiItem>();

        RecyclerView.LayoutManager layoutManagerTarget = new LinearLayoutManager(getActivity());
        layoutManagerTarget.setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManagerTarget);
        list.setAdapter(transaksiAdapter);
        list.setNestedScrollingEnabled(false);
        transaksiAdapter.withSelectable(true);
        // Opens MainLayout with action "detail" and the tapped row's transaction under "trans_id";
        // returning false reports the click as not consumed.
        transaksiAdapter.withOnClickListener((OnClickListener<TransaksiItem>) (v, adapter, item, position) -> {
            Intent intent = new Intent(getActivity(), MainLayout.class);
            intent.setAction("detail");
            intent.putExtra("trans_id", item.transaction);
            startActivity(intent);
            return false;
        });

        setupScrollListener();

        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After a 500 ms delay the list is cleared and page 1 is requested. The
                        // refresh indicator is turned off right away rather than when the response
                        // arrives, so only rotateloading shows the request in progress.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                transaksiAdapter.clear();
                                loadPage(1, true);
                                swiperefresh.setRefreshing(false);
                            }
                        }, 500);
                    }
                }
        );

        // The start date defaults to the first day of the current month
        SimpleDateFormat dateFormatter1 = new SimpleDateFormat("01 MMM yyyy", Locale.US);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // In "01 MMM yyyy" the digits are literal text, so the start label always reads day 01 of
        // the current month and year. For example, on day 17 the labels read "01 <month> <year>"
        // and "17 <month> <year>" for the same month.
        txt_date_from.setText(dateFormatter1.format(calendar.getTime()));
        txt_date_to.setText(dateFormatter.format(calendar.getTime()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail screen, so the history is
        // refetched each time. The adapter is not cleared here; the page-1 branch in onSuccess
        // does that when the response arrives.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(1, true);
            }
        }, 500);
    }

    @OnClick(R.id.layout_date_from)
    public void open_date_from(){
        // Passes the label's current text so the picker opens on the date already shown.
        showDatePicker("from", txt_date_from.getText().toString().trim());
    }

    @OnClick(R.id.layout_date_to)
    public void open_date_to(){
        showDatePicker("to", txt_date_to.getText().toString().trim());
    }

    /**
     * Parses the label's "dd MMM yyyy" text and reformats it as "yyyy-MM-dd", for example "05 Mar
     * Y" becomes "Y-03-05". If parsing fails, date_1 stays null and Calendar.setTime throws; from
     * loadPage, that lands in its outer catch and no request is sent.
     */
    private String toApiDate(String date){
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date_1 = null;
        try {
            date_1 = dateFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_1);

        SimpleDateFormat dateFormatter_2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        return dateFormatter_2.format(calendar.getTime());
    }

    /**
     * Converts the label text to "dd-MM-yyyy" and splits it into day, month and year so the dialog
     * opens on that date instead of today.
     */
    public void showDatePicker(String target, String date) {
        pickerTarget = target;

        Calendar now = Calendar.getInstance();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date_1 = null;
        try {
            date_1 = dateFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_1);

        SimpleDateFormat dateFormatter_2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String dateStr = dateFormatter_2.format(calendar.getTime());


        // Created on today's date first; this dialog is kept if the split numbers below cannot be
        // parsed, because that exception is swallowed.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        if(!dateStr.isEmpty()){
            String[] split = dateStr.split("-");
            int day = 0;
            int month = 0;
            int year = 0;
            try {
                year = Integer.parseInt(split[2] );
                // The picker takes months counted from 0, as Calendar does, so label month 03
                // becomes 2.
                month = Integer.parseInt(split[1]) - 1;
                day = Integer.parseInt(split[0]);
                dpd = DatePickerDialog.newInstance(this, year, month, day);
            } catch (Exception e){

            }
        }

        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Sends the page number, both dates in API form and the search text under "cari" through
     * ApiClient.postSecure. The empty label is hidden first so it only reappears if this response
     * is empty or unreadable.
     */
    private void loadPage(final int pageNumber, final boolean showLoading) {
        android_empty.setVisibility(View.GONE);
        if (showLoading) rotateloading.startLoading();
        try {
            RequestParams param = new RequestParams();
            param.put("page", pageNumber);
            param.put("date_from", toApiDate(txt_date_from.getText().toString().trim()));
            param.put("date_to", toApiDate(txt_date_to.getText().toString().trim()));
            param.put("cari", txt_no_hp.getText().toString().trim());

            ApiClient.postSecure("/transaksi/history", param, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (showLoading) rotateloading.stopLoading();
                    // The page counter advances before the body is parsed, so a page whose body
                    // cannot be read is still skipped on the next scroll.
                    page = pageNumber + 1;

                    // The error check has its own try so that a missing "error" key does not stop
                    // the "data" array from being read; a response flagged as an error still shows
                    // any data it carries.
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.getBoolean("error")) AppUtils.showToast(getActivity(), result.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject data = new JSONObject(response);
                        JSONArray jsonArray = data.getJSONArray("data");

                        List<TransaksiItem> items = new ArrayList<>();
                        // Process each result
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject c = jsonArray.getJSONObject(i);

                            Transaction transaction = new Transaction();
                            transaction.transId = c.getString("trans_id");
                            transaction.productId    = c.getInt("product_id");
                            transaction.isTagihan    = c.getInt("is_tagihan");
                            transaction.date = c.getString("tanggal");
                            transaction.time = c.getString("time");
                            transaction.price = c.getString("harga");
                            transaction.product = c.getString("product");
                            transaction.productName = c.getString("product_name");
                            transaction.productDetail = c.getString("product_detail");
                            transaction.productDetailId = c.getString("product_detail_id");
                            transaction.customerNumber = c.getString("no_pelanggan");
                            transaction.status = c.getString("status");
                            transaction.token = c.getString("token");
                            transaction.note = c.getString("note");
                            transaction.payment = c.getString("payment");
                            transaction.basePrice = c.getString("base_price");
                            transaction.statusId = c.getInt("status_id");
                            transaction.imageUrl = c.getString("image_url");
                            transaction.productDetail = c.getString("product_detail");
                            transaction.adminFee = c.getString("admin_fee");
                            transaction.uniqueCode = c.getString("kode_unik");
                            transaction.customerPhone = c.getString("no_hp_pelanggan");
                            transaction.expiredDate = c.getString("expired_date");
                            transaction.statusColor = c.getString("status_color");

                            JSONObject jsonPayment = c.getJSONObject("pembayaran");
                            PaymentInfo paymentInfo = new PaymentInfo();
                            paymentInfo.accountNumber = jsonPayment.getString("rekening");
                            paymentInfo.name = jsonPayment.getString("name");
                            paymentInfo.bank = jsonPayment.getString("bank");
                            paymentInfo.paymentId = jsonPayment.getInt("payment_id");
                            paymentInfo.imageUrl = jsonPayment.getString("image_url");
                            transaction.paymentInfo = paymentInfo;

                            items.add(new TransaksiItem(transaction));
                        }

                        // A page-1 response replaces rather than extends the list, which is why
                        // the reload paths can call loadPage(1, ...) without clearing first.
                        if (pageNumber == 1)
                        {
                            transaksiAdapter.clear();
                            list.clearOnScrollListeners();
                            setupScrollListener();
                        }
                        // The empty label is shown only for an empty first page; an empty later
                        // page just adds nothing.
                        if (pageNumber == 1 && items.size() == 0) android_empty.setVisibility(View.VISIBLE);
                        transaksiAdapter.add(items);
                        transaksiAdapter.notifyAdapterDataSetChanged();

                        handler = new Handler();

                        refreshRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadPage(1, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (pageNumber == 1) android_empty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    // The spinner stops and page is left unchanged. The body is parsed only to
                    // show the server's message, and a body that is not a JSON object with these
                    // keys is only logged.
                    if (showLoading) rotateloading.stopLoading();
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.getBoolean("error")) AppUtils.showToast(getActivity(), result.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog v, int year, int monthOfYear, int dayOfMonth) {
        // Rebuilds the picked date as "dd-MM-yyyy" with the zero-based month plus 1; for example,
        // day 5, month 2 and year Y give "05-03-Y", which is shown as "05 Mar Y".
        String strGmt = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear+1, year);
        SimpleDateFormat dateFormatter_2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date_1 = null;
        try {
            date_1 = dateFormatter_2.parse(strGmt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_1);

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String dateStr = dateFormatter.format(calendar.getTime());

        if(pickerTarget.equals("from")) txt_date_from.setText(dateStr);
        else txt_date_to.setText(dateStr);

        // Reloads page 1 with the new range; the list is replaced when the response arrives, not
        // before.
        loadPage(1, true);
    }
}
