/*
 * Shows the user's saved favorites from the local Realm database as a list and keeps them in step
 * with the server in both directions. An asynchronous Realm query feeds a change listener that
 * rebuilds the adapter and uploads each row whose is_sync flag is 0. A successful upload sets the
 * flag to 1, which fires the listener again without causing a second upload. Two seconds after the
 * view is built, the server's list is fetched and rows not found locally are inserted with is_sync
 * 1, so they appear through the same listener and are never sent back. Tapping a row opens
 * MainLayout on the purchase screen that matches it.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.FavoriteItem;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFragment extends BaseProgressFragment {
    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;
    @BindView(R.id.android_empty)
    protected TextView android_empty;

    /**
     * Kept in a field so the live results, and the change listener attached to them, stay strongly
     * referenced; the results are empty until the asynchronous query first loads.
     */
    RealmResults<Favorite> favorites;
    /**
     * Cleared and refilled from scratch on every Realm change notification in onCreateView.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<FavoriteItem> adapter;
    /** Ids of favorites whose upload request is still in flight. */
    private final Set<Object> uploading = new HashSet<>();


    /**
     * Downloads the server's favorites for the current user's email and inserts those not stored
     * locally; each insert commits its own transaction, so each commit can trigger the favorites
     * change listener.
     */
    private void fetchFavorites() {
        final User user = User.getUser();

        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("email", user.realmGet$email());

            // The request runs asynchronously; the callbacks write through realm, which must still
            // be open when the response comes back.
            ApiClient.postSecure("/favorite/data", requestParams, getContext(),new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable t) {
                    // A failure body that is not JSON, or that lacks the error key, lands in the
                    // catch and is only logged.
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Boolean error = object.getBoolean("error");

                        if (error) {
                            String message = object.getString("message");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Boolean error = object.getBoolean("error");

                        // Only an explicit error=false response is processed; a missing key or a
                        // non-JSON body throws into the catch and nothing is saved.
                        if (!error) {
                            JSONArray data = object.getJSONArray("data");

                            // Save server favorites that are not stored locally yet
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject fav = data.getJSONObject(x);

                                String name = fav.getString("nama");
                                String category = fav.getString("kategori");
                                String number = fav.getString("nomor_hp");
                                int product_id = fav.getInt("product_id");

                                // A server row counts as already present when nama, category and
                                // phone_number all match; product_id is not compared. Example: a
                                // server entry with product_id 5 whose three text fields match a
                                // local row with product_id 1 is skipped.
                                RealmQuery<Favorite> s = realm.where(Favorite.class);
                                s.equalTo("nama", name);
                                s.equalTo("category", category);
                                s.equalTo("phone_number", number);

                                Favorite favoriteResult = s.findFirst();

                                if (favoriteResult == null) {
                                    Favorite favorite = new Favorite();
                                    favorite.realmSet$id(favorite.getNextPrimaryKey(realm));
                                    favorite.realmSet$nama(name);
                                    favorite.realmSet$category(category);
                                    favorite.realmSet$phone_number(number);
                                    favorite.realmSet$product_id(product_id);
                                    // Marked as synced because it came from the server, so the
                                    // change listener will not upload it again.
                                    favorite.realmSet$is_sync(1);

                                    // Realm writes need an open transaction; copyToRealm stores
                                    // the unmanaged object, and the commit notifies the favorites
                                    // listener, which then shows the new row.
                                    realm.beginTransaction();
                                    realm.copyToRealm(favorite);
                                    realm.commitTransaction();
                                }

                            }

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

    @OnClick(R.id.add_favorite)
    public void add_favorite() {
        Intent main = new Intent(getActivity(), MainLayout.class);
        main.setAction("add_favorite");
        startActivityForResult(main, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_favorite, container, false);
        ButterKnife.bind(this, view);
        // Hidden until the first query result arrives, so the empty message does not flash while
        // the data is loading.
        android_empty.setVisibility(View.GONE);


        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        adapter.withSelectable(true);

        final RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getActivity());

        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(
                true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        android_empty.setVisibility(View.GONE);
        // A reused buffer captured by the listener; it is cleared before each rebuild so rows are
        // not duplicated across notifications.
        final List<FavoriteItem> items = new ArrayList<>();

        // Asynchronous query: the listener fires once the results have loaded and again after each
        // committed change that affects Favorite rows.
        favorites = realm.where(Favorite.class).findAllAsync();
        favorites.addChangeListener(new RealmChangeListener<RealmResults<Favorite>>() {
                @Override
                public void onChange(RealmResults<Favorite> results) {
                    items.clear();
                    adapter.clear();
                    // Highest id first. Example: ids 3, 7 and 5 are listed as 7, 5, 3.
                    RealmResults<Favorite> sortedFavorites = results.sort("id",
                           Sort.DESCENDING);
                    for (Favorite favorite : sortedFavorites) {
                        items.add(new FavoriteItem(favorite));

                        // Favorites not yet on the server are uploaded
                        if (favorite.realmGet$is_sync() == 0 &&
                                uploading.add(favorite.realmGet$id())) {
                            uploadFavorite(favorite);
                        }
                    }

                    adapter.add(items);
                    adapter.notifyAdapterDataSetChanged();
                    // The empty message follows the size of each fresh result, so it reappears
                    // when the last favorite is removed.
                    if (sortedFavorites.size() <= 0) {
                        android_empty.setVisibility(View.VISIBLE);
                    } else {
                        android_empty.setVisibility(View.GONE);
                    }
                }
            });

        // Open the purchase screen that matches the favorite's product
        adapter.withOnClickListener((OnClickListener<FavoriteItem>) (view1, fastAdapter, item, integer) -> {
            // id starts as the stored product_id and is overwritten by whichever branch matches.
            // Branches are tested in order, so an earlier branch's product_id check wins over a
            // later category. Example: category "token" with product_id 1 matches the first branch
            // and opens id 1, not 2.
            Intent intent = new Intent(getActivity(), MainLayout.class);
            intent.putExtra("id", item.favorite.realmGet$product_id());
            intent.putExtra("phone_number",
                    item.favorite.realmGet$phone_number());

            if (item.favorite.realmGet$category().equals("pulsa") ||
                    item.favorite.realmGet$category().equals("") ||
                    item.favorite.realmGet$product_id() == 1) {
                intent.putExtra("id", 1);
            } else if (item.favorite.realmGet$category().equals("token") ||
                    item.favorite.realmGet$product_id() == 2) {
                intent.putExtra("id", 2);
            } else if (item.favorite.realmGet$category().equals("paket_data") ||
                    item.favorite.realmGet$product_id() == 84) {
                intent.putExtra("id", 84);
            } else if (item.favorite.realmGet$category() != null &&
                    item.favorite.realmGet$product_id() != 1 &&
                    item.favorite.realmGet$product_id() != 2 &&
                    item.favorite.realmGet$product_id() != 84) {
                // Any other product goes to the "tagihan" action with the fixed id 20, passing the
                // real product_id as parent_id and the category as product. Example: category
                // "abc" with product_id 35 gives id 20 and parent_id 35.
                intent.setAction("tagihan");
                intent.putExtra("id", 20);
                intent.putExtra("parent_id",
                        item.favorite.realmGet$product_id());
                intent.putExtra("product",
                        item.favorite.realmGet$category());
            }

            startActivity(intent);
            return false;
        });

        // Runs the server fetch 2000 ms after the view is created, on the looper of the thread
        // that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchFavorites();
            }
        }, 2000);

        return view;
    }

    /**
     * Posts one favorite to the server. On error=false it marks the row as synced inside a
     * transaction, and the commit re-fires the list listener, which then skips the row because
     * is_sync is 1. The caller must already have added the id to uploading.
     */
    private void uploadFavorite(final Favorite favorite) {
        final User user = User.getUser();
        // Captured before the request so that onFinish and the catch remove exactly the key that
        // the listener added.
        final Object key = favorite.realmGet$id();

        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("email", user.realmGet$email());
            requestParams.put("nama", favorite.realmGet$nama());
            requestParams.put("nomor_hp",
                    favorite.realmGet$phone_number());
            requestParams.put("kategori", favorite.realmGet$category());
            requestParams.put("product_id",
                    favorite.realmGet$product_id());

            ApiClient.postSecureOrUpload("/favorite/add", requestParams,
                    getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFinish() {
                    uploading.remove(key);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Boolean error = object.getBoolean("error");

                        if (error) {
                            String message = object.getString("message");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Boolean error = object.getBoolean("error");

                        if (!error) {
                            // favorite is the managed row taken from the listener's results, so
                            // changing its field needs an open transaction; copyToRealmOrUpdate
                            // then writes it by primary key.
                            realm.beginTransaction();
                            favorite.realmSet$is_sync(1);
                            realm.copyToRealmOrUpdate(favorite);
                            realm.commitTransaction();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // If the request cannot be started, the handler callbacks may never run, so the id is
            // released here to allow a later retry.
            uploading.remove(key);
            e.printStackTrace();
        }
    }
}
