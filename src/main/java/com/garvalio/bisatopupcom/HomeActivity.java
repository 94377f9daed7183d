/*
 * Runs the main home screen of the app. onCreate sets up the action bar, shows a HomeFragment,
 * configures the chat SDK, identifies the stored user and picks push topics by agent flag. It then
 * builds the navigation drawer, routes the launching intent's action and fetches remote config,
 * which can show a one-time info dialog or reload products. A broadcast receiver is registered in
 * onResume and removed in onPause, so notification, bill reminder, profile image and menu refresh
 * events are handled only while the screen is in the foreground. Logout, product load, version
 * check, location upload and bill check are HTTP calls through ApiClient whose callbacks update
 * Realm, dialogs or the UI.
 */
package com.garvalio.bisatopupcom;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvalio.bisatopupcom.database.Message;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.ProductDetail;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.fragment.FavoriteFragment;
import com.garvalio.bisatopupcom.fragment.FragmentSupport;
import com.garvalio.bisatopupcom.fragment.FragmentTransaksi;
import com.garvalio.bisatopupcom.fragment.HomeFragment;
import com.garvalio.bisatopupcom.fragment.MessageFragment;
import com.garvalio.bisatopupcom.fragment.TagihanReminderList;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.service.GPSTracker;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.appsflyer.AppsFlyerLib;
import com.facebook.accountkit.AccountKit;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the drawer's item click listener: setupDrawer passes this to the builder,
 * and onItemClick maps each drawer identifier to a fragment, activity or dialog.
 */
public class HomeActivity extends BaseActivity implements Drawer.OnDrawerItemClickListener {
    {
        // Instance initializer: it runs for each new instance before any constructor body and
        // touches the RED badge style constant of the badge library; the value it returns is not
        // kept.
        ActionItemBadge.BadgeStyles.RED.getStyle();
    }

    /**
     * Platform (non-support) fragment manager, used only to look up a preference fragment by tag.
     * Content fragments go through getSupportFragmentManager in replaceFragment and pushFragment
     * instead.
     */
    FragmentManager fragmentManager;
    /**
     * Action of the intent that last started or reached the activity, set in onCreate and again in
     * onNewIntent. It can be null for a plain launcher intent, which is why every switch on it is
     * guarded.
     */
    String action = "";
    /**
     * Assigned at the end of setupDrawer; onBackPressed reads it to decide whether a back press
     * closes the drawer or leaves the screen.
     */
    Drawer drawer;
    SessionManager session;
    /**
     * Session map that supplies name and email to the drawer header, logout and sendLocation; it
     * is read in onCreate and read again in setupDrawer.
     */
    HashMap<String, String> userData;
    /**
     * Header built in setupDrawer. The receiver's profile image case and updateAccountHeader both
     * change its active profile and push the change back with updateProfile.
     */
    private AccountHeader accountHeader = null;
    IProfile profileItem = null;
    User user;
    /**
     * Drawer items kept as fields so their badges can be changed after the drawer is built:
     * messageItem gets the unread Realm message count in setupDrawer, and chatItem gets the chat
     * SDK count in onResume.
     */
    SecondaryDrawerItem messageItem;
    SecondaryDrawerItem chatItem;
    /**
     * Badge counts for the options menu. unreadMessageCount is recounted from Realm every time the
     * menu is built; unreadChatCount only changes in the chat SDK callback, which then calls
     * invalidateOptionsMenu to show it.
     */
    private int unreadMessageCount = 0;
    private int unreadChatCount = 0;
    /**
     * Receives app broadcasts while the activity is resumed. onResume registers it on the
     * application context for the four action names handled below, and onPause unregisters it from
     * that same context.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Title and message extras are read before the switch, but only the notification case
            // uses them.
            String message = intent.getStringExtra("message");
            String title = intent.getStringExtra("title");
            // This local action shadows the activity field, so a broadcast never changes the
            // action that onCreate or onNewIntent stored.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "notification": {
                        // Shows the pushed title and message in an info dialog, then invalidates
                        // the menu so onCreateOptionsMenu recounts unread Realm messages for the
                        // toolbar badge.
                        IconicsDrawable infoIcon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_envelope_square)
                                .sizeDp(32)
                                .color(Color.WHITE);
                        LovelyInfoDialog infoDialog = new LovelyInfoDialog(HomeActivity.this);
                        infoDialog.setTopColorRes(R.color.colorPrimary)
                                .setIcon(infoIcon)
                                .setTitle(title)
                                .setMessage(message)
                                .show();
                        invalidateOptionsMenu();
                        break;
                    }

                    case "tagihan_reminder": {
                        String product = intent.getStringExtra("product");
                        String no_rek = intent.getStringExtra("no_rek");
                        // The extras hold a product name and an account number. checkBillPayment
                        // returns without any request when no stored Product has that name.
                        checkBillPayment(product, no_rek);
                        break;
                    }

                    case "update_image_profile": {
                        // Re-reads the stored user and acts only when a profile URI is saved. The
                        // image is opened through the content resolver, and try-with-resources
                        // closes the stream.
                        User usr = User.getUser();
                        if (usr.realmGet$profile_url() != null) {
                            Uri img = Uri.parse(usr.realmGet$profile_url());
                            Drawable drawable;
                            try (InputStream inputStream = getContentResolver().openInputStream(img)) {
                                drawable = Drawable.createFromStream(inputStream, img.toString());
                            } catch (IOException e) {
                                // Any failure to open or read the URI (FileNotFoundException is an
                                // IOException) falls back to the default person icon, so the
                                // header always gets some drawable.
                                drawable = getResources().getDrawable(R.mipmap.ic_person_white_48dp);
                            }
                            // Puts the new icon on the header's active profile and pushes it back,
                            // so the drawer header changes without being rebuilt.
                            profileItem = accountHeader.getActiveProfile();
                            profileItem.withIcon(drawable);
                            accountHeader.updateProfile(profileItem);
                        }
                        break;
                    }

                    case "refresh_menu":
                        // Rebuilds the toolbar menu, which recounts unread messages and redraws
                        // both badges.
                        invalidateOptionsMenu();
                        break;
                }
            }
        }
    };

    /**
     * Returns true only the first time a given id is seen, and stores the id as both key and value
     * in the private "first_time" preferences; a null id returns false and writes nothing.
     * Example: the first call with "A" writes A→A and returns true, and every later call with "A"
     * returns false. commit writes synchronously, so the mark is saved before the caller shows its
     * dialog.
     */
    private boolean rememberFirstTime(String id) {
        if (id == null)
            return false;

        SharedPreferences settings = getSharedPreferences("first_time", Context.MODE_PRIVATE);

        String first_time = settings.getString(id, null);

        if (first_time == null){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(id, id);
            editor.commit();
            return true;
        }

        return false;
    }


    /**
     * Same once-per-value check as rememberFirstTime, kept in the "product_version" preferences.
     * Example: "3" returns true once, and then "4" returns true once. Old entries are never
     * removed, so a later return to "3" returns false and does not reload products.
     */
    private boolean rememberProductVersion (String version) {
        if (version == null)
            return false;

        SharedPreferences productVersion = getSharedPreferences("product_version", Context.MODE_PRIVATE);
        String saved_version = productVersion.getString(version, null);

        if (saved_version == null) {
            SharedPreferences.Editor editor = productVersion.edit();
            editor.putString(version, version);
            editor.commit();
            return true;
        }

        return false;
    }


    /**
     * Fetches the full product list for the user's email and upserts it into Realm. A blocking
     * progress dialog stays up until either callback dismisses it. The success body is expected to
     * be a JSON array of product objects; an object with an error flag is shown as a toast
     * instead.
     */
    private void loadProducts() {
        final User usr = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();

        try {
            RequestParams rParams = new RequestParams();
            rParams.put("email", usr.realmGet$email());

            ApiClient.get("/product/all", rParams, this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On failure the body is parsed as an error object; a null or non-JSON body
                    // throws, the exception is printed, and nothing is shown.
                    progressDialog.dismiss();

                    try {
                        JSONObject json = new JSONObject(responseString);
                        if (json.getBoolean("error")) {
                            AppUtils.showToast(getApplicationContext(),  json.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();

                    // The body is first tried as an object to find an error message. When the
                    // server sends an array this parse throws and is printed, and control falls
                    // through to the array parse below. When the server sends an object the array
                    // parse throws instead, so no data is written.
                    try {
                        JSONObject json = new JSONObject(responseString);

                        if (json.getBoolean("error")){

                            AppUtils.showToast(getApplicationContext(), json.getString("message"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // Final so the async transaction, which runs on a Realm background thread,
                        // can read the parsed array.
                        final JSONArray jsonArray = new JSONArray(responseString);
                        realm.executeTransactionAsync(new Realm.Transaction() {

                            @Override
                            public void execute(Realm realm) {
                                // Each element is parsed in its own try, so a missing or mistyped
                                // field skips only that product and the rest are still written.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        final JSONObject jsonProduct = jsonArray.getJSONObject(i);

                                        Product product = new Product();
                                        product.realmSet$id(jsonProduct.getInt("product_id"));
                                        product.realmSet$parent_id(jsonProduct.getInt("parent_id"));
                                        product.realmSet$product_name(jsonProduct.getString("product_name"));
                                        product.realmSet$product(jsonProduct.getString("product"));
                                        product.realmSet$code(jsonProduct.getString("code"));
                                        product.realmSet$prefix(jsonProduct.getString("prefix"));
                                        product.realmSet$description(jsonProduct.getString("description"));
                                        product.realmSet$img_url(jsonProduct.getString("img_url"));
                                        product.realmSet$is_active(jsonProduct.getInt("is_active"));
                                        product.realmSet$is_gangguan(jsonProduct.getInt("is_gangguan"));

                                        // Inserts the product or overwrites the stored row with
                                        // the same primary key. Products missing from the response
                                        // are left in Realm, not deleted.
                                        realm.copyToRealmOrUpdate(product);
                                        Log.i("Product load", "Update data, product ID : " + product.realmGet$id());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the latest app version number and opens UpgradeAppActivity when the
     * installed number is lower. The installed number is a string resource looked up by name
     * through AppUtils. Example: installed 41 and server 42 opens the upgrade screen, while 42 or
     * above does nothing. A non-numeric value on either side throws NumberFormatException inside
     * the try, and the check is skipped.
     */
    public void checkAppVersion() {
        final User user = User.getUser();

        try {


            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("phone_number", user.realmGet$phone_number());

            ApiClient.get("/user/app-version", params, this, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    try {

                        JSONObject object = new JSONObject(res);
                        String new_version_int = object.getString("value");

                        String version_int = AppUtils.getStringByName("Version_int", getApplicationContext());
                        int current_version_int = Integer.parseInt(version_int);

                        int n_version = Integer.parseInt(new_version_int);

                        if (current_version_int < n_version) {

                            startActivity(new Intent(HomeActivity.this, UpgradeAppActivity.class));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Posts the session email and the stored token to /user/logout behind a progress dialog. Local
     * state is cleared only when a 2xx reply carries error=false; any other reply leaves the user
     * signed in and at most shows an alert.
     */
    public void logout() {

        String email = userData.get("email");

        final User usr = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(this);

        String token = AppUtils.getPreferenceValue(getApplicationContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();
        try {


            RequestParams rParams = new RequestParams();
            rParams.put("email", email);
            rParams.put("token", token);

            ApiClient.post("/user/logout", rParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(res);
                        if (object.getBoolean("error")) {
                            AppUtils.showErrorAlert("Info", object.getString("message"), HomeActivity.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    progressDialog.dismiss();

                    try {
                        JSONObject object = new JSONObject(res);
                        // A 2xx reply with error=true is shown in an alert, and no local data is
                        // cleared.
                        if (object.getBoolean("error")) {
                            AppUtils.showSuccessAlert("Info", object.getString("message"), HomeActivity.this);
                        } else {

                            // The chat identity and the session are reset before the Realm tables,
                            // so the chat SDK no longer sees the old user even if clearing the
                            // tables fails below.
                            Freshchat.resetUser(getApplicationContext());
                            session.clearSession();
                            // This inner try ensures that a failure while clearing Realm data or
                            // signing out of Account Kit still lets the activity finish and open
                            // the welcome screen.
                            try {
                                User.ClearUser();
                                Product.ClearData();
                                ProductDetail.ClearData();

                                AccountKit.logOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Finishing first takes this screen off the back stack. The "logout"
                            // action tells WelcomeActivity why it was opened.
                            HomeActivity.this.finish();
                            Intent i = new Intent(HomeActivity.this, WelcomeActivity.class);
                            i.setAction("logout");
                            startActivity(i);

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

    public void openChat() {
        // Opens the chat SDK's conversation screen; used by both the drawer chat item (identifier
        // 14) and the toolbar item with id 2.
        Freshchat.showConversations(getApplicationContext());
    }
    /**
     * Refreshes the drawer header from the stored user, and only when a profile URL is saved.
     * Example: full name "Name" with user_id 12 becomes "Name (12)", with the phone number shown
     * on the email line and the icon loaded from the URL. It needs setupDrawer to have built
     * accountHeader first.
     */
    public void updateAccountHeader() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Regular.ttf");
        final User usr = User.getUser();
        if (usr.realmGet$profile_url() != null) {

            profileItem = accountHeader.getActiveProfile();

            Uri img = Uri.parse(usr.realmGet$profile_url());
            profileItem.withName(usr.realmGet$fullname() + " (" + usr.realmGet$user_id() + ")");
            profileItem.withEmail(usr.realmGet$phone_number());
            profileItem.withIcon(usr.realmGet$profile_url());

            accountHeader.updateProfile(profileItem);

        }
    }
    @Override
    public void onBackPressed() {
        // Close the drawer first; on the home screen ask before leaving
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            // Checks which fragment is in the content container. Only HomeFragment asks before
            // leaving; any other fragment goes to the default handling, which pops the back stack
            // entry added by replaceFragment or pushFragment.
            Fragment frg = getSupportFragmentManager().findFragmentById(R.id.content_main);
            if (frg instanceof HomeFragment) {
                IconicsDrawable exitActivity = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_sign_out).sizeDp(32).color(Color.WHITE);
                LovelyStandardDialog exitDialog = new LovelyStandardDialog(this);
                exitDialog.setTopColorRes(R.color.colorError);
                exitDialog.setButtonsColorRes(R.color.colorError);
                exitDialog.setIcon(exitActivity);
                exitDialog.setTitle("Exit");
                exitDialog.setMessage("Apakah anda yakin untuk keluar?");
                exitDialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming finishes the activity; the negative button has no listener
                        // and only closes the dialog.
                        HomeActivity.this.finish();
                    }
                });
                exitDialog.setNegativeButton(android.R.string.no, null);
                exitDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        // Stored before any routing so the switch below and onNewIntent work on the same field.
        action = intent.getAction();

        if (getSupportActionBar() != null){

            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.app_name);
            // The custom view inflated below fills the whole action bar, and the built-in title is
            // hidden so the two do not overlap.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT
            );
            View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_main, null);
            actionBar.setCustomView(actionbarView, layoutParams);



        }

        fragmentManager = getFragmentManager();
        SettingsFragment settingsFragment = (SettingsFragment)fragmentManager.findFragmentByTag("preference-fragment");

        // The home fragment is shown first and, like every fragment switch here, is added to the
        // back stack under a tag.
        Fragment home = new HomeFragment();
        replaceFragment(home, "home");

        // The session is created before the user checks, because both branches that find no user
        // call session.logout.
        session = new SessionManager(getApplicationContext(), HomeActivity.this);

        // Freshchat config
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.app_id), getString(R.string.freshchat_app_key));
        // enable picture capturing and selecting from gallery
        freshchatConfig.setCameraCaptureEnabled(true);
        // Turns on gallery selection in the chat SDK and hides agent details. init below must run
        // before the notification config, getUser and identifyUser calls, which all use the same
        // SDK instance.
        freshchatConfig.setGallerySelectionEnabled(true);
        freshchatConfig.setTeamMemberInfoVisible(false);

        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        // Chat notifications play a sound and reopen HomeActivity when the chat screen is closed.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .launchActivityOnFinish(HomeActivity.class.getName())
                .setPriority(1);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);

        // The SDK user object is fetched before the stored user is known; it is filled and saved
        // only when a user exists.
        FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
        userData = session.getUserDetails();
        user = User.getUser();
        // Freshchat identifyUser
        try {
            // Identifies the chat user by device id, with the Realm user_id as the second value.
            // If no user is stored, the access on the null user throws inside this try and is only
            // printed.
            Freshchat.getInstance(getApplicationContext())
                    .identifyUser(AppUtils.getDeviceId(HomeActivity.this), String.valueOf(user.realmGet$user_id()));

        } catch (Exception e){
            e.printStackTrace();
        }
        // With a stored user, the chat profile gets first and last name plus the session email.
        // Without one, the stored user is cleared and the session logged out.
        if (user != null) {
            String name = userData.get("name");
            String user_email = userData.get("email");


            freshchatUser.setFirstName(user.realmGet$first_name())
                    .setLastName(user.realmGet$last_name())
                    .setEmail(user_email);

            System.out.println("External id : " + freshchatUser.getExternalId());

            // The phone number is sent with the +62 country code, and only when one is stored.
            if (user.realmGet$phone_number() != null)
                freshchatUser.setPhone("+62", user.realmGet$phone_number());

            try {
                Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }

            String deviceId = AppUtils.getDeviceId(HomeActivity.this);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);


            try {
                // Every user is subscribed to "news". is_agent == 1 subscribes to "agent" and
                // drops "member"; any other value does the reverse, so only one of the two stays
                // subscribed. Messaging errors are swallowed.
                FirebaseMessaging.getInstance().subscribeToTopic("news");

                if (user.realmGet$is_agent() == 1)
                {
                    FirebaseMessaging.getInstance().subscribeToTopic("agent");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("member");

                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("agent");
                    FirebaseMessaging.getInstance().subscribeToTopic("member");
                }
            } catch (Exception e) {}


        } else {
            User.ClearUser();
            session.logout();

        }

        // The user is read again because the branch above may have cleared it; this second check
        // decides whether the drawer and all later setup run.
        user = User.getUser();
        if (user != null) {

            // setupDrawer needs both the session and a non-null user, because it reads the name,
            // user_id and phone number.
            setupDrawer(toolbar, savedInstanceState);

            // Routes the launch intent: notification shows the message history; transaksi_detail
            // opens MainLayout with action "detail" and the transaction id; tagihan_reminder shows
            // the reminder list and then checks that bill. onNewIntent repeats this routing for
            // intents sent to an activity that is already running.
            if (action != null)
                switch (action) {
                    case "notification":

                        MessageFragment messageFragment = new MessageFragment();
                        replaceFragment(messageFragment, "message_history");
                        break;

                    case "transaksi_detail":

                        String transaction_id = intent.getStringExtra("transaction_id");
                        Intent moveIntent = new Intent(HomeActivity.this, MainLayout.class);
                        moveIntent.setAction("detail");
                        moveIntent.putExtra("transaction_id", transaction_id);
                        startActivity(moveIntent);
                        break;

                    case "tagihan_reminder":

                        replaceFragment(new TagihanReminderList(), "reminder_tagihan");

                        // Open Dialog
                        String product = intent.getStringExtra("product");
                        String no_rek = intent.getStringExtra("no_rek");

                        checkBillPayment(product, no_rek);

                        break;
                }

            checkAppVersion();

            // Save device id to realm
            User user = realm.where(User.class).findFirst();
            // Runs a synchronous write on the activity's Realm instance that stores this device's
            // id on the first User row. The local user declared just above shadows the field for
            // the rest of this block.
            realm.beginTransaction();
            user.realmSet$device_id(AppUtils.getDeviceId(HomeActivity.this));
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();

            boolean isWelcome = intent.getBooleanExtra("welcome", false);
            // The welcome extra is set by the screen that started this one; when it is true, a
            // greeting with the user's full name is shown once for this launch.
            if (isWelcome) {
                IconicsDrawable infoIcon = new IconicsDrawable(HomeActivity.this, FontAwesome.Icon.faw_info_circle)
                        .sizeDp(32)
                        .color(Color.WHITE);

                LovelyInfoDialog infoDialog = new LovelyInfoDialog(HomeActivity.this);

                infoDialog.setTopColorRes(R.color.colorPrimary)
                        .setIcon(infoIcon)
                        .setNotShowAgainOptionEnabled(0)
                        .setTitle("Selamat Datang")
                        .setMessage("Yth Bpk/Ibu " + user.realmGet$fullname() + " selamat datang diPulsaKita. Silahkan baca menu 'FAQ' untuk cara penggunaan aplikasi PulsaKita. \nTerima Kasih.")
                        .show();

            }

            // Sends the user id, email and currency IDR to AppsFlyer and a property map to the
            // chat SDK. Nullable fields become "" so every key has a value, except sponsorBy,
            // which is added only when present. Any exception is recorded in Crashlytics instead
            // of stopping onCreate.
            try {
                // AppsFlyer Setup ...
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.realmGet$user_id()));
                AppsFlyerLib.getInstance().setUserEmails(user.realmGet$email());
                AppsFlyerLib.getInstance().setCurrencyCode("IDR");

                Map<String, String> property = new HashMap<String, String>();
                property.put("poin", String.valueOf(user.realmGet$poin()));
                property.put("wallet", user.realmGet$wallet() == null ? "" : user.realmGet$wallet());
                property.put("gender", user.realmGet$jenis_kelamin() == null ? "" : user.realmGet$jenis_kelamin());
                // is_agent == 1 is reported as "Agen", and any other value as "Member".
                property.put("userType", user.realmGet$is_agent() == 1 ? "Agen" : "Member");
                property.put("namaAgen", user.realmGet$nama_agen() == null ? "" : user.realmGet$nama_agen());
                property.put("kodeAfiliasi", user.realmGet$kode_affiliasi() == null ? "" : user.realmGet$kode_affiliasi());

                if (user.realmGet$sponsored_by() != null) {
                    property.put("sponsorBy", user.realmGet$sponsored_by());
                }

                property.put("totalAfiliasi", user.realmGet$total_affiliasi() == null ? "" : user.realmGet$total_affiliasi());
                property.put("totalPendapatan", user.realmGet$total_pendapatan() != null ? user.realmGet$total_pendapatan() : "");
                property.put("lock_pin_enable", user.realmGet$lock_pin_enable() ? "Yes" : "No");

                // FRESHCHAT : set user propertise
                Freshchat.getInstance(getApplicationContext()).setUserProperties(property);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Fetches remote config using the cacheExpiration and remoteConfig fields of the base
            // class. Values are activated only when the fetch succeeds but are read in both cases,
            // so a failed fetch uses whatever values are already active.
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful())
                                remoteConfig.activateFetched();

                            String info_text = remoteConfig.getString("info_text");
                            String info_id = remoteConfig.getString("info_id");
                            String info_title = remoteConfig.getString("info_title");
                            String info_url_image = remoteConfig.getString("info_url_image");
                            // The info dialog needs a non-empty id that has not been seen before,
                            // plus a non-empty title and text. rememberFirstTime runs before the
                            // title and text checks, so an id published with an empty title is
                            // marked as seen, and adding a title later under the same id shows
                            // nothing.
                            if (!info_id.isEmpty() && rememberFirstTime(info_id)
                                    && !info_title.isEmpty() && !info_text.isEmpty()) {
                                showInfoDialog(info_title, info_text, info_url_image);
                            }


                            String product_version = remoteConfig.getString("product_version");
                            // A product_version string not seen before triggers one full product
                            // reload into Realm; a version already stored does nothing.
                            if (!product_version.isEmpty() && rememberProductVersion(product_version)) {
                                loadProducts();
                            }
                        }

                    });


            // GPS Getting Location
            GPSTracker gpsTracker = new GPSTracker(HomeActivity.this);
            // Location is uploaded only when the tracker reports it can get a location. The boxed
            // Double values are unboxed when passed to sendLocation.
            if (gpsTracker.canGetLocation()) {
                Double latitude = gpsTracker.getLatitude();
                Double longitude = gpsTracker.getLongitude();

                // Send API Location
                sendLocation(latitude, longitude);

            }
        } else {
            // With no stored user, the session is logged out and onCreate returns before the
            // redirect below.
            User.ClearUser();
            session.logout();
            return;
        }


        // When the running class is not HomeNewActivity, this instance finishes after all the
        // setup above and starts HomeNewActivity with a copy of the original intent, so its action
        // and extras carry over.
        if (!(this instanceof HomeNewActivity)) finish();
        if (!(this instanceof HomeNewActivity)) startActivity(new Intent(getIntent()).setClass(this, HomeNewActivity.class));
    }

    /**
     * Rebuilt on every invalidateOptionsMenu call. It recounts unread Realm messages for the
     * bullhorn item and adds a chat item with id 2, which onOptionsItemSelected matches. A count
     * of zero shows a grey icon with no number; any other count shows a red badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RealmQuery<Message> messages = realm.where(Message.class);
        messages.equalTo("is_read", false);
        unreadMessageCount = (int) messages.count();

        //important! don't forget it
        super.onCreateOptionsMenu(menu);
        //call the inflate just like you are used to
        getMenuInflater().inflate(R.menu.menu_message, menu);
        IconicsDrawable icon = new IconicsDrawable(HomeActivity.this, FontAwesome.Icon.faw_bullhorn)
                .color(Color.parseColor("#00544a"))
                .sizeDp(20);
        //find the menuItem again which you want to show the badge
        MenuItem badgeMenuItem = menu.findItem(R.id.action_favorite);
        realm.where(Message.class).findAllAsync();
        if (unreadMessageCount > 0) {
            ActionItemBadge.update(this, badgeMenuItem, icon, ActionItemBadge.BadgeStyles.RED, unreadMessageCount);
        } else {
            ActionItemBadge.update(this, badgeMenuItem, icon, ActionItemBadge.BadgeStyles.GREY, null);
        }


        IconicsDrawable chatIcon = new IconicsDrawable(HomeActivity.this, FontAwesome.Icon.faw_commenting_o).color(Color.parseColor("#00544a")).sizeDp(20);
        // The chat item is added after inflation, so it is at index 1 only when menu_message
        // inflates exactly one item; the badge updates below depend on that index.
        menu.add(0, 2, 0, "CHAT").setIcon(chatIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (unreadChatCount > 0) {
            ActionItemBadge.update(this, menu.getItem(1), chatIcon, ActionItemBadge.BadgeStyles.RED, unreadChatCount);
        } else {
            ActionItemBadge.update(this, menu.getItem(1), chatIcon, ActionItemBadge.BadgeStyles.GREY, null);
        }
        //return true so the menu gets displayed
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        action = intent.getAction();

        if (action != null) switch (action) {
            case "tagihan_reminder":

                replaceFragment(new TagihanReminderList(), "reminder_tagihan");

                // Open Dialog
                String product = intent.getStringExtra("product");
                String no_rek = intent.getStringExtra("no_rek");

                checkBillPayment(product, no_rek);

                break;

            case "notification":

                MessageFragment messageFragment = new MessageFragment();
                replaceFragment(messageFragment, "message_history");
                break;

            case "transaksi_detail":

                String transaction_id = intent.getStringExtra("transaction_id");
                Intent moveIntent = new Intent(HomeActivity.this, MainLayout.class);
                moveIntent.setAction("detail");
                moveIntent.putExtra("transaction_id", transaction_id);
                startActivity(moveIntent);
                break;
        }
    }

    /**
     * Id 2 is the chat item added in onCreateOptionsMenu. action_favorite is the inflated bullhorn
     * item and opens the message history.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2: {

                openChat();
                return true;
            }

            case R.id.action_favorite:
                MessageFragment messageFragment = new MessageFragment();
                pushFragment(messageFragment, "message_history");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Must match the registration in onResume. Both use the application context; unregistering
        // a receiver that was never registered on that context throws IllegalArgumentException.
        getApplicationContext().unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers the receiver on the application context for the four action names its switch
        // handles, plus one more name it has no case for. The registration is undone in onPause.
        IntentFilter filter = new IntentFilter("com.amanahah.bisatopup.messagenotif"); for (String a : new String[]{"notification", "tagihan_reminder", "update_image_profile", "refresh_menu"}) filter.addAction(a); getApplicationContext().registerReceiver(receiver, filter);


        // Freschat Unread Message
        // Get the unread count for the logged in user
        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {

            // Runs when the chat SDK returns the unread count. A positive count gives the drawer
            // chat item a red badge with the number; zero clears it. The count is saved and the
            // menu rebuilt so the toolbar badge matches. Any exception, including one from
            // chatItem not yet being built because setupDrawer did not run, is recorded in
            // Crashlytics.
            @Override
            public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int unreadCount) {

                try {
                    if (unreadCount > 0) {
                        chatItem.withBadge(String.valueOf(unreadCount));
                        com.mikepenz.materialdrawer.holder.BadgeStyle badge = new com.mikepenz.materialdrawer.holder.BadgeStyle();
                        badge.withColor(Color.RED);
                        badge.withTextColor(Color.WHITE);
                        chatItem.withBadgeStyle(badge);
                    } else {

                        chatItem.withBadge((String) null);
                    }

                    unreadChatCount = unreadCount;
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        });
        super.onResume();
    }

    /**
     * Swaps the fragment in the content container and adds the change to the back stack under the
     * given tag. commit is asynchronous, so the new fragment is attached on a later main-thread
     * pass. pushFragment does the same steps.
     */
    public void replaceFragment(Fragment objFragment, String strTag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, objFragment);
        ft.addToBackStack(strTag);
        ft.commit();
    }

    /**
     * Builds the drawer header and items. The header shows the session name with the user_id in
     * parentheses, the phone number, and a default user icon or the profile URL. Tapping the
     * header opens MainLayout with action "profile". Each item's identifier is what onItemClick
     * switches on, so identifiers and that switch must be changed together.
     */
    private void setupDrawer(Toolbar toolbar, Bundle savedInstanceState) {
        User usr = User.getUser();
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Regular.ttf");
        IconicsDrawable pfile = new IconicsDrawable(this, FontAwesome.Icon.faw_user).color(Color.parseColor("#ffffff")).sizeDp(64);
        // Create the AccountHeader
        userData = session.getUserDetails();

        String name = userData.get("name");
        String email = userData.get("email");
        ProfileDrawerItem profile = new ProfileDrawerItem()
                .withName(name + " (" + usr.realmGet$user_id() + ")")
                .withEmail(usr.realmGet$phone_number())
                .withTypeface(font)
                .withIcon(pfile);
        // The profile with the default icon is the fallback; when a profile URL is stored it is
        // replaced by one that loads the URL and has identifier 100.
        profileItem = profile;
        if (usr.realmGet$profile_url() != null) {
            profileItem = new ProfileDrawerItem()
                    .withName(name + " (" + usr.realmGet$user_id() + ")")
                    .withEmail(usr.realmGet$phone_number())
                    .withTypeface(font)
                    .withIcon(usr.realmGet$profile_url())
                    .withIdentifier(100L);
        }

        AccountHeaderBuilder accountHeaderBuilder = new AccountHeaderBuilder();
        accountHeaderBuilder.withActivity(this);
        accountHeaderBuilder.withHeaderBackground(R.drawable.bg_drawer);
        accountHeaderBuilder.withTypeface(font);
        accountHeaderBuilder.addProfiles(profileItem);
        accountHeaderBuilder.withCompactStyle(true);
        accountHeaderBuilder.withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                Intent intent = new Intent(HomeActivity.this, MainLayout.class);
                intent.setAction("profile");
                startActivity(intent);

                return false;

            }

        });

        // With only one profile, no account selection list is shown. withSavedInstance restores
        // the header state after a configuration change.
        accountHeaderBuilder.withSelectionListEnabledForSingleProfile(false);
        accountHeaderBuilder.withSavedInstance(savedInstanceState);
        accountHeader = accountHeaderBuilder.build();

        PrimaryDrawerItem home = new PrimaryDrawerItem().withIdentifier(1L).withName(R.string.menu_home).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_home);
        SecondaryDrawerItem prepaid = new SecondaryDrawerItem().withIdentifier(2L).withName(R.string.transaksi).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_add_shopping_cart);
        SecondaryDrawerItem favorite = new SecondaryDrawerItem().withIdentifier(3L).withName(R.string.menu_favorite).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_bookmark);

        // Unread messages are counted once, when the drawer is built. The badge is set only when
        // the count is above zero and is not refreshed later by this method.
        RealmQuery<Message> messages = realm.where(Message.class);
        messages.equalTo("is_read", false);
        unreadMessageCount = (int) messages.count();

        messageItem = new SecondaryDrawerItem().withIdentifier(4L).withName(R.string.menu_message).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_message);
        if (unreadMessageCount > 0) {
            messageItem.withBadge(String.valueOf(unreadMessageCount));
            com.mikepenz.materialdrawer.holder.BadgeStyle badge = new com.mikepenz.materialdrawer.holder.BadgeStyle();
            badge.withColor(Color.RED);
            badge.withTextColor(Color.WHITE);
            messageItem.withBadgeStyle(badge);
        }

        // Items that open another activity, a dialog or an external app are not selectable, so the
        // drawer highlight stays on the fragment item that is showing.
        SecondaryDrawerItem wallet = new SecondaryDrawerItem().withIdentifier(5L).withName(R.string.menu_wallet).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_account_balance_wallet);

        SecondaryDrawerItem pelanggan = new SecondaryDrawerItem().withIdentifier(6L).withName(R.string.item_dealer_menu).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_people);
        SecondaryDrawerItem tagihan = new SecondaryDrawerItem().withIdentifier(7L).withName(R.string.menu_reminder_tagihan).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_alarm);
        SecondaryDrawerItem setting = new SecondaryDrawerItem().withIdentifier(8L).withName(R.string.menu_setting).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_settings);
        SecondaryDrawerItem logout = new SecondaryDrawerItem().withIdentifier(9L).withName(R.string.logout).withSelectable(false).withTypeface(font).withIcon(FontAwesome.Icon.faw_sign_out);
        SecondaryDrawerItem support = new SecondaryDrawerItem().withIdentifier(10L).withName(R.string.menu_support).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_email);
        SecondaryDrawerItem faq = new SecondaryDrawerItem().withIdentifier(11L).withName(R.string.menu_faq).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_question_answer);
        SecondaryDrawerItem term = new SecondaryDrawerItem().withIdentifier(12L).withName(R.string.menu_term).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_check_box);
        SecondaryDrawerItem policy = new SecondaryDrawerItem().withIdentifier(15L).withName(R.string.menu_policy).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_security);
        SecondaryDrawerItem about = new SecondaryDrawerItem().withIdentifier(13L).withName(R.string.menu_about).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_info);


        chatItem = new SecondaryDrawerItem().withIdentifier(14L).withName(R.string.menu_chat).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_chat_bubble);
        SecondaryDrawerItem harga = new SecondaryDrawerItem().withIdentifier(16L).withName(R.string.menu_harga).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_attach_money);
        SecondaryDrawerItem afiliasi = new SecondaryDrawerItem().withIdentifier(17L).withName(R.string.menu_afiliasi).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_people);
        SecondaryDrawerItem info_lain = new SecondaryDrawerItem().withIdentifier(18L).withName(R.string.menu_informasi_lain).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_group);
        SecondaryDrawerItem faq2 = new SecondaryDrawerItem().withIdentifier(19L).withName(R.string.menu_web_faq).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_book);
        SecondaryDrawerItem review = new SecondaryDrawerItem().withIdentifier(20L).withName(R.string.menu_review).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_rate_review);
        SecondaryDrawerItem freshchat = new SecondaryDrawerItem().withIdentifier(21L).withName(R.string.menu_fresh_chat).withSelectable(false).withTypeface(font).withIcon(GoogleMaterial.Icon.gmd_chat);

        //create the drawer and remember the `Drawer` result object
        Drawer result = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(accountHeader)
                .withItemAnimator(new com.mikepenz.itemanimators.AlphaCrossFadeAnimator())
                .withTranslucentStatusBar(false)
                .withToolbar(toolbar)
                .addDrawerItems(
                        home,
                        new SectionDrawerItem().withName(R.string.transaksi).withDivider(false).withTypeface(font),
                        prepaid,
                        freshchat,
                        harga,
                        favorite,
                        tagihan,
                        new SectionDrawerItem().withName(R.string.item_member_menu).withDivider(false).withTypeface(font),
                        afiliasi,
                        messageItem,
                        wallet,
                        info_lain,
                        new SectionDrawerItem().withName(R.string.item_dealer_menu).withDivider(false).withTypeface(font),
                        chatItem,
                        pelanggan,
                        support,
                        review,
                        new SectionDrawerItem().withName(R.string.item_support_menu).withDivider(false).withTypeface(font),
                        faq,
                        faq2,
                        term,
                        policy,
                        about
                )
                .withHasStableIds(true)
                .withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // This placeholder listener returns false. The builder keeps a single item
                    // click listener, so the later withOnDrawerItemClickListener(this) replaces it
                    // and only onItemClick receives clicks.
                    @Override
                    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
                        return false;
                    }
                })
                .withOnDrawerItemClickListener(this)
                .build();

        // Kept for onBackPressed, which asks whether the drawer is open.
        drawer = result;

        // The Logout entry is appended after the build, so it appears last. onItemClick matches
        // its identifier 100 and asks for confirmation before calling logout.
        result.addItem(new PrimaryDrawerItem().withIdentifier(100L).withName("Logout").withIcon(FontAwesome.Icon.faw_sign_out));
    }

    /**
     * Dispatches drawer clicks by item identifier. 1 goes back home with replaceFragment. 2, 3, 4,
     * 6 and 7 push fragments. The other identifiers start activities, web pages, chat, FAQ, email
     * or the store. Returning false on every path lets the drawer library close the drawer after
     * the click.
     */
    @Override
    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
        long identifier = drawerItem.getIdentifier();
        if (identifier == 100) {
            IconicsDrawable exitActivity = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_sign_out).sizeDp(32).color(Color.WHITE);

            LovelyStandardDialog dialog = new LovelyStandardDialog(this);
            dialog
                    .setTopColorRes(R.color.colorError)
                    .setButtonsColorRes(R.color.colorError)
                    .setIcon(exitActivity)
                    .setTitle("Logout")
                    .setMessage("Apakah anda yakin ?")
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout runs only after confirmation. The server call and all
                            // clearing of local data happen in logout's success callback.
                            logout();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        } else if (identifier == 1) {

            // Home uses replaceFragment with the "home" tag, so it adds a back stack entry just
            // like the other fragment items.
            replaceFragment(new HomeFragment(), "home");

        } else if (identifier == 2) {
            pushFragment(new FragmentTransaksi(), "transaksi");

        } else if (identifier == 3) {
            pushFragment(new FavoriteFragment(), "favorite");

        } else if (identifier == 4) {
            pushFragment(new MessageFragment(), "message_history");

        } else if (identifier == 5) {

            Intent intent = new Intent(HomeActivity.this, WalletActivity.class);
            startActivity(intent);

        } else if (identifier == 6) {
            pushFragment(new FragmentSupport(), "support");

        } else if (identifier == 7) {
            pushFragment(new TagihanReminderList(), "tagihan_reminder_list");

        } else if (identifier == 10) {

            // Opens an email composer through AppUtils with an empty subject and body, addressed
            // to the support address.
            AppUtils.shareViaEmail(this, "support@app.example", "", "");

        } else if (identifier == 11) {

            // Shows the chat SDK's FAQ screens as a list, not a grid, with a contact option on the
            // app bar, on FAQ screens and after a "not helpful" answer.
            Freshchat.showFAQs(HomeActivity.this,
                    new FaqOptions()
                            .showFaqCategoriesAsGrid(false)
                            .showContactUsOnAppBar(true)
                            .showContactUsOnFaqScreens(true)
                            .showContactUsOnFaqNotHelpful(true));
        } else if (identifier == 12) {

            // ViewWeb receives a title and a page URL as extras; identifiers 15 and 19 open other
            // pages the same way.
            Intent intent = new Intent(HomeActivity.this, ViewWeb.class);
            intent.putExtra("title", "Terms and Condition");
            intent.putExtra("url", "https://app.example/terms-condition");
            startActivity(intent);
        } else if (identifier == 15) {

            Intent intent = new Intent(HomeActivity.this, ViewWeb.class);
            intent.putExtra("title", "Privacy and Policy");
            intent.putExtra("url", "https://app.example/privacy");
            startActivity(intent);
        } else if (identifier == 14) {
            openChat();
        } else if (identifier == 13) {

            Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
            startActivity(intent);
        } else if (identifier == 16) {

            Intent intent = new Intent(HomeActivity.this, MainLayout.class);
            intent.setAction("cek_harga");
            startActivity(intent);

        } else if (identifier == 17) {

            Intent intent = new Intent(HomeActivity.this, MainLayout.class);
            intent.setAction("profile");
            startActivity(intent);

        } else if (identifier == 20) {

            // Opens this app's page through the market URI scheme. When no installed app handles
            // that scheme, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myApp = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(myApp);
            } catch (ActivityNotFoundException e) {

                AppUtils.showToast(this, "unable to find market app");
            }

        } else if (identifier == 18) {
            // The stored user is read again at click time, so a change to the agent flag since
            // onCreate is respected. Agents go to AffiliasiActivity, and members to MainLayout
            // with action "afiliasi_member".
            user = User.getUser();
            if (user.realmGet$is_agent() == 1) {
                startActivity(new Intent(this, AffiliasiActivity.class));
            } else {
                Intent intent = new Intent(HomeActivity.this, MainLayout.class);
                intent.setAction("afiliasi_member");
                startActivity(intent);
            }

        } else if (identifier == 19) {
            Intent intent = new Intent(HomeActivity.this, ViewWeb.class);
            intent.putExtra("title", "Infomasi Lain");
            intent.putExtra("url", "https://app.example/faq");
            startActivity(intent);
        } else if (identifier == 21) {
            startActivity(new Intent(this, ReportActivity.class));
        }

        return false;
    }

    /**
     * Same steps as replaceFragment: replace the content container and add the change to the back
     * stack under the tag.
     */
    public void pushFragment(Fragment fragment, String tagname) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.addToBackStack(tagname);
        ft.commit();
    }

    /**
     * Posts the session email with longitude and latitude to /user/send-location behind a progress
     * dialog. Both callbacks only dismiss the dialog; the response body is not read.
     */
    private void sendLocation(double latitude, double longitude) {
        final String name = userData.get("name");
        final String email = userData.get("email");

        final User usr = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(this);

        String token = AppUtils.getPreferenceValue(getApplicationContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();

        try {


            RequestParams rParams = new RequestParams();
            rParams.put("email", email);
            rParams.put("longitude", longitude);
            rParams.put("latitude", latitude);

            ApiClient.post("/user/send-location", rParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    progressDialog.dismiss();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a stored Product by name, posts the account number, the user's phone and the
     * product code to /tagihan/cek, and shows the returned bill in a bottom sheet whose pay button
     * opens checkout. A name with no stored Product returns without a request or progress dialog.
     */
    public void checkBillPayment(String items, String usernumber) {
        final RealmQuery<Product> product = realm.where(Product.class);
        product.equalTo("product_name", items);
        final Product pr = product.findFirst();
        if (pr == null)
            return;

        final User user = User.getUser();

        System.out.println(pr.realmGet$code());

        showProgressDialog();

        try {
            RequestParams rParams = new RequestParams();
            rParams.put("nomor_rekening", usernumber);
            rParams.put("phone_number", user.realmGet$phone_number());
            rParams.put("product", pr.realmGet$code());

            ApiClient.post("/tagihan/cek", rParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    hideProgressDialog();
                    // A failed request with no body only hides the progress dialog; a body that is
                    // not JSON is printed and ignored.
                    if (responseString == null)
                        return;

                    try {
                        JSONObject json = new JSONObject(responseString);

                        if (json.getBoolean("error")) {

                            AppUtils.showToast(getApplicationContext(), json.getString("message"));


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    hideProgressDialog();
                    try {
                        JSONObject json = new JSONObject(responseString);
                        if (json.getBoolean("error")) {
                            AppUtils.showToast(getApplicationContext(), json.getString("message"));

                        } else {
                            // Derives the amounts shown. When jumlah_bayar is below
                            // jumlah_tagihan, admin is subtracted from jumlah_tagihan, and price
                            // is jumlah_tagihan + admin. Example: tagihan 100000, admin 2500,
                            // bayar 95000 gives a shown bill of 97500, price 100000, and a
                            // difference of (95000 − 100000) × −1 = 5000.
                            double price = 0;
                            final JSONObject data = json.getJSONObject("data");
                            double jumlah_tagihan = data.getDouble("jumlah_tagihan");
                            double admin = data.getDouble("admin");
                            double jumlah_bayar = data.getDouble("jumlah_bayar");

                            if (jumlah_bayar < jumlah_tagihan) {
                                jumlah_tagihan -= admin;
                            }

                            price = jumlah_tagihan + admin;

                            // Final copies captured by the click listener. Checkout receives
                            // jumlah_bayar as the server sent it, not the derived price.
                            final String jumlahbayar = data.getString("jumlah_bayar");
                            final int id_bill = data.getInt("tagihan_id");

                            com.orhanobut.dialogplus.ViewHolder holderTagihan = new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_content_tagihan);
                            com.orhanobut.dialogplus.DialogPlusBuilder dialogTagihan = com.orhanobut.dialogplus.DialogPlus.newDialog(HomeActivity.this);
                            dialogTagihan
                                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_content_tagihan))
                                    .setGravity(Gravity.BOTTOM)
                                    .setFooter(R.layout.dialog_header)
                                    .setExpanded(true, 600)
                                    .setContentHeight(600)
                                    .setCancelable(true)
                                    .setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
                                        @Override
                                        public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                                        @Override
                                        public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
                                            System.out.println("test");
                                            // The same listener serves both buttons in the sheet,
                                            // told apart by view id. Cancel dismisses the sheet.
                                            // Pay starts MainLayout with action "checkout" and the
                                            // PPOB product extras, the account number as
                                            // no_tujuan, and the bill id.
                                            if (view.getId() == R.id.btnBatalTagihan) {
                                                dialog.dismiss();
                                            } else if (view.getId() == R.id.btnBayarTagihan) {

                                                Intent intent = new Intent(HomeActivity.this, MainLayout.class);
                                                intent.setAction("checkout");
                                                intent.putExtra("product", "PPOB");
                                                intent.putExtra("product_id", pr.realmGet$id());
                                                intent.putExtra("nominal", pr.realmGet$product_name());
                                                intent.putExtra("price", jumlahbayar);
                                                intent.putExtra("is_tagihan", true);
                                                intent.putExtra("no_tujuan", usernumber);
                                                intent.putExtra("img", "");
                                                intent.putExtra("tagihan_id", id_bill);
                                                startActivity(intent);
                                            }

                                        }
                                    });


                            // The dialog is created before it is shown so its text views can be
                            // found and filled in first.
                            com.orhanobut.dialogplus.DialogPlus dialog = dialogTagihan.create();

                            TextView txtCustomerName = (TextView) dialog.findViewById(R.id.txtCustomerName2);
                            TextView txtPeriode = (TextView) dialog.findViewById(R.id.txtPeriode);
                            TextView txtAmount = (TextView) dialog.findViewById(R.id.txtAmount);
                            TextView txtAdmin = (TextView) dialog.findViewById(R.id.txtAdmin2);
                            TextView txtAmountOverdue = (TextView) dialog.findViewById(R.id.txtAmountOverdue);
                            TextView txtAmountBill = (TextView) dialog.findViewById(R.id.txtAmountBill);
                            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                            TextView txtUsernumber = (TextView) dialog.findViewById(R.id.txtUserNumber2);
                            TextView txtBayarTagihan = (TextView) dialog.findViewById(R.id.txtBayarTagihan);


                            txtUsernumber.setText(data.getString("no_pelanggan"));
                            txtCustomerName.setText(data.getString("nama"));
                            txtTitle.setText("Informasi tagihan " + data.getString("product_name") + " anda");
                            txtPeriode.setText(data.getString("periode"));
                            // Amounts are passed to formatRupiah as double strings such as
                            // "100000.0". The admin and jumlah_bayar fields are passed as the
                            // server's own strings.
                            txtAmount.setText(AppUtils.formatRupiah(String.valueOf(price)));
                            txtAmountOverdue.setText(AppUtils.formatRupiah(String.valueOf((jumlah_bayar - price) * -1)));
                            txtAdmin.setText(AppUtils.formatRupiah(data.getString("admin")));
                            txtAmountBill.setText(AppUtils.formatRupiah(String.valueOf(jumlah_tagihan)));
                            txtBayarTagihan.setText(AppUtils.formatRupiah(data.getString("jumlah_bayar")));

                            dialog.show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a custom dialog with a title and message parsed as HTML, and an image only when the
     * image string is not empty. It is called from the remote config callback with values that
     * have already passed the non-empty and first-time checks. The close button dismisses it.
     */
    private void showInfoDialog(String title, String message, String image) {
        IconicsDrawable infoIcon = new IconicsDrawable(HomeActivity.this, FontAwesome.Icon.faw_envelope_square).sizeDp(32).color(Color.WHITE);

        LovelyCustomDialog infoDialog = new LovelyCustomDialog(this);
        infoDialog.setView(R.layout.layout_dialog_custom)
                .setTopColorRes(R.color.colorPrimary)
                .setIcon(infoIcon)
                .configureView(new LovelyCustomDialog.ViewConfigurator() {
                    public TextView txtMessage;
                    public TextView txtTitle;
                    public TextView txtSubtitle;
                    public ImageView imgIklan;

                    @Override
                    public void configureView(View view) {
                        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
                        txtTitle = (TextView) view.findViewById(butterknife.R.id.title);
                        txtSubtitle = (TextView) view.findViewById(R.id.txtSubTitle);
                        imgIklan = (ImageView) view.findViewById(R.id.imgIklan);

                        // The subtitle and image start hidden; the image becomes visible only when
                        // there is a URL for Glide to load, scaled to fit centered.
                        txtSubtitle.setVisibility(View.GONE);
                        txtTitle.setText(Html.fromHtml(title));
                        txtSubtitle.setText("");
                        txtMessage.setText(Html.fromHtml(message));

                        imgIklan.setVisibility(View.GONE);
                        if (!image.isEmpty()) {
                            imgIklan.setVisibility(View.VISIBLE);
                            GlideApp.with(HomeActivity.this)
                                    .load(image)
                                    .fitCenter()
                                    .into(imgIklan);
                        }
                    }
                })
                .setListener(R.id.btnClose2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoDialog.dismiss();
                    }
                })
                .show();
    }
}
