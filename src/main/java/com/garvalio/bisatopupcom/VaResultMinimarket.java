/*
 * Shows the payment code, amount and expiry countdown for one transaction, taken entirely from the
 * launching intent without any network call. onCreate stores the extras and the Transaction
 * parcel, sets up the toolbar with the transaction id, and only then calls loadData. loadData
 * fills the views and starts a timer that closes the screen at expiry, and onDestroy cancels that
 * timer.
 */
package com.garvalio.bisatopupcom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VaResultMinimarket extends BaseActivity {

    @BindView(R.id.tvInvoice)
    protected TextView tvInvoice;

    @BindView(R.id.TxtTotal)
    protected TextView TxtTotal;

    @BindView(R.id.txt_kode_pembayaran)
    protected TextView txtKodePembayaran;

    @BindView(R.id.btnCaraBayar)
    protected Button btnCaraBayar;

    @BindView(R.id.tanggal_invoice)
    protected TextView tanggal_invoice;

    @BindView(R.id.tvHour)
    protected TextView tvHour;

    @BindView(R.id.tvMinute)
    protected TextView tvMinute;

    @BindView(R.id.tvSecond)
    protected TextView tvSecond;

    private Bundle extras;
    private Transaction transaction;
    private CountDownTimer countDownTimer;

    /**
     * Clicks on txtTransactionNo copy the zero-padded id shown in tvInvoice.
     */
    @OnClick(R.id.txtTransactionNo)
    public void copyTransactionNo() {
        copyToClipboard("Nomor Transaksi", tvInvoice.getText().toString());
    }

    @OnClick(R.id.btn_rekening)
    public void copyRek() {
        copyToClipboard("Nomor rekening", txtKodePembayaran.getText().toString());
    }

    @OnClick(R.id.btn_jumlah)
    public void copyJumlah() {
        // Copies the raw price string, without the Rupiah formatting shown in TxtTotal.
        copyToClipboard("Jumlah", transaction.price);
    }

    @OnClick(R.id.btnCaraBayar)
    public void cara_bayar() {
        AppUtils.showFaq(VaResultMinimarket.this, "alfamart", "");
    }

    public void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        AppUtils.showToast(this, label + " berhasil di copy");
    }

    /**
     * Does anything only when onCreate has already stored the extras, because it checks the field
     * before reading the intent again. It then fills the invoice, the total and the res_pay_code
     * from the "data" JSON, and starts the countdown.
     */
    private void loadData() {
        if (extras != null) {
            extras = getIntent().getExtras();
            transaction = extras.getParcelable("transaksi");
            if (extras != null) {
                Log.d("bundle", extras.getString("data"));
                try {
                    JSONObject json = new JSONObject(extras.getString("data"));
                    // Pads to eight characters: "1234" becomes "00001234". A longer id keeps only
                    // its last eight characters.
                    tvInvoice.setText(("00000000" + transaction.transId).substring(transaction.transId.length()));
                    TxtTotal.setText((AppUtils.formatRupiah(transaction.price)));
                    txtKodePembayaran.setText(json.getString("res_pay_code"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            // Parsed and shown in the WIB (Asia/Jakarta) time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Parsing and formatting in one zone keep the shown hour equal to the server string on
            // any device zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
            try {
                Date paymentExpiredDate = simpleDateFormat.parse(transaction.expiredDate);
                Calendar expireDate = Calendar.getInstance();
                expireDate.setTime(paymentExpiredDate);

                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                tanggal_invoice.setText(formatter.format(expireDate.getTime()) + " WIB");
                tanggal_invoice.setVisibility(View.VISIBLE);

                long currentTimeLong = Calendar.getInstance().getTimeInMillis();
                // One-second ticks until expiry. A past expiry gives a non-positive duration,
                // which goes straight to onFinish and closes the screen.
                countDownTimer = new CountDownTimer(expireDate.getTimeInMillis() - currentTimeLong, 1000) {

                    // For example, 59,000 ms leaves 0 hours and 0 minutes, then 59 seconds, shown
                    // as 00, 00, 59.
                    public void onTick(long millisUntilFinished) {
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
                        AppUtils.showToast(getApplicationContext(), "Waktu transfer anda sudah habis.");
                        finish();
                    }
                }.start();
            } catch (ParseException e) {
                e.printStackTrace();
                // A malformed expiredDate is also reported to Crashlytics. The expiry line then
                // keeps its layout visibility and no timer starts.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_result_minimarket);
        ButterKnife.bind(this);
        // Stored here so the toolbar title can use transId and so loadData's check on extras
        // passes.
        extras = getIntent().getExtras();
        transaction = extras.getParcelable("transaksi");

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
                Intent intent=new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
        // Must come after extras is stored above; called earlier, its check would skip all
        // loading.
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops further ticks and the onFinish call to finish on this destroyed activity.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
