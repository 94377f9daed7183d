/*
 * Shows the user's wallet balance and a paged history of wallet transactions between two dates. A
 * floating menu leads to deposit, balance transfer and voucher redemption. onCreate builds the
 * views, prefills the range as the first of the current month through today and attaches an
 * endless-scroll listener. Each onResume clears the list, reloads page 1 and refreshes the
 * profile. loadProfile posts the session email to "/profile/index", saves the returned fields into
 * the Realm User record and shows the wallet. loadTransactions posts a page number and both dates
 * to "/profile/riwayat-wallet" and appends the rows. showDatePicker records the edited label in
 * dateTarget, and onDateSet rewrites that label and restarts from page 1.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.WalletTransaksiItem;
import com.garvalio.bisatopupcom.menu.WalletTransactionData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Every loadTransactions page appends to this adapter. onResume and onDateSet clear it before
     * requesting page 1 again.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<WalletTransaksiItem> adapter;

    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;
    @BindView(R.id.android_empty)
    protected TextView android_empty;
    @BindView(R.id.txt_wallet)
    protected TextView txt_wallet;
    /**
     * The label text uses the "dd MMM yyyy" form and is both what the user sees and what
     * formatDateForApi and showDatePicker parse, so every writer of these labels must keep that
     * form.
     */
    @BindView(R.id.txt_date_from)
    protected TextView txt_date_from;
    @BindView(R.id.txt_date_to)
    protected TextView txt_date_to;

    @BindView(R.id.btn_deposit)
    protected FloatingActionButton btn_deposit;
    @BindView(R.id.btn_kirim_saldo)
    protected FloatingActionButton btn_kirim_saldo;
    @BindView(R.id.btn_redeem_voucher)
    protected FloatingActionButton btn_redeem_voucher;
    @BindView(R.id.menu_green)
    protected FloatingActionMenu menu_green;

    /**
     * This holds "from" or "to", written by showDatePicker and read by onDateSet; any value other
     * than "from" updates the "to" label.
     */
    private String dateTarget;
    /**
     * This is created in onCreate, which runs before the first onResume, where loadProfile first
     * reads it.
     */
    SessionManager sessionManager;
    HashMap<String, String> userData;

    /**
     * Turns a label in "dd MMM yyyy" form into the "yyyy-MM-dd" form sent to the server: the day
     * and English month abbreviation become a two-digit month, day and four-digit year.
     */
    private String formatDateForApi(String s)
    {
        Date date = null;
        // Locale.US keeps month abbreviations in English, matching the formatters that write the
        // labels, whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return fmt.format(cal.getTime());
    }

    /**
     * Method untuk memuat profil dan saldo user berdasarkan email
     */
    private void loadProfile() {
        userData = sessionManager.getUserDetails();
        final String username = userData.get("name");
        final String email = userData.get("email");

        // The placeholder stays until onSuccess replaces it. onFailure is empty, so the
        // placeholder remains if the request fails.
        txt_wallet.setText("Loading...");

        try {
            //buat request params

            RequestParams params = new RequestParams();
            params.put("email",email);

            ApiClient.postSecure("/profile/index", params, getApplicationContext(),new TextHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                    try {
                        //ambil object json dari reponse server
                        final JSONObject json = new JSONObject(responseString);

                        final JSONObject jdata = json.getJSONObject("data");

                        // The local User record is matched by the email taken from the session.
                        RealmQuery<User> userQuery = realm.where(User.class);
                        userQuery.equalTo("email", email);

                        User ur = userQuery.findFirst();

                        // A transaction is begun only when none is open, because Realm throws on a
                        // nested beginTransaction. The commit below then closes whichever
                        // transaction is open.
                        if (!realm.isInTransaction()) {
                            realm.beginTransaction();
                        }
                        if (ur==null)
                        {
                            // When no record matches the email, a new User is created with primary
                            // key value 1.
                            ur = realm.createObject(User.class, 1);
                        }

                        // Every profile field from "data" is copied into the record inside the
                        // open transaction. A missing key throws here, before the commit.
                        ur.realmSet$email(email);
                        ur.realmSet$fullname(jdata.getString("name"));
                        ur.realmSet$phone_number(jdata.getString("phone_number"));
                        ur.realmSet$role(jdata.getString("role"));
                        ur.realmSet$poin(jdata.getInt("poin"));
                        ur.realmSet$wallet(jdata.getString("wallet"));
                        realm.commitTransaction();

                        // The wallet value is shown exactly as the server sent it, with no
                        // currency formatting.
                        txt_wallet.setText(ur.realmGet$wallet());

                    } catch (final Exception e) {
                        // The open write is cancelled so a failed parse leaves no half-written
                        // User and no dangling transaction.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                }

            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open floating menu and leaves the screen only when the menu is
        // already closed.
        if(menu_green.isOpened()) {
            menu_green.close(true);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallet);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Deposit Wallet");
            getSupportActionBar().setElevation(0);
        }

        btn_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed before navigating, so it is collapsed when the user returns.
                menu_green.close(true);

                // All three menu buttons open MainLayout, and only the intent action differs:
                // "deposit", "transfer_saldo" or "redeem_voucher".
                Intent intent = new Intent(WalletActivity.this, MainLayout.class);
                intent.setAction("deposit");
                startActivity(intent);
            }
        });

        btn_kirim_saldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_green.close(true);

                Intent intent = new Intent(WalletActivity.this, MainLayout.class);
                intent.setAction("transfer_saldo");
                startActivity(intent);
            }
        });

        btn_redeem_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_green.close(true);
                Intent intent = new Intent(WalletActivity.this, MainLayout.class);
                intent.setAction("redeem_voucher");
                startActivity(intent);
            }
        });

        sessionManager = new SessionManager(getApplicationContext(),this);

        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();

        //configure our RecyclerView
        final RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the list size to its rows while nested scrolling is disabled.
        gridLayoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(gridLayoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // Digits are not pattern letters in SimpleDateFormat, so "01" is printed literally and
        // this formatter always yields the first day of the current month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("01 MMM yyyy", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        Calendar cal = Calendar.getInstance();

        // The default range runs from the first of this month through today, both in the label
        // form formatDateForApi expects.
        txt_date_from.setText(simpleDateFormat.format(cal.getTime()));
        txt_date_to.setText(simpleDateFormat2.format(cal.getTime()));

        // The page number n that the listener supplies is sent as the "page" parameter, so
        // scrolling appends the next page to the rows already shown.
        list.addOnScrollListener(new ui.widget.scroll.endless.EndlessRecyclerViewScrollListener(){
            @Override
            public void onLoadMore(int n) {
                loadTransactions(n,true);
                System.out.println(n);
            }
        });

        adapter.withSelectable(true);
        // The empty-state text starts hidden and is shown only when parsing the page-1 response
        // throws.
        android_empty.setVisibility(View.GONE);

        // Tapping a row opens an info dialog for that transaction. Returning false leaves the
        // click unconsumed, so the adapter's own handling, such as selection, still runs.
        adapter.withOnClickListener((OnClickListener<WalletTransaksiItem>) (view,viewHolder,wallet_transakdi, n)-> {

            String newDateStr = wallet_transakdi.data.createdDate;
            // The server timestamp in "yyyy-MM-dd HH:mm:ss" form is reshown as "dd MMM yyyy
            // HH:mm:ss". If parsing fails, newDateStr keeps the raw string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = null;
            try {
                date = sdf.parse(wallet_transakdi.data.createdDate);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date);
                SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US);
                newDateStr = fmt.format(cal2.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Both balances go through formatRupiah, but the amount is inserted as the raw string.
            String msg = "Sebelum : "+AppUtils.formatRupiah(wallet_transakdi.data.balanceBefore)+"<br> Setelah : "+AppUtils.formatRupiah(wallet_transakdi.data.balanceAfter);

            Drawable icon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_info).sizeDp(32).color(Color.WHITE);
            // The message is assembled as HTML with line breaks and bold tags, then turned into
            // styled text by htmlToSpanned.
            com.yarolegovich.lovelydialog.LovelyInfoDialog lovelyInfoDialog = new com.yarolegovich.lovelydialog.LovelyInfoDialog(this)
                    .setTopColorRes(R.color.colorPrimary)
                    .setIcon(icon)
                    .setTitle("Info Transaksi")
                    .setMessage(AppUtils.htmlToSpanned(wallet_transakdi.data.note+"<br><br>Jumlah : <b>"+wallet_transakdi.data.amount+"</b> <br>"+msg+" <br><br> pada tanggal : "+newDateStr));
            lovelyInfoDialog.show();
            return false;
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity. The method returns false for every item, including
        // home.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing before reloading page 1 keeps rows from being duplicated each time the screen
        // returns to the foreground.
        adapter.clear();

        loadTransactions(1,true);
        loadProfile();
    }

    @OnClick(R.id.calendar)
    public void open_date_from()
    {
        // The current label text is passed so the picker opens on the date already shown.
        showDatePicker("from",txt_date_from.getText().toString().trim());
    }

    @OnClick(R.id.calendar1)
    public void open_date_to()
    {
        showDatePicker("to",txt_date_to.getText().toString().trim());
    }

    /**
     * Parses the label's "dd MMM yyyy" text, rewrites it as "dd-MM-yyyy" and splits it on "-" to
     * seed the dialog with that day, month and year. The dialog built from today's date is kept
     * when the numbers fail to parse.
     */
    public void showDatePicker(String field,String date) {
        dateTarget = field;

        Calendar cal = Calendar.getInstance();

        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        try {
            date2 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = fmt.format(cal2.getTime());

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,cal.get(Calendar.YEAR), // Initial year selection
                cal.get(Calendar.MONTH), // Initial month selection
                cal.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );

        if (formattedDate.isEmpty()==false) {
            String[] dateSplit = formattedDate.split("-");
            try {
                // The split yields day, month and year in that order. The month is reduced by one
                // because the picker counts months from zero, so "03" opens on index 2.
                dpd = DatePickerDialog.newInstance(
                        this,Integer.parseInt(dateSplit[2]), // Initial year selection
                        Integer.parseInt(dateSplit[1])-1, // Initial month selection
                        Integer.parseInt(dateSplit[0]) // Inital day selection
                );
            }catch (Exception e)
            {
            }
        }
        // VERSION_2 selects the library's newer dialog style.
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);

        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Method Untuk Memuat Transaksi
     *
     * @param page halaman yang dimuat
     * @param show_loading tampilkan rotateloading selama memuat
     */
    private void loadTransactions(final int page, final boolean show_loading) {
        //tampilkan rotateloading jika true
        if (show_loading) {
            rotateloading.startLoading();
        }

        try {
            //buat request params

            RequestParams params = new RequestParams();
            // The page number is sent as is; page 1 is the first page.
            params.put("page", page);
            // The labels are converted to "yyyy-MM-dd" just before sending, so the server never
            // sees the display form.
            params.put("date_from", formatDateForApi(txt_date_from.getText().toString().trim()));
            params.put("date_to", formatDateForApi(txt_date_to.getText().toString().trim()));

            ApiClient.postSecure("/profile/riwayat-wallet", params, getApplicationContext(),new TextHttpResponseHandler() {
                @Override
                public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                    //jika rotateloading ditampilkan, ubah visibilitasnya menjadi sembunyi
                    if (show_loading) {
                        // On failure the indicator stops and nothing else changes: no message
                        // appears, and the rows already shown stay.
                        rotateloading.stopLoading();
                    }
                }

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                    //jika rotateloading ditampilkan, ubah visibilitasnya menjadi sembunyi
                    if (show_loading) {
                        rotateloading.stopLoading();
                    }

                    try {
                        //ambil object json dari reponse server
                        final JSONObject json = new JSONObject(responseString);

                        //ambil objek data dari objek json

                        final JSONArray jdata = json.getJSONArray("data");
                        // Rows are built into a list and added after the loop, so a bad field in
                        // any row drops the whole page.
                        final List<WalletTransaksiItem> items = new ArrayList<>();

                        for (int n = 0; n < jdata.length(); n++) {
                            final JSONObject obj = jdata.getJSONObject(n);

                            final WalletTransactionData walletTransactionData = new WalletTransactionData();
                            walletTransactionData.amount = obj.getString("jumlah");
                            walletTransactionData.note = obj.getString("note");
                            walletTransactionData.createdDate = obj.getString("created_date");
                            walletTransactionData.balanceAfter = obj.getString("sisa_saldo");
                            walletTransactionData.balanceBefore = obj.getString("saldo_sebelumnya");

                            items.add(new WalletTransaksiItem(walletTransactionData));
                        }

                        // This appends rather than replaces, which is how later pages accumulate.
                        // Callers clear the adapter before asking for page 1.
                        adapter.add(items);
                        adapter.notifyAdapterDataSetChanged();


                    } catch (final JSONException e) {
                        // Only a failure on page 1 reveals the empty-state text; failures on later
                        // pages are just printed.
                        e.printStackTrace();
                        if(page==1)
                        {
                            android_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }

            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added. Worked example: dayOfMonth 5 and
        // monthOfYear 2 give "05-03-" followed by the year.
        String date = String.format("%02d-%02d-%d",dayOfMonth,monthOfYear+1,year);

        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        try {
            date2 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The picked date is rewritten in the "dd MMM yyyy" label form that formatDateForApi and
        // showDatePicker parse.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String formattedDate = fmt.format(cal2.getTime());

        if (dateTarget.equals("from")) {
            txt_date_from.setText(formattedDate);
        } else {
            txt_date_to.setText(formattedDate);
        }

        // A new range invalidates the rows shown, so the list is cleared and loading restarts from
        // page 1.
        adapter.clear();
        loadTransactions(1,true);
    }
}
