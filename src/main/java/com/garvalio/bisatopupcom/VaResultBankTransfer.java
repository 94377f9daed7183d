/*
 * Shows the payment details for one transaction and a live countdown to its expiry, and lets the
 * user confirm the payment with the server. onCreate calls loadData. loadData fills the views from
 * the Transaction parcel and the "data" JSON string in the launching intent's extras, then starts
 * a timer that closes the screen at expiry. Confirming goes through validateConfirm's dialog to
 * confirmPayment. A reply without error leads to fetchDetail, which reloads the transaction and
 * closes the screen once the server's status differs from the held one. The transaction, its id
 * and the timer are fields shared by these steps.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.model.PaymentInfo;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class VaResultBankTransfer extends BaseActivity {

    @BindView(R.id.tvInvoice)
    protected TextView tvInvoice;

    @BindView(R.id.TxtTotal)
    protected TextView TxtTotal;

    @BindView(R.id.llBankCode)
    protected LinearLayout llBankCode;

    @BindView(R.id.txt_kode_pembayaran)
    protected TextView txtKodePembayaran;

    @BindView(R.id.tvNamaRekening)
    protected TextView tvNamaRekening;

    @BindView(R.id.iv_bank)
    protected ImageView ivBank;

    @BindView(R.id.vBtnCaraBayar)
    protected View vBtnCaraBayar;

    @BindView(R.id.btnCaraBayar)
    protected Button btnCaraBayar;

    @BindView(R.id.btnConfirm)
    protected FancyButton btnConfirm;

    @BindView(R.id.llConfirmPayment)
    protected LinearLayout llConfirmPayment;

    @BindView(R.id.tvPaymentSuccess)
    protected TextView tvPaymentSuccess;

    @BindView(R.id.tanggal_invoice)
    protected TextView tanggal_invoice;

    @BindView(R.id.tvHour)
    protected TextView tvHour;

    @BindView(R.id.tvMinute)
    protected TextView tvMinute;

    @BindView(R.id.tvSecond)
    protected TextView tvSecond;

    /**
     * Set from transaction.transId in loadData. It is used both in the request path and as the
     * trans_id parameter of the confirm and detail requests.
     */
    private String transactionId;
    private Bundle extras;
    /**
     * Read from the intent's "transaksi" parcel in loadData and later overwritten field by field
     * in fetchDetail. The copy handlers and the toolbar title read it, so it must be set before
     * they run.
     */
    private Transaction transaction;
    /**
     * Kept so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    @OnClick(R.id.bantuan)
    public void bantuan() {
        // Opens the Freshchat conversations screen over this activity.
        Freshchat.showConversations(this);
    }

    @OnClick(R.id.tvInvoice)
    public void copyTransactionNo() {
        // Copies the zero-padded id as displayed, not the raw transaction id.
        copyToClipboard("Nomor Transaksi", tvInvoice.getText().toString());
    }

    @OnClick(R.id.btn_rekening)
    public void copyRek() {
        copyToClipboard("Nomor rekening", txtKodePembayaran.getText().toString());
    }

    @OnClick(R.id.btn_jumlah)
    public void copyJumlah() {
        // Copies the raw price string from the transaction, so the clipboard gets the value
        // without the Rupiah formatting shown in TxtTotal.
        copyToClipboard("Jumlah", transaction.price);
    }

    @OnClick(R.id.btnCaraBayar)
    public void caraBayar() {
        AppUtils.showFaq(VaResultBankTransfer.this, "virtual-account", "");
    }

    @OnClick(R.id.btnConfirm)
    public void validateConfirm() {

        IconicsDrawable iconicsDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_sign_out)
                .sizeDp(32)
                .color(Color.WHITE);

        // The user has to confirm the transfer first, and only the positive button starts the
        // confirm request.
        LovelyStandardDialog buttonsLayout = new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimary)
                .setIcon(iconicsDrawable)
                .setTitle("Konfirmasi Transfer")
                .setMessage("Pastikan anda sudah melakukan transfer sebelum melanjutkan, apakah anda yakin?")
                .setPositiveButton(android.R.string.ok, view -> {
                    confirmPayment();
                });

        // The negative button gets no listener, so choosing it sends nothing to the server.
        buttonsLayout.setNegativeButton(android.R.string.no, null);

        buttonsLayout.show();
    }

    /**
     * Posts the confirmation for transactionId. If the JSON reply has error set to false, it
     * reloads the transaction through fetchDetail with a progress dialog; otherwise it shows the
     * server's message.
     */
    public void confirmPayment() {
        // Stays disabled while the request is in flight, so repeated taps cannot send a second
        // confirmation. Both callbacks enable it again.
        btnConfirm.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(VaResultBankTransfer.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("trans_id", transactionId);

            ApiClient.request("/transaksi/confirm/" + transactionId, requestParams, this, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    AppUtils.showToast(getApplicationContext(), throwable.getMessage());
                    btnConfirm.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    // Enabled again before parsing. A reply that is not JSON, or that lacks the
                    // error key, is only printed and leaves the button usable.
                    btnConfirm.setEnabled(true);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        if (!error) {
                            // The confirm call itself changes nothing on screen. The refetched
                            // detail decides whether the screen closes.
                            fetchDetail(true);
                        } else {
                            AppUtils.showToast(getApplicationContext(), response.getString("message"));
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Puts the text on the system clipboard as plain text under the given label, then confirms
     * with a toast that names that label.
     */
    public void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        AppUtils.showToast(this, label + " berhasil di copy");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_result_virtual_account);
        ButterKnife.bind(this);

        // Must run before the toolbar setup below, because it assigns transaction, whose transId
        // goes into the title.
        loadData();

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            String paymentName = "Pembayaran";
            actionBar.setTitle(paymentName + " #" + transaction.transId);
            getSupportActionBar().setElevation(0);
        }

        // Set up the toolbar navigation
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation hands RESULT_CANCELED back to the caller and closes the screen.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the onFinish callback. Otherwise they would keep
        // touching this activity's views and call finish on it after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads the Transaction parcel under "transaksi" and a JSON string under "data" whose
     * res_pay_code holds the payment code. It then picks which views to show by payment id and
     * starts the expiry countdown.
     */
    private void loadData() {
        extras = getIntent().getExtras();
        transaction = extras.getParcelable("transaksi");

        if (extras != null) {
            Log.d("bundle", extras.getString("data"));
            try {
                // Assigned before the JSON parse, so the confirm and detail requests still have an
                // id when "data" cannot be parsed.
                transactionId = transaction.transId;

                JSONObject json = new JSONObject(extras.getString("data"));
                // Left-pads the id with zeros to eight characters: "1234" becomes "000000001234",
                // and substring(4) leaves "00001234". An id longer than eight characters keeps
                // only its last eight.
                tvInvoice.setText(("00000000" + transaction.transId).substring(transaction.transId.length()));
                TxtTotal.setText(AppUtils.formatRupiah(transaction.price));

                // For payment ids 14, 15 and 16 this code stays on screen. The default branch
                // below replaces it with the account number.
                txtKodePembayaran.setText(json.getString("res_pay_code"));
                json.getString("res_pay_code");

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Ids 14 to 16 keep the payment code and hide the confirm section. Any other id shows
            // the account number and account name, and hides llBankCode and the how-to-pay button.
            switch (transaction.paymentInfo.paymentId) {
                case 14:
                case 15:
                case 16:
                    llConfirmPayment.setVisibility(View.GONE);
                    // The success step is numbered 3 here and 4 in the default branch, where the
                    // confirm section stays visible.
                    tvPaymentSuccess.setText(String.format("%s. %s", 3, "Pembayaran Berhasil"));
                    break;

                default:
                    llBankCode.setVisibility(View.GONE);
                    txtKodePembayaran.setText(AppUtils.htmlToSpanned(transaction.paymentInfo.accountNumber));
                    String kodeBank = transaction.paymentInfo.accountNumber;
                    tvNamaRekening.setText(AppUtils.htmlToSpanned(transaction.paymentInfo.name));
                    tvPaymentSuccess.setText(String.format("%s. %s", 4, "Pembayaran Berhasil"));
                    vBtnCaraBayar.setVisibility(View.GONE);
                    btnCaraBayar.setVisibility(View.GONE);

                    String namaBank = transaction.paymentInfo.bank;
                    // Mandiri Syariah must be tested before Mandiri, because contains("Mandiri")
                    // also matches it. A bank name that matches none of these leaves ivBank with
                    // the image the layout gave it.
                    if (namaBank.contains("BCA")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_bca));
                    } else if (namaBank.contains("BNI")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_bni));
                    } else if (namaBank.contains("BRI")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_bri));
                    } else if (namaBank.contains("Mandiri Syariah")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_mandiri_syariah));
                    } else if (namaBank.contains("Mandiri")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_mandiri));
                    } else if (namaBank.contains("CIMB")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_cimb));
                    }
                    break;
            }

            // expiredDate is parsed and shown in the WIB zone, with " WIB" appended as text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Using the same zone to parse and to format means the shown hour equals the hour in
            // the server string, whatever the device's own time zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
            try {
                Date paymentExpiredDate = simpleDateFormat.parse(transaction.expiredDate);
                Calendar expireDate = Calendar.getInstance();
                expireDate.setTime(paymentExpiredDate);

                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                tanggal_invoice.setText(formatter.format(expireDate.getTime()) + " WIB");
                // Made visible only after a successful parse. A ParseException leaves it as the
                // layout had it and starts no countdown.
                tanggal_invoice.setVisibility(View.VISIBLE);

                long currentTimeLong = Calendar.getInstance().getTimeInMillis();
                // Counts down the remaining milliseconds in one-second ticks. An expiry already
                // past gives a non-positive duration, so the timer goes straight to onFinish and
                // closes the screen.
                countDownTimer = new CountDownTimer(expireDate.getTimeInMillis() - currentTimeLong, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Splits the remainder by taking off each whole part. For example,
                        // 3,725,000 ms gives 1 hour and leaves 125,000 ms; that gives 2 minutes
                        // and leaves 5,000 ms, which is 5 seconds, shown as 01, 02, 05. Hours are
                        // not capped at 24, so 30 hours show as 30.
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        tvHour.setText(String.format("%02d", hours));
                        tvMinute.setText(String.format("%02d", minutes));
                        tvSecond.setText(String.format("%02d", seconds));
                    }

                    public void onFinish() {
                        // At expiry the user is told the transfer time is over, and the screen
                        // closes without setting a result.
                        AppUtils.showToast(getApplicationContext(), "Waktu transfer anda sudah habis.");
                        finish();
                    }
                }.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the transaction detail and copies it into transaction and a new paymentInfo. It
     * closes the screen when the server's status differs from the held status, first showing a
     * success dialog if status_id is 4. showProgress decides whether the dialog is shown and,
     * under the same flag, dismissed.
     */
    public void fetchDetail(boolean showProgress) {
        final ProgressDialog progress = new ProgressDialog(this);
        if (showProgress) {
            progress.setIndeterminate(true);
            progress.setMessage("Loading Detail ...");
            progress.show();
        }
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("trans_id", transactionId);

            ApiClient.request("/transaksi/detail-mobile/" + transactionId, requestParams, this, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (showProgress) {
                        progress.dismiss();
                    }
                    // After showing the throwable's message, it tries to read an error message
                    // from the body. A body that is null or not JSON is only printed.
                    AppUtils.showToast(getApplicationContext(), throwable.getMessage());
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");

                        if (error) {
                            AppUtils.showToast(getApplicationContext(), response.getString("message"));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (showProgress) {
                        progress.dismiss();
                    }
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");

                        if (!error) {
                            JSONObject trans = response.getJSONObject("transaksi");

                            // A missing transaction is replaced with an empty one, so the
                            // assignments below have a target.
                            if (transaction == null) {
                                transaction = new Transaction();
                            }

                            // Despite the name, this holds the server's current status. It is
                            // compared below with the status held before this update.
                            String oldStatus = trans.getString("status");
                            // Each getString or getInt throws if its key is absent, and the catch
                            // then abandons the update. Fields assigned so far keep their new
                            // values, and the rest keep their old ones.
                            transaction.transId = trans.getString("trans_id");
                            transaction.productId = trans.getInt("product_id");
                            transaction.isTagihan = trans.getInt("is_tagihan");
                            transaction.date = trans.getString("tanggal");
                            transaction.time = trans.getString("time");
                            transaction.price = trans.getString("harga");
                            transaction.basePrice = trans.getString("base_price");
                            transaction.product = trans.getString("product");
                            transaction.productName = trans.getString("product_name");
                            transaction.productDetail = trans.getString("product_detail");
                            transaction.customerNumber = trans.getString("no_pelanggan");
                            transaction.expiredDate = trans.getString("expired_date");
                            transaction.note = trans.getString("note");
                            transaction.token = trans.getString("token");
                            transaction.payment = trans.getString("payment");
                            transaction.statusId = trans.getInt("status_id");
                            transaction.uniqueCode = trans.getString("kode_unik");

                            JSONObject paymentInfoJson = trans.getJSONObject("pembayaran");
                            PaymentInfo paymentInfo = new PaymentInfo();
                            paymentInfo.accountNumber = paymentInfoJson.getString("rekening");
                            paymentInfo.name = paymentInfoJson.getString("name");
                            paymentInfo.bank = paymentInfoJson.getString("bank");
                            transaction.paymentInfo = paymentInfo;

                            // A held status of null also counts as different. An unchanged status
                            // leaves the screen open without redrawing the views from the new
                            // data.
                            if (!oldStatus.equals(transaction.status)) {
                                transaction.status = trans.getString("status");
                                transaction.statusId = trans.getInt("status_id");
                                if (transaction.statusId == 4) {
                                    IconicsDrawable iconicsDrawable = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_check_circle)
                                            .sizeDp(32)
                                            .color(Color.WHITE);

                                    new LovelyInfoDialog(VaResultBankTransfer.this)
                                            .setTopColorRes(R.color.green)
                                            .setIcon(iconicsDrawable)
                                            .setTitle("Transaksi Sukses")
                                            .setMessage("Selamat transaksi Anda sudah sukses.")
                                            .show();
                                }
                                // Any status change closes the screen, whether or not the success
                                // dialog was shown.
                                finish();
                            }
                        } else {
                            AppUtils.showToast(getApplicationContext(), response.getString("message"));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
