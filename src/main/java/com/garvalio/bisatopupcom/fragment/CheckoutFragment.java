/*
 * Runs a checkout screen for one product or bill. It reads the product, price, destination number
 * and flags from the fragment arguments, and hides payment cards based on agent status and price.
 * The user picks one payment method, whose numeric id is held in paymentMethod. Buy checks the
 * optional favorite name and may detour through LockPinActivity, coming back in through
 * onActivityResult. It then saves a favorite to Realm and to the server, and posts either a
 * purchase or a bill payment depending on isTagihan. A successful response becomes a Transaction
 * that is handed to MainLayout after the current activity finishes and a clearStackActivity
 * broadcast is sent.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.LockPinActivity;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.model.PaymentInfo;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every payment radio button reports to onClick, which
 * enforces a single selection. The realm field used for Favorite queries and writes is not
 * declared here, so it comes from the superclass.
 */
public class CheckoutFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Hidden in onCreateView and shown by onClick only for the six bank-transfer buttons (ids 1,
     * 3, 4, 6, 2 and 21). Every other method hides it again.
     */
    @BindView(R.id.txt_info)
    protected TextView txt_info;

    @BindView(R.id.txt_total)
    protected TextView txt_total;

    @BindView(R.id.txt_saldo)
    protected TextView txt_saldo;

    @BindView(R.id.txt_nama)
    protected TextView txt_nama;

    @BindView(R.id.txt_product)
    protected TextView txt_product;

    @BindView(R.id.txt_product_detail)
    protected TextView txt_product_detail;

    @BindView(R.id.txt_no_tujuan)
    protected TextView txt_no_tujuan;

    @BindView(R.id.txt_info_bank_transfer)
    protected TextView txt_info_bank_transfer;

    @BindView(R.id.txt_info_va)
    protected TextView txt_info_va;

    @BindView(R.id.txt_lain_lain)
    protected TextView txt_lain_lain;

    /**
     * Shown only while sw_favorite is checked. When category is set and the switch is on, Buy
     * refuses to continue while this is empty.
     */
    @BindView(R.id.txt_nama_favorite)
    protected MaterialEditText txt_nama_favorite;

    /**
     * Hidden in onCreateView when a Favorite with the same destination number already exists, so
     * the same number is not offered for saving twice.
     */
    @BindView(R.id.sw_favorite)
    protected Switch sw_favorite;

    @BindView(R.id.img_product)
    protected ImageView img_product;


    @BindView(R.id.layout_payment)
    protected LinearLayout layout_payment;

    /**
     * Shown in place of layout_payment while the loadPayments request is outstanding. Both of its
     * callbacks swap the two back.
     */
    @BindView(R.id.layout_loading)
    protected LinearLayout layout_loading;

    @BindView(R.id.btn_buy)
    protected FancyButton btn_buy;

    @BindView(R.id.radio_bca)
    protected RadioButton radio_bca;

    @BindView(R.id.radio_bni)
    protected RadioButton radio_bni;

    @BindView(R.id.radio_bri)
    protected RadioButton radio_bri;

    @BindView(R.id.radio_bsm)
    protected RadioButton radio_bsm;

    @BindView(R.id.radio_mandiri)
    protected RadioButton radio_mandiri;

    @BindView(R.id.radio_cimb)
    protected RadioButton radio_cimb;

    @BindView(R.id.radio_bca_va)
    protected RadioButton radio_bca_va;

    @BindView(R.id.radio_bni_va)
    protected RadioButton radio_bni_va;

    @BindView(R.id.radio_bri_va)
    protected RadioButton radio_bri_va;

    @BindView(R.id.radio_mandiri_va)
    protected RadioButton radio_mandiri_va;

    @BindView(R.id.radio_danamon_va)
    protected RadioButton radio_danamon_va;

    @BindView(R.id.radio_cimb_va)
    protected RadioButton radio_cimb_va;

    @BindView(R.id.radio_maybank_va)
    protected RadioButton radio_maybank_va;

    @BindView(R.id.radio_permata_va)
    protected RadioButton radio_permata_va;

    @BindView(R.id.radio_wallet)
    protected RadioButton radio_wallet;

    @BindView(R.id.radio_minimarket)
    protected RadioButton radio_minimarket;

    @BindView(R.id.radio_doku)
    protected RadioButton radio_doku;

    @BindView(R.id.radio_atm)
    protected RadioButton radio_atm;

    /**
     * Sent as payment_method by buyProduct, payTagihan and checkPrepaidBill. onCreateView starts
     * it at 13 to match the pre-checked radio_wallet, and afterwards only onClick changes it.
     */
    protected int paymentMethod;
    /**
     * Sent as product_detail. It stays null when the arguments hold neither a string nor a nonzero
     * int under product_id.
     */
    protected String productCode;
    /**
     * Stays 0 unless the arguments carry a nonzero tagihan_id. Only payTagihan sends it, as
     * transaction_id.
     */
    int tagihanId;
    @BindView(R.id.card_view_bca)
    protected CardView card_view_bca;

    @BindView(R.id.card_view_bni)
    protected CardView card_view_bni;

    @BindView(R.id.card_view_bri)
    protected CardView card_view_bri;

    @BindView(R.id.card_view_bsm)
    protected CardView card_view_bsm;

    @BindView(R.id.card_view_mandiri)
    protected CardView card_view_mandiri;

    @BindView(R.id.card_view_cimb)
    protected CardView card_view_cimb;

    @BindView(R.id.card_view_bca_va)
    protected CardView card_view_bca_va;

    @BindView(R.id.card_view_bni_va)
    protected CardView card_view_bni_va;

    @BindView(R.id.card_view_bri_va)
    protected CardView card_view_bri_va;

    @BindView(R.id.card_view_mandiri_va)
    protected CardView card_view_mandiri_va;

    @BindView(R.id.card_view_danamon_va)
    protected CardView card_view_danamon_va;

    @BindView(R.id.card_view_cimb_va)
    protected CardView card_view_cimb_va;

    @BindView(R.id.card_view_maybank_va)
    protected CardView card_view_maybank_va;

    @BindView(R.id.card_view_permata_va)
    protected CardView card_view_permata_va;

    @BindView(R.id.card_view_doku)
    protected CardView card_view_doku;

    @BindView(R.id.card_view_minimarket)
    protected CardView card_view_minimarket;

    @BindView(R.id.card_view_atm)
    protected CardView card_view_atm;

    /**
     * Visible only when parent_id is 2. Clicking it runs checkPrepaidBill through cek_detail.
     */
    @BindView(R.id.btn_cek)
    protected FancyButton btn_cek;

    @BindView(R.id.layout_no_hp_pelanggan)
    protected LinearLayout layout_no_hp_pelanggan;

    @BindView(R.id.layout_detail_name)
    protected LinearLayout layout_detail_name;

    @BindView(R.id.txt_no_hp_pelanggan)
    protected TextView txt_no_hp_pelanggan;

    @BindView(R.id.txt_detail_name)
    protected TextView txt_detail_name;

    /**
     * Read at the end of Buy to choose payTagihan (true) over buyProduct (false).
     */
    boolean isTagihan = false;
    /**
     * True only during the Buy call made from onActivityResult, so that call skips the PIN screen.
     * It is reset straight after, so a later tap asks for the PIN again.
     */
    boolean pinValidated = false;
    /**
     * When null, Buy skips both the favorite-name check and the favorite save. Otherwise it
     * becomes the suffix of the favorite name and picks the favorite's product id.
     */
    String category;

    /**
     * Read by onRequestPermissionsResult, where a value of 0 leads to the error toast.
     */
    int permissionStep=0;
    /**
     * Binds views first, because every later step touches bound fields. It needs non-null
     * arguments with a numeric price, since neither is checked before use. Visibility is set up
     * from user and price, the chosen payment defaults to wallet, any existing favorite is looked
     * up, and the payment list request is started last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_checkout, container, false);
        ButterKnife.bind(this, rootView);
        // Every later read calls extras directly, so a fragment created without arguments throws
        // on the next line.
        Bundle extras = getArguments();
        category = extras.getString("category");
        String productName = extras.getString("product");

        int parentId=extras.getInt("parent_id");
        productCode = extras.getString("product_id");
        // Falls back to an int extra for callers that pass product_id as a number. For example, 42
        // becomes "42". An int of 0 counts as absent and leaves productCode null.
        if(productCode==null){
            int productCodeInt= extras.getInt("product_id", 0);
            if(productCodeInt!=0)
                productCode=String.valueOf(productCodeInt);
        }

        isTagihan = extras.getBoolean("is_tagihan");
        String price = extras.getString("price");
        final User user = User.getUser();

        // Drops a ".0" suffix before parsing. For example, "15000.0" becomes 15000. The result
        // only drives the price threshold below; the displayed total is formatted separately from
        // the same extra.
        int price_int = Integer.parseInt(price.replace(".0", ""));

        txt_nama_favorite.setVisibility(View.GONE);
        txt_nama.setVisibility(View.GONE);

        // Agents see none of the listed cards or their headings. radio_wallet has no card in this
        // list, so it remains as the only choice, matching the default of 13 set further down.
        if (user.realmGet$is_agent() == 1) {
            card_view_bca.setVisibility(View.GONE);
            card_view_bni.setVisibility(View.GONE);
            card_view_bri.setVisibility(View.GONE);
            card_view_bsm.setVisibility(View.GONE);
            card_view_mandiri.setVisibility(View.GONE);
            card_view_cimb.setVisibility(View.GONE);
            card_view_bca_va.setVisibility(View.GONE);
            card_view_bni_va.setVisibility(View.GONE);
            card_view_bri_va.setVisibility(View.GONE);
            card_view_mandiri_va.setVisibility(View.GONE);
            card_view_danamon_va.setVisibility(View.GONE);
            card_view_cimb_va.setVisibility(View.GONE);
            card_view_permata_va.setVisibility(View.GONE);
            card_view_maybank_va.setVisibility(View.GONE);
            card_view_doku.setVisibility(View.GONE);
            card_view_minimarket.setVisibility(View.GONE);
            card_view_atm.setVisibility(View.GONE);
            txt_info_bank_transfer.setVisibility(View.GONE);
            txt_info_va.setVisibility(View.GONE);
            txt_lain_lain.setVisibility(View.GONE);
        } else {
            card_view_bca.setVisibility(View.VISIBLE);
            card_view_bni.setVisibility(View.VISIBLE);
            card_view_bri.setVisibility(View.VISIBLE);
            card_view_bsm.setVisibility(View.VISIBLE);
            card_view_mandiri.setVisibility(View.VISIBLE);
            card_view_cimb.setVisibility(View.VISIBLE);

            // The _va cards and their heading need a price of at least 10000. A price of 9500
            // hides them, and 10000 shows them.
            if (price_int >= 10000) {
                txt_info_va.setVisibility(View.VISIBLE);
                card_view_bca_va.setVisibility(View.VISIBLE);
                card_view_bni_va.setVisibility(View.VISIBLE);
                card_view_bri_va.setVisibility(View.VISIBLE);
                card_view_mandiri_va.setVisibility(View.VISIBLE);
                card_view_danamon_va.setVisibility(View.VISIBLE);
                card_view_cimb_va.setVisibility(View.VISIBLE);
                card_view_permata_va.setVisibility(View.VISIBLE);
                card_view_maybank_va.setVisibility(View.VISIBLE);
            } else {
                txt_info_va.setVisibility(View.GONE);
                card_view_bca_va.setVisibility(View.GONE);
                card_view_bni_va.setVisibility(View.GONE);
                card_view_bri_va.setVisibility(View.GONE);
                card_view_mandiri_va.setVisibility(View.GONE);
                card_view_danamon_va.setVisibility(View.GONE);
                card_view_cimb_va.setVisibility(View.GONE);
                card_view_permata_va.setVisibility(View.GONE);
                card_view_maybank_va.setVisibility(View.GONE);
            }
            txt_info_bank_transfer.setVisibility(View.VISIBLE);
            txt_lain_lain.setVisibility(View.VISIBLE);
        }

        txt_product.setText(productName);
        txt_product_detail.setText(extras.getString("nominal"));
        txt_no_tujuan.setText(extras.getString("no_tujuan"));

        // Set to "0" first, so that if formatRupiah throws, the total still shows 0 and the
        // exception goes to Crashlytics instead of crashing the screen.
        txt_total.setText("0");
        String price_raw = extras.getString("price").replace(".0", "");

        try {
            txt_total.setText(AppUtils.formatRupiah(price_raw));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        txt_saldo.setText("Sisa saldo anda adalah " + user.realmGet$wallet());
        String img = extras.getString("img");

        // Assigned only for a nonzero extra, so tagihanId keeps its default of 0 otherwise.
        if (extras.getInt("tagihan_id", 0) != 0) {
            tagihanId = extras.getInt("tagihan_id", 0);
        }



        // A null image URL clears img_product so it shows no image. The application context ties
        // the Glide request to the application rather than to this activity.
        if (img != null) {
            GlideApp.with(getActivity().getApplicationContext()).load(img).placeholder(R.drawable.ic_mobile_android_black_48dp).fitCenter().into(img_product);
        } else {
            GlideApp.with(getActivity().getApplicationContext()).clear(img_product);
        }

        txt_info.setVisibility(View.GONE);

        // The pre-checked wallet button and paymentMethod = 13 below must agree, because
        // payment_method is sent even when the user never taps a radio button.
        radio_wallet.setChecked(true);
        // Every radio button, including wallet, goes to onClick, which clears the others and
        // records the method id.
        radio_bca.setOnClickListener(this);
        radio_bni.setOnClickListener(this);
        radio_bri.setOnClickListener(this);
        radio_bsm.setOnClickListener(this);
        radio_cimb.setOnClickListener(this);
        radio_bca_va.setOnClickListener(this);
        radio_bni_va.setOnClickListener(this);
        radio_bri_va.setOnClickListener(this);
        radio_mandiri_va.setOnClickListener(this);
        radio_cimb_va.setOnClickListener(this);
        radio_permata_va.setOnClickListener(this);
        radio_danamon_va.setOnClickListener(this);
        radio_maybank_va.setOnClickListener(this);
        radio_mandiri.setOnClickListener(this);
        radio_wallet.setOnClickListener(this);
        radio_doku.setOnClickListener(this);
        radio_minimarket.setOnClickListener(this);
        radio_atm.setOnClickListener(this);

        paymentMethod = 13;

        layout_detail_name.setVisibility(View.GONE);

        // Cleared and then appended, so the field holds only the user's stored phone number, or
        // stays empty when none is stored.
        txt_no_hp_pelanggan.setText("");

        if (!TextUtils.isEmpty(user.realmGet$phone_number()))
            txt_no_hp_pelanggan.append(user.realmGet$phone_number());


        // Only parent_id 2 shows the check button and the customer phone entry. Other values hide
        // both, although no_hp_pelanggan is still sent from the hidden field.
        if (parentId == 2) {
            btn_cek.setVisibility(View.VISIBLE);
            layout_no_hp_pelanggan.setVisibility(View.VISIBLE);
            layout_no_hp_pelanggan.requestFocus();
        } else {
            btn_cek.setVisibility(View.GONE);
            layout_no_hp_pelanggan.setVisibility(View.GONE);
        }

        // Shows the favorite-name input only while the switch is on. The input starts hidden
        // earlier in onCreateView.
        sw_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_nama_favorite.setVisibility(View.VISIBLE);
                } else {
                    txt_nama_favorite.setVisibility(View.GONE);
                }
            }
        });

        // An existing favorite for this number hides the "save as favorite" switch
        RealmQuery<Favorite> realmResults = realm.where(Favorite.class);
        // Matches on the destination number exactly as displayed and takes only the first hit. A
        // match shows its stored name in txt_nama, which otherwise stays hidden.
        realmResults.equalTo("phone_number", txt_no_tujuan.getText().toString());
        Favorite favorite = realmResults.findFirst();

        if (favorite != null) {
            sw_favorite.setVisibility(View.GONE);
            txt_nama.setText(favorite.realmGet$nama());
            txt_nama.setVisibility(View.VISIBLE);
        }

        // Runs after all views are configured, because its callbacks only toggle layout_payment
        // and layout_loading.
        loadPayments();
        return rootView;
    }

    /**
     * Bound by ButterKnife to btn_cek. It only delegates to checkPrepaidBill, which can show the
     * holder name before buying.
     */
    @OnClick(R.id.btn_cek)
    public void cek_detail() {
        checkPrepaidBill();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == LockPinActivity.REQUEST_VALIDATE_PIN) {
            Boolean validate = data.getBooleanExtra("validate", false);
            if (validate) {
                pinValidated = true;
                Buy();
                pinValidated = false;
            }
        }
    }

    @OnClick(R.id.btn_buy)
    public void Buy() {

        if (category != null)
            if (sw_favorite.isChecked())
                if (txt_nama_favorite.getText().toString().isEmpty()) {
                    AppUtils.showErrorAlert("Error", "Nama favorite tidak boleh kosong", getActivity());
                    return;
                }

        // Stays disabled until a network callback or onResume enables it again, which blocks
        // repeat taps while a request or PIN check is pending.
        btn_buy.setEnabled(false);
        final User user = User.getUser();
        if (user != null) {
            // A null lock_pin_enable counts as disabled. When the PIN is enabled and not yet
            // validated this returns before the favorite block below. A validated PIN runs Buy
            // again from onActivityResult, so the favorite is saved on both paths.
            if (user.realmGet$lock_pin_enable() != null) {
                if (user.realmGet$lock_pin_enable() && !pinValidated) {
                    Intent intent = new Intent(getActivity(), LockPinActivity.class);
                    intent.putExtra("request_code", LockPinActivity.REQUEST_VALIDATE_PIN);
                    intent.setAction("Masukkan PIN");
                    startActivityForResult(intent, LockPinActivity.REQUEST_VALIDATE_PIN);
                    return;
                }
            }
        }

        // The favorite is written to Realm before the server call, so it exists locally even when
        // syncing fails. saveFavorite records the sync outcome later.
        if (category != null) {
            if (sw_favorite.isChecked()) {
                Favorite favorite = new Favorite();
                favorite.realmSet$id(favorite.getNextPrimaryKey(realm));
                // Stored with the category appended. For example, "Home" with category "pulsa" is
                // saved as "Home (pulsa)".
                favorite.realmSet$nama(txt_nama_favorite.getText().toString() + " (" + category + ")");
                favorite.realmSet$phone_number(txt_no_tujuan.getText().toString());
                favorite.realmSet$category(category);

                // Maps category to a fixed product id: pulsa 1, token 2, paket_data 84, asuransi
                // 92, gas 156. Any other category falls to 30; for example, "pdam" gets 30.
                if (category.equals("pulsa")) {
                    favorite.realmSet$product_id(1);
                } else if (category.equals("token")) {
                    favorite.realmSet$product_id(2);
                } else if (category.equals("paket_data")) {
                    favorite.realmSet$product_id(84);
                } else if (category.equals("asuransi")) {
                    favorite.realmSet$product_id(92);
                } else if (category.equals("gas")) {
                    favorite.realmSet$product_id(156);
                } else {
                    favorite.realmSet$product_id(30);
                }

                // Realm writes must happen inside a transaction. copyToRealmOrUpdate replaces any
                // stored Favorite with the same primary key.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(favorite);
                realm.commitTransaction();

                // Runs asynchronously and does not hold up the purchase that follows.
                saveFavorite(favorite);
            }
        }

        // Exactly one of the two requests is sent per Buy call that gets past the PIN gate.
        if (!isTagihan)
            buyProduct();
        else
            payTagihan();

    }

    String pendingId = null;
    String pendingName = null;



    /**
     * Posts the favorite with the user's email. Only a success response with error=false marks it
     * synced. The object passed in is the unmanaged Favorite built in Buy, so is_sync is set on it
     * and copied again to overwrite the stored row; otherwise the local row stays as Buy wrote it.
     */
    private void saveFavorite(final Favorite favorite) {
        final User user = User.getUser();

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("nama", favorite.realmGet$nama());
            params.put("nomor_hp", favorite.realmGet$phone_number());
            params.put("kategori", favorite.realmGet$category());


            ApiClient.post("/favorite/add", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        boolean isError = obj.getBoolean("error");

                        if (!isError) {
                            realm.beginTransaction();
                            favorite.realmSet$is_sync(1);
                            realm.copyToRealmOrUpdate(favorite);
                            realm.commitTransaction();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pays an existing bill, identified by tagihanId sent as transaction_id, at /transaksi/bayar.
     * The progress dialog cannot be dismissed by the user, so both callbacks dismiss it and enable
     * btn_buy again.
     */
    private void payTagihan() {
        final User user = User.getUser();
        final ProgressDialog progressdialog = new ProgressDialog(getActivity());
        progressdialog.setIndeterminate(true);
        progressdialog.setMessage("Loading...");
        progressdialog.setIndeterminate(true);
        progressdialog.setCancelable(false);
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("product_detail", productCode);
            params.put("phone_number", txt_no_tujuan.getText().toString().trim());
            params.put("payment_method", paymentMethod);
            params.put("transaction_id", tagihanId);
            params.put("no_hp_pelanggan", txt_no_hp_pelanggan.getText().toString().trim());

            ApiClient.post("/transaksi/bayar", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    // Runs before parsing, so the dialog closes and the button works again even
                    // when the response cannot be used.
                    progressdialog.dismiss();
                    btn_buy.setEnabled(true);

                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        boolean isError = obj.getBoolean("error");

                        // An error=true response shows its message. The second try block below
                        // still runs independently.
                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Parsed separately from the error check. A response without transaksi, or
                    // missing any key read here, throws and is caught, so the screen stays open
                    // with no navigation.
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        JSONObject transaction = obj.getJSONObject("transaksi");
                        Transaction t = new Transaction();
                        t.transId = transaction.getString("trans_id");
                        t.date = transaction.getString("tanggal");
                        t.time = transaction.getString("time");
                        t.price = transaction.getString("harga");
                        t.productId = transaction.getInt("product_id");
                        t.product = transaction.getString("product");
                        t.productName = transaction.getString("product_name");
                        t.productDetail = transaction.getString("product_detail");
                        t.customerNumber = transaction.getString("no_pelanggan");
                        t.status = transaction.getString("status");
                        t.token = transaction.getString("token");
                        t.payment = transaction.getString("payment");
                        t.statusId = transaction.getInt("status_id");
                        t.basePrice = transaction.getString("base_price");
                        t.uniqueCode = transaction.getString("kode_unik");
                        t.note = transaction.getString("note");
                        t.expiredDate = transaction.getString("expired_date");

                        // The nested pembayaran object is required as well; without rekening, name
                        // or bank, navigation is skipped.
                        JSONObject pembayaran = transaction.getJSONObject("pembayaran");
                        PaymentInfo paymentInfo = new PaymentInfo();
                        paymentInfo.accountNumber = pembayaran.getString("rekening");
                        paymentInfo.name = pembayaran.getString("name");
                        paymentInfo.bank = pembayaran.getString("bank");
                        t.paymentInfo = paymentInfo;

                        // Finishes the current activity and sends the clearStackActivity broadcast
                        // before opening MainLayout. The new screen gets action "detail" and the
                        // built Transaction under the key trans_id.
                        getActivity().finish();
                        Intent intentBC = new Intent("clearStackActivity");
                        intentBC.setType("text/plain");
                        getActivity().sendBroadcast(intentBC);

                        Intent intent = new Intent(getActivity(), MainLayout.class);
                        intent.setAction("detail");
                        intent.putExtra("trans_id", t);
                        startActivity(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Only failure bodies that parse as JSON with error=true show a message.
                    // Anything else is just logged, and the user sees only the dialog closing.
                    progressdialog.dismiss();
                    btn_buy.setEnabled(true);

                    try {
                        JSONObject obj = new JSONObject(responseString);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Buys a product at /transaksi/beli with the same dialog and button handling as payTagihan,
     * but without transaction_id. On success it needs more fields than payTagihan.
     */
    private void buyProduct() {
        final User user = User.getUser();
        final ProgressDialog progressdialog = new ProgressDialog(getActivity());
        progressdialog.setIndeterminate(true);
        progressdialog.setMessage("Loading...");
        progressdialog.setIndeterminate(true);
        progressdialog.setCancelable(false);
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("product_detail", productCode);
            params.put("phone_number", txt_no_tujuan.getText().toString().trim());
            params.put("no_hp_pelanggan", txt_no_hp_pelanggan.getText().toString().trim());
            params.put("payment_method", paymentMethod);

            ApiClient.post("/transaksi/beli", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    progressdialog.dismiss();
                    btn_buy.setEnabled(true);

                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        JSONObject transaction = obj.getJSONObject("transaksi");
                        Transaction t = new Transaction();
                        t.transId = transaction.getString("trans_id");
                        t.date = transaction.getString("tanggal");
                        t.time = transaction.getString("time");
                        t.price = transaction.getString("harga");
                        t.productId = transaction.getInt("product_id");
                        // admin_fee, no_hp_pelanggan, status_color, payment_id and image_url are
                        // read here but not in payTagihan. A response missing any of them skips
                        // navigation.
                        t.adminFee = transaction.getString("admin_fee");
                        t.product = transaction.getString("product");
                        t.productName = transaction.getString("product_name");
                        t.productDetail = transaction.getString("product_detail");
                        t.customerNumber = transaction.getString("no_pelanggan");
                        t.status = transaction.getString("status");
                        t.token = transaction.getString("token");
                        t.payment = transaction.getString("payment");
                        t.statusId = transaction.getInt("status_id");
                        t.basePrice = transaction.getString("base_price");
                        t.uniqueCode = transaction.getString("kode_unik");
                        t.note = transaction.getString("note");
                        t.customerPhone = transaction.getString("no_hp_pelanggan");
                        t.expiredDate = transaction.getString("expired_date");
                        t.statusColor = transaction.getString("status_color");

                        JSONObject pembayaran = transaction.getJSONObject("pembayaran");
                        PaymentInfo paymentInfo = new PaymentInfo();
                        paymentInfo.accountNumber = pembayaran.getString("rekening");
                        paymentInfo.name = pembayaran.getString("name");
                        paymentInfo.bank = pembayaran.getString("bank");
                        paymentInfo.paymentId = pembayaran.getInt("payment_id");
                        paymentInfo.imageUrl = pembayaran.getString("image_url");
                        t.paymentInfo = paymentInfo;

                        getActivity().finish();
                        Intent intentBC = new Intent("clearStackActivity");
                        intentBC.setType("text/plain");
                        getActivity().sendBroadcast(intentBC);

                        Intent intent = new Intent(getActivity(), MainLayout.class);
                        intent.setAction("detail");
                        intent.putExtra("trans_id", t);
                        startActivity(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressdialog.dismiss();
                    btn_buy.setEnabled(true);
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Unlike payTagihan, a failure body that is not JSON, such as an empty
                        // string, still gets a generic alert so the user is told something.
                        AppUtils.showErrorAlert("Info", "Transaksi anda tidak dapat diproses, mohon kontak cs kami. Terima kasih", getActivity());
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the destination number as nomor_rekening to /tagihan/cek-prabayar. setCancelable is
     * never called, so this dialog can be dismissed by the user. It does not touch btn_buy.
     */
    private void checkPrepaidBill() {
        final User user = User.getUser();
        final ProgressDialog progressdialog = new ProgressDialog(getActivity());
        progressdialog.setIndeterminate(true);
        progressdialog.setMessage("Loading...");

        progressdialog.show();

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("product_detail", productCode);
            params.put("nomor_rekening", txt_no_tujuan.getText().toString().trim());
            params.put("payment_method", paymentMethod);

            ApiClient.post("/tagihan/cek-prabayar", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    progressdialog.dismiss();


                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The name row is shown only when data.nama is present. Otherwise
                    // layout_detail_name stays hidden as set in onCreateView.
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        JSONObject data = obj.getJSONObject("data");
                        txt_detail_name.setText(data.getString("nama"));
                        layout_detail_name.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressdialog.dismiss();

                    try {
                        JSONObject obj = new JSONObject(responseString);
                        boolean isError = obj.getBoolean("error");

                        if (isError) {
                            String message = obj.getString("message");
                            AppUtils.showErrorAlert("Info", message, getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Reached when the failure body is not usable JSON, and uses a toast
                        // rather than the alert dialog.
                        Toast.makeText(getActivity(), "Transaksi anda tidak dapat diproses, mohon kontak cs kami. Terima kasih", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the payment options behind the loading layout while fetching /transaksi/payment for
     * the user's email. Both callbacks restore layout_payment, so a failed request still leaves
     * the options usable.
     */
    private void loadPayments() {
        final User user = User.getUser();
        layout_payment.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());

            ApiClient.get("/transaksi/payment", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    layout_payment.setVisibility(View.VISIBLE);
                    layout_loading.setVisibility(View.GONE);

                    JSONArray payments = null;
                    try {
                        JSONObject payment_list = new JSONObject(responseBody);
                        payments = payment_list.getJSONArray("data");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                    try {

                        JSONObject payment_list = new JSONObject(responseBody);
                        JSONArray jsonArray = payment_list.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject payment = jsonArray.getJSONObject(i);



                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    layout_payment.setVisibility(View.VISIBLE);
                    layout_loading.setVisibility(View.GONE);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The cast holds because, in this class, only the payment radio buttons register this
        // listener.
        RadioButton rb = (RadioButton) view;
        // Clears all eighteen buttons and then checks only the tapped one, so exactly one payment
        // option is checked at a time.
        radio_bca.setChecked(false);
        radio_bni.setChecked(false);
        radio_bri.setChecked(false);
        radio_bsm.setChecked(false);
        radio_mandiri.setChecked(false);
        radio_cimb.setChecked(false);
        radio_bca_va.setChecked(false);
        radio_bni_va.setChecked(false);
        radio_bri_va.setChecked(false);
        radio_mandiri_va.setChecked(false);
        radio_cimb_va.setChecked(false);
        radio_permata_va.setChecked(false);
        radio_danamon_va.setChecked(false);
        radio_maybank_va.setChecked(false);
        radio_wallet.setChecked(false);
        radio_minimarket.setChecked(false);
        radio_doku.setChecked(false);
        radio_atm.setChecked(false);

        rb.setChecked(true);

        // Map the selected radio button to the server's payment method id
        switch (view.getId()) {
            // Only the six bank-transfer cases show txt_info; every other case hides it. For
            // example, tapping radio_cimb sets 21 and shows it, and then tapping radio_atm sets 16
            // and hides it.
            case R.id.radio_bca:
                paymentMethod = 1;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_bni:
                paymentMethod = 3;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_bri:
                paymentMethod = 4;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_bsm:
                paymentMethod = 6;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_mandiri:
                paymentMethod = 2;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_cimb:
                paymentMethod = 21;
                txt_info.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_bca_va:
                paymentMethod = 22;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_bni_va:
                paymentMethod = 24;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_bri_va:
                paymentMethod = 25;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_mandiri_va:
                paymentMethod = 23;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_cimb_va:
                paymentMethod = 26;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_permata_va:
                paymentMethod = 29;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_danamon_va:
                paymentMethod = 30;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_maybank_va:
                paymentMethod = 28;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_wallet:
                paymentMethod = 13;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_minimarket:
                paymentMethod = 15;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_doku:
                paymentMethod = 14;
                txt_info.setVisibility(View.GONE);
                break;
            case R.id.radio_atm:
                paymentMethod = 16;
                txt_info.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles only request code 1. A denied first result shows "Permission Failed", and a granted
     * one while permissionStep is still 0 shows the error toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionStep != 0) {
                    if ((permissionStep == 1 || permissionStep == 2) && pendingId == null) {
                        String name = pendingName;
                    }
                } else {
                    Toast.makeText(getContext(), "PAYCHAN ERROR", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Permission Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        btn_buy.setEnabled(true);
    }

}
