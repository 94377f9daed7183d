/*
 * Shows the payment instructions for one virtual-account transaction and counts down to its
 * expiry. onCreate binds the views before loadTransaction fills them from the Parcelable
 * "transaksi" and the JSON string "data" in the launching Intent. The toolbar title is set after
 * that, because it reads the transaction that loadTransaction stores. The countdown runs until the
 * activity is destroyed or the expiry is reached, and reaching the expiry closes the screen.
 * onViewClicked reads the same transaction to copy values or open help.
 */
package com.garvalio.bisatopupcom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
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

import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.appbar.AppBarLayout;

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

public class VaBankActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_top)
    AppBarLayout toolbarTop;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tanggal_invoice)
    TextView tanggalInvoice;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_bank_code)
    LinearLayout llBankCode;
    @BindView(R.id.kode_pembayaran)
    TextView kodePembayaran;
    @BindView(R.id.btn_copy_rek)
    FancyButton btnCopyRek;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.nama_rekening)
    TextView namaRekening;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.total_value)
    TextView totalValue;
    @BindView(R.id.btn_copy_jumlah)
    FancyButton btnCopyJumlah;
    @BindView(R.id.tv_payment_success)
    TextView tvPaymentSuccess;
    @BindView(R.id.btn_bantuan)
    FancyButton btnBantuan;

    /**
     * Intent extras, kept after loadTransaction reads "transaksi" and "data" from them.
     */
    private Bundle extras;
    /**
     * Parsed once in loadTransaction and then read by onCreate for the title and by onViewClicked
     * for the price and paymentId.
     */
    private Transaction transaction;
    /**
     * Stays null when expiredDate fails to parse, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * Fills every bound view from the Intent, so it must run after ButterKnife.bind, or the view
     * fields would still be null.
     */
    private void loadTransaction() {
        extras = getIntent().getExtras();
        transaction = extras.getParcelable("transaksi");

        if (extras != null) {
            Log.d("bundle", extras.getString("data"));
            try {
                String invoiceId = transaction.transId;

                JSONObject data = new JSONObject(extras.getString("data"));
                // Left-pad the invoice number with zeros to eight characters
                tvInvoice.setText(("00000000" + transaction.transId).substring(transaction.transId.length()));
                totalValue.setText(AppUtils.formatRupiah(transaction.price));
                // For paymentId 14, 15 and 16 this pay code stays on screen, while the default
                // branch below overwrites it with the payment name.
                kodePembayaran.setText(data.getString("res_pay_code"));

                String bankCode = data.getString("res_pay_code");

            } catch (JSONException e) {
                e.printStackTrace();

            }

            // The number in the step label differs by case: 14 to 16 show step 3, and the other
            // ids show step 4 with the bank code row hidden.
            switch (transaction.paymentInfo.paymentId) {
                case 14:
                case 15:
                case 16:
                    tvPaymentSuccess.setText(String.format("%s. %s", 3, "Pembayaran Berhasil"));
                    break;
                default:
                    llBankCode.setVisibility(View.GONE);
                    kodePembayaran.setText(AppUtils.htmlToSpanned(transaction.paymentInfo.name));

                    String nama_bank = transaction.paymentInfo.name;
                    namaRekening.setText(AppUtils.htmlToSpanned(transaction.paymentInfo.accountNumber));
                    tvPaymentSuccess.setText(String.format("%s. %s", 4, "Pembayaran Berhasil"));

                    if (transaction.paymentInfo.imageUrl != null) {
                        GlideApp.with(this)
                                .load(transaction.paymentInfo.imageUrl)
                                .placeholder(R.mipmap.logo_launcher_square)
                                .into(ivBank);
                    }
                    // "Mandiri Syariah" is tested before "Mandiri" because contains("Mandiri")
                    // would also match it. A bank with no match keeps only the remote image or its
                    // placeholder.
                    String name = transaction.paymentInfo.bank;
                    if (name.contains("BCA")){
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_bca));
                    } else if (name.contains("BNI")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_bni));
                    } else if (name.contains("BRI")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_bri));
                    } else if (name.contains("Mandiri Syariah")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_bsi));
                    } else if (name.contains("Mandiri")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_mandiri));
                    } else if (name.contains("CIMB")) {
                        ivBank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.va_cimb));
                    }
                    break;
            }

            // expiredDate must be "yyyy-MM-dd HH:mm:ss". If parsing fails, both the date label and
            // the countdown are skipped.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            originalFormat.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
            try {
                Date offlinePaymentDate = originalFormat.parse(transaction.expiredDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(offlinePaymentDate);
                SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
                // Parsed and formatted in the WIB zone, with " WIB" appended as text.
                newFormat.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                tanggalInvoice.setText(newFormat.format(cal.getTime()) + " WIB");
                tanggalInvoice.setVisibility(View.VISIBLE);

                long currentTimestamp = Calendar.getInstance().getTimeInMillis();
                // The duration is expiry minus now. A past expiry gives a non-positive value, so
                // the timer goes straight to onFinish and closes the screen.
                countDownTimer = new CountDownTimer(cal.getTimeInMillis() - currentTimestamp, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Whole hours are taken first and never wrapped into days. For example,
                        // 3,725,000 ms gives 1 hour; the remaining 125,000 ms gives 2 minutes, and
                        // 5,000 ms gives 5 seconds, shown as 01:02:05.
                        long days = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(days);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                        tvHour.setText(String.format("%02d", days));
                        tvMinute.setText(String.format("%02d", minutes));
                        tvSecond.setText(String.format("%02d", seconds));
                    }

                    // Closes the activity without setting a result, after a toast telling the user
                    // the transfer time is over.
                    public void onFinish() {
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
     * Puts value on the clipboard as plain text labelled with title, and reuses title in the
     * confirmation toast.
     */
    public void copyToClipboard(String title, String value) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(title, value);
        clipboard.setPrimaryClip(clip);
        AppUtils.showToast(VaBankActivity.this, title + " berhasil di copy");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_bank);
        ButterKnife.bind(this);
        // Must come before the title is set below, which reads transaction.transId.
        loadTransaction();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Pembayaran #" + transaction.transId);
            getSupportActionBar().setElevation(0);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back through the toolbar arrow reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from toasting and calling finish on an
        // activity that is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_copy_rek, R.id.btn_copy_jumlah, R.id.btn_bantuan, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy_rek:
                // Copies whatever kodePembayaran currently shows, which is the pay code or the
                // payment name depending on the branch taken in loadTransaction.
                copyToClipboard("Nomor rekening", kodePembayaran.getText().toString());
                break;
            case R.id.btn_copy_jumlah:
                // Copies the raw price string, not the Rupiah-formatted text shown in totalValue.
                copyToClipboard("Jumlah", transaction.price);
                break;
            case R.id.iv_help:
                // Only paymentIds 22 to 30 open an FAQ page; any other id makes the help icon do
                // nothing.
                switch (transaction.paymentInfo.paymentId) {
                    case 22:
                        AppUtils.showFaq(this, "va-bca", "");
                        break;
                    case 23:
                        AppUtils.showFaq(this, "va-mandiri", "");
                        break;
                    case 24:
                        AppUtils.showFaq(this, "va-bni", "");
                        break;
                    case 25:
                        AppUtils.showFaq(this, "va-bri", "");
                        break;
                    case 26:
                        AppUtils.showFaq(this, "va-cimb", "");
                        break;
                    case 27:
                        AppUtils.showFaq(this, "va-hana", "");
                        break;
                    case 28:
                        AppUtils.showFaq(this, "va-maybank", "");
                        break;
                    case 29:
                        AppUtils.showFaq(this, "va-permata", "");
                        break;
                    case 30:
                        AppUtils.showFaq(this, "va-danamon", "");
                        break;
                }
                break;
            case R.id.btn_bantuan:
                Freshchat.showConversations(this);
                break;
        }
    }
}
