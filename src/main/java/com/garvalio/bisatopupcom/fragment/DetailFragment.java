/*
 * Draws a transaction at once from the Transaction passed in the arguments, then fetches it again
 * by id from the server and redraws. load posts the id, parse turns the "transaksi" JSON into a
 * Transaction, and show drives every view from that one field. The cancel, pay, help, share and
 * reorder actions all read the same field afterwards. transId is fixed at creation, while
 * transaction is replaced by each successful load, so actions that need it check for null first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.CaraBayarBankActivity;
import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.VaBankActivity;
import com.garvalio.bisatopupcom.VaResultBankTransfer;
import com.garvalio.bisatopupcom.VaResultMinimarket;
import com.garvalio.bisatopupcom.model.PaymentInfo;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import cz.msebera.android.httpclient.Header;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * One transaction's detail. It arrives as the "trans_id" argument (a Transaction) or, from a
 * notification, as the "transaction_id" argument (its id), and is reloaded from the server on
 * open and on pull-to-refresh. A pending transaction can be cancelled or paid on (bank transfer,
 * virtual account or minimarket instructions); a token can be shared; help and chat open support.
 */
public class DetailFragment extends Fragment {
    /** Payment methods (API payment_method ids) */
    private static final int LAST_BANK_TRANSFER = 6;
    /**
     * A bank transfer outside the ids up to LAST_BANK_TRANSFER that help_click still sends to the
     * how-to-pay screen.
     */
    private static final int CIMB_TRANSFER = 21;
    /**
     * Also stands in for "no payment info" in paymentId, so a transaction without a pembayaran
     * object hides the pay-now rows.
     */
    private static final int WALLET = 13;
    private static final int MINIMARKET = 15;
    /**
     * FIRST_VA through LAST_VA, inclusive (22 to 30), send lanjut_doku to the virtual account
     * screen.
     */
    private static final int FIRST_VA = 22;
    private static final int LAST_VA = 30;
    /** status_id of a transaction still waiting for payment */
    private static final int PENDING = 1;
    /**
     * Menu item id of the receipt action, checked in onOptionsItemSelected. It shares the value 1
     * with PENDING, but the two are unrelated.
     */
    private static final int PRINT = 1;
    /** The buying screens (MainLayout actions) of the categories bought from a product sheet */
    private static final Map<Integer, String> VOUCHER_SCREENS = new HashMap<>();

    static {
        // Keys are parent_id values of local Product rows, looked up in repead_order.
        VOUCHER_SCREENS.put(12, "voucher_game");
        VOUCHER_SCREENS.put(237, "voucher_tv");
        VOUCHER_SCREENS.put(238, "voucher_lain");
        VOUCHER_SCREENS.put(313, "saldo_ojek");
        VOUCHER_SCREENS.put(316, "saldo_emoney");
    }

    TextView txt_product, txt_no_tujuan, txt_product_detail, txt_order_id, txt_kode_unik, txt_biaya_admin,
            txt_status, txt_total, txt_token, txt_doku_tanggal, txt_payment, txt_no_hp_pelanggan, txt_note,
            txt_jumlah, txt_tanggal;
    ImageView img_product, img_doku;
    FancyButton btn_batal, btn_share_token;
    LinearLayout layout_token, layout_kode_unik, layout_biaya_admin, layout_note, layout_no_hp_pelanggan,
            layout_jumlah, layout_doku, layout_lanjut_bayar, layout_nomor_rekening;
    CardView card_payment, card_repeat_order;
    SwipeRefreshLayout swiperefresh;

    /**
     * The transaction on screen. It is null until one comes in the arguments or from load, and
     * each successful parse replaces it.
     */
    private Transaction transaction;
    /**
     * Server id used by every request and by the receipt screen. It is taken from the passed
     * Transaction when there is one, else from the "transaction_id" string argument, and does not
     * change afterwards.
     */
    private String transId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        transaction = args.getParcelable("trans_id");
        transId = transaction != null ? transaction.transId : args.getString("transaction_id");
        // A passed Transaction is drawn at once, so the screen is filled while the reload runs.
        if (transaction != null) show();
        swiperefresh.setOnRefreshListener(this::load);
        setHasOptionsMenu(true);
        // Always reloads, even when a Transaction was passed, so status and payment fields come
        // from the server rather than from the passed copy.
        load();
        return view;
    }

    private void load() {
        // The spinner is switched on here and off at the start of both callbacks, so every reply
        // stops it.
        swiperefresh.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.put("trans_id", transId);
        ApiClient.request("/transaksi/detail-mobile/" + transId, params, getContext(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                swiperefresh.setRefreshing(false);
                try {
                    JSONObject body = new JSONObject(response);
                    // A reply with "error": true keeps the current transaction and views and only
                    // toasts the server's message.
                    if (body.getBoolean("error")) {
                        Toast.makeText(getActivity(), body.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A missing "transaksi" object throws JSONException into the catch below, so
                    // the previous transaction stays on screen.
                    transaction = parse(body.getJSONObject("transaksi"));
                    show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Gagal memuat transaksi", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                swiperefresh.setRefreshing(false);
                Toast.makeText(getActivity(), "Gagal memuat transaksi", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps the server's keys to Transaction fields with opt getters, so an absent key gives "" for
     * strings and 0 for ints instead of throwing. paymentInfo is set only when a "pembayaran"
     * object is present.
     */
    static Transaction parse(JSONObject o) {
        Transaction t = new Transaction();
        t.transId = o.optString("trans_id");
        t.date = o.optString("tanggal");
        t.time = o.optString("time");
        t.price = o.optString("harga");
        t.basePrice = o.optString("base_price");
        t.adminFee = o.optString("admin_fee");
        t.uniqueCode = o.optString("kode_unik");
        t.productId = o.optInt("product_id");
        t.product = o.optString("product");
        t.productName = o.optString("product_name");
        t.productDetail = o.optString("product_detail");
        t.productDetailId = o.optString("product_detail_id");
        t.isTagihan = o.optInt("is_tagihan");
        t.customerNumber = o.optString("no_pelanggan");
        t.customerPhone = o.optString("no_hp_pelanggan");
        t.status = o.optString("status");
        t.statusId = o.optInt("status_id");
        t.statusColor = o.optString("status_color");
        t.token = o.optString("token");
        t.note = o.optString("note");
        t.imageUrl = o.optString("image_url");
        t.expiredDate = o.optString("expired_date");
        t.payment = o.optString("payment");
        JSONObject p = o.optJSONObject("pembayaran");
        if (p != null) {
            t.paymentInfo = new PaymentInfo();
            t.paymentInfo.paymentId = p.optInt("payment_id");
            t.paymentInfo.name = p.optString("name");
            t.paymentInfo.bank = p.optString("bank");
            t.paymentInfo.accountNumber = p.optString("rekening");
            t.paymentInfo.imageUrl = p.optString("image_url");
        }
        return t;
    }

    private void show() {
        Transaction t = transaction;
        // Falls back to product when AppUtils.hasValue rejects productName.
        txt_product.setText(AppUtils.hasValue(t.productName) ? t.productName : t.product);
        txt_product_detail.setText(t.productDetail);
        txt_no_tujuan.setText(t.customerNumber);
        txt_order_id.setText("#" + t.transId);
        txt_tanggal.setText(t.date + " " + t.time);
        txt_status.setText(t.status);
        // An empty or unknown colour string makes parseColor throw IllegalArgumentException, a
        // RuntimeException, so the status keeps its current colour.
        try {
            txt_status.setTextColor(Color.parseColor(t.statusColor));
        } catch (RuntimeException ignored) {
        }
        txt_total.setText(AppUtils.formatRupiah(t.price));
        // The payment info's name is preferred to the plain payment text.
        txt_payment.setText(t.paymentInfo != null && AppUtils.hasValue(t.paymentInfo.name) ? t.paymentInfo.name : t.payment);
        showRow(layout_token, txt_token, t.token);
        showRow(layout_kode_unik, txt_kode_unik, t.uniqueCode);
        showRow(layout_biaya_admin, txt_biaya_admin, t.adminFee);
        showRow(layout_note, txt_note, t.note);
        showRow(layout_no_hp_pelanggan, txt_no_hp_pelanggan, t.customerPhone);
        showRow(layout_jumlah, txt_jumlah, t.basePrice);
        // The expiry row is shown only while pending. null hides it through showRow.
        showRow(layout_doku, txt_doku_tanggal, t.statusId == PENDING ? t.expiredDate : null);
        btn_share_token.setVisibility(AppUtils.hasValue(t.token) ? View.VISIBLE : View.GONE);
        boolean pending = t.statusId == PENDING;
        btn_batal.setVisibility(pending ? View.VISIBLE : View.GONE);
        // The pay-now block is hidden for wallet payments and for transactions without payment
        // info, because paymentId returns WALLET for both.
        layout_lanjut_bayar.setVisibility(pending && paymentId() != WALLET ? View.VISIBLE : View.GONE);
        layout_nomor_rekening.setVisibility(pending && paymentId() != WALLET ? View.VISIBLE : View.GONE);
        // Repeat order is offered only for non-bill transactions (isTagihan 0) that are no longer
        // pending.
        card_repeat_order.setVisibility(t.isTagihan == 0 && !pending ? View.VISIBLE : View.GONE);
        // Without an image URL the image view keeps what it showed before.
        if (AppUtils.hasValue(t.imageUrl)) {
            GlideApp.with(getContext()).load(t.imageUrl).placeholder(R.drawable.ic_mobile_android_black_48dp).into(img_product);
        }
    }

    private static void showRow(View row, TextView text, String value) {
        // "0" and "null" count as empty too, so a zero amount or a JSON null read by optString
        // hides the row. For example, adminFee "0" hides the admin-fee row.
        boolean shown = AppUtils.hasValue(value) && !value.equals("0") && !value.equals("null");
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A hidden row keeps its old text.
        if (shown) text.setText(value);
    }

    private int paymentId() {
        // A transaction without payment info is treated as a wallet payment.
        return transaction.paymentInfo != null ? transaction.paymentInfo.paymentId : WALLET;
    }

    void confirm_batal() {
        // Asks first. cancel runs only on "Ya".
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.alert_error)
                .setTitle("Batalkan Transaksi")
                .setMessage("Transaksi #" + transId + " akan dibatalkan.")
                .setPositiveButton("Ya", v -> cancel())
                .setNegativeButton("Tidak", null)
                .show();
    }

    private void cancel() {
        RequestParams params = new RequestParams();
        params.put("trans_id", transId);
        ApiClient.request("/transaksi/batal/" + transId, params, getContext(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // Shows the server's message whatever the outcome. A reply that is not JSON
                    // only skips the toast.
                    Toast.makeText(getActivity(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloads even when the message could not be read, so the new status appears.
                load();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Toast.makeText(getActivity(), "Transaksi gagal dibatalkan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void share_token() {
        if (transaction == null) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Product name and customer number on one line and the token on the next, e.g. "A
        // 123\nToken/SN: 456".
        share.putExtra(Intent.EXTRA_TEXT, transaction.productName + " " + transaction.customerNumber + "\nToken/SN: " + transaction.token);
        startActivity(Intent.createChooser(share, "Bagikan token"));
    }

    /** Help: how to pay, for a bank transfer still to be paid; the transaction FAQ otherwise. */
    void help_click() {
        // With no transaction loaded, WALLET sends help to the FAQ.
        int payment = transaction != null ? paymentId() : WALLET;
        // How-to-pay only for a pending bank transfer, meaning ids up to LAST_BANK_TRANSFER or
        // CIMB_TRANSFER. For example, pending payment 21 opens CaraBayarBankActivity, while
        // payment 22 goes to the FAQ.
        if (transaction != null && transaction.statusId == PENDING && (payment <= LAST_BANK_TRANSFER || payment == CIMB_TRANSFER)) {
            startActivityForResult(new Intent(getActivity(), CaraBayarBankActivity.class).putExtra("transaksi", transaction), 0);
        } else {
            AppUtils.showFaq(getActivity(), "transaksi", "Bantuan Transaksi");
        }
    }

    void bantuan() {
        Freshchat.showConversations(getContext());
    }

    void lanjut_doku() {
        if (transaction == null) return;
        int payment = paymentId();
        // 15 goes to the minimarket result, 22 to 30 to the virtual account screen, and anything
        // else to the bank transfer result. For example, payment 25 opens VaBankActivity.
        Class<?> screen = payment == MINIMARKET ? VaResultMinimarket.class
                : payment >= FIRST_VA && payment <= LAST_VA ? VaBankActivity.class : VaResultBankTransfer.class;
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("transaksi", transaction);
        JSONObject data = new JSONObject();
        try {
            // The account number goes as res_pay_code inside the "data" JSON string. When
            // paymentInfo is null, the NullPointerException is caught here and "data" carries an
            // empty object.
            data.put("res_pay_code", transaction.paymentInfo.accountNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("data", data.toString());
        startActivity(intent);
    }

    /** Buys the same again: the product's buying screen, with the number filled in. */
    void repead_order() {
        if (transaction == null) return;
        // The Realm instance lives only within this call. finally closes it even if the query
        // throws.
        Realm realm = Realm.getDefaultInstance();
        int category;
        try {
            Product product = realm.where(Product.class).equalTo("id", transaction.productId).findFirst();
            // The category is the product's parent id in the local database, or 1 when the product
            // is not stored locally.
            category = product != null ? product.realmGet$parent_id() : 1;
        } finally {
            realm.close();
        }
        Intent intent = new Intent(getActivity(), MainLayout.class);
        // VOUCHER_SCREENS turns the category into the buying screen's action. The category and
        // customer number go along as extras.
        intent.setAction(VOUCHER_SCREENS.get(category));
        intent.putExtra("id", category);
        intent.putExtra("phone_number", transaction.customerNumber);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A single receipt item, shown in the action bar when there is room.
        menu.add(0, PRINT, 0, "Cetak Struk").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /** "Cetak Struk" opens the receipt, to share or to print. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items get the default handling.
        if (item.getItemId() != PRINT) return super.onOptionsItemSelected(item);
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("print_trx");
        // The receipt screen receives only the id, not the loaded transaction.
        intent.putExtra("trans_id", transId);
        startActivity(intent);
        return true;
    }
}
