/*
 * Shows a bill payment form filled from the fragment arguments. After the user confirms in a
 * dialog, it posts the payment and, on a reply without an error, opens MainLayout with a checkout
 * intent. onCreateView binds the views, copies product, nominal and no_tujuan into the text views,
 * keeps nominal as productName and stores a nonzero tagihan_id. konfirmasi, bound to btn_bayar,
 * only shows the dialog; its OK button calls submitPayment, which reads the current field texts
 * together with productName and tagihanId set earlier by onCreateView.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import org.json.JSONObject;

public class TagihanInputFragment extends BaseProgressFragment {
    @BindView(R.id.img_product) protected ImageView img_product;
    @BindView(R.id.txt_product) protected TextView txt_product;
    @BindView(R.id.txt_product_detail) protected TextView txt_product_detail;
    @BindView(R.id.txt_no_tujuan) protected TextView txt_no_tujuan;
    @BindView(R.id.txt_nominal) protected TextView txt_nominal;
    /**
     * Copy of the nominal argument, later used as the product_name key for the Realm lookup in
     * submitPayment.
     */
    String productName;
    /**
     * Stays 0 unless the arguments carry a nonzero tagihan_id. It is sent as the tagihan_id
     * parameter and passed on in the checkout intent.
     */
    int tagihanId;

    /**
     * Nothing is sent here. The negative button has a null listener, so only OK leads to
     * submitPayment.
     */
    @OnClick(R.id.btn_bayar) public void konfirmasi(){
        final Drawable warning_icon = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_sign_out).sizeDp(32).color(Color.WHITE);
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimary)
                .setIcon(warning_icon)
                .setTitle("Konfirmasi Pembayaran Tagihan")
                .setMessage("Pastikan jumlah bayar yang anda masukkan sudah benar, Apakah anda yakin ingin melanjutkan?")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPayment();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Sends email, tagihan_id, jumlah_bayar (trimmed nominal text) and nomor_rekening (trimmed
     * destination text) to /tagihan/simpan. The progress dialog is dismissed at the start of both
     * callbacks.
     */
    private void submitPayment(){
        final User user = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        try {

            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("tagihan_id", this.tagihanId);
            params.put("jumlah_bayar", txt_nominal.getText().toString().trim());
            params.put("nomor_rekening", txt_no_tujuan.getText().toString().trim());

            // The call is asynchronous: this method returns at once and the reply arrives in
            // onFailure or onSuccess.
            ApiClient.postSecureOrUpload("/tagihan/simpan", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String resp, Throwable t) {
                    progressDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(resp);
                        boolean error = json.getBoolean("error");

                        if(error){
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Transaksi anda tidak dapat diproses, mohon kontak cs kami. Terima kasih", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String resp){
                    progressDialog.dismiss();

                    try {
                        JSONObject json = new JSONObject(resp);
                        // A reply without an error key throws here and lands in the catch below,
                        // which only logs it and shows nothing.
                        boolean error = json.getBoolean("error");

                        if(error) {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Resolves productName in the fragment's Realm instance to get the
                            // product id and name for the intent.
                            RealmQuery<Product> products = realm.where(Product.class);
                            products.equalTo("product_name", productName);
                            Product product = products.findFirst();

                            Intent intent = new Intent(getActivity(), MainLayout.class);
                            intent.setAction("checkout");
                            // The extras repeat the submitted values: price is the typed nominal
                            // text and tagihan_id is the id sent to the server. no_tujuan is
                            // untrimmed here, unlike in the request.
                            intent.putExtra("product", "PPOB");
                            intent.putExtra("product_id", product.realmGet$id());
                            intent.putExtra("nominal", product.realmGet$product_name());
                            intent.putExtra("price", txt_nominal.getText().toString().trim());
                            intent.putExtra("is_tagihan", true);
                            intent.putExtra("no_tujuan", txt_no_tujuan.getText().toString());
                            intent.putExtra("img", "");
                            intent.putExtra("tagihan_id", tagihanId);
                            startActivity(intent);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tagihan_input, container, false);
        ButterKnife.bind(this, v);

        Bundle bundle = this.getArguments();
        String product = bundle.getString("product");
        txt_product.setText(product);
        txt_product_detail.setText(bundle.getString("nominal"));
        productName = bundle.getString("nominal");
        txt_no_tujuan.setText(bundle.getString("no_tujuan"));

        // Reading with a default of 0 and testing for nonzero means an absent or zero id leaves
        // tagihanId at its initial 0.
        if(bundle.getInt("tagihan_id", 0) != 0){
            tagihanId = bundle.getInt("tagihan_id", 0);
        }

        return v;
    }
}
