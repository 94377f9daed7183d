/*
 * Shows a list of media entries fetched from the server for the id passed in the fragment
 * arguments. Tapping an entry opens either a nested content screen or a full-screen image viewer.
 * onCreateView binds the views, sets up the adapter and its click handler, then calls loadMedia.
 * The response handler in loadMedia parses a JSON array into MediaItem objects and adds them to
 * the adapter. The mediaItems list built there is shared with the click handler and the image
 * viewer callbacks, so those only work after a successful load has filled it.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.garvalio.bisatopupcom.BisaContentActivity;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.ImageOverlayView;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.item.MediaItem;
import com.garvalio.bisatopupcom.menu.MediaData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.stfalcon.frescoimageviewer.ImageViewer;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMedia extends BaseProgressFragment {
    /**
     * A new overlay is created each time an image is opened, and the change listener writes into
     * whichever overlay is current.
     */
    private ImageOverlayView imageOverlayView;
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<MediaItem> itemAdapter;
    /**
     * Filled by index alongside mediaItems. It holds a URL only at positions whose type is "Image"
     * and null everywhere else.
     */
    String imageUrls[];
    /**
     * Replaced with a new list on each successful reply. The click handler passes adapter
     * positions into this list, and they line up because the adapter is filled from this list
     * alone.
     */
    List<MediaItem> mediaItems;
    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.android_empty)
    protected TextView android_empty;
    @BindView(R.id.txt_title)
    protected TextView txt_title;
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;
    /**
     * Taken from the "id" argument, defaulting to 0, and sent as the "id" request parameter.
     */
    int mediaId;

    /**
     * The viewer calls this for each item to get its image address, which is the entry's remark
     * (the "url" field of the reply).
     */
    private ImageViewer.Formatter<MediaItem> createImageUrlProvider() {
        return new ImageViewer.Formatter<MediaItem>() {
            @Override
            public String format(MediaItem item) {
                return  item.mediaData.remark;
            }
        };
    }

    /**
     * On each page change, looks up the item at that position in mediaItems. Its url becomes the
     * share text and its name (the reply's "title") becomes the description.
     */
    private ImageViewer.OnImageChangeListener createOverlayListener() {
        return new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
                MediaItem item = mediaItems.get(position);
                imageOverlayView.setShareText(item.mediaData.remark);
                imageOverlayView.setDescription(item.mediaData.name);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_assets, container, false);
        ButterKnife.bind(this, view);

        // The arguments bundle is read without a null check, so it must be set, with "id" and
        // "title", before the view is created.
        Bundle bundle = getArguments();
        mediaId = bundle.getInt("id", 0);

        android_empty.setVisibility(View.GONE);
        txt_title.setText(bundle.getString("title"));
        itemAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(itemAdapter);
        list.setNestedScrollingEnabled(false);
        itemAdapter.withSelectable(true);
        // Items with a nonzero has_child count open BisaContentActivity with action "media" to go
        // one level deeper. Childless entries of type "Image" open the image viewer at the tapped
        // position, and other childless entries do nothing. Returning true marks the click as
        // handled in every case.
        itemAdapter.withOnClickListener((OnClickListener<MediaItem>) (v, adapter, item, position) -> {
            MediaData data = item.mediaData;
            if(data.amount != 0) {
                Intent detail = new Intent(getActivity(), BisaContentActivity.class);
                detail.putExtra("id", item.mediaData.id);
                detail.putExtra("title", item.mediaData.name);
                detail.setAction("media");
                startActivity(detail);
            } else if(data.reference.equals("Image")) {
                imageOverlayView = new ImageOverlayView(getActivity());
                // The viewer pages over all of mediaItems, not only the images, using the
                // formatter to turn each item into its url.
                ImageViewer.Builder builder = new ImageViewer.Builder(getActivity(), mediaItems);
                builder.setFormatter(createImageUrlProvider());
                builder.setImageChangeListener(createOverlayListener());
                builder.setOverlayView(imageOverlayView);
                builder.setStartPosition(position);
                builder.show();
            }
            return true;
        });

        // Passing loadMore 0 means a parse failure will not reveal the empty-state text, which
        // only appears for loadMore 1.
        loadMedia(0, true);
        return view;
    }

    /**
     * Posts the media id to "/media" and fills the list from the reply. requestByUser decides
     * whether the spinner is started before the request and stopped in either callback.
     */
    private void loadMedia(int loadMore, boolean requestByUser) {
        if(requestByUser) {
            rotateloading.startLoading();
        }

        try {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("id", mediaId);

            ApiClient.postSecure("/media", params, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
                    if(requestByUser) {
                        rotateloading.stopLoading();
                    }

                    try {
                        JSONObject json = new JSONObject(response);
                        boolean error = json.getBoolean("error");

                        if (error) {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if(requestByUser) {
                        rotateloading.stopLoading();
                    }

                    // A successful reply is either an error object or a data array. For the object
                    // form this parse shows the message and the array parse below then fails and
                    // is logged. For an array, this parse fails and is logged instead.
                    try {
                        JSONObject j = new JSONObject(response);
                        boolean error = j.getBoolean("error");

                        if (error) {
                            String message = j.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Each element must carry id, parent_id, has_child, title, sub_title,
                        // image, type and url. A missing key throws JSONException and aborts the
                        // loop. Example: an element with has_child 2 gives amount 2, so tapping it
                        // opens a nested screen rather than the viewer.
                        JSONArray data = new JSONArray(response);
                        mediaItems = new ArrayList<>();
                        imageUrls = new String[data.length()];

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject ws = data.getJSONObject(i);
                            MediaData md = new MediaData();
                            md.id = ws.getInt("id");
                            ws.getInt("parent_id"); // read but not stored
                            md.amount = ws.getInt("has_child");
                            md.name = ws.getString("title");
                            md.date = ws.getString("sub_title");
                            ws.getString("image"); // read but not stored
                            md.reference = ws.getString("type");
                            md.remark = ws.getString("url");

                            mediaItems.add(new MediaItem(md));

                            if (md.reference.equals("Image")) {
                                imageUrls[i] = md.remark;
                            }
                        }

                        // Items are added only after the whole array has parsed, so a failure
                        // partway through adds nothing to the adapter.
                        itemAdapter.add(mediaItems);
                        itemAdapter.notifyAdapterDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // Shows the empty-state text only when loadMore is 1; the only call in
                        // this class passes 0.
                        if (loadMore == 1) {
                            android_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
