/*
 * Shows a paged list of records fetched from "/profile/afiliasi", each with an amount, a note and
 * a creation time. onCreateView binds the views and attaches the adapter and an endless-scroll
 * listener, then schedules the first page load 500 ms later. loadDownline posts only the page
 * number and appends every parsed record to downlineAdapter. Nothing in this class clears the
 * adapter, so each response adds to what is already listed.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.item.TransaksiDownlineItem;
import com.garvalio.bisatopupcom.menu.DownlineItemData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTransaksiDownline extends BaseProgressFragment {

    @BindView(R.id.android_empty) protected TextView android_empty;
    @BindView(R.id.list) protected RecyclerView list;
    @BindView(R.id.rotateloading) protected RotateLoading rotateloading;

    private FastItemAdapter<TransaksiDownlineItem> downlineAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaksi_downline, container, false);
        ButterKnife.bind(this, view);
        android_empty.setVisibility(View.GONE);

        downlineAdapter = new FastItemAdapter<TransaksiDownlineItem>();

        RecyclerView.LayoutManager layoutManagerTarget = new LinearLayoutManager(getActivity());
        layoutManagerTarget.setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManagerTarget);
        list.setAdapter(downlineAdapter);
        list.setNestedScrollingEnabled(false);

        // The page number comes from the listener's argument rather than from a field here, and
        // there is no check on the spinner, so each load-more callback schedules its own request
        // 500 ms later.
        list.addOnScrollListener(new ui.widget.scroll.endless.EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore(final int page) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownline(page, true);
                    }
                }, 500);
                System.out.println(page);
            }
        });

        downlineAdapter.withSelectable(true);

        // The first load runs once per view creation, 500 ms after it, not on every resume.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDownline(1, true);
            }
        }, 500);

        return view;
    }

    /**
     * Starts the spinner if asked, then posts only the page number; any exception while building
     * or sending the request is printed and the spinner is left running.
     */
    private void loadDownline(final int pageNumber, final boolean showLoading) {
        if (showLoading) rotateloading.startLoading();

        try {
            RequestParams param = new RequestParams();
            param.put("page", pageNumber);

            ApiClient.postSecure("/profile/afiliasi", param, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (showLoading) rotateloading.stopLoading();

                    // The error check has its own try so that a missing "error" key does not stop
                    // the "data" array from being read.
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.getBoolean("error")) {
                            String message = result.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject data = new JSONObject(response);
                        JSONArray jsonArray = data.getJSONArray("data");

                        List<TransaksiDownlineItem> items = new ArrayList<>();
                        // Process each result
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject c = jsonArray.getJSONObject(i);

                            DownlineItemData item = new DownlineItemData();
                            item.amount = c.getString("jumlah");
                            // The value is discarded, but the call still throws when the key is
                            // absent or not an int, so it makes this a required field.
                            c.getInt("id_transaksi");
                            item.note    = c.getString("note");
                            item.createdAt = c.getString("created_at");

                            items.add(new TransaksiDownlineItem(item));
                        }

                        downlineAdapter.add(items);
                        downlineAdapter.notifyAdapterDataSetChanged();

                        // The empty label is shown only when the first page has no records; empty
                        // later pages add nothing.
                        if (pageNumber == 1 && items.size() == 0) android_empty.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable response on page 1 shows the empty label; on later pages
                        // it is only logged.
                        if (pageNumber == 1) android_empty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    // The spinner stops; the body is read only for a server message, and anything
                    // unparseable is just logged.
                    if (showLoading) rotateloading.stopLoading();

                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.getBoolean("error")) {
                            String message = result.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
