/*
 * Adds or edits a bill reminder. The user picks a category, a type within it, a day of the month
 * and an account number, and the choice is posted to the server. onCreateView reads state, fills
 * spinner_tagihan with the products whose parent_id is parentId and spinner_jenis_tagihan with the
 * children of the first one, refilling the types whenever another category is selected. In edit
 * state it takes a ReminderData from the arguments and preloads the fields. add then calls
 * updateReminder or add_reminder according to state; both turn the chosen type name into a product
 * id, post it, and finish the activity on a reply without an error.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.menu.ReminderData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class TagihanReminderFragment extends BaseProgressFragment {
    @BindView(R.id.txt_norek) protected MaterialEditText txt_norek;
    @BindView(R.id.spinner_tagihan) protected MaterialSpinner spinner_tagihan;
    @BindView(R.id.spinner_jenis_tagihan) protected MaterialSpinner spinner_jenis_tagihan;
    @BindView(R.id.spinner_bulan) protected MaterialSpinner spinner_bulan;
    @BindView(R.id.btn_add) protected FancyButton btn_add;
    /**
     * Realm results behind the category spinner, which shows their names in the same order.
     */
    protected List<Product> products;
    /**
     * Set in onCreateView. Only products with this parent_id appear as categories.
     */
    private int parentId;
    /**
     * Compared with equals in add and onCreateView, so it must be set from the arguments before
     * any tap.
     */
    String state;
    /**
     * Set only in edit state. It supplies the id for the update request and the preset field
     * values.
     */
    ReminderData reminder;

    /**
     * Finds the product whose product_name equals the given name, then puts the names of every
     * product whose parent_id is its id into spinner_jenis_tagihan, replacing the previous items.
     * The name must match a stored product, because parentProduct is used without a check.
     * Example: a category with children A and B gives the type items A, B.
     */
    private void loadSubProducts(String productName){
        RealmQuery<Product> result = realm.where(Product.class);
        result.equalTo("product_name", productName);
        Product parentProduct = result.findFirst();

        RealmQuery<Product> productList = realm.where(Product.class);
        productList.equalTo("parent_id", parentProduct.realmGet$id());
        List<Product> list = productList.findAll();

        List<String> tagihan = new ArrayList<>();
        for(Product item: list){
            tagihan.add(item.realmGet$product_name());
        }

        spinner_jenis_tagihan.setItems(tagihan);
    }

    /**
     * Chooses by state: edit sends an update for the existing reminder id, and any other value
     * creates a new reminder.
     */
    @OnClick public void add(){
        if(state.equals("edit")) {
            updateReminder();
        } else {
            add_reminder();
        }
    }

    /**
     * The spinner holds only names, so the selected type text is mapped back to its product id. If
     * no product has that name, the dialog is closed and nothing is sent.
     */
    private void updateReminder() {
        final User user = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Update Data...");
        progressDialog.show();

        RealmQuery<Product> product = realm.where(Product.class);
        product.equalTo("product_name", spinner_jenis_tagihan.getText().toString());
        Product p = product.findFirst();
        if (p == null) {
            progressDialog.dismiss();
            return;
        }

        try {

            // Same fields as add_reminder plus the reminder id. bulan is the selected day of the
            // month as text, "1" to "31".
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("id", reminder.id);
            params.put("product_detail", p.realmGet$id());
            params.put("nomor_rekening", txt_norek.getText().toString().trim());
            params.put("bulan", spinner_bulan.getText().toString());

            ApiClient.postSecureOrUpload("/tagihan/edit-reminder", params, getContext(), new TextHttpResponseHandler() {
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

                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String resp){
                    progressDialog.dismiss();

                    try {
                        JSONObject json = new JSONObject(resp);
                        boolean error = json.getBoolean("error");

                        if(!error){
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                            getActivity().finish();
                        } else {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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

    /**
     * Same flow as updateReminder without an id, posted to /tagihan/add-reminder.
     */
    private void add_reminder(){
        final User user = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tambah Data...");
        progressDialog.show();

        RealmQuery<Product> product = realm.where(Product.class);
        product.equalTo("product_name", spinner_jenis_tagihan.getText().toString());
        Product p = product.findFirst();
        if (p == null) {
            progressDialog.dismiss();
            return;
        }

        try {

            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("product_detail", p.realmGet$id());
            params.put("nomor_rekening", txt_norek.getText().toString().trim());
            params.put("bulan", spinner_bulan.getText().toString());

            ApiClient.postSecureOrUpload("/tagihan/add-reminder", params, getContext(), new TextHttpResponseHandler() {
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

                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String resp){
                    progressDialog.dismiss();

                    try {
                        JSONObject json = new JSONObject(resp);
                        boolean error = json.getBoolean("error");

                        if(!error){

                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                            getActivity().finish();
                        } else {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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

    /**
     * Opens MainLayout with action daftar and is_tagihan, using request code 1. The picked number
     * comes back in onActivityResult.
     */
    @OnClick public void add_number(){
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("daftar");
        intent.putExtra("is_tagihan", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (returnedIntent != null) {
            String inputNorek = returnedIntent.getStringExtra("result");

            txt_norek.setText(inputNorek);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tagihan_reminder, container, false);
        ButterKnife.bind(this, v);

        Bundle bundle = this.getArguments();
        // state decides the button label here and the preloading further down.
        state = bundle.getString("state");

        if(state.equals("edit")){
            reminder = bundle.getParcelable("reminder");
            btn_add.setText("Simpan data");
        } else {
            btn_add.setText("Tambahkan");
        }

        // parent id of the top-level bill products
        this.parentId = 20;

        // findAll returns the Realm results for every product whose parent_id equals parentId.
        RealmQuery<Product> result = realm.where(Product.class);
        result.equalTo("parent_id", this.parentId);
        products = result.findAll();

        List<String> displayedProduct = new ArrayList<>();
        for(Product item: products){
            displayedProduct.add(item.realmGet$product_name());
        }

        // The first category's types are loaded before any selection is made. The list must be
        // non-empty, because get(0) throws otherwise.
        String parentProduct = displayedProduct.get(0);
        loadSubProducts(parentProduct);

        spinner_tagihan.setItems(displayedProduct);
        // Each selection refills the type spinner from the chosen category name.
        spinner_tagihan.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                loadSubProducts((String) item);
            }
        });

        // Day-of-month choices from 1 to 31 as strings. The selected text is sent as bulan.
        List<String> bulan = new ArrayList<>();
        for(int i=1; i<=31; i++){
            bulan.add(String.valueOf(i));
        }
        spinner_bulan.setItems(bulan);

        // setText changes the shown text without calling loadSubProducts, and updateReminder reads
        // that text. An untouched edit form therefore sends reminder.type and reminder.day
        // unchanged.
        if(state.equals("edit")){
            txt_norek.setText(reminder.accountNumber);
            spinner_bulan.setText(String.valueOf(reminder.day));
            spinner_jenis_tagihan.setText(reminder.type);
            spinner_tagihan.setText(reminder.name);
        }

        return v;
    }
}
