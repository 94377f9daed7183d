/*
 * Shows one Favorite record as a row, with its name, its phone number and a delete button.
 * Confirming a delete calls deleteFavorite. deleteFavorite first sends a delete request to the
 * server, then removes the matching rows from the default Realm without waiting for the server's
 * answer. The response is parsed but changes neither the local delete nor the list.
 */
package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.items.AbstractItem;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class FavoriteItem extends AbstractItem<FavoriteItem, FavoriteItem.ViewHolder> {

    /**
     * Values are read through the realmGet$ accessors.
     */
    public Favorite favorite;

    //create our new constructor
    public FavoriteItem(Favorite favorite) {
        this.favorite = favorite;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.favorite_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.favorite_item;
    }

    //The logic to bind your data to the view
    @Override
    public void bindView(FavoriteItem.ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        Context ctx = viewHolder.itemView.getContext();
        //bind our data
        viewHolder.txt_nama.setText(favorite.realmGet$nama());
        viewHolder.txt_phone_number.setText( favorite.realmGet$phone_number() );

        // A new listener is attached on every bind, so a recycled holder's button always deletes
        // the item now bound to it.
        viewHolder.btn_delete.setOnClickListener( new FavoriteDeleteListener( FavoriteItem.this, ctx ) );
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The viewHolder used for this item
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_nama)
        protected TextView txt_nama;

        @BindView(R.id.txt_phone_number)
        protected TextView txt_phone_number;

        @BindView(R.id.btn_delete)
        protected FancyButton btn_delete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    void deleteFavorite(Context ctx) {
        // The server request is started with a callback. The local delete below neither waits for
        // it nor depends on how it turns out.
        deleteFromServer( favorite, ctx);

        // This instance is opened per call and closed at the end of the method.
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Favorite> query = realm.where(Favorite.class);
        // Matches on the record's id, so zero matches deletes nothing and duplicate ids are all
        // removed.
        query.equalTo("id", Integer.valueOf(favorite.realmGet$id()) );

        RealmResults<Favorite> results = query.findAll();
        // Realm allows deletes only inside a write transaction, so begin and commit must wrap
        // deleteAllFromRealm.
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    private void deleteFromServer(Favorite favorite, final Context ctx) {
        // If no user is returned, reading the email throws inside the try below, the exception is
        // printed, and no request is sent.
        User user = User.getUser();

        try {
            // The server identifies the favorite by the user's email plus name, phone number and
            // category rather than by the local id.
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email() );
            params.put("nama", favorite.realmGet$nama() );
            params.put("nomor_hp", favorite.realmGet$phone_number() );
            params.put("kategori", favorite.realmGet$category() );

            ApiClient.postSecureOrUpload("/favorite/delete", params, ctx, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject respJson = new JSONObject(responseString);
                        boolean error = respJson.getBoolean("error");
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        // A failure body that is not JSON, or lacks "error", throws and is only
                        // printed.
                        JSONObject respJson = new JSONObject(responseString);
                        boolean error = respJson.getBoolean("error");

                        if (error) {
                            String msg = respJson.getString("message");
                        }
                    }
                    catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }
            });

        } catch( Exception e ) {
            // Any exception while building or sending the request is printed, and deleteFavorite
            // carries on with the local delete.
            e.printStackTrace();
        }
    }
}
