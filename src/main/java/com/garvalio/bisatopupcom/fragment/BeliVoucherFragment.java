/*
 * Drives a screen for buying a voucher or top-up for a typed number: the number picks a product,
 * the product lists its nominals, and tapping a nominal opens checkout. Products and nominals are
 * stored in Realm and refreshed from the server through ApiClient. After a one-second pause, the
 * text watcher or the focus listener calls searchProductByPrefix, which fills the spinner and
 * calls updateProductView. That method loads nominals from the server, or from Realm when offline.
 * selectedProduct, voucherNames and nominalAdapter are the state these steps share and replace,
 * while five categories select the first product of their parent at view creation instead of by
 * prefix.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.NomorItem;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.ScanBarcodeActivity;
import com.garvalio.bisatopupcom.adapter.IconMenuAdapter;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.ProductDetail;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.NominalItem;
import com.garvalio.bisatopupcom.item.PhoneHistoryItem;
import com.garvalio.bisatopupcom.menu.NominalData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeliVoucherFragment extends BaseProgressFragment {
    /**
     * Request code for the contact picker. onActivityResult uses it to tell a contact result
     * apart; any other request code is read as a scanned or listed number.
     */
    public static int pickContactRequestCode = 10;

    /**
     * Nominal rows for the selected product, hidden until a product is shown.
     */
    @BindView(R.id.list) protected RecyclerView list;
    @BindView(R.id.list_phone) protected RecyclerView list_phone;
    /**
     * Products found for the current prefix; voucherNames is built from it in the same order.
     */
    protected List<Product> products;
    /**
     * Spinner labels. updateProductView shows the product card only while this list is non-empty.
     */
    List<String> voucherNames = new ArrayList<>();
    /**
     * Rows for the selected product's nominals. updateProductView clears it, and
     * fetchProductDetails or loadNominalsFromDb refill it.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<NominalItem> nominalAdapter;
    /**
     * Horizontal row of earlier numbers from fetchPhoneNumbers, with the user's own number first.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<PhoneHistoryItem> phoneHistoryAdapter;
    @BindView(R.id.txt_phone_number) protected MaterialEditText txt_phone_number;
    @BindView(R.id.txt_nominal) protected TextView txt_nominal;
    @BindView(R.id.txt_info) protected TextView txt_info;
    @BindView(R.id.txt_info_header) protected TextView txt_info_header;
    @BindView(R.id.android_empty) protected TextView android_empty;
    @BindView(R.id.rotateloading) protected RotateLoading rotateloading;
    @BindView(R.id.layout_info) protected LinearLayout layout_info;
    @BindView(R.id.layout_info_nominal) protected LinearLayout layout_info_nominal;
    @BindView(R.id.layout_nomor_tujuan) protected LinearLayout layout_nomor_tujuan;
    @BindView(R.id.layout_loading) protected LinearLayout layout_loading;
    @BindView(R.id.card_product) protected CardView card_product;
    @BindView(R.id.img_product) protected ImageView img_product;
    @BindView(R.id.btn_clear) protected FancyButton btn_clear;
    @BindView(R.id.btn_add_number) protected FancyButton btn_add_number;
    /**
     * Lists voucherNames; picking an entry reselects the product by its name.
     */
    @BindView(R.id.spinner_jenis_voucher) protected MaterialSpinner spinner_jenis_voucher;


    /**
     * Name of the selected product, passed to checkout as the "product" extra.
     */
    private String productName;
    /**
     * Parent id from the "id" argument, default 1. It filters every product query and chooses the
     * hint text, FAQ key, category key and lookup path.
     */
    private int categoryId;
    /**
     * Number passed in by the caller. When present it fills the field and attaches the focus
     * listener instead of nothing.
     */
    private String phoneNumberArg;
    /**
     * Product whose nominals are listed. When it is null, updateProductView loads no nominals.
     */
    private Product selectedProduct;
    /**
     * Live async result of loadNominalsFromDb. It is kept so its listener can be removed before a
     * new query, and so Realm keeps delivering changes while it is referenced.
     */
    private RealmResults<ProductDetail> nominalResults;
    /**
     * Category key sent to checkout: "paket_data" for 84, "token" for 2, "pulsa" otherwise.
     */
    String category;
    /**
     * Logged-in user, read once in onCreateView. Its is_agent flag picks which price is shown, and
     * its phone number heads the history row.
     */
    User user;
    /**
     * True for the categories that get no text watcher; updateProductView shows the clear button
     * only for these.
     */
    boolean clearEnabled = false;
    AppEventsLogger eventLogger;


    /**
     * Looks up products whose prefix field contains the start of the typed number, then refreshes
     * the spinner and nominals. The key is the first three characters when the text starts with
     * "999", otherwise the first four; for example, "08123456" gives "0812". With no match the
     * product UI is hidden, an alert shows and fetchProductsByPrefix asks the server. Text of
     * fewer than four characters that does not start with "999" only hides the product UI.
     */
    final void searchProductByPrefix(){
        try {
            // The category 84 branch differs from the other one only by sorting matches on
            // order_num.
            if(categoryId==84){

                // Text shorter than three characters goes to the last branch, like any other.
                if(txt_phone_number.getText().toString().startsWith("999")){
                    String prefix =  txt_phone_number.getText().toString().substring(0,3);
                    RealmQuery<Product> realmQuery = realm.where(Product.class);
                    realmQuery.contains("prefix", txt_phone_number.getText().toString().substring(0,3));
                    realmQuery.equalTo("parent_id", categoryId);
                    // selectedProduct is the first match of this query. The query below repeats it
                    // to list all matches for the spinner.
                    selectedProduct = realmQuery.findFirst();

                    RealmQuery prefixQuery = realm.where(Product.class);
                    prefixQuery.contains("prefix", txt_phone_number.getText().toString().substring(0,3));
                    prefixQuery.equalTo("parent_id", categoryId);
                    products = prefixQuery.findAllSorted("order_num");

                    voucherNames = new ArrayList<>();
                    for(Product product : products)
                    {
                        voucherNames.add(product.realmGet$product_name());
                    }

                    // An empty list means Realm holds no product for this prefix yet.
                    if(voucherNames.size() > 0) {
                        spinner_jenis_voucher.setItems(voucherNames);
                        spinner_jenis_voucher.setSelectedIndex(0);
                        // The spinner shows the first name, and updateProductView then loads
                        // nominals for selectedProduct.
                        updateProductView();
                    }else{
                        nominalAdapter.clear();
                        card_product.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        txt_nominal.setVisibility(View.GONE);
                        layout_info_nominal.setVisibility(View.GONE);
                        AppUtils.showSuccessAlert("Error","Produk tidak ditemukan",getActivity());
                        // The server call stores any products it finds for this prefix in Realm,
                        // so a later search can find them locally.
                        fetchProductsByPrefix(prefix);
                    }
                }else {
                    // Four characters are needed before a prefix can be taken; until then the
                    // product UI stays hidden.
                    if (txt_phone_number.getText().length() >= 4) {
                        String prefix =  txt_phone_number.getText().toString().substring(0,4);
                        RealmQuery<Product> realmQuery = realm.where(Product.class);
                        realmQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 4));
                        realmQuery.equalTo("parent_id", categoryId);
                        selectedProduct = realmQuery.findFirst();

                        RealmQuery prefixQuery = realm.where(Product.class);
                        prefixQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 4));
                        prefixQuery.equalTo("parent_id", categoryId);
                        products = prefixQuery.findAllSorted("order_num");

                        voucherNames = new ArrayList<>();
                        for(Product product : products)
                        {
                            voucherNames.add(product.realmGet$product_name());
                        }

                        if(voucherNames.size() > 0) {
                            spinner_jenis_voucher.setItems(voucherNames);
                            spinner_jenis_voucher.setSelectedIndex(0);
                            updateProductView();
                        }else{
                            nominalAdapter.clear();
                            card_product.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                            txt_nominal.setVisibility(View.GONE);
                            layout_info_nominal.setVisibility(View.GONE);
                            AppUtils.showSuccessAlert("Error","Produk tidak ditemukan",getActivity());
                            fetchProductsByPrefix(prefix);
                        }
                    } else {
                        // Too short for a prefix: no query runs and the panel stays hidden.
                        card_product.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        txt_nominal.setVisibility(View.GONE);
                        layout_info_nominal.setVisibility(View.GONE);
                    }
                }
            }else {
                if (txt_phone_number.getText().toString().startsWith("999")) {
                    String prefix =  txt_phone_number.getText().toString().substring(0,3);
                    RealmQuery<Product> realmQuery = realm.where(Product.class);
                    realmQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 3));
                    realmQuery.equalTo("parent_id", categoryId);
                    selectedProduct = realmQuery.findFirst();

                    RealmQuery prefixQuery = realm.where(Product.class);
                    prefixQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 3));
                    prefixQuery.equalTo("parent_id", categoryId);
                    // Unlike category 84, no sort order is given here, so matches keep Realm's
                    // order.
                    products = prefixQuery.findAll();

                    voucherNames = new ArrayList<>();
                    for(Product product : products)
                    {
                        voucherNames.add(product.realmGet$product_name());
                    }

                    if(voucherNames.size() > 0) {
                        spinner_jenis_voucher.setItems(voucherNames);
                        spinner_jenis_voucher.setSelectedIndex(0);
                        updateProductView();
                    }else{
                        nominalAdapter.clear();
                        card_product.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        txt_nominal.setVisibility(View.GONE);
                        layout_info_nominal.setVisibility(View.GONE);
                        AppUtils.showSuccessAlert("Error","Produk tidak ditemukan",getActivity());
                        fetchProductsByPrefix(prefix);
                    }
                }else {
                    if (txt_phone_number.getText().length() >= 4) {
                        String prefix =  txt_phone_number.getText().toString().substring(0,4);
                        RealmQuery<Product> realmQuery = realm.where(Product.class);
                        realmQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 4));
                        realmQuery.equalTo("parent_id", categoryId);
                        selectedProduct = realmQuery.findFirst();

                        RealmQuery prefixQuery = realm.where(Product.class);
                        prefixQuery.contains("prefix", txt_phone_number.getText().toString().substring(0, 4));
                        prefixQuery.equalTo("parent_id", categoryId);
                        products = prefixQuery.findAll();

                        voucherNames = new ArrayList<>();
                        for(Product product : products)
                        {
                            voucherNames.add(product.realmGet$product_name());
                        }

                        if(voucherNames.size() > 0) {
                            spinner_jenis_voucher.setItems(voucherNames);
                            spinner_jenis_voucher.setSelectedIndex(0);
                            updateProductView();
                        }else{
                            nominalAdapter.clear();
                            card_product.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                            txt_nominal.setVisibility(View.GONE);
                            layout_info_nominal.setVisibility(View.GONE);
                            AppUtils.showSuccessAlert("Error","Produk tidak ditemukan",getActivity());
                            fetchProductsByPrefix(prefix);
                        }
                    } else {
                        card_product.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        txt_nominal.setVisibility(View.GONE);
                        layout_info_nominal.setVisibility(View.GONE);
                    }
                }
            }

        }catch (Exception e) {
            // Any failure in the search, such as a Realm or view error, is only reported to
            // Crashlytics, and the screen stays as it was.
            FirebaseCrashlytics.getInstance().recordException(e);


        }
    }

    /**
     * Searches when the field loses focus rather than on each edit. onCreateView attaches this
     * only when a number arrives as an argument.
     */
    private void setupFocusListener() {
        try {
            txt_phone_number.setOnFocusChangeListener(new PhoneFocusListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the prefix search one second after typing stops. It is attached only for categories
     * where clearEnabled stays false.
     */
    private void setupTextWatcher() {
        txt_phone_number.addTextChangedListener(new PhoneTextWatcher(this));

    }

    /**
     * Asks for a phone data row rather than a whole contact, so the returned URI can be queried
     * for its NUMBER column in onActivityResult.
     */
    private void openContactPicker()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, pickContactRequestCode);
    }

    /**
     * Downloads the whole product list for the user's email and writes it into Realm. The progress
     * dialog and loading layout are hidden in both callbacks. The success body is expected to be a
     * bare JSON array of products; an object body only goes through the error check. For the five
     * categories that select a product by parent, the first product is then selected and its
     * nominals loaded.
     */
    private void fetchProducts(){
        // The user's email is the only request parameter.
        User user = User.getUser();
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        layout_loading.setVisibility(View.VISIBLE);
        try {
            JSONObject params = new JSONObject();

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("email", user.realmGet$email());

            ApiClient.postSecure("/product/all", requestParams, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    layout_loading.setVisibility(View.GONE);
                    try {
                        // A body that is missing or not a JSON object lands in the catch and is
                        // only printed.
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                    progressDialog.dismiss();
                    layout_loading.setVisibility(View.GONE);
                    try {
                        // When the body is a bare array this parse throws and is caught, so the
                        // error toast shows only for object bodies.
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                    try {
                        // For an object body this parse fails, which skips both the clearing and
                        // the saving below.
                        final JSONArray clients = new JSONArray(responseString);

                        Product.ClearData();

                        // The write runs on a background Realm passed in as execute's argument.
                        // The success callback runs back on this thread after the commit, so its
                        // queries see the new rows.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // A product missing any of the eight keys raises JSONException and
                                // is skipped; the other products are still saved.
                                for (int i = 0; i < clients.length(); i++) {
                                    try {
                                        JSONObject obj = clients.getJSONObject(i);

                                        Product product = new Product();
                                        product.realmSet$id(obj.getInt("product_id"));
                                        product.realmSet$parent_id(obj.getInt("parent_id"));
                                        product.realmSet$product_name(obj.getString("product_name"));
                                        product.realmSet$product(obj.getString("product"));
                                        product.realmSet$code(obj.getString("code"));
                                        product.realmSet$prefix(obj.getString("prefix"));
                                        product.realmSet$description(obj.getString("description"));
                                        product.realmSet$img_url(obj.getString("img_url"));

                                        // copyToRealmOrUpdate needs a primary key on Product and
                                        // replaces any stored row with the same key rather than
                                        // adding a second one.
                                        realm.copyToRealmOrUpdate(product);
                                        Log.i("Product load", "Update data, product ID : " + product.realmGet$id());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // These are the same five categories as in onCreateView. On an
                                // empty Realm their product only exists after this write, so the
                                // selection is repeated here.
                                if(categoryId == 2 || categoryId == 167 || categoryId == 205 || categoryId == 244 || categoryId == 256) {
                                    RealmQuery<Product> realmQuery = realm.where(Product.class);
                                    realmQuery.equalTo("parent_id", categoryId);
                                    selectedProduct = realmQuery.findFirst();
                                    card_product.setVisibility(View.GONE);
                                    updateProductView();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the product panel for selectedProduct and starts loading its nominals. The nominal
     * list is emptied first, so rows from a previous product never mix with new ones. Online, it
     * calls fetchProductDetails, which also caches the rows in Realm. Offline, it reads that cache
     * through loadNominalsFromDb and shows an alert. With a null selectedProduct only the
     * visibility changes happen, and the list stays empty.
     */
    private void updateProductView(){
        if(voucherNames.size() > 0) {
            card_product.setVisibility(View.VISIBLE);
        }else{
            card_product.setVisibility(View.GONE);
        }
        txt_nominal.setVisibility(View.VISIBLE);
        layout_info_nominal.setVisibility(View.VISIBLE);
        list.setVisibility(View.VISIBLE);
        // The destination-number hint is hidden while a product is shown. clear and the debounce
        // tasks show it again.
        layout_nomor_tujuan.setVisibility(View.GONE);
        if(clearEnabled) btn_clear.setVisibility(View.VISIBLE);
        nominalAdapter.clear();

        if(selectedProduct != null){

            Log.i("Product", "Ketemu : " + selectedProduct.realmGet$product_name());
            productName = selectedProduct.realmGet$product_name();

            if(selectedProduct.realmGet$img_url() != null && !selectedProduct.realmGet$img_url().isEmpty()) {

                // Clearing first cancels any earlier load into img_product, so an older product's
                // image cannot land after this one.
                GlideApp.with(getActivity().getApplicationContext()).clear(img_product);
                GlideApp.with(getActivity().getApplicationContext())
                        .load(selectedProduct.realmGet$img_url()).placeholder(R.drawable.bisatopup_logo).centerCrop()
                        .into(img_product);

            }else{
                GlideApp.with(getActivity().getApplicationContext()).clear(img_product);
            }

            // A description is shown only if it has visible text and is not the literal string
            // "null".
            if(selectedProduct.realmGet$description() != null && !selectedProduct.realmGet$description().isEmpty()
                    && !selectedProduct.realmGet$description().trim().equals("")
                    && !selectedProduct.realmGet$description().equals("null")) {
                layout_info.setVisibility(View.VISIBLE);
                // The description text is rendered as HTML.
                txt_info.setText(AppUtils.htmlToSpanned(selectedProduct.realmGet$description()));
            }else{
                layout_info.setVisibility(View.GONE);
            }

            RealmQuery productQuery = realm.where(ProductDetail.class);
            productQuery.equalTo("product_id",selectedProduct.realmGet$id());
            productQuery.findAll().size();

            if(AppUtils.isNetworkAvailable(getContext())) {
                fetchProductDetails(selectedProduct.realmGet$id(), true);
            }else{
                loadNominalsFromDb(selectedProduct.realmGet$id());
                AppUtils.showSuccessAlert("Koneksi internet bermasalah","Koneksi internet anda sedang bermasalah, mohon periksa settingan internet anda.",getActivity());
            }
        }
    }

    /**
     * Empties the number field. For category 2 the product panel stays, because its product is
     * picked at view creation rather than from the number. For other categories the panel is
     * hidden and the number hint shown.
     */
    @OnClick(R.id.btn_clear)
    public void clear(){
        // With the text watcher attached, this also queues the watcher's one-second update for
        // blank text.
        txt_phone_number.setText("");
       if(categoryId != 2){
           card_product.setVisibility(View.GONE);
           list.setVisibility(View.GONE);
           txt_nominal.setVisibility(View.GONE);
           layout_info_nominal.setVisibility(View.GONE);
           layout_nomor_tujuan.setVisibility(View.VISIBLE);
       }

        btn_clear.setVisibility(View.GONE);
    }

    /**
     * Opens the contact picker once READ_CONTACTS is held. Below API 23 the permission is granted
     * at install, so the picker opens directly. Otherwise a missing permission is requested with
     * code 11, after an explanation dialog when Android asks for one. onRequestPermissionsResult
     * opens the picker when the permission is granted.
     */
    public void checkContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Android asks for an explanation after an earlier denial that was not marked as
                // final.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setTitle("Contacts access needed");
                    alertBuilder.setPositiveButton(android.R.string.ok, null);
                    alertBuilder.setMessage("please confirm Contacts access");

                    // The request is made on any dismissal of the dialog, whether by OK, back or a
                    // tap outside it.
                    alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(23)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS}
                                    , 11);
                        }
                    });
                    alertBuilder.show();
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS},
                            11);
                }
            } else {
                openContactPicker();
            }
        } else {
            openContactPicker();
        }
    }

    /**
     * Starts ScanBarcodeActivity with request code 123. On API 23 and later, when CAMERA is not
     * held, it first asks for it with code 100, and onRequestPermissionsResult then starts the
     * scanner. The scanned text comes back through the non-contact branch of onActivityResult.
     */
    public void openBarcodeScanner() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                Intent intent = new Intent(getActivity(), ScanBarcodeActivity.class);
                startActivityForResult(intent, 123);
            }
        } else {
            Intent intent = new Intent(getActivity(), ScanBarcodeActivity.class);
            startActivityForResult(intent, 123);
        }
    }



    /**
     * Puts a returned number into the field. Code 10 reads the picked contact's number and
     * normalises it. Any other code, such as the scanner's 123 or openMenuTransaction's 1, reads
     * the "result" extra when data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickContactRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                if (resultCode == getActivity().RESULT_OK) { // Get Phone Number

                    Uri contactData = data.getData();
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                    // The projection asks only for the NUMBER column of the phone row the picker
                    // returned.
                    Cursor c = getActivity().getContentResolver().query(contactData, projection, null, null, null);
                    c.moveToFirst();
                    try {
                        int column = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNumber = c.getString(column);
                        Log.i("phoneNUmber", "The phone number is " + phoneNumber);
                        // Normalises to the local form. For example, "+62 812-3456-789" loses its
                        // "+", spaces and dashes to become "628123456789", and then the leading
                        // "62" is replaced by "0", giving "08123456789". A bare "812..." gets a
                        // leading "0" instead.
                        String phoneNew = phoneNumber.replace("+", "");
                        phoneNew = phoneNew.replace(" ", "");
                        phoneNew = phoneNew.replace("-", "");
                        // A cleaned number shorter than two characters throws here. The catch
                        // shows its toast, and the cursor is still closed in finally.
                        if (phoneNew.substring(0, 2).equals("62")) {
                            phoneNew = phoneNew.substring(2);
                            phoneNew = "0" + phoneNew;
                        }
                        if (phoneNew.substring(0, 1).equals("8")) {
                            phoneNew = "0" + phoneNew;
                        }

                        // Each of these edits fires the text watcher when one is attached, and the
                        // watcher cancels and restarts its timer, so only the final text is
                        // searched.
                        txt_phone_number.setText(phoneNew);
                        txt_phone_number.setText("");
                        if (!TextUtils.isEmpty(phoneNew)) {
                            txt_phone_number.append(phoneNew);
                            txt_phone_number.setSelection(txt_phone_number.getText().length());
                        }
                        // Moving focus to the list takes it off the field, which fires the focus
                        // listener's search when that listener is attached.
                        list.requestFocus();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Ambil nomor gagal", Toast.LENGTH_SHORT).show();
                    } finally {
                        // The cursor is closed on both success and failure.
                        c.close();
                    }

                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            // A cancelled result can arrive with null data and is ignored.
            if (data != null) {
                String result = data.getStringExtra("result");

                txt_phone_number.setText(result);
                txt_phone_number.setText("");
                if (!TextUtils.isEmpty(result)) {
                    txt_phone_number.append(result);
                    txt_phone_number.setSelection(txt_phone_number.getText().length());
                }
                list.requestFocus();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the help item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);

        IconicsDrawable helpIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_help).color
                (Color.parseColor("#ffffff")).sizeDp(20);

        // Item id 1 is the value onOptionsItemSelected checks to open the FAQ.
        menu.add(Menu.NONE, 1, Menu.NONE, "Help").setIcon(helpIcon)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Binds the views, reads the arguments, and wires both adapters and all listeners before any
     * product or number lookup starts. The full product list is downloaded only when Realm holds
     * no products. The category decides the hint text, the checkout category key, whether typing
     * triggers a search, and whether a product is selected at once. The number history is fetched
     * last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beli_voucher, container, false);
        // ButterKnife fills every @BindView field and wires the @OnClick handlers; the views can
        // only be used after this call.
        ButterKnife.bind(this, view);

        layout_info.setVisibility(View.GONE);
        card_product.setVisibility(View.GONE);

        Bundle args = getArguments();
        // A missing "id" falls back to category 1. The arguments bundle must be set, or this line
        // fails.
        categoryId = args.getInt("id", 1);
        args.getString("action");
        phoneNumberArg = args.getString("phone_number");

        phoneHistoryAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        // Both adapters exist before any fetch starts, because the network callbacks and
        // updateProductView write into them.
        nominalAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();

        // Lets a tapped nominal row be marked as selected.
        nominalAdapter.withSelectable(true);

        user = User.getUser();

        // A nominal whose isGangguan is 1 is out of service and cannot be bought. The NominalData
        // fields carry data set in fetchProductDetails: productDetailId, the nominal name and the
        // price.
        nominalAdapter.withOnClickListener((OnClickListener<NominalItem>) (v, adapter, item, position) -> {
            AppUtils.hideKeyboard(getActivity());
            if (item.nominal.isGangguan == 1) {
                AppUtils.showToast(getActivity(), "Produk sedang gangguan, silahkan pilih nominal yang lain.");
            } else {
                String telpNumber = txt_phone_number.getText().toString().trim();
                // Accepts an optional leading "+" followed by 8 to 18 digits and nothing else. For
                // example, "081234567890" passes, while "0812-3456" and "0812345" fail.
                if (telpNumber.matches("^[+]?[0-9]{8,18}$")) {
                    Intent newIntent = new Intent(getActivity(), MainLayout.class);
                    newIntent.setAction("checkout");

                    newIntent.putExtra("product",  productName);
                    newIntent.putExtra("parent_id", categoryId);
                    // The "product_id" extra carries the nominal's product_detail_id, not the id
                    // of the product.
                    newIntent.putExtra("product_id", item.nominal.productDetailId);
                    newIntent.putExtra("nominal", item.nominal.name.trim());
                    newIntent.putExtra("price", item.nominal.price);
                    newIntent.putExtra("is_tagihan", false);
                    newIntent.putExtra("no_tujuan", txt_phone_number.getText().toString());
                    newIntent.putExtra("img", selectedProduct.realmGet$img_url());
                    newIntent.putExtra("category", category);

                    startActivity(newIntent);
                } else {
                    AppUtils.showToast(getActivity(), "Nomor/rekening tujuan tidak valid");
                }

            }

            // Returning false leaves the click unconsumed, so the adapter's own selection handling
            // still runs.
            return false;
        });

        RecyclerView.LayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        list_phone.setLayoutManager(linearLayoutManager2);
        list_phone.setAdapter(phoneHistoryAdapter);

        phoneHistoryAdapter.withOnClickListener((OnClickListener<PhoneHistoryItem>) (v, adapter, item, position) -> {
            // Filling the field fires the text watcher when one is attached, so a search follows
            // after its one-second delay.
            txt_phone_number.setText(item.phone);
            txt_phone_number.setSelection(txt_phone_number.getText().length());
            return false;
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the list size itself to its content. Nested scrolling is turned off
        // below, so the list does not scroll on its own.
        manager.setAutoMeasureEnabled(true);
        list.setLayoutManager(manager);

        list.setItemAnimator(new com.mikepenz.itemanimators.SlideDownAlphaAnimator());
        list.setAdapter(nominalAdapter);

        list.setNestedScrollingEnabled(false);

        android_empty.setVisibility(View.GONE);
        txt_nominal.setVisibility(View.GONE);
        layout_info_nominal.setVisibility(View.GONE);
        // The full list is downloaded only when Realm holds no products; otherwise the stored
        // products are used as they are.
        RealmQuery<Product> products = realm.where(Product.class);
        int numberOfProducts = (int) products.count();
        if(numberOfProducts <= 0) {
            fetchProducts();
        }

        // These categories show the clear button and get no text watcher, so typing does not start
        // a prefix search for them.
        if(categoryId == 2 || categoryId == 167 || categoryId == 205 || categoryId == 244 || categoryId == 256 || categoryId == 274 || categoryId == 313 || categoryId == 316 || categoryId == 1017){
            clearEnabled = true;
        }else{
            setupTextWatcher();
        }

        if(categoryId == 84){
            category = "paket_data";
        }else{
            category = "pulsa";
        }

        // Category 2 also overrides the category key with "token"; the other four branches only
        // change the hint.
        if(categoryId == 2){
            txt_info_header.setText("Masukkan Nomor Pelanggan listrik prabayar di bawah ini. Contoh : 34012330445.");
            category = "token";
        }else if(categoryId == 244){
            txt_info_header.setText("Masukkan 16 digit nomor kartu E-Money atau E-Toll Anda di kolom Nomor Pengisian di bawah ini.");
        }else if(categoryId == 167) {
            txt_info_header.setText("Masukkan nomor handphone yang terdaftar di aplikasi Gojek, Contoh : 085212342377.");
        }else if(categoryId == 205){
            txt_info_header.setText("Masukkan nomor handphone yang terdaftar di aplikasi Grab, Contoh : 085212342377.");
        }else if(categoryId == 256){
            txt_info_header.setText("Masukkan 16 digit nomor kartu BNI Tapcash Anda di kolom Nomor Pengisian di bawah ini.");
        }

        // With a preset number the keyboard stays hidden, and the focus listener runs the search
        // when the field loses focus.
        if(phoneNumberArg != null && !phoneNumberArg.isEmpty()){
            txt_phone_number.setText(phoneNumberArg);
            txt_phone_number.setSelection(txt_phone_number.getText().length());
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setupFocusListener();
        }

        eventLogger = AppEventsLogger.newLogger(getActivity());
        Bundle params = new Bundle();
        params.putString("fb_currency", "IDR");
        params.putString("fb_content_type", "BELI_VOUCHER_PULSA");
        // Logs one content-view event, with a value of 0, each time the view is created.
        eventLogger.logEvent("fb_mobile_content_view", 0.0, params);


        // Picks the product by display name alone, taking the first product in Realm with that
        // name under any parent, and then refreshes the panel.
        spinner_jenis_voucher.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                RealmQuery<Product> query = realm.where(Product.class);
                query.equalTo("product_name", (String) item);
                selectedProduct = query.findFirst();
                updateProductView();
            }
        });

        // These five categories take the first product under their parent straight away. If Realm
        // is still empty, fetchProducts repeats this after its write.
        if(categoryId == 2 || categoryId == 167 || categoryId == 205 || categoryId == 244 || categoryId == 256) {
            RealmQuery<Product> realmQuery = realm.where(Product.class);
            realmQuery.equalTo("parent_id", categoryId);
            selectedProduct = realmQuery.findFirst();
            card_product.setVisibility(View.GONE);
            updateProductView();
        }

        fetchPhoneNumbers(true);

        return view;
    }

    /**
     * Code 100 follows the camera request and starts the scanner. Code 11 follows the contacts
     * request and opens the picker only when the first result is granted. An empty grantResults,
     * as after an interrupted request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                Intent intent = new Intent(getActivity(), ScanBarcodeActivity.class);
                startActivityForResult(intent, 123);
                break;
            }
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Item 1 opens the FAQ page whose key matches the category; categories without their own key
     * share the last key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if(categoryId == 2){
                AppUtils.showFaq(getActivity(), "token_listrik", "");
            }else if(categoryId == 167) {
                AppUtils.showFaq(getActivity(), "isi_gojek", "");
            }else if(categoryId == 205) {
                AppUtils.showFaq(getActivity(), "isi_grab", "");
            }else if(categoryId == 244) {
                AppUtils.showFaq(getActivity(), "isi_emoney", "");
            }else if(categoryId == 256) {
                AppUtils.showFaq(getActivity(), "isi_bni_tapcash", "");
            }else {
                AppUtils.showFaq(getActivity(), "beli_pulsa_paket_data", "");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers four sources for the number in a dialog: the user's own number, a contact,
     * transaction history and favourites. The tapped position chooses the action after the dialog
     * closes, and history and favourites return their number through onActivityResult.
     */
    @OnClick(R.id.btn_add_number)
    public void show_add_dialog() {
        AppUtils.hideKeyboard(getActivity());
        ListHolder header = new ListHolder();
        List<String> menuList = new ArrayList<>();
        menuList.add("Nomor Saya");
        menuList.add("Dari Kontak");
        menuList.add("Riwayat Transaksi");
        menuList.add("Nomor Favorite");

        IconMenuAdapter adapter = new IconMenuAdapter(getActivity(), menuList);
        com.orhanobut.dialogplus.DialogPlusBuilder builder = com.orhanobut.dialogplus.DialogPlus.newDialog(getContext());

        builder.setAdapter(adapter);
        builder.setContentHolder(header);

        builder.setHeader(R.layout.dialog_header);

        builder.setContentBackgroundResource(R.color.colorPrimaryGreen);
        builder.setCancelable(true);

        builder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();

                switch (position) {
                    case 0:
                        // Fills in the logged-in user's own number and moves the cursor to its
                        // end.
                        txt_phone_number.setText(user.realmGet$phone_number());
                        txt_phone_number.setSelection(txt_phone_number.getText().length());
                        break;
                    case 1:
                        checkContactPermission();
                        break;
                    case 2:
                        openMenuTransaction("history");
                        break;
                    case 3:
                        openMenuTransaction("favorite");
                        break;
                    case 4:
                        openBarcodeScanner();
                        break;
                }

            }
        });

        builder.create().show();
    }

    /**
     * Asks the server for products matching prefix and stores them in Realm. Unlike fetchProducts,
     * the body is an object whose "data" array holds the products, and stored products are not
     * cleared first. For categories 1, 2, 167, 205, 244 and 256 the fetched names then fill the
     * spinner and the first matching product is shown. For other categories the rows are only
     * stored.
     */
    private void fetchProductsByPrefix(String prefix){
        User user = User.getUser();
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        layout_loading.setVisibility(View.VISIBLE);
        try {

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("email", user.realmGet$email());

            // The prefix becomes part of the path, for example "/product/prefix2/0812".
            ApiClient.postSecure("/product/prefix2/"+prefix, requestParams, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    layout_loading.setVisibility(View.GONE);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                    progressDialog.dismiss();
                    layout_loading.setVisibility(View.GONE);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                    try {
                        JSONObject responseObject = new JSONObject(responseString);

                        final JSONArray clients = responseObject.getJSONArray("data");
                        // Collected apart from voucherNames so that only names from this response
                        // reach the spinner.
                        final List<String> fetchedNames = new ArrayList<>();

                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                for (int i = 0; i < clients.length(); i++) {
                                    try {
                                        JSONObject obj = clients.getJSONObject(i);

                                        Product product = new Product();
                                        product.realmSet$id(obj.getInt("product_id"));
                                        product.realmSet$parent_id(obj.getInt("parent_id"));
                                        product.realmSet$product_name(obj.getString("product_name"));
                                        product.realmSet$product(obj.getString("product"));
                                        product.realmSet$code(obj.getString("code"));
                                        product.realmSet$prefix(obj.getString("prefix"));
                                        product.realmSet$description(obj.getString("description"));
                                        product.realmSet$img_url(obj.getString("img_url"));

                                        realm.copyToRealmOrUpdate(product);
                                        // Names are added on the background thread. The success
                                        // callback only reads the list after the transaction has
                                        // ended, so it sees every name.
                                        fetchedNames.add(product.realmGet$product_name());
                                        Log.i("Product load", "Update data, product ID : " + product.realmGet$id());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // voucherNames is replaced by this response's names only, so the
                                // spinner lists just these products.
                                voucherNames = fetchedNames;
                                if(categoryId == 1 || categoryId == 2 || categoryId == 167 || categoryId == 205 || categoryId == 244 || categoryId == 256) {
                                    RealmQuery<Product> realmQuery = realm.where(Product.class);
                                    // Picks the first product under this category whose prefix
                                    // field contains the prefix, the same match
                                    // searchProductByPrefix uses.
                                    realmQuery.equalTo("parent_id", categoryId).contains("prefix", prefix);
                                    selectedProduct = realmQuery.findFirst();
                                    // The card is hidden first; updateProductView shows it again
                                    // when names were fetched.
                                    card_product.setVisibility(View.GONE);

                                    if(voucherNames.size() > 0) {
                                        spinner_jenis_voucher.setItems(voucherNames);
                                        spinner_jenis_voucher.setSelectedIndex(0);
                                        updateProductView();
                                    }else{
                                        AppUtils.showSuccessAlert("Error","Produk tidak ditemukan",getActivity());
                                    }
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Opens the history or favourite list, chosen by type, for this category with request code 1.
     */
    public void openMenuTransaction(String type) {
        Intent newIntent = new Intent(getActivity(), MainLayout.class);
        newIntent.setAction("daftar");
        newIntent.putExtra("is_tagihan", false);
        newIntent.putExtra("parent_id", categoryId);
        newIntent.putExtra("type", type);
        // Request code 1 is not the contact code, so the chosen number comes back through the
        // "result" extra branch of onActivityResult.
        startActivityForResult(newIntent, 1);
    }

    /**
     * Downloads the nominals of one product, shows them, and caches each one as a ProductDetail in
     * Realm for offline use by loadNominalsFromDb. The body is expected to be a bare JSON array;
     * an object body only reaches the error toast and then shows the empty view. showLoading
     * decides whether the loading animation runs.
     */
    private void fetchProductDetails(final int product_id, final boolean showLoading) {
        User user = User.getUser();
        if(showLoading) rotateloading.startLoading();
        try {

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

            ApiClient.postSecure("/product/detail/"+product_id, requestParams, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if(showLoading) rotateloading.stopLoading();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");

                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                    if(showLoading) rotateloading.stopLoading();
                    android_empty.setVisibility(View.GONE);
                    try {
                        // For a bare array body this object parse fails, and the exception is
                        // dropped silently.
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");

                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {

                    }

                    try {
                        final JSONArray clients = new JSONArray(responseString);
                        final List<NominalItem> newItems = new ArrayList<>();

                        for (int i = 0; i < clients.length(); i++) {
                            JSONObject obj = clients.getJSONObject(i);

                            NominalData data = new NominalData();
                            data.name = obj.getString("name");
                            data.price = obj.getString("price");
                            // Agents see base_price in place of price; loadNominalsFromDb applies
                            // the same rule to cached rows.
                            if(user.realmGet$is_agent() == 1){
                                data.price = obj.getString("base_price");
                            }
                            data.productDetailId = obj.getString("product_detail_id");
                            data.description = obj.getString("desc");
                            data.isGangguan = obj.getInt("is_gangguan");

                            newItems.add(new NominalItem(data));

                            ProductDetail productDetail = new ProductDetail();
                            productDetail.realmSet$product_id(obj.getInt("product_id"));
                            productDetail.realmSet$id(Integer.parseInt(data.productDetailId));
                            productDetail.realmSet$is_gangguan(data.isGangguan);
                            productDetail.realmSet$price(obj.getDouble("price"));
                            productDetail.realmSet$base_price(obj.getDouble("base_price"));
                            productDetail.realmSet$product_name(obj.getString("name"));
                            productDetail.realmSet$is_active(obj.getInt("is_active"));
                            productDetail.realmSet$desc(data.description);

                            // If a later row fails to parse, the rows before it are already
                            // cached.
                            ProductDetail.AddOrUpdate(productDetail);
                        }

                        // All rows appear together 100 ms after parsing, on the looper of the
                        // thread running this callback. A JSON error anywhere above skips this
                        // step, so no partial list is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nominalAdapter.add(newItems);
                            }
                        }, 100);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // A body that is not a JSON array, or a row missing a key, ends here with
                        // the empty view shown.
                        android_empty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached active nominals of selectedProduct from Realm, found asynchronously. Rows
     * sort by is_gangguan, then grup, then price, all ascending. For example, within one grup,
     * rows with (is_gangguan, price) of (0, 10000), (0, 5000) and (1, 2000) come out as 5000,
     * 10000, then 2000. The listener rebuilds the whole list on each delivery, so later Realm
     * writes to these rows refresh it.
     */
    private void loadNominalsFromDb(int product_id){
        // One direction per sort field, matched by position to the field names below.
        Sort[] sorts = new Sort[3];
        sorts[0] = Sort.ASCENDING;
        sorts[1] = Sort.ASCENDING;
        sorts[2] = Sort.ASCENDING;
        RealmQuery productQuery = realm.where(ProductDetail.class);
        productQuery.equalTo("product_id", selectedProduct.realmGet$id());
        productQuery.equalTo("is_active", 1);

        productQuery.sort(new String[] {"is_gangguan","grup","price"}, sorts);
        // Detaching the previous query stops an older product's results from overwriting this
        // list.
        if (nominalResults != null) nominalResults.removeAllChangeListeners();
        RealmResults<ProductDetail> productDetails = productQuery.findAllAsync();
        // Keeping the results in a field holds a strong reference, which Realm needs in order to
        // keep calling the listener.
        nominalResults = productDetails;
        productDetails.addChangeListener(new RealmChangeListener<RealmResults<ProductDetail>>() {
            @Override
            public void onChange(RealmResults<ProductDetail> data) {
                List<NominalItem> newItems = new ArrayList<>();
                nominalAdapter.clear();
                for (ProductDetail obj : data) {
                    NominalData dt = new NominalData();
                    dt.name = obj.realmGet$product_name();
                    dt.price = String.valueOf(obj.realmGet$price());
                    if(user.realmGet$is_agent() == 1){
                        dt.price = String.valueOf(obj.realmGet$base_price());
                    }
                    dt.productDetailId = String.valueOf(obj.realmGet$id());
                    dt.description = obj.realmGet$desc();
                    dt.isGangguan = obj.realmGet$is_gangguan();

                    newItems.add(new NominalItem(dt));
                }

                nominalAdapter.add(newItems);
                nominalAdapter.notifyAdapterDataSetChanged();
            }
        });
    }

    /**
     * Loads the numbers used before in this category and fills the history row, starting with the
     * user's own number and then each returned "nomor" in response order. The body is an object
     * with a "data" array. A JSON error stops the fill, and nothing is added.
     */
    private void fetchPhoneNumbers(final boolean showLoading){
        if (showLoading) rotateloading.startLoading();
        try {

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            // Asks for non-bill numbers used under this category.
            requestParams.put("is_tagihan", false);
            requestParams.put("parent_id", categoryId);

            ApiClient.postSecure("/profile/nomor", requestParams, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (showLoading) rotateloading.stopLoading();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getContext(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                    if (showLoading) rotateloading.stopLoading();
                    android_empty.setVisibility(View.GONE);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        /**
                         * Check for error node in json
                         * */
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getContext(), message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception error_ex) {
                        error_ex.printStackTrace();
                    }

                    try {
                        JSONObject responseObject = new JSONObject(responseString);

                        final JSONArray clients = responseObject.getJSONArray("data");
                        final List<NomorItem> newItems = new ArrayList<>();
                        final List<PhoneHistoryItem> newHistoryItems = new ArrayList<>();
                        // The user's own number is first in this list; it can appear again if the
                        // server returns it as well.
                        newHistoryItems.add(new PhoneHistoryItem(user.realmGet$phone_number()));

                        for (int i = 0; i < clients.length(); i++) {
                            JSONObject obj = clients.getJSONObject(i);

                            RealmQuery<Favorite> favoriteQuery = realm.where(Favorite.class);
                            favoriteQuery.equalTo("phone_number", obj.getString("nomor").trim());
                            Favorite favorite = favoriteQuery.findFirst();

                            if(!obj.getString("nomor").trim().equals(user.realmGet$phone_number())) {
                                if(favorite != null){
                                    newItems.add(new NomorItem(obj.getString("nomor").trim(), favorite.realmGet$nama(), obj.getString("product").trim()));
                                }else {
                                    newItems.add(new NomorItem(obj.getString("nomor").trim(), "", obj.getString("product").trim()));
                                }
                            }

                            newHistoryItems.add(new PhoneHistoryItem(obj.getString("nomor").trim()));
                        }

                        // Appends to the row without removing anything, so entries already shown
                        // stay.
                        phoneHistoryAdapter.add(newHistoryItems);
                        phoneHistoryAdapter.notifyAdapterDataSetChanged();

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
