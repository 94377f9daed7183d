/*
 * Splash screen that waits a fixed delay and then routes the user: to WelcomeActivity when not
 * logged in, to HomeNewActivity when products are already stored in Realm, or through loadProducts
 * when the product table is empty. Before the delay it starts a remote config fetch; after the
 * delay it requests the Firebase instance ID token and hands it to preferences and Freshchat.
 * loadProducts posts the user's email to /product/all, stores the returned product array in Realm
 * and then opens the home screen. When there is no network or loading fails, showConnectionError
 * offers a retry that repeats the same routing check.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

/**
 * Uses realm, remoteConfig and cacheExpiration from BaseActivity; the realm field serves the
 * product count and the asynchronous product write.
 */
public class SplashScreen extends BaseActivity {
    /**
     * Delay before routing, in milliseconds: 3000 ms is three seconds.
     */
    private static int splashDelay = 3000;
    @BindView(R.id.layout_loading) protected LinearLayout layout_loading;
    HashMap<String, String> sessionData;
    /**
     * Created in onCreate; the delayed runnable and every request callback read login state from
     * it, so it must exist before any of them runs.
     */
    SessionManager session;
    /**
     * Created on the main thread, so the delayed runnable runs there; onDestroy clears its pending
     * work.
     */
    private final Handler splashHandler = new Handler();

    /**
     * Needs a logged-in user, because it reads the email from User.getUser(). The loading view
     * stays visible until one of the response handlers hides it.
     */
    private void loadProducts(){
        User user = User.getUser();

        layout_loading.setVisibility(View.VISIBLE);

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            // postSecure sends the request asynchronously; only one of the two handlers below
            // runs, and each hides the loading view first.
            ApiClient.postSecure("/product/all", params, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    layout_loading.setVisibility(View.INVISIBLE);
                    try {
                        // The error body is read as an object with "error" and "message"; if it
                        // isn't JSON or lacks those keys, the exception is printed and the code
                        // moves on to the dialog check.
                        JSONObject jResponse = new JSONObject(res);
                        boolean error = jResponse.getBoolean("error");
                        if(error) {
                            String message = jResponse.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            // A message containing "blocked" ends the session and clears the
                            // stored user; whether the dialog below then appears depends on what
                            // the session reports after logout.
                            if (message.contains("blocked")){
                                session.logout();
                                User.ClearUser();
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (session.isLoggedIn()) showConnectionError();
                }

                @Override
                public void onSuccess(int index, Header[] headers, String res) {
                    layout_loading.setVisibility(View.INVISIBLE);
                    boolean error;
                    // A success body may be an error object or the product array. An object like
                    // {"error":true,"message":"..."} is handled here and then fails the array
                    // parse below; an array like [{"product_id":5,...}] fails this object parse,
                    // which is only printed, and is handled below.
                    try {
                        JSONObject jResponse = new JSONObject(res);
                        error = jResponse.getBoolean("error");
                        if(error){
                            String message = jResponse.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            if (message.contains("blocked")){
                                session.logout();
                                User.ClearUser();
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // Throws for any body that isn't a JSON array, landing in the catch that
                        // shows the connection dialog while logged in.
                        final JSONArray jArray = new JSONArray(res);
                        Product.ClearData();
                        // The write runs on a background thread with its own Realm instance, which
                        // the parameter shadows the field with; OnSuccess comes back on this
                        // thread, so the home screen opens only after every product is written.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                for(int i = 0; i < jArray.length(); i++){
                                    // Each item is parsed on its own: one with a missing or
                                    // mistyped key is skipped and the rest are still stored.
                                    try{
                                        JSONObject jProduct = jArray.getJSONObject(i);
                                        Product product = new Product();
                                        product.realmSet$id(jProduct.getInt("product_id"));
                                        product.realmSet$parent_id(jProduct.getInt("parent_id"));
                                        product.realmSet$product_name(jProduct.getString("product_name"));
                                        product.realmSet$product(jProduct.getString("product"));
                                        product.realmSet$code(jProduct.getString("code"));
                                        product.realmSet$prefix(jProduct.getString("prefix"));
                                        product.realmSet$description(jProduct.getString("description"));
                                        product.realmSet$img_url(jProduct.getString("img_url"));
                                        product.realmSet$order_num(jProduct.getInt("order_num"));
                                        // copyToRealmOrUpdate inserts the product or overwrites
                                        // the stored row with the same primary key.
                                        realm.copyToRealmOrUpdate(product);
                                        Log.i("Product load", "Update data, product ID : " + product.realmGet$id());
                                    } catch (JSONException ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Intent goHome = new Intent(SplashScreen.this, HomeNewActivity.class);
                                // NEW_TASK together with CLEAR_TASK starts a fresh task, so Back
                                // from the home screen cannot return here.
                                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(goHome);
                                finish();
                            }
                        });
                    } catch (Exception ex){
                        ex.printStackTrace();
                        if (session.isLoggedIn()) showConnectionError();
                    }
                }
            });
        } catch (Exception ex){
            // Any exception while building or sending the request is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog whose retry button repeats the routing check from onCreate: with no network
     * it opens another dialog, and with network it loads products when none are stored or goes
     * home otherwise.
     */
    private void showConnectionError(){
        IconicsDrawable iconFail = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_wifi)
                .sizeDp(32)
                .color(Color.WHITE);

        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorAccent)
                .setButtonsColorRes(R.color.white)
                .setIcon(iconFail)
                .setTitle("Koneksi gagal")
                .setMessage("Koneksi internet anda bermasalah, silahkan periksa koneksi internet anda.")
                .setPositiveButton("Coba Lagi", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(AppUtils.isNetworkAvailable(getApplicationContext())){
                            long productCount = realm.where(Product.class).count();
                            // The long count is cast to int; zero means no products are stored
                            // yet.
                            if((int)productCount <= 0) {
                                loadProducts();
                            } else {
                                Intent goHome = new Intent(SplashScreen.this, HomeNewActivity.class);
                                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(goHome);
                                finish();
                            }
                        }
                        else {
                            showConnectionError();
                        }

                    }
                })
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(SplashScreen.this);

        session = new SessionManager(getApplicationContext(), this);
        sessionData = session.getUserDetails();
        layout_loading.setVisibility(View.INVISIBLE);
        remoteConfig.getString("URL_API");
        // The fetch runs alongside the splash delay and routing never waits for it; a successful
        // fetch is activated so later reads see the new values, and a failure only shows a toast.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                } else {
                    Toast.makeText(SplashScreen.this, "Data Failed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Routing runs once, splashDelay ms after onCreate, on the main thread.
        splashHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // Get new Instance ID token
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token request is only logged; routing below runs right after
                        // the request starts and does not wait for this listener.
                        if (!task.isSuccessful()) {
                            Log.w("newtoken", "getInstanceId failed", task.getException());
                            return;
                        }
                        String newToken = task.getResult().getToken();
                        // The token is saved to preferences and registered with Freshchat for push
                        // messages.
                        AppUtils.savePreferenceValue(getApplicationContext(), newToken);
                        Freshchat.getInstance(SplashScreen.this).setPushRegistrationToken(newToken);
                    }
                });

                // Not logged in: open WelcomeActivity in a cleared task.
                if(!session.isLoggedIn()) {
                    Intent moveHome = new Intent(SplashScreen.this, WelcomeActivity.class);
                    moveHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(moveHome);
                    finish();
                }
                else {
                    // Logged in but without network shows the retry dialog instead of moving on.
                    if(AppUtils.isNetworkAvailable(getApplicationContext())){
                        long productCount = realm.where(Product.class).count();
                        if((int)productCount <= 0) {
                            loadProducts();
                        } else {
                            Intent goHome = new Intent(SplashScreen.this, HomeNewActivity.class);
                            goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(goHome);
                            finish();
                        }
                    }
                    else {
                        showConnectionError();
                    }

                }

            }
        }, splashDelay);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending routing runnable, so leaving the splash early does not start another
        // screen later.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
