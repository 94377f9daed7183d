/*
 * Shows the user's downline as a paged list. onCreateView builds a RecyclerView backed by a
 * FastItemAdapter and requests page 1. An endless scroll listener requests more pages as the end
 * of the list nears. loadPage posts the page number to /profile/downline, appends each entry of
 * the response's data array as a DownlineItem, and moves the page field to the next page. The
 * loading flag is set before each request and cleared in either callback, so a scroll that arrives
 * mid-request schedules nothing. The empty-state text is only shown for page 1.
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
import com.garvalio.bisatopupcom.item.DownlineItem;
import com.garvalio.bisatopupcom.menu.DownlineInfo;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import ui.widget.scroll.endless.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDaftarDownline extends BaseProgressFragment {

    @BindView(R.id.android_empty)
    protected TextView android_empty;
    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;

    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<DownlineItem> adapter;
    private LinearLayoutManager layoutManager;


    /**
     * Next page to request. It starts at 1 and is set to one past the page that last got a success
     * callback, so page 3 succeeding sets it to 4. A failure callback leaves it unchanged, so the
     * same page is asked for on the next scroll.
     */
    int page = 1;
    /**
     * True from the start of loadPage until either callback runs; the scroll listener checks it
     * before scheduling another request.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daftar_downline, container, false);

        ButterKnife.bind(this, view);

        // The empty-state text starts hidden and is only made visible by a page-1 response.
        android_empty.setVisibility(View.GONE);
        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);

        list.setAdapter(adapter);

        //disable nested scrolling
        list.setNestedScrollingEnabled(false);

        // loading is false on a new fragment, so page 1 is requested here with the spinner shown.
        if(!loading){
            loadPage(1,true);

        }
        // onLoadMore receives the listener's own page count, but the request uses this fragment's
        // page field, which only moves forward in the success callback.
        list.addOnScrollListener(new EndlessRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int currentPage) {
                // fetch the next page shortly after the end of the list is reached
                if(!loading) {
                    // loading is checked when onLoadMore arrives; it only becomes true once the
                    // delayed run calls loadPage.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage(FragmentDaftarDownline.this.page,true);
                        }
                    },500);
                }
                System.out.println(FragmentDaftarDownline.this.page);
            }
        });

        // Items become selectable, but no click listener is attached in this fragment.
        adapter.withSelectable(true);

        return view;
    }

    /**
     * Requests one page of downline entries and appends them to the adapter. When showLoading is
     * true, the spinner is started here and stopped in whichever callback runs.
     */
    private void loadPage(final int pageNumber, final boolean showLoading) {
        // Set before the request is sent, so the scroll listener schedules nothing more until a
        // callback clears it.
        loading = true;
        if(showLoading) {
            rotateloading.startLoading();
        }
        try{
            RequestParams requestParams = new RequestParams();
            requestParams.put("page",pageNumber);
            ApiClient.postSecure("/profile/downline", requestParams, getContext(),new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    if(showLoading) {
                        rotateloading.stopLoading();
                    }
                    loading=false;
                    // This runs before any parsing, so the counter moves forward even when the
                    // body has error true or is not valid JSON; a success for page 2 sets page to
                    // 3.
                    page = pageNumber+1;
                    // The first pass only looks for a server error flag and toasts its message. A
                    // missing key or bad JSON is printed and ignored, and the data pass below
                    // still runs.
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        boolean error = jObj.getBoolean("error");
                        if (error) {
                            String message = jObj.getString("message");
                            Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The second pass parses the body again for the data array. A body with error
                    // true and no data array ends up in the JSONException branch.
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseBody);
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                        List<DownlineItem> list = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            DownlineInfo downlineInfo = new DownlineInfo();
                            downlineInfo.name = obj.getString("name");
                            downlineInfo.phoneNumber = obj.getString("phone_number");
                            downlineInfo.imageUrl = obj.getString("profile_url");
                            list.add(new DownlineItem(downlineInfo));
                        }
                        // Items are appended, never cleared, so pages pile up in the order their
                        // responses arrive.
                        adapter.add(list);
                        adapter.notifyAdapterDataSetChanged();
                        // An empty later page leaves the rows already shown visible; only an empty
                        // first page shows the empty-state.
                        if(pageNumber==1) {
                            if (list.size() == 0) {
                                android_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch(JSONException ex){
                        ex.printStackTrace();
                        // A body that can't be read as a data array shows the empty-state only
                        // when it is the first page.
                        if(pageNumber==1){
                            android_empty.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    if(showLoading) {
                        rotateloading.stopLoading();
                    }
                    // Clearing loading without touching page lets the next scroll request the same
                    // page number again.
                    loading=false;
                    // A null or non-JSON body throws here; the exception is printed and no toast
                    // appears.
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        boolean error1 = jObj.getBoolean("error");
                        if (error1) {
                            String message = jObj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
