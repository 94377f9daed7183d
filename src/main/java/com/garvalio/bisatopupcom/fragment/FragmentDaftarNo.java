/*
 * Lets the user pick a phone number from a list and returns it to the calling activity. When the
 * type argument is favorite, the list mirrors the Favorite rows in Realm through a change
 * listener. loadFavorites copies server favorites into Realm, and that listener then redraws the
 * list. Otherwise loadNomor fetches numbers from /profile/nomor once and labels each with the name
 * of a matching favorite. A search box filters items by substring of the number. A click strips
 * spaces and dashes, sets the result and finishes the activity. onDestroyView removes the Realm
 * listener.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.NomorItem;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDaftarNo extends BaseProgressFragment {
    @BindView(R.id.txt_cari)
    protected TextView txt_cari;

    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.android_empty)
    protected TextView android_empty;
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;

    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<NomorItem> adapter;
    /**
     * Chooses the data source; only the exact value favorite selects the Realm path.
     */
    String type;

    /**
     * is_tagihan and parent_id come from the arguments bundle, default to false and 1, and are
     * sent unchanged to /profile/nomor.
     */
    private boolean isTagihan;
    private int parentId;
    /**
     * Live async query over every Favorite row. It is kept so onDestroyView can remove its
     * listener, and stays null when the favorite path is not taken.
     */
    private RealmResults<Favorite> favorites;

    /**
     * Fetches the user's favorites from the server and inserts each one not yet stored locally,
     * with is_sync 1 and the next primary key. Inserted rows reach the screen only through the
     * listener set in observeFavorites.
     */
    private void loadFavorites() {
        User user = User.getUser();
        try{
            RequestParams requestParams = new RequestParams();
            requestParams.put("email",user.realmGet$email());
            ApiClient.postSecure("/favorite/data", requestParams, getContext(),new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        boolean error = jObj.getBoolean("error");
                        if (!error) {
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                String nama = o.getString("nama");
                                String category = o.getString("kategori");
                                String phoneNumber = o.getString("nomor_hp");
                                int productId = o.getInt("product_id");

                                // A server entry is skipped when a row already matches it on name,
                                // category and phone number, so an existing row keeps its stored
                                // product id.
                                RealmQuery<Favorite> query = realm.where(Favorite.class);
                                query.equalTo("nama", nama);
                                query.equalTo("category", category);
                                query.equalTo("phone_number", phoneNumber);
                                Favorite oldItem = query.findFirst();
                                if (oldItem == null) {
                                    Favorite favorite = new Favorite();
                                    favorite.realmSet$id(favorite.getNextPrimaryKey(realm));
                                    favorite.realmSet$nama(nama);
                                    favorite.realmSet$category(category);
                                    favorite.realmSet$phone_number(phoneNumber);
                                    favorite.realmSet$is_sync(1);
                                    favorite.realmSet$product_id(productId);
                                    // Each insert opens and commits its own transaction, so an
                                    // exception partway through the array leaves the favorites
                                    // saved before it.
                                    realm.beginTransaction();
                                    realm.copyToRealm(favorite);
                                    realm.commitTransaction();
                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // A failed fetch leaves local favorites as they are, and no message is shown to
                // the user.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        boolean error1 = jObj.getBoolean("error");
                        if (error1) {
                            String message = jObj.getString("message");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The async query and its listener are set up before the server request, so rows inserted by
     * loadFavorites cause a redraw.
     */
    private void observeFavorites() {

        RealmChangeListener<RealmResults<Favorite>> realmListener = new RealmChangeListener<RealmResults<Favorite>>() {
            @Override
            public void onChange(RealmResults<Favorite> results) {
                List<NomorItem> list = new ArrayList<>();
                adapter.clear();
                RealmResults<Favorite> items = results.sort("id", Sort.DESCENDING);
                Iterator<Favorite> it = items.iterator();
                while(it.hasNext()){
                    Favorite fav = it.next();
                    list.add(new NomorItem(fav.realmGet$phone_number(),fav.realmGet$nama()));
                }
                adapter.clear();
                adapter.add(list);
                adapter.notifyAdapterDataSetChanged();
                // The empty-state follows the row count on every change, so it hides again once a
                // favorite arrives.
                if(items.size()<=0){
                android_empty.setVisibility(View.VISIBLE);
            }
            else{
                android_empty.setVisibility(View.GONE);
            }
            }
        };

        favorites = realm.where(Favorite.class).findAllAsync();
        favorites.addChangeListener(realmListener);

        loadFavorites();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops Realm callbacks from reaching the adapter and views of a
        // destroyed view.
        if (favorites != null) {
            favorites.removeAllChangeListeners();
            favorites = null;
        }
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daftar_nomor, container, false);

        ButterKnife.bind(this, view);

        // getArguments must return a bundle here; creating the fragment without arguments fails on
        // the next line.
        Bundle bundle = getArguments();
        isTagihan = bundle.getBoolean("is_tagihan",false);
        parentId = bundle.getInt("parent_id",1);
        type = bundle.getString("type");

        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        adapter.withSelectable(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new com.mikepenz.itemanimators.SlideDownAlphaAnimator());
        list.setAdapter(adapter);
        //disable nested scrolling
        list.setNestedScrollingEnabled(false);

        android_empty.setVisibility(View.GONE);
        txt_cari.setFocusableInTouchMode(false);
        txt_cari.setFocusable(false);
        txt_cari.setFocusableInTouchMode(true);
        txt_cari.setFocusable(true);

        // Removes spaces and dashes from the item's own number field, so "12-34 5" becomes
        // "12345". It returns that number under result, with MainLayout.defaultFragmentIndex as
        // the result code, and closes the activity.
        adapter.withOnClickListener((OnClickListener<NomorItem>) (v, itemAdapter, item, position) -> {
            Intent returnIntent = new Intent();
            item.number = item.number.replace(" ","");
            item.number = item.number.replace("-","");
            returnIntent.putExtra("result",item.number);
            getActivity().setResult(MainLayout.defaultFragmentIndex, returnIntent);
            getActivity().finish();
            return true;
        });

        txt_cari.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter runs before the predicate is set, so the predicate set below applies from
                // the next keystroke onward.
                adapter.filter(s);
                adapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<NomorItem>() {
                    @Override
                    public boolean filter(NomorItem item, CharSequence constraint) {
                        // Case-sensitive substring match on the number only. Typing 812 keeps
                        // 08123, while typing a name keeps nothing unless those characters occur
                        // in a number.
                        return item.number.contains(String.valueOf(constraint));
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Any other type, including a missing one, loads numbers from the server instead of Realm.
        if(type!=null && type.equals("favorite")) {
            observeFavorites();
        }
        else{
            loadNomor(true);
        }

        return view;
    }
    /**
     * Fetches numbers for the is_tagihan and parent_id values and replaces the whole adapter
     * content. Each number is named after a local favorite with the same trimmed phone number, or
     * gets an empty name when there is none.
     */
    private void loadNomor(final boolean withLoading) {
        if(withLoading) {
            rotateloading.startLoading();
        }
        try{
            RequestParams requestParams = new RequestParams();
            requestParams.put("is_tagihan",isTagihan);
            requestParams.put("parent_id",parentId);
            ApiClient.postSecure("/profile/nomor", requestParams, getContext(),new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    if(withLoading) {
                        rotateloading.stopLoading();
                    }
                    // Hidden first, so a later success that returns rows clears an earlier
                    // empty-state.
                    android_empty.setVisibility(View.GONE);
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
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseBody);
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                        List<NomorItem> list = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // One Realm lookup per row; if several favorites share the number,
                            // findFirst returns one of them.
                            RealmQuery<Favorite> query = realm.where(Favorite.class);
                            query.equalTo("phone_number", obj.getString("nomor").trim());
                            Favorite favorite = query.findFirst();
                            if (favorite != null) {
                                list.add(new NomorItem(obj.getString("nomor").trim(), favorite.realmGet$nama(),obj.getString("product").trim()));
                            } else {
                                list.add(new NomorItem(obj.getString("nomor").trim(), "",obj.getString("product").trim()));
                            }
                        }
                        // Clearing first means a reload shows only the latest response, unlike the
                        // appending downline list.
                        adapter.clear();
                        adapter.add(list);
                        adapter.notifyAdapterDataSetChanged();
                        if(list.size()==0){
                            android_empty.setVisibility(View.VISIBLE);
                        }
                    } catch(JSONException ex){
                        ex.printStackTrace();
                        android_empty.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    if(withLoading) {
                        rotateloading.stopLoading();
                    }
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
