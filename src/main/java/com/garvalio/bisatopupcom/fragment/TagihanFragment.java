/*
 * Lets the user check a bill and then pay it. onCreateView reads the fragment arguments and loads
 * products from Realm. It narrows them to a category-specific list, and the first name in that
 * list becomes the text of txt_product. That text is the key that both cek_tagihan and bayar use
 * to look up the Product record. The user fills in the account number from their own number, a
 * contact, or a history or favourite screen. cek_tagihan then posts the numbers and product to the
 * server. The reply either opens an input screen or shows the bill details, and stores price and
 * tagihanId for bayar to send to checkout. A broadcast received between onResume and onStop can
 * fill both numbers and start the check.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.adapter.IconMenuAdapter;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen logic for the bill check; it queries through the realm instance it inherits, since no
 * realm field is declared here.
 */
public class TagihanFragment extends BaseProgressFragment{

    @BindView(R.id.scrollView2)
    protected ScrollView scrollView2;

    @BindView(R.id.layout_loading)
    protected LinearLayout layout_loading;

    @BindView(R.id.layout_info_tag)
    protected LinearLayout layout_info_tag;

    @BindView(R.id.layout_cek_tagihan)
    protected LinearLayout layout_cek_tagihan;

    @BindView(R.id.layout_continue)
    protected LinearLayout layout_continue;

    @BindView(R.id.txt_norek)
    protected MaterialEditText txt_norek;

    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;

    @BindView(R.id.spinner_tagihan)
    protected MaterialSpinner spinner_tagihan;

    @BindView(R.id.spinner_jenis_tagihan)
    protected MaterialSpinner spinner_jenis_tagihan;

    /**
     * Holds the chosen product name. bayar, cek_tagihan and the "Jumlah Bayar" branch each find
     * their Product by an exact product_name match on this text, so whatever last set it decides
     * which product is checked and paid.
     */
    @BindView(R.id.txt_product)
    protected TextView txt_product;

    @BindView(R.id.txt_potongan)
    protected TextView txt_potongan;

    /**
     * Shows struk_data from a detail reply in a monospace face; tapping it copies the text through
     * copy_struk.
     */
    @BindView(R.id.txt_struk)
    protected TextView txt_struk;

    @BindView(R.id.txt_no_hp_pelanggan)
    protected TextView txt_no_hp_pelanggan;

    @BindView(R.id.txt_tagihan_nama)
    protected TextView txt_tagihan_nama;

    @BindView(R.id.txt_tagihan_adm)
    protected TextView txt_tagihan_adm;

    @BindView(R.id.txt_tagihan_periode)
    protected TextView txt_tagihan_periode;

    @BindView(R.id.txt_tagihan_jumlah)
    protected TextView txt_tagihan_jumlah;

    @BindView(R.id.txt_tagihan_total)
    protected TextView txt_tagihan_total;

    @BindView(R.id.txt_total_bayar)
    protected TextView txt_total_bayar;

    @BindView(R.id.layout_tagihan)
    protected CardView layout_tagihan;

    @BindView(R.id.btn_cek_tagihan)
    protected FancyButton btn_cek_tagihan;

    /**
     * Products whose parent_id equals parentId, sorted by name; used only to fill spinner_tagihan.
     */
    protected List<Product> products;
    /**
     * category is the "product" argument; it picks the filter branch in onCreateView and is sent
     * as product_name in the check request and as the category extra at checkout.
     */
    String category,phoneNumber;
    User user;

    /**
     * From the "id" argument (default 1); it also selects the products in onCreateView and is
     * passed to the daftar screen.
     */
    private int parentId;

    /**
     * The jumlah_bayar string from the last detail reply; it stays null until one arrives and is
     * sent as the price extra by bayar and by the input_tagihan branch.
     */
    private String price;
    /**
     * Holds 0 until a successful check stores the server's tagihan_id.
     */
    int tagihanId;

    /**
     * The products behind spinner_jenis_tagihan, in the same order; selectproduct hands this list
     * to the sheet.
     */
    List<Product> filteredProducts;


    /**
     * This value must differ from the code 1 used by openDaftar, because onActivityResult
     * routes on it.
     */
    public static int PICK_CONTACT_REQUEST = 10;

    /**
     * The chosen row's URI comes back in onActivityResult, which queries it for the phone NUMBER
     * column.
     */
    private void openContactPicker(){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Intent.setType clears the data URI given to the constructor, so the picker is resolved
        // by the phone content type alone.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    /**
     * Opens the list screen with request code 1; its reply is read in the else branch of
     * onActivityResult from the "result" extra. type is "history" or "favorite", as passed by
     * show_add_dialog.
     */
    public void openDaftar(String type) {
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("daftar");
        intent.putExtra("is_tagihan", true);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("type",type);
        startActivityForResult(intent,1);
    }

    /**
     * Starts checkout for the product named in txt_product, using the price and tagihanId left by
     * the last successful detail reply, plus the current account number.
     */
    @OnClick(R.id.btn_bayar)
    public void bayar() {

        RealmQuery<Product> productQuery = realm.where(Product.class);
        productQuery.equalTo("product_name", txt_product.getText().toString());
        Product selectedProduct = productQuery.findFirst();

        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("checkout");
        // The product extra is the fixed "PPOB", while product_id and nominal come from the
        // matched Realm record.
        intent.putExtra("product", "PPOB");
        intent.putExtra("product_id", selectedProduct.realmGet$id());
        intent.putExtra("nominal", selectedProduct.realmGet$product_name());
        intent.putExtra("price", price);
        intent.putExtra("is_tagihan", true);
        intent.putExtra("no_tujuan", txt_norek.getText().toString());
        intent.putExtra("img", "");
        intent.putExtra("tagihan_id",tagihanId);
        intent.putExtra("category",category);
        startActivity(intent);
    }

    /**
     * Checks the customer phone first and then the account number, so at most one toast is shown.
     * The request is sent only when both are non-blank after trimming.
     */
    @OnClick(R.id.btn_cek_tagihan)
    public void cek_tagihan(){
        String nomor_pelanggan = txt_no_hp_pelanggan.getText().toString().trim();
        if(nomor_pelanggan.isEmpty()){
            String message = "Nomor HP Pelanggan tidak boleh kosong";
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        }else if(txt_norek.getText().toString().trim().isEmpty()) {
            String message = "Nomor Rekening tidak boleh kosong";
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        }else{

            // Disabling the button keeps a second tap from sending a parallel request; both
            // callbacks enable it again.
            layout_cek_tagihan.setVisibility(View.GONE);
            layout_loading.setVisibility(View.VISIBLE);
            btn_cek_tagihan.setEnabled(false);
            AppUtils.hideKeyboard(getActivity());

            layout_tagihan.setVisibility(View.GONE);
            layout_continue.setVisibility(View.GONE);

            // The product is looked up again by name, because its code and id go into the request.
            RealmQuery<Product> productQuery = realm.where(Product.class);
            productQuery.equalTo("product_name",txt_product.getText().toString());
            Product product = productQuery.findFirst();
            User user = User.getUser();

            System.out.println(product.realmGet$code());
            rotateloading.startLoading();
            try {
                RequestParams params = new RequestParams();
                params.put("nomor_rekening",txt_norek.getText().toString());
                params.put("phone_number",txt_no_hp_pelanggan.getText().toString().trim());
                params.put("product",product.realmGet$code());
                params.put("product_id",String.valueOf(product.realmGet$id()));
                // The product_name parameter carries the category value, not the product's own
                // name.
                params.put("product_name",category);
                ApiClient.postSecureOrUpload("/tagihan/cek-tagihan-mobile", params, getContext(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        // Puts the form back. The error body is then parsed as JSON, and a toast
                        // appears only when its error flag is true. A body that is not such JSON
                        // is caught and printed, so the form returns with no message.
                        rotateloading.stopLoading();
                        btn_cek_tagihan.setEnabled(true);
                        layout_loading.setVisibility(View.GONE);
                        layout_cek_tagihan.setVisibility(View.VISIBLE);
                        try {
                            JSONObject response = new JSONObject(errorResponse);

                            boolean error = response.getBoolean("error");
                            String message = response.getString("message");

                            if(error){
                                Toast.makeText(getActivity(),message, Toast.LENGTH_LONG).show();
                            }else{

                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String response) {
                        // Only the button is re-enabled here; the loading view stays until one of
                        // the branches below hides it.
                        btn_cek_tagihan.setEnabled(true);
                        try {
                            JSONObject responseJSON = new JSONObject(response);

                            // error, is_process and message are all required. If any one is
                            // missing, the JSONException lands in the catch below, which restores
                            // the form and shows a message.
                            boolean error = responseJSON.getBoolean("error");
                            boolean is_process = responseJSON.getBoolean("is_process");
                            String message = responseJSON.getString("message");

                            // A server-side error restores the form and shows the server's
                            // message.
                            if(error){
                                rotateloading.stopLoading();
                                layout_loading.setVisibility(View.GONE);
                                layout_cek_tagihan.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(),message, Toast.LENGTH_LONG).show();
                            }else{

                                // When is_process is true, neither branch runs, so the loader
                                // keeps spinning and the form stays hidden.
                                if(!is_process) {
                                    rotateloading.stopLoading();
                                    layout_loading.setVisibility(View.GONE);
                                    layout_cek_tagihan.setVisibility(View.VISIBLE);
                                    // data is required on this path; if it is missing, the
                                    // JSONException goes to the catch block.
                                    JSONObject data = responseJSON.getJSONObject("data");
                                    // A message containing "Jumlah Bayar" skips the detail card
                                    // and opens the input_tagihan screen. That screen gets the new
                                    // tagihanId, the product found by name again, and whatever
                                    // price an earlier detail reply left (null if none).
                                    if (message.contains("Jumlah Bayar")) {
                                        tagihanId = data.getInt("tagihan_id");
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                        RealmQuery<Product> productQuery = realm.where(Product.class);
                                        productQuery.equalTo("product_name", txt_product.getText().toString());
                                        Product selectedProduct = productQuery.findFirst();

                                        Intent intent = new Intent(getActivity(), MainLayout.class);
                                        intent.setAction("input_tagihan");
                                        intent.putExtra("product", "PPOB");
                                        intent.putExtra("product_id", selectedProduct.realmGet$id());
                                        intent.putExtra("nominal", selectedProduct.realmGet$product_name());
                                        intent.putExtra("price", price);
                                        intent.putExtra("is_tagihan", true);
                                        intent.putExtra("no_tujuan", txt_norek.getText().toString());
                                        intent.putExtra("img", "");
                                        intent.putExtra("tagihan_id", tagihanId);
                                        startActivity(intent);
                                    } else {
                                        // The three amounts are read as doubles for arithmetic;
                                        // the shown total bayar and admin below are formatted from
                                        // the raw strings instead.
                                        double jumlah_tagihan = data.getDouble("jumlah_tagihan");
                                        double admin = data.getDouble("admin");
                                        double jumlah_bayar = data.getDouble("jumlah_bayar");

                                        // When the amount to pay is below the bill, the admin fee
                                        // is taken to be inside the bill. For example, with
                                        // tagihan 102500, admin 2500 and bayar 100000, the bill
                                        // line becomes 100000 and the total 102500. With tagihan
                                        // 100000, admin 2500 and bayar 102500, nothing is
                                        // subtracted and the total is 102500.
                                        if(jumlah_bayar < jumlah_tagihan) {
                                            jumlah_tagihan = jumlah_tagihan - admin;
                                        }
                                        double total = jumlah_tagihan + admin;

                                        txt_tagihan_nama.setText(data.getString("nama"));
                                        txt_tagihan_periode.setText(data.getString("periode"));
                                        txt_tagihan_total.setText(AppUtils.formatRupiah(String.valueOf(total)));
                                        // The discount is (total minus amount to pay) negated. In
                                        // the first example above that gives (102500 - 100000) *
                                        // -1 = -2500; when the amount to pay equals the total, it
                                        // gives -0.0.
                                        txt_potongan.setText(AppUtils.formatRupiah(String.valueOf((total - jumlah_bayar) * -1)));
                                        txt_total_bayar.setText(AppUtils.formatRupiah(data.getString("jumlah_bayar")));
                                        txt_tagihan_adm.setText(AppUtils.formatRupiah(data.getString("admin")));
                                        txt_tagihan_jumlah.setText(AppUtils.formatRupiah(String.valueOf(jumlah_tagihan)));
                                        // Kept as the server's string so bayar can forward it
                                        // unchanged as the price.
                                        price = data.getString("jumlah_bayar");
                                        layout_tagihan.setVisibility(View.VISIBLE);
                                        layout_continue.setVisibility(View.VISIBLE);
                                        tagihanId = data.getInt("tagihan_id");

                                        // struk_data is required. If it is missing, the catch
                                        // block runs after the detail card and continue layout
                                        // have already been made visible, and it restores the form
                                        // alongside them.
                                        String strukData = responseJSON.getString("struk_data");

                                        // A non-empty receipt text takes the place of the info
                                        // layout; an empty one shows the info layout instead.
                                        if (!strukData.isEmpty()) {
                                            txt_struk.setText(strukData);
                                            txt_struk.setVisibility(View.VISIBLE);
                                            layout_info_tag.setVisibility(View.GONE);
                                        } else {
                                            txt_struk.setVisibility(View.GONE);
                                            layout_info_tag.setVisibility(View.VISIBLE);
                                        }

                                        // Posting defers the scroll until after the layout pass
                                        // that measures the newly visible card. Calling fullScroll
                                        // at once would use the old content height.
                                        scrollView2.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                scrollView2.fullScroll(ScrollView.FOCUS_DOWN);
                                            }
                                        });
                                    }
                                }
                            }

                        } catch (JSONException e1) {
                            // A malformed or incomplete success reply stops the loader, shows the
                            // form again and shows a generic toast.
                            e1.printStackTrace();
                            rotateloading.stopLoading();
                            layout_loading.setVisibility(View.GONE);
                            layout_cek_tagihan.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                        }


                    }
                });
            } catch (Exception e1) {
                // Catches exceptions thrown while building the parameters or sending; the loader
                // and hidden form are left as they are.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies the receipt text to the clipboard under the label struk_cek_tagihan.
     */
    @OnClick(R.id.txt_struk)
    public void copy_struk(){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("struk_cek_tagihan", txt_struk.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getActivity(),
                "Informasi tagihan berhasil dicopy",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the account and customer numbers from the broadcast extras and runs the full check,
     * validation included. The action is read but not used for routing. The receiver is only
     * registered between onResume and onStop.
     */
    private BroadcastReceiver detailNotifReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String no_rek = intent.getStringExtra("no_rek");
            String no_hp = intent.getStringExtra("no_hp");

            txt_no_hp_pelanggan.setText(no_hp);
            txt_norek.setText(no_rek);
            cek_tagihan();

        }
    };

    /**
     * Below Android M, permissions are granted at install, so the picker opens directly. From M
     * on, a granted permission also opens it; otherwise request code 11 is used, which
     * onRequestPermissionsResult matches.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    // The request is made on dismiss, so both OK and a back press on the rationale
                    // dialog lead to the system prompt.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 11);
                        }
                    });
                    builder.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},11);
                }
            } else {
                openContactPicker();
            }

        } else {
            openContactPicker();
        }
    }


    /**
     * Routes on request code. The contact branch needs RESULT_OK and reads the picked phone row;
     * every other code reads the "result" extra.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);

        if(reqCode == PICK_CONTACT_REQUEST){
            if (resultCode == getActivity().RESULT_OK || resultCode == Activity.RESULT_OK) {
                Intent data1 = data;
                Uri contactData = data.getData();
                Uri uri = data1.getData();

                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                Cursor phone = getActivity().getContentResolver().query(uri, projection,
                        null, null, null);

                phone.moveToFirst();
                int phoneIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNumber = phone.getString(phoneIndex);
                phone.close();

                Log.i("phoneNUmber", "The phone number is " + phoneNumber);

                // Strips plus signs, spaces and dashes, and then turns a 62 prefix into 0. For
                // example, "+62 812-3456" becomes "628123456" and then "08123456". A bare
                // "8123456" matches the second check instead and also becomes "08123456".
                String number = phoneNumber.replace("+", "").replace(" ","").replace("-","");

                if(number.startsWith("62")){
                    number = "0" + number.substring(2);
                }

                if(number.startsWith("8")){
                    number = "0" + number;
                }

                txt_norek.setText(number);


                // The field is cleared and then appended to, and only a non-empty number is added.
                txt_norek.setText("");
                if (!TextUtils.isEmpty(number)) {
                    txt_norek.append(number);
                }

                // Moving focus to the continue layout takes it away from the account field.
                layout_continue.requestFocus();


                super.onActivityResult(reqCode, resultCode, data);
            }}else{
            // Any request code other than PICK_CONTACT_REQUEST, including 1 from openDaftar,
            // is read as a "result" extra. resultCode is not checked here.
            if (data != null) {
                // The "result" extra may be absent, in which case the field ends up empty after
                // the clear below.
                String result = data.getStringExtra("result");

                txt_norek.setText(result);


                txt_norek.setText("");
                if (!TextUtils.isEmpty(result)) {
                    txt_norek.append(result);
                }

                layout_continue.requestFocus();


            }
        }

    }

    /**
     * Without setHasOptionsMenu, onCreateOptionsMenu is never called for this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        super.onCreateOptionsMenu(menu, menuInflater);
        IconicsDrawable drawable = new IconicsDrawable(getActivity(),
                GoogleMaterial.Icon.gmd_help).color(Color.parseColor("#ffffff"))
                .sizeDp(20);
        // Item id 1 is matched in onOptionsItemSelected to open the help FAQ.
        menu.add(0, 1, 0, "Help").setIcon(drawable)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Builds the screen from the arguments. getArguments must not be null, and "product" must be
     * present because category.equals is called on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tagihan_layout, container, false);
        ButterKnife.bind(this, view);

        layout_tagihan.setVisibility(View.GONE);

        Bundle bundlex = getArguments();
        phoneNumber = bundlex.getString("phone_number");
        txt_struk.setTypeface(Typeface.MONOSPACE);
        category = bundlex.getString("product");
        parentId = bundlex.getInt("id",1);
        RealmQuery<Product> productQuery = realm.where(Product.class);
        productQuery.equalTo("parent_id",parentId);
        productQuery.sort("product_name", Sort.ASCENDING);
        products = productQuery.findAll();
        user = User.getUser();

        List<String> item = new ArrayList<>();
        for(Product product : products){
            item.add(product.realmGet$product_name());
        }

        // When parentId has no products, the host activity is finished and the view is returned
        // without the rest of the setup.
        if(item.isEmpty()){
            getActivity().finish();
            return view;
        }

        spinner_tagihan.setItems(item);
        // This spinner only displays names; it is disabled and its listener does nothing.
        spinner_tagihan.setEnabled(false);
        spinner_tagihan.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

            }
        });

        // By default all products are candidates; the category branches below either narrow them
        // by id or replace the list with a parent_id query.
        RealmQuery<Product> productQuery2 = realm.where(Product.class);
        List<Product> spinnerproducts = productQuery2.findAll();

        // The default holds a single 0, so a category that matches no branch keeps only products
        // whose id is 0.
        int[] parentIdArray = new int[1];

        //PLN
        if(category.equals("pln")) {
            // The array's values are compared against each product's id, not its parent_id.
            parentIdArray = new int[]{31,258};
        }
        else if(category.equals("asuransi")) {
            parentIdArray = new int[]{93,152,153,154,155};
        }
        else if(category.equals("tv")) {
            parentIdArray = new int[]{33,34,35,41,88,89,146,147,148,150,151,241,246};
        }
        else if(category.equals("pdam")) {
            // An empty array turns off the id filter, and the list comes from products with
            // parent_id 53 sorted by name. The multifinance and kartu_kredit branches work the
            // same way with their own parent_id values.
            parentIdArray = new int[]{};
            RealmQuery<Product> productQuery3 = realm.where(Product.class);
            productQuery3.equalTo("parent_id", 53);
            productQuery3.sort("product_name", Sort.ASCENDING);
            spinnerproducts = productQuery3.findAll();
        }
        else if(category.equals("telpon_pasca")) {
            parentIdArray = new int[]{42,43,44,45,46,47,48};
        }
        //TELKOM
        else if(category.equals("telkom")){
            parentIdArray = new int[]{32,36,37,38,146};
        }
        else if(category.equals("multifinance")){
            parentIdArray = new int[]{};
            RealmQuery<Product> productQuery3 = realm.where(Product.class);
            productQuery3.equalTo("parent_id",39);
            productQuery3.sort("product_name",Sort.ASCENDING);
            spinnerproducts = productQuery3.findAll();
        }
        else if(category.equals("internet")) {
            parentIdArray = new int[]{147,149,150,151};
        }
        else if(category.equals("kartu_kredit")){
            parentIdArray = new int[]{};
            RealmQuery<Product> productQuery3 = realm.where(Product.class);
            productQuery3.equalTo("parent_id",156);
            productQuery3.sort("product_name", Sort.ASCENDING);
            spinnerproducts = productQuery3.findAll();
        }
        //GAS
        else if(category.equals("gas")){
            parentIdArray = new int[]{90};
        }


        List<String> productItem = new ArrayList<>();

        filteredProducts = new ArrayList<>();

        // Keeps the order of spinnerproducts; the default findAll query has no sort, so its order
        // comes from Realm.
        for(Product product : spinnerproducts){
            if(parentIdArray.length > 0) {
                if(containsId(parentIdArray, product.realmGet$id())) {
                    productItem.add(product.realmGet$product_name());
                    filteredProducts.add(product);
                }
            }else{
                productItem.add(product.realmGet$product_name());
                filteredProducts.add(product);
            }
        }

        // The first match becomes the selected product. If nothing matches, txt_product keeps its
        // text from the layout.
        if(productItem.size() > 0) {
            spinner_jenis_tagihan.setItems(productItem);
            txt_product.setText(productItem.get(0));
        }

        // With a single option there is nothing to choose, so the spinner is disabled.
        if(productItem.size() == 1){
            spinner_jenis_tagihan.setEnabled(false);
        }

        // A phone_number argument pre-fills the account field and keeps the soft keyboard hidden
        // on entry.
        if(phoneNumber != null && phoneNumber != "") {
            txt_norek.setText("");
            if (!TextUtils.isEmpty(phoneNumber)) {
                txt_norek.append(phoneNumber);
            }
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The customer phone field defaults to the signed-in user's number.
        User user = User.getUser();
        txt_no_hp_pelanggan.setText(user.realmGet$phone_number());

        layout_loading.setVisibility(View.GONE);

        // A non-null no_hp triggers an automatic check. no_rek is copied even when it is null, and
        // both fields become unfocusable so the pre-filled values stay in place.
        String no_hp = bundlex.getString("no_hp");
        String no_rek = bundlex.getString("no_rek");
        String product_name = bundlex.getString("product_name");

        // The name is shown in the spinner and stored in txt_product, which the lookups use.
        if(product_name != null) {
            spinner_jenis_tagihan.setText(product_name);
            txt_product.setText(product_name);
        }
        if(no_hp != null){
            txt_norek.setText(no_rek);
            txt_no_hp_pelanggan.setText(no_hp);
            layout_cek_tagihan.setFocusable(true);
            layout_cek_tagihan.requestFocus();
            txt_norek.setFocusable(false);
            txt_no_hp_pelanggan.setFocusable(false);
            cek_tagihan();
        }

        return view;
    }

    /**
     * Item id 1 is the help icon added in onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == 1) {
            AppUtils.showFaq(getActivity(), "cek_tagihan","");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 11 matches the requests sent from requestContactsPermission; a granted result
            // opens the picker.
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   openContactPicker();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Any exception from registering
     * is swallowed.
     */
    @Override
    public void onResume() {

        super.onResume();

        try {
            requireActivity().registerReceiver(detailNotifReceiver,
                    new IntentFilter("com.amanahah.bisatopup.tagihan.detail_notif"),
                    android.content.Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Unregisters before the fragment stops. An exception, such as the receiver not being
     * registered, is swallowed.
     */
    @Override
    public void onStop() {


        try {requireActivity().unregisterReceiver(detailNotifReceiver);
        } catch (Exception e) {
            // ignored
        }


        super.onStop();
    }

    /**
     * Opens a sheet over filteredProducts; the chosen name goes into txt_product, which drives the
     * later lookups, while the spinner text is left unchanged.
     */
    @OnClick(R.id.btn_continue_tag)
    public void selectproduct() {
        ProductSheet productSheet = new ProductSheet(filteredProducts, "Pilih Jenis Tagihan");
        productSheet.show(getActivity().getSupportFragmentManager(), "product");
        productSheet.setListener(productentity -> {
            txt_product.setText(productentity.name);
        });
    }

    /**
     * Linear scan. For example, containsId({147,149}, 149) returns true, and an empty array always
     * returns false.
     */
    private boolean containsId(int[] array, int target) {
        for (int id : array) {
            if (id == target) return true;
        }
        return false;
    }

    /**
     * Dialog positions map in order: 0 uses the user's own number, 1 goes through the contacts
     * permission, and 2 and 3 open the list screen as history or favorite.
     */
    @OnClick(R.id.btn_add_number)
    public void show_add_dialog() {
        AppUtils.hideKeyboard(getActivity());

        ListHolder contactsHolder = new ListHolder();

        List<String> item = new ArrayList<>();
        item.add("Nomor Pribadi");
        item.add("Dari Kontak");
        item.add("Riwayat Transaksi");
        item.add("Nomor Favorite");
        IconMenuAdapter adapter2 = new IconMenuAdapter(getActivity(), item);

        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setAdapter(adapter2);
        builder.setContentHolder(contactsHolder);
        builder.setHeader(R.layout.bis_header_dialog);
        builder.setContentBackgroundResource(R.color.primary);
        builder.setCancelable(true);
        builder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();

                if (position == 0) {
                    // Uses the user loaded in onCreateView, not a fresh lookup.
                    txt_norek.setText(user.realmGet$phone_number());
                } else if (position == 1) {
                    requestContactsPermission();
                } else if (position == 2) {
                    openDaftar("history");
                } else if (position == 3) {
                    openDaftar("favorite");
                }
            }
        });

        DialogPlus ad = builder.create();
        ad.show();
    }
}
