/*
 * Lists the virtual accounts a user can top up through. onCreate sets up the toolbar, whose
 * navigation button finishes with RESULT_CANCELED, and a vertical RecyclerView backed by a
 * FastItemAdapter. It then calls loadVirtualAccounts once. That method shows a blocking progress
 * dialog and posts an empty request to "/nicepay/list-va-topup" through ApiClient.postSecure. On
 * success it turns each entry of "data_va" into a VirtualAccountItem appended to the adapter. A
 * response flagged with "error", or a failed request, ends in a toast, and both callbacks dismiss
 * the dialog first.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.VirtualAccountItem;
import com.garvalio.bisatopupcom.menu.VirtualAccountData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Halaman Aktivitas untuk Menampilkan Daftar Virtual Account
 */
public class VirtualAccountActivity extends BaseActivity {

    /**
     * Created in onCreate and filled only by loadVirtualAccounts, which appends; nothing in this
     * class clears it.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<VirtualAccountItem> adapter;


    @BindView(R.id.list)
    protected RecyclerView list;
    /**
     * The rotating indicator is bound but stopped at once in onCreate, because this screen shows
     * progress with a ProgressDialog instead.
     */
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_virtual_acount);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Virtual Account");
            getSupportActionBar().setElevation(0);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty Intent is passed as result data, so the caller receives RESULT_CANCELED
                // with non-null data.
                Intent intent = new Intent();

                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();

        //configure our RecyclerView
        final RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Auto-measure makes the layout manager measure its children, so the RecyclerView can size
        // itself to its rows.
        gridLayoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(gridLayoutManager);
        list.setAdapter(adapter);
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        list.setNestedScrollingEnabled(false);
        // Rows can be selected by tapping, but no click listener is attached in this class.
        adapter.withSelectable(true);

        rotateloading.stopLoading();

        loadVirtualAccounts();

    }

    /**
     * Method untuk loading data Bank yang Mendukung Virtual Account
     */
    private void loadVirtualAccounts() {
        //sembunyikan keyboard sebelum mengirim
        AppUtils.hideKeyboard(VirtualAccountActivity.this);

        User user = User.getUser();


        //tampilkan dialog progress sementara
        final ProgressDialog progressDialog = new ProgressDialog(VirtualAccountActivity.this);
        // The indeterminate mode shows a spinner, not a percentage, because the request reports no
        // progress.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ..."); // Setting Message
        progressDialog.show(); // Display Progress Dialog

        try {
            //buat request params

            RequestParams params = new RequestParams();

            // The handler is created on the UI thread, so loopj delivers the callbacks there,
            // which lets them touch the dialog and the adapter directly.
            ApiClient.postSecure("/nicepay/list-va-topup", params, this, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                    // The dialog is dismissed before parsing, so it closes even when the body
                    // turns out to be malformed.
                    progressDialog.dismiss();
                    try {
                        //ambil object json dari reponse server
                        final JSONObject json = new JSONObject(responseString);

                        //tampilkan toast jika error bernilai true
                        if (json.getBoolean("error")) {
                            // With "error" true, only the server's "message" is shown and the list
                            // is left as it was.
                            AppUtils.showToast(getApplicationContext(), json.getString("message"));
                        } else {

                            // Rows are collected first and added in one batch after the loop. A
                            // missing key in any entry throws before the add, so that response
                            // adds no rows at all.
                            final List<VirtualAccountItem> items = new ArrayList<>();

                            final JSONArray jdata = json.getJSONArray("data_va");

                            // Worked example: a "data_va" array of three objects yields three
                            // items in the server's order.
                            for (int n = 0; n < jdata.length(); n++) {
                                final JSONObject obj = jdata.getJSONObject(n);

                                final VirtualAccountData virtualAccountData = new VirtualAccountData();
                                // getInt and getString throw JSONException when a key is missing
                                // or not convertible, and the catch below handles it.
                                virtualAccountData.paymentId = obj.getInt("payment_id");
                                virtualAccountData.name = obj.getString("nama_bank");
                                virtualAccountData.bankCode = obj.getString("kode_bank");
                                virtualAccountData.imageUrl = obj.getString("image_url");
                                virtualAccountData.fee = obj.getString("admin");
                                virtualAccountData.accountNumber = obj.getString("virtual_account");


                                items.add(new VirtualAccountItem(virtualAccountData));
                            }


                            adapter.add(items);
                            // This refreshes the RecyclerView after the batch add.
                            adapter.notifyAdapterDataSetChanged();


                        }
                    } catch (final Exception e) {
                        // A parse failure on success is only printed, so the user sees the dialog
                        // close and an empty list.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable error) {
                    // The failure path also dismisses the dialog first, so it never stays on
                    // screen.
                    progressDialog.dismiss();
                    try {
                        // The failure body may not be JSON. Parsing then throws and the generic
                        // retry toast below is shown. A JSON body whose "error" is false shows
                        // nothing.
                        final JSONObject json = new JSONObject(responseString);

                        if (json.getBoolean("error")) {
                            AppUtils.showToast(getApplicationContext(), json.getString("message"));
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getApplicationContext(), "Gagal memuat data, silakan coba lagi");
                    }
                }

            });
        } catch (final Exception e) {
            // This catch covers exceptions raised while building or sending the request, not those
            // raised inside the callbacks.
            e.printStackTrace();
        }
    }


}
