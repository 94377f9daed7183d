/*
 * Drives the home screen: a grid of product tiles opens purchase, bill, wallet or help screens, a
 * text shows the wallet balance, and a slider rotates images. On each resume it checks
 * connectivity. The first connected resume calls refresh, which renews the stored token through
 * /user/refresh and then chains into loadProfile; later resumes go straight to loadProfile.
 * loadProfile copies the /profile/index data into the Realm User record, shows the balance, and
 * may send the user to phone verification or log them out. ButterKnife injects the views in
 * onCreateView, and the resume logic and network callbacks use those views, so the view must exist
 * before they run.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.BisaContentActivity;
import com.garvalio.bisatopupcom.HomeActivity;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.WalletActivity;
import com.garvalio.bisatopupcom.adapter.BadgeMenuAdapter;
import com.garvalio.bisatopupcom.components.ExpandableHeightGridView;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.menu.GridMenuItem;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The realm instance used in refresh and loadProfile is not declared here, so it comes from
 * BaseProgressFragment.
 */
public class HomeFragment extends BaseProgressFragment {

    /**
     * These fields are filled by HomeFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView. They are null before that, and a new view replaces them with new instances.
     */
    @BindView(R.id.gridview)
    protected ExpandableHeightGridView gridView;
    @BindView(R.id.txt_wallet)
    protected TextView txt_wallet;
    @BindView(R.id.scroll_view)
    protected ScrollView scroll_view;

    @BindView(R.id.slider)
    protected SliderLayout sliderShow;

    /**
     * Makes loadProfile add the mobile_info slides only once per view. It turns true only after at
     * least one slide is added, and onCreateView resets it to false.
     */
    boolean slidersAdded = false;
    /**
     * Created in onCreate. loadProfile reads the session email from it, and a need_verify response
     * clears it.
     */
    SessionManager sessionManager;
    /**
     * Re-read on every loadProfile call. Only its email value is sent to the server and used to
     * find the local user.
     */
    HashMap<String, String> userData;

    /**
     * Stays true until the first resume that has a network connection; that resume does the full
     * token refresh. A resume without network leaves it true, so the next connected resume still
     * refreshes.
     */
    boolean firstResume = true;

    /**
     * Builds the 20 tiles in display order. A tile's index in this list is the position the grid
     * click listener switches on. Inserting, removing or reordering an entry therefore changes
     * which screen each tile opens, and the listener must be changed with it.
     */
    private List<GridMenuItem> buildMenuItems() {
        getResources().getDrawable(R.drawable.ic_room_service_black_24dp);

        IconicsDrawable menuIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_menu)
                .color(Color.parseColor("#ffffff"))
                .sizeDp(20);
        List<GridMenuItem> menuItems = new ArrayList<GridMenuItem>();
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_phone_android_black_24dp), "Pulsa"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_settings_input_antenna_black_24dp), "Paket Data"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_flash_on_black_24dp), "Token PLN"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_receipt_black_24dp), "Tagihan Listrik"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_games_black_24dp), "Voucher Game"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_local_hospital_black_24dp), "Asuransi (BPJS)"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_tv_black_24dp), "Televisi"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_opacity_black_24dp), "PDAM"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_perm_phone_msg_black_24dp), "Telepon Pascabayar"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_rss_feed_black_24dp), "Tagihan Telkom"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_wifi_black_24dp), "Tagihan Internet"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_motorcycle_black_24dp), "Ojek Online"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_invert_color_black_24dp), "Gas Negara (PGN)"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_tv_black_24dp), "Voucher TV"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_card_giftcard_black_24dp), "Voucher Lainnya"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_credit_card_black_24dp), "Topup E-Money"));
        // The two Soon tiles sit at positions 16 and 17. In the click handler they only show an
        // info alert.
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_flight_black_24dp), "Pesawat (Soon)"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_train_black_24dp), "Kereta Api (Soon)"));

        // Position 18 opens WalletActivity and position 19 opens the host's chat. These must stay
        // the last two entries, or the listener mapping shifts.
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_history_black_24dp), "Mutasi Saldo"));
        menuItems.add(new GridMenuItem(null, getResources().getDrawable(R.drawable.ic_live_help_black_24dp), "Layanan Bantuan"));

        return menuItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        // Takes both the context and the activity. It is created in onCreate, so it already exists
        // when loadProfile first runs from onResume.
        sessionManager = new SessionManager(getContext(), getActivity());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        IconicsDrawable menuIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_add_alert)
                .color(Color.WHITE)
                .sizeDp(20);
        menu.add(0, 1, 0, "NOTIFICATION").setIcon(menuIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menuIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_history)
                .color(Color.WHITE)
                .sizeDp(20);
        menu.add(0, 2, 0, "HISTORY").setIcon(menuIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Must run before gridView, scroll_view, txt_wallet or sliderShow are used. It fills those
        // fields through HomeFragment_ViewBinding and wires the top-up button's click to topup.
        ButterKnife.bind(this, view);

        List<GridMenuItem> menuItems = buildMenuItems();

        gridView.setExpanded(true);
        com.garvalio.bisatopupcom.adapter.BadgeMenuAdapter adapter = new com.garvalio.bisatopupcom.adapter.BadgeMenuAdapter(menuItems, getActivity());
        gridView.setAdapter(adapter);

        // Dispatches on the tile position from buildMenuItems. Most branches start MainLayout with
        // an id extra, a title and sometimes an action. The bill tiles all use id 20 with action
        // tagihan and differ only in their product and parent_id extras. For example, position 7
        // sends product pdam with parent_id 30.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 100) {
                    Intent intent = new Intent(getActivity(), BisaContentActivity.class);
                    intent.putExtra("id", 0);
                    intent.putExtra("title", "Konten Bisa");
                    intent.setAction("media");
                    startActivity(intent);
                } else if (position == 0) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 1);
                    intent.putExtra("title", "Beli Pulsa");
                    startActivity(intent);
                } else if (position == 1) { //PAKET DATA
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 84);
                    intent.putExtra("title", "Beli Paket Data");
                    startActivity(intent);
                } else if (position == 2) { //PRODUK PLN umum
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 2);
                    intent.putExtra("title", "Beli Token PLN");
                    startActivity(intent);

                } else if (position == 3) { //Tagihan pln
                    // This is the bill-payment pattern: id 20, parent_id 30, action tagihan, and a
                    // product value naming the bill. Positions 6 to 10 and 12 repeat it with other
                    // product values.
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "pln");
                    intent.putExtra("title", "Tagihan PLN");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 12);
                    intent.setAction("voucher_game");
                    intent.putExtra("title", "Beli Voucher Game");
                    startActivity(intent);
                } else if (position == 5) {
                    // The insurance tile differs from the other bill tiles only in its parent_id,
                    // 92 instead of 30.
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 92);
                    intent.putExtra("product", "asuransi");

                    intent.putExtra("title", "Asuransi");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "tv");
                    intent.putExtra("title", "Tagihan TV");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 7) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "pdam");

                    intent.putExtra("title", "Tagihan PDAM");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 8) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "telpon_pasca");
                    intent.putExtra("title", "Tagihan Telepon");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 9) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "telkom");
                    intent.putExtra("title", "Tagihan Telkom");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 10) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "internet");
                    intent.putExtra("title", "Tagihan Internet");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 11) {
                    // Unlike the bill tiles, this one sends no parent_id or product. It uses its
                    // own action, saldo_ojek, with id 313. Positions 13 to 15 follow the same
                    // single-id pattern with their own actions.
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 313);
                    intent.putExtra("title", "Ojek Online");
                    intent.setAction("saldo_ojek");
                    startActivity(intent);
                } else if (position == 12) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 20);
                    intent.putExtra("parent_id", 30);
                    intent.putExtra("product", "gas");
                    intent.putExtra("title", "Tagihan Gas Negara");
                    intent.setAction("tagihan");
                    startActivity(intent);
                } else if (position == 13) { //PRODUK VOUCHER TV
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 237);
                    intent.setAction("voucher_tv");
                    intent.putExtra("title", "Beli Voucher TV");
                    startActivity(intent);
                } else if (position == 14) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 238);
                    intent.setAction("voucher_lain");
                    intent.putExtra("title", "Produk lain");
                    startActivity(intent);
                } else if (position == 15) {
                    Intent intent = new Intent(getActivity(), MainLayout.class);
                    intent.putExtra("id", 316);
                    intent.setAction("saldo_emoney");
                    intent.putExtra("title", "Topup E-Money");
                    startActivity(intent);
                } else if (position == 16) {
                    // Positions 16 and 17 start no activity; both show the same in-development
                    // alert.
                    AppUtils.showErrorAlert("Info", "Produk ini masih dalam pengembangan, kami akan menginfokan jika sudah siap digunakan.", getActivity());
                } else if (position == 17) {
                    AppUtils.showErrorAlert("Info", "Produk ini masih dalam pengembangan, kami akan menginfokan jika sudah siap digunakan.", getActivity());
                } else if (position == 18) { //RIWAYAT
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    startActivity(intent);
                } else if (position == 19) {
                    // The cast requires the host to be a HomeActivity; any other host throws
                    // ClassCastException here.
                    HomeActivity activity = (HomeActivity) getActivity();
                    activity.openChat();
                } else if (position == 20) {
                    FaqOptions faqOptions = new FaqOptions().showFaqCategoriesAsGrid(false).showContactUsOnAppBar(true).showContactUsOnFaqScreens(true).showContactUsOnFaqNotHelpful(true);
                    Freshchat.showFAQs(getActivity(), faqOptions);
                }
            }
        });

        // A new view brings a new, empty SliderLayout. Resetting the flag makes the next
        // successful loadProfile add the images to it again. Without the reset, the flag would
        // still be true from the old view and the new slider would stay empty.
        slidersAdded = false;

        //FORCE SCROLL TO FIRST ITEM
        scroll_view.smoothScrollTo(0, 0);

        return view;
    }

    /**
     * The generated binding attaches this method to R.id.btn_topup.
     */
    @OnClick(R.id.btn_topup)
    public void topup() {
        // Opens MainLayout with action deposit and no extras.
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("deposit");
        startActivity(intent);
    }


    @Override
    public void onResume() {
        // Auto-cycling starts here and stops in onStop, so the slides advance only between these
        // two callbacks.
        sliderShow.startAutoCycle();
        super.onResume();
        // Without a network, nothing is requested and the retry dialog takes over. firstResume is
        // left as it is.
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (firstResume) {
                refresh();
                firstResume = false;
            } else {
                loadProfile();
            }
        } else {
            showConnectionError();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        sliderShow.stopAutoCycle();
        super.onStop();
    }

    public void refresh() {
        // The stored user supplies the email and phone number sent for the token renewal. On
        // success the same object gets the new token.
        final User user = User.getUser();
        try {
            JSONObject response = new JSONObject();
            RequestParams params = new RequestParams();

            params.put("email", user.realmGet$email());
            params.put("phone_number", user.realmGet$phone_number());
            params.put("model", AppUtils.getDeviceName());
            params.put("os_version", AppUtils.getSdkVersion());
            final String deviceId = AppUtils.getDeviceId(getActivity());

            // The request is asynchronous: refresh returns at once, and the outcome arrives later
            // in one of the two handlers below.
            ApiClient.postSecureOrUpload("/user/refresh", params, getActivity(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    try {
                        JSONObject realResponse = new JSONObject(response);
                        JSONObject errorObj = realResponse.getJSONObject("error");
                        String errorMessage = errorObj.getString("message");

                        if (errorMessage.contains("Unauthorized")) {
                            Toast.makeText(getActivity(), "Sesi habis, silahkan login ulang", Toast.LENGTH_SHORT).show();

                            //LOGOUT
                            HomeActivity activity = (HomeActivity) getActivity();
                            activity.logout();
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        // getString throws if api_key is missing, which skips the save but still
                        // reaches loadProfile below. An empty key also leaves the stored token
                        // unchanged.
                        String token = resp.getString("api_key");

                        if (!token.isEmpty()) {
                            // The token is written in its own Realm transaction.
                            // copyToRealmOrUpdate stores the user, replacing the existing record
                            // that has the same primary key.
                            realm.beginTransaction();
                            user.realmSet$token(token);
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This is outside the try, so the profile reloads even when parsing or saving
                    // the token failed. In that case it uses whatever token the preferences
                    // already hold.
                    loadProfile();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the session email and the preference token to /profile/index. On success it copies the
     * returned data into the Realm User, shows the wallet and applies the server's flags:
     * need_verify, force_logout and mobile_info slides. Failures only show a message or end the
     * session.
     */
    private void loadProfile() {
        User.getUser();

        userData = sessionManager.getUserDetails();
        final String name = userData.get("name");
        final String email = userData.get("email");

        // This placeholder stays until a successful response replaces it. A failed request, or a
        // parse error before the wallet is set, leaves it on screen.
        txt_wallet.setText("Loading ...");
        try {
            // The token sent here comes from preferences, not from the Realm user field that
            // refresh writes.
            final String apiKey = AppUtils.getPreferenceValue(getContext());
            JSONObject response = new JSONObject();

            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("token", apiKey);
            params.put("model", AppUtils.getDeviceName());
            params.put("os_version", AppUtils.getSdkVersion());
            final String deviceId = AppUtils.getDeviceId(getActivity());

            ApiClient.postSecureOrUpload("/profile/index", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                    // Two separate checks cover two error body shapes. In one, error is a boolean
                    // with a top-level message, which is shown. In the other, error is an object
                    // with its own message, checked for Unauthorized. Whichever shape does not
                    // match throws inside its own try and is skipped.
                    try {
                        JSONObject respJson = new JSONObject(response);
                        boolean status = respJson.getBoolean("error");

                        if (status) {
                            AppUtils.showToast(getActivity(), respJson.getString("message"));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        //JIKA SESI HABIS BALIK KE LOGIN PANGGIL LOGOUT
                        JSONObject realResponse = new JSONObject(response);
                        JSONObject errorObj = realResponse.getJSONObject("error");
                        String errorMessage = errorObj.getString("message");

                        // A message containing Unauthorized ends the session through
                        // HomeActivity.logout after a short toast.
                        if (errorMessage.contains("Unauthorized")) {
                            Toast.makeText(getActivity(), "Sesi habis, silahkan login ulang", Toast.LENGTH_SHORT).show();

                            //LOGOUT
                            HomeActivity activity = (HomeActivity) getActivity();
                            activity.logout();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONObject realResponse = new JSONObject(response);
                        // An error flag only shows its message; processing continues below. If the
                        // body then lacks a data object, getJSONObject throws and the catch
                        // handles it.
                        if (realResponse.getBoolean("error")) {
                            AppUtils.showToast(getActivity(), realResponse.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        JSONObject realResponse = new JSONObject(response);
                        JSONObject data = realResponse.getJSONObject("data");

                        // Finds the local user by the session email. If there is none, a new User
                        // is created with primary key 1.
                        RealmQuery<User> rq = realm.where(User.class);
                        rq.equalTo("email", email);
                        User u = rq.findFirst();

                        // Realm does not allow a write transaction to be started while one is
                        // already open, so one is begun only when none is active.
                        if (!realm.isInTransaction()) {
                            realm.beginTransaction();
                        }

                        if (u == null) u = realm.createObject(User.class, 1);
                        u.realmSet$email(email);
                        u.realmSet$user_id(data.getInt("user_id"));
                        u.realmSet$fullname(data.getString("name"));
                        u.realmSet$phone_number(data.getString("phone_number"));
                        u.realmSet$role(data.getString("role"));
                        u.realmSet$poin(data.getInt("poin"));
                        // The wallet value is kept as the server's string and later shown
                        // unchanged in txt_wallet.
                        u.realmSet$wallet(data.getString("wallet"));

                        u.realmSet$kode_affiliasi(data.getString("kode_affiliasi"));
                        u.realmSet$total_affiliasi(data.getString("total_affiliasi"));
                        u.realmSet$total_pendapatan(data.getString("total_pendapatan"));

                        u.realmSet$profile_url(data.getString("profile_url"));
                        u.realmSet$is_agent(data.getInt("is_agent"));
                        u.realmSet$nama_agen(data.getString("nama_agen"));
                        u.realmSet$jenis_kelamin(data.getString("jenis_kelamin"));
                        u.realmSet$tgl_lahir(data.getString("tgl_lahir"));

                        // key is optional. When present it replaces the stored token; when absent
                        // the old token stays.
                        if (data.has("key")) {
                            u.realmSet$token(data.getString("key"));
                        }

                        // Each getInt or getString above throws if its key is missing or has the
                        // wrong type. The exception jumps to the catch, which cancels the
                        // transaction, so the record is saved only when every field parsed.
                        realm.commitTransaction();

                        txt_wallet.setText(u.realmGet$wallet());
                        // need_verify and force_logout are required ints read after the commit. A
                        // missing one throws to the catch, which skips the slides and the header
                        // update but keeps the saved record.
                        int needVerify = data.getInt("need_verify");
                        // A value of 1 clears the session, finishes the host activity and opens
                        // phone verification in MainLayout. There is no return, so force_logout,
                        // the slides and the header update still run afterwards.
                        if (needVerify == 1) {
                            sessionManager.clearSession();

                            getActivity().finish();
                            AppUtils.showToast(getActivity(), "Verifikasi diperlukan.");
                            Intent intent = new Intent(getActivity(), MainLayout.class);
                            intent.setAction("verifikasi_phone");
                            startActivity(intent);
                        }

                        int forceLogout = data.getInt("force_logout");
                        if (forceLogout == 1) {
                            //LOGOUT
                            HomeActivity activity = (HomeActivity) getActivity();
                            activity.logout();
                        }

                        //ADD ONLY ONCE
                        if (!slidersAdded) {

                            //ADD SLIDER SHOW
                            JSONArray infos = data.getJSONArray("mobile_info");
                            // Clears leftover slides first, so a retry after a partly failed loop
                            // does not add duplicates.
                            sliderShow.removeAllSliders();
                            for (int i = 0; i < infos.length(); i++) {
                                JSONObject info = infos.getJSONObject(i);

                                com.daimajia.slider.library.SliderTypes.BaseSliderView slider = new DefaultSliderView(getActivity());
                                slider.image(info.getString("image_url"));

                                sliderShow.addSlider(slider);
                                slidersAdded = true;
                            }

                        }

                        // Runs last, after the commit and the flag checks. It asks the host
                        // HomeActivity to update its account header and also requires that host
                        // type.
                        HomeActivity homeAct = (HomeActivity) getActivity();
                        homeAct.updateAccountHeader();
                    } catch (Exception e) {
                        // Rolls back only if the exception came before the commit. A failure after
                        // the commit leaves the saved data in place.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The retry button calls refresh if the network is back, or shows this dialog again if not. A
     * retry always goes through refresh, whatever firstResume holds. Each failed retry opens a new
     * dialog.
     */
    private void showConnectionError() {
        IconicsDrawable errorIcon = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_wifi)
                .sizeDp(32)
                .color(Color.WHITE);

        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.night)
                .setButtonsColorRes(R.color.background)
                .setIcon(errorIcon)
                .setTitle("Koneksi gagal")
                .setMessage("Koneksi internet anda bermasalah, silahkan periksa koneksi internet anda.")
                .setPositiveButton("Coba Lagi", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isNetworkAvailable(getContext())) {
                            refresh();
                        } else {
                            showConnectionError();
                        }
                    }
                })
                .show();
    }
}
