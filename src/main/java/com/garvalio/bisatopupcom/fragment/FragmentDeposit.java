/*
 * Lets the user top up their balance: they pick an amount, typed into a currency field or tapped
 * from a grid of preset amounts, and one of seventeen payment options, then the buy button posts
 * both to the deposit endpoint. Choosing a radio button goes through onClick, which keeps one
 * option checked and stores the server's id for it in paymentMethod, the shared state that
 * submitDeposit later reads. Buy disables the button before submitting, and each outcome of
 * submitDeposit enables it again. A successful reply is parsed into a Transaction, the host
 * activity is finished and MainLayout is opened with that transaction.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.VirtualAccountActivity;
import com.garvalio.bisatopupcom.adapter.StringArrayAdapter;
import com.garvalio.bisatopupcom.components.GridViewEx;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.model.PaymentInfo;
import com.garvalio.bisatopupcom.model.Transaction;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import cz.msebera.android.httpclient.Header;

import me.abhinay.input.CurrencyEditText;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class
FragmentDeposit extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Bank transfer options; each click goes to onClick, which maps it to a payment method id.
     */
    @BindView(R.id.radio_bca)
    protected RadioButton radio_bca;
    @BindView(R.id.radio_bni)
    protected RadioButton radio_bni;
    @BindView(R.id.radio_bri)
    protected RadioButton radio_bri;
    @BindView(R.id.radio_bsm)
    protected RadioButton radio_bsm;
    @BindView(R.id.radio_cimb)
    protected RadioButton radio_cimb;
    @BindView(R.id.radio_mandiri)
    protected RadioButton radio_mandiri;

    /**
     * Virtual-account options, mapped in onClick to ids between 22 and 30.
     */
    @BindView(R.id.radio_bca_va)
    protected RadioButton radio_bca_va;
    @BindView(R.id.radio_bni_va)
    protected RadioButton radio_bni_va;
    @BindView(R.id.radio_bri_va)
    protected RadioButton radio_bri_va;
    @BindView(R.id.radio_mandiri_va)
    protected RadioButton radio_mandiri_va;
    @BindView(R.id.radio_cimb_va)
    protected RadioButton radio_cimb_va;
    @BindView(R.id.radio_permata_va)
    protected RadioButton radio_permata_va;
    @BindView(R.id.radio_danamon_va)
    protected RadioButton radio_danamon_va;
    @BindView(R.id.radio_maybank_va)
    protected RadioButton radio_maybank_va;


    /**
     * Remaining options, mapped in onClick as radio_doku 14, radio_minimarket 15 and radio_atm 16.
     */
    @BindView(R.id.radio_doku)
    protected RadioButton radio_doku;
    @BindView(R.id.radio_minimarket)
    protected RadioButton radio_minimarket;
    @BindView(R.id.radio_atm)
    protected RadioButton radio_atm;
    /**
     * Amount entry, set up in onCreateView as Indonesian currency with '.' grouping and no
     * decimals; the preset grid writes its labels into it.
     */
    @BindView(R.id.txt_nominal)
    protected CurrencyEditText txt_nominal;
    @BindView(R.id.txt_info)
    protected TextView txt_info;
    @BindView(R.id.grid_nominal)
    protected GridViewEx grid_nominal;
    @BindView(R.id.btn_buy)
    protected FancyButton btn_buy;

    /**
     * Payment method id sent with the deposit; onCreateView starts it at 1 to match the
     * pre-checked radio_bca, and onClick replaces it on each selection.
     */
    protected int paymentMethod;

    /**
     * Posts email, amount and payment method to /transaksi/deposit and handles the reply
     * asynchronously. The caller must have disabled btn_buy first, since each callback and the
     * local catch turn it back on and dismiss the progress dialog shown here.
     */
    private void submitDeposit() {
        AppUtils.hideKeyboard(getActivity());

        // User.getUser() must return a user here, because its email is read below without a check.
        User user = User.getUser();

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading ...");
        progressDialog.show();

        try {
            RequestParams params = new RequestParams();

            // The amount goes out as the field's integer value in plain digits, with any '.' or
            // ',' removed, so no currency formatting reaches the server.
            String nominal = String.valueOf(txt_nominal.getCleanIntValue()).replace(".", "").replace(",", "");

            params.put("email", user.realmGet$email());
            params.put("nominal", nominal);
            params.put("payment_method", paymentMethod);

            ApiClient.postSecureOrUpload("/transaksi/deposit", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    btn_buy.setEnabled(true);

                    // A failure body is read as JSON and its message shown only when error is
                    // true; a body that is not JSON, or is absent, falls to the catch and shows a
                    // generic retry toast.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("error")) {
                            String message = jsonObject.getString("message");

                            AppUtils.showToast(
                                    getActivity(),
                                    message);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(
                                getActivity(),
                                "Terjadi kesalahan, silakan coba lagi");
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    progressDialog.dismiss();
                    btn_buy.setEnabled(true);

                    // A reply with error true only shows its message. Otherwise the transaction is
                    // read field by field; any missing key or wrong type throws to the catch,
                    // which only prints it, so the user stays here with the button enabled.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("error")) {
                            String message = jsonObject.getString("message");

                            AppUtils.showToast(
                                    getActivity(),
                                    message);

                        } else {

                            // Every key below is read with getString or getInt, so each must be
                            // present in the transaksi object.
                            JSONObject data = jsonObject.getJSONObject("transaksi");

                            Transaction transaction = new Transaction();

                            transaction.transId = data.getString("trans_id");
                            transaction.date = data.getString("tanggal");
                            transaction.time = data.getString("time");
                            transaction.price = data.getString("harga");

                            transaction.product = data.getString("product");
                            transaction.productName = data.getString("product_name");
                            transaction.productDetail = data.getString("product_detail");
                            transaction.productId = data.getInt("product_id");
                            transaction.customerNumber = data.getString("no_pelanggan");
                            transaction.status = data.getString("status");
                            transaction.token = data.getString("token");
                            transaction.payment = data.getString("payment");
                            transaction.statusId = data.getInt("status_id");
                            transaction.basePrice = data.getString("base_price");
                            transaction.uniqueCode = data.getString("kode_unik");
                            transaction.expiredDate = data.getString("expired_date");
                            transaction.note = data.getString("note");
                            transaction.adminFee = data.getString("admin_fee");
                            transaction.statusColor = data.getString("status_color");

                            // The nested pembayaran object becomes the transaction's PaymentInfo.
                            JSONObject objPayment = data.getJSONObject("pembayaran");
                            PaymentInfo paymentInfo = new PaymentInfo();

                            paymentInfo.accountNumber = objPayment.getString("rekening");
                            paymentInfo.name = objPayment.getString("name");
                            paymentInfo.bank = objPayment.getString("bank");
                            paymentInfo.imageUrl = objPayment.getString("image_url");
                            paymentInfo.paymentId = objPayment.getInt("payment_id");

                            transaction.paymentInfo = paymentInfo;

                            // Finishes the host activity and broadcasts a clearStackActivity
                            // intent for any registered receivers before opening MainLayout.
                            getActivity().finish();
                            Intent i = new Intent("clearStackActivity");
                            i.setType("text/plain");
                            getActivity().sendBroadcast(i);

                            // MainLayout gets the action detail with the parsed Transaction as the
                            // trans_id extra; this putExtra call requires Transaction to be
                            // Serializable or Parcelable.
                            Intent intent = new Intent(getActivity(), MainLayout.class);
                            intent.setAction("detail");
                            intent.putExtra("trans_id", transaction);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            // Errors while building the request undo the dialog and button state, so another
            // attempt can be made.
            e.printStackTrace();
            progressDialog.dismiss();
            btn_buy.setEnabled(true);
        }
    }


    /**
     * Bound to btn_buy by the view binding; disabling the button first stops a second tap from
     * sending a duplicate deposit while one is in flight.
     */
    @OnClick(R.id.btn_buy)
    public void Buy() {
        btn_buy.setEnabled(false);

        submitDeposit();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        IconicsDrawable faqIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_help)
                .color(Color.parseColor("#ffffff"))
                .sizeDp(20);

        // Adds a Help item with id 1, the id onOptionsItemSelected matches, always shown in the
        // bar as a white help icon.
        menu.add(0, 1, 0, "Help").setIcon(faqIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Id 1 opens the deposit FAQ; this id and any other both return the superclass
                // result.
                AppUtils.showFaq(getActivity(), "deposit", "Cara mengisi saldo PulsaKita");
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        // Binding must come first: every view field used below is null until ButterKnife fills it.
        ButterKnife.bind(this, rootView);

        // Formats typed amounts as Indonesian currency with '.' grouping and no decimal part.
        txt_nominal.setCurrency(me.abhinay.input.Currency.INDONESIA);
        txt_nominal.setDelimiter(true);
        txt_nominal.setSpacing(true);
        txt_nominal.setDecimals(false);
        txt_nominal.setSeparator(".");

        // radio_bca starts checked and paymentMethod below is set to 1, the id onClick gives
        // radio_bca, so an untouched form submits that option.
        radio_bca.setChecked(true);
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
        radio_doku.setOnClickListener(this);
        radio_minimarket.setOnClickListener(this);
        radio_atm.setOnClickListener(this);

        paymentMethod = 1;

        String infoNominal = "";

        // Agents see a Rp 100.000 minimum in the hint and others see Rp 20.000; this only sets the
        // text, and the amount is not checked against it here.
        if (User.getUser().realmGet$is_agent() == 1) {
            infoNominal = "Masukkan nominal deposit anda, mulai <b>Rp 100.000.</b> <br> ";
        } else {
            infoNominal = "Masukkan nominal deposit anda, mulai <b>Rp 20.000.</b><br>";
        }

        txt_info.setText(AppUtils.htmlToSpanned(infoNominal));

        // Preset amounts; the array index is the grid position, so tapping the third cell puts "Rp
        // 150.000" into txt_nominal.
        final String[] misc = new String[]{
                "Rp 50.000",
                "Rp 100.000",
                "Rp 150.000",
                "Rp 200.000",
                "Rp 500.000",
                "Rp 1.000.000"
        };

        BaseAdapter adapter = new StringArrayAdapter(getContext(), misc);

        // Lets the grid scroll together with an enclosing nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(grid_nominal, true);

        grid_nominal.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        grid_nominal.invalidate();

        // The label text itself is written into the currency field, which then formats and holds
        // it as the entered amount.
        grid_nominal.setOnItemClickListener((parent, view, position, id) -> {
            String nominal = misc[position];
            txt_nominal.setText(nominal);
        });

        return rootView;
    }


    /**
     * Opens VirtualAccountActivity; bound to layout_virtual_account by the view binding.
     */
    @OnClick(R.id.layout_virtual_account)
    public void gotoVa() {
        startActivity(new Intent(getActivity(), VirtualAccountActivity.class));
    }



    /**
     * Shared click handler for the radio buttons registered in onCreateView, so v is one of them
     * and the cast holds. Unchecking all seventeen and then checking v keeps a single option
     * selected, because the buttons are handled as separate views.
     */
    @Override
    public void onClick(View v) {
        radio_bca.setChecked(false);
        radio_bni.setChecked(false);
        radio_bri.setChecked(false);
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

        radio_bsm.setChecked(false);
        radio_minimarket.setChecked(false);
        radio_doku.setChecked(false);
        radio_atm.setChecked(false);

        RadioButton rb = (RadioButton) v;
        rb.setChecked(true);

        // Map the selected option to the payment method id expected by the server
        switch (v.getId()) {
            case R.id.radio_bca:
                paymentMethod = 1;
                break;
            case R.id.radio_bni:
                paymentMethod = 3;
                break;
            case R.id.radio_bri:
                paymentMethod = 4;
                break;
            case R.id.radio_bsm:
                paymentMethod = 6;
                break;
            case R.id.radio_cimb:
                paymentMethod = 21;
                break;
            case R.id.radio_mandiri:
                paymentMethod = 2;
                break;

            // For example, tapping radio_bni_va unchecks the rest, checks it and sets
            // paymentMethod to 24.
            case R.id.radio_bni_va:
                paymentMethod = 24;
                break;
            case R.id.radio_bca_va:
                paymentMethod = 22;
                break;
            case R.id.radio_bri_va:
                paymentMethod = 25;
                break;
            case R.id.radio_cimb_va:
                paymentMethod = 26;
                break;
            case R.id.radio_mandiri_va:
                paymentMethod = 23;
                break;
            case R.id.radio_permata_va:
                paymentMethod = 29;
                break;
            case R.id.radio_danamon_va:
                paymentMethod = 30;
                break;
            case R.id.radio_maybank_va:
                paymentMethod = 28;
                break;

            case R.id.radio_atm:
                paymentMethod = 16;
                break;
            case R.id.radio_minimarket:
                paymentMethod = 15;
                break;
            case R.id.radio_doku:
                paymentMethod = 14;
                break;
            case R.id.radio_wallet:
                paymentMethod = 13;
                break;
        }
    }
}
