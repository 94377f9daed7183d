/*
 * Builds the screen for buying a game voucher. onCreateView loads the Realm products under
 * parentId, sorted by name, and takes the first one as selectedProduct. It then fetches that
 * product's nominals from the server, and 500 ms later opens ProductSheet so the user can choose
 * another product. loadProductDetail fetches nominals over the network and writes each one to
 * Realm as a ProductDetail; loadNominals rebuilds the list from those cached rows when the device
 * is offline. The destination number comes from typing, the user's own number, a contact pick, or
 * the history or favourites screen. Tapping a nominal sends product, nominal, price and number to
 * MainLayout's "checkout" action. The load methods and the item click all read the shared adapter
 * and selectedProduct, so both must be set in onCreateView first.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.adapter.IconMenuAdapter;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.ProductDetail;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.NominalItem;
import com.garvalio.bisatopupcom.menu.NominalData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.bugsnag.android.Bugsnag;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeliVoucherGameFragment extends BaseProgressFragment {
    /**
     * Products under parentId in product_name order. Spinner positions index straight into this
     * list, so the spinner items and this list must keep the same order.
     */
    protected List<Product> products;
    /**
     * Loaded in onCreateView. Its is_agent flag picks base_price over price for every nominal, and
     * its phone number fills the "Nomor Pribadi" option.
     */
    User user;
    /**
     * Taken from the "id" argument, defaulting to 1. It filters the products, is passed to
     * ProductSheet and to the list screen opened by openDaftar, and the value 237 switches the
     * input labels to customer-ID mode.
     */
    private int parentId;
    /**
     * Created only when at least one product exists. Both load methods clear it and refill it, so
     * it must be non-null before either one runs.
     */
    private FastItemAdapter<NominalItem> adapter;
    /**
     * The product whose nominals are shown. It is read by the load methods and by the checkout
     * click, so it must point at a real Realm row before any of them run.
     */
    private Product selectedProduct;
    /**
     * Marks the contact-picker result in onActivityResult. Any other request code there is treated
     * as a result from the history or favourites screen.
     */
    public static int contactRequestCode = 10;

    /**
     * Opens ProductSheet filtered by parentId. When the user picks an item, the listener looks up
     * the Product by id, updates the label and reloads nominals. It fetches from the server when
     * online; offline it shows the Realm-cached nominals plus an alert. Whether cached details
     * exist does not change which path runs; only network availability does.
     */
    @OnClick(R.id.img_product)
    public void selectproduct() {
        try {
            ProductSheet productSheet = new ProductSheet(parentId,"Pilih Jenis Voucher");

            productSheet.show(requireActivity().getSupportFragmentManager(), "product");
            // The listener is attached after show() and only fires once the user picks an item in
            // the sheet.
            productSheet.setListener(transferMenuItem -> {
                selectedProduct = realm.where(Product.class)
                        .equalTo("id", transferMenuItem.id)
                        .findFirst();
                txt_product.setText(transferMenuItem.name);
                RealmResults<ProductDetail> all = realm.where(ProductDetail.class)
                        .equalTo("product_id", selectedProduct.realmGet$id())
                        .findAll();

                if(all.size()>0){
                    if(AppUtils.isNetworkAvailable(getContext()) == true) {
                        loadProductDetail(selectedProduct.realmGet$id(), true);
                    }else{
                        loadNominals(selectedProduct.realmGet$id());
                        AppUtils.showErrorAlert("Koneksi internet bermasalah", "Koneksi internet anda sedang bermasalah, mohon periksa settingan internet anda.", getActivity());
                    }
                }else{
                    if(AppUtils.isNetworkAvailable(getContext()) == true) {
                        loadProductDetail(selectedProduct.realmGet$id(), true);
                    }else{
                        loadNominals(selectedProduct.realmGet$id());
                        AppUtils.showErrorAlert("Koneksi internet bermasalah", "Koneksi internet anda sedang bermasalah, mohon periksa settingan internet anda.", getActivity());
                    }
                }
            });
        }catch (Exception ex){
            // Any exception while building or showing the sheet is reported to Bugsnag and
            // otherwise swallowed.
            Bugsnag.notify(ex);
        }
    }

    @OnClick(R.id.img_pilih_kontak)
    public void show_add_dialog() {
        AppUtils.hideKeyboard(getActivity());
        ListHolder holder=new ListHolder();
        List<String> menus = new ArrayList<>();
        menus.add("Nomor Pribadi");
        menus.add("Dari Kontak");
        menus.add("Riwayat Transaksi");
        menus.add("Nomor Favorite");
        IconMenuAdapter mainmenu = new IconMenuAdapter(getActivity(), menus);
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setAdapter(mainmenu)
                .setContentHolder(holder)
                .setHeader(R.layout.view_header_green)
                .setContentBackgroundResource(android.R.color.white)
                .setCancelable(true).setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Fills the field with the logged-in user's own phone number.
                                txt_no_hp.setText(user.realmGet$phone_number());
                                break;
                            case 1:
                                // Goes through the permission check, which ends in pickContact
                                // once READ_CONTACTS is granted.
                                requestContactPermission();
                                break;
                            case 2:
                                openDaftar("history");
                                break;
                            case 3:
                                openDaftar("favorite");
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }
    /**
     * Opens the history or favourites list in MainLayout with request code 1. Because 1 differs
     * from contactRequestCode, the picked number comes back through the else branch of
     * onActivityResult under the "result" extra.
     */
    public void openDaftar(String type){
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("daftar");
        intent.putExtra("is_tagihan",false);
        intent.putExtra("parent_id",parentId);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }
    /**
     * Bound by BeliVoucherGameFragment_ViewBinding during ButterKnife.bind in onCreateView, so
     * these are null before that call.
     */
    @BindView(R.id.spinner_jenis_voucher) protected MaterialSpinner spinner_jenis_voucher;
    @BindView(R.id.android_empty) protected TextView android_empty;
    @BindView(R.id.rotateloading) protected RotateLoading rotateloading;
    @BindView(R.id.txt_no_hp) protected MaterialEditText txt_no_hp;
    @BindView(R.id.list) protected RecyclerView list;
    @BindView(R.id.txt_title) protected TextView txt_title;
    @BindView(R.id.txt_info) protected TextView txt_info;
    @BindView(R.id.txt_product) protected TextView txt_product;
    @BindView(R.id.layout_info) protected LinearLayout layout_info;


    /**
     * From API 23 onward READ_CONTACTS must be granted at runtime. If it is already granted the
     * picker opens at once; otherwise request code 11 is sent, sometimes after a rationale dialog,
     * and onRequestPermissionsResult calls pickContact on success. Below API 23 the picker opens
     * directly.
     */
    public void requestContactPermission(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Contacts access needed");
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                    alertDialogBuilder.setMessage("please confirm Contacts access");
                    // The OK button has a null listener, so it simply dismisses the dialog; the
                    // permission request therefore runs however the rationale dialog is closed.
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}
                                    , 11);
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                            11);
                }
            } else {
                pickContact();
            }
        }else{
            pickContact();
        }
    }
    /**
     * Restricting the picker to the Phone content type makes it return a phone-data row URI. That
     * URI is what lets onActivityResult read the NUMBER column directly.
     */
    private void pickContact() {

        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(contactPickerIntent, contactRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==contactRequestCode){
            if (resultCode == getActivity().RESULT_OK || resultCode == getActivity().RESULT_OK) {
                data.getData();
                    Uri contactData = data.getData();
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                    // Only the NUMBER column is projected, and only the first row is read.
                    Cursor c = getActivity().getContentResolver().query(contactData, projection, null, null, null);
                    c.moveToFirst();
                    String phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    c.close();
                    Log.i("phoneNUmber","The phone number is " +phoneNumber);
                    // Strips '+', spaces and dashes, then rewrites the prefix. For example, "+62
                    // 812-345-678" becomes "62812345678" and then "0812345678", while "812345678"
                    // becomes "0812345678".
                    String client_phone = phoneNumber.replace("+", "");
                    client_phone = client_phone.replace(" ", "");
                    client_phone = client_phone.replace("-", "");

                    // turn "62..." and "8..." numbers into the local "0..." form
                    if (client_phone.startsWith("62")) {
                        client_phone = "0" + client_phone.substring(2);
                    }

                    // Runs after the "62" rewrite. A number already converted starts with "0", so
                    // it never gets a second "0" here.
                    if (client_phone.startsWith("8")) {
                        client_phone = "0" + client_phone;
                    }
                    txt_no_hp.setText(client_phone);
                    // Clearing the field and then appending leaves it holding exactly
                    // client_phone; an empty result leaves it empty.
                    txt_no_hp.setText("");
                    if (!TextUtils.isEmpty(client_phone)) {
                        txt_no_hp.append(client_phone);
                    }
                    // Moves focus off the number field onto the list.
                    list.requestFocus();
                super.onActivityResult(requestCode, resultCode, data);
                }
        }else{
            // handle numbers picked from history or favorites
            if(data!=null) {
                // The list screen returns the chosen number in the "result" extra. A null Intent,
                // such as from a cancelled screen, leaves the field unchanged.
                String no_hp = data.getStringExtra("result");
                txt_no_hp.setText(no_hp);
                txt_no_hp.setText("");
                if (!TextUtils.isEmpty(no_hp)) {
                    txt_no_hp.append(no_hp);
                }
                list.requestFocus();
            }
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the Help action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
        IconicsDrawable icon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_help).color(Color.parseColor("#ffffff")).sizeDp(20);
        // Item id 1 is matched in onOptionsItemSelected, which opens the "voucher_game" FAQ.
        menu.add(Menu.NONE, 1, Menu.NONE,"Help").setIcon(icon)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case 1:
                AppUtils.showFaq(getActivity(), "voucher_game","");
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Uses the beli_pulsa_fragment layout and binds its views. It needs a non-null arguments
        // Bundle, because args is dereferenced directly.
        View v = inflater.inflate(R.layout.beli_pulsa_fragment, container,false);
        ButterKnife.bind(this, v);
        Bundle args = getArguments();
        layout_info.setVisibility(View.GONE);
        parentId = args.getInt("id", 1);

        String productName = args.getString("product",
                null);
        user = User.getUser();

        // For parent 237 the field asks for a customer ID instead of a phone number. Every other
        // parent keeps the layout labels and moves focus to the list.
        if(parentId==237){
            txt_title.setText("Masukkan ID Pelanggan :");
            txt_no_hp.setHint("ID Pelanggan");
            txt_no_hp.setFloatingLabelText("ID Pelanggan");
            txt_no_hp.setText("");
        }else {
            list.requestFocus();
            txt_no_hp.clearFocus();
        }
        // Turns web URLs in txt_info into clickable links. Its text is set later from the product
        // description in loadProductDetail.
        Linkify.addLinks(txt_info, Linkify.WEB_URLS);

        RealmQuery<Product> query = realm.where(Product.class);
        query.equalTo("parent_id", parentId);
        query.sort("product_name", Sort.ASCENDING);

        products = query.findAll();
        List<String> product_names = new ArrayList<String>();
        for (Product s : products) {
            product_names.add(s.realmGet$product_name());
        }


        // With no products, the screen shows a toast, closes the host activity and returns before
        // the adapter or any listener is created.
        if(product_names.isEmpty()){
            Toast.makeText(getActivity(), "Produk tidak ditemukan", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return v;
        }else {
            spinner_jenis_voucher.setItems(product_names);
            // The spinner is filled but disabled, so in practice the product is chosen through
            // ProductSheet.
            spinner_jenis_voucher.setEnabled(false);
            adapter = new FastItemAdapter<NominalItem>();
            adapter.withSelectable(true);

            // The label starts on the first product, matching the selectedProduct that is set from
            // products.get(0) below.
            txt_product.setText(product_names.get(0));
            adapter.withOnClickListener(new OnClickListener<NominalItem>() {
                @Override
                public boolean onClick(View v, IAdapter<NominalItem> adapter, NominalItem item, int position) {
                    // Nominals flagged with isGangguan 1 cannot be bought; the user only gets a
                    // toast.
                    if(item.nominal.isGangguan == 1){
                        AppUtils.showToast(getActivity(),"Produk sedang gangguan, silahkan pilih nominal yang lain.");
                    }else {
                        // Requires more than 5 characters. For example, "08123" (5 characters) is
                        // rejected and "081234" is accepted.
                        if (txt_no_hp.getText().length()>5) {
                            Intent i = new Intent(getActivity(), MainLayout.class);
                            i.setAction("checkout");
                            i.putExtra("product", selectedProduct.realmGet$product_name());
                            i.putExtra("product_id", item.nominal.productDetailId);
                            i.putExtra("nominal", item.nominal.name.trim());
                            // The price is the string the load method stored: base_price for
                            // agents, otherwise price.
                            i.putExtra("price", item.nominal.price);
                            i.putExtra("is_tagihan", false);
                            i.putExtra("no_tujuan", txt_no_hp.getText().toString());
                            startActivity(i);
                        } else {
                            AppUtils.showToast(getActivity(),"Nomor/rekening tujuan tidak valid");
                        }
                    }
                    // Returning false leaves the click to FastAdapter's default handling,
                    // including selection.
                    return false;
                }
            });


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setAutoMeasureEnabled(true);
            list.setLayoutManager(mLayoutManager);
            list.setItemAnimator(new SlideDownAlphaAnimator());

            list.setAdapter(adapter);
            // Nested scrolling is turned off for the list.
            list.setNestedScrollingEnabled(false);

            android_empty.setVisibility(View.GONE);
            selectedProduct = realm.where(Product.class)
                    .equalTo("id", products.get(0).realmGet$id())
                    .findFirst();
            RealmResults<ProductDetail> all = realm.where(ProductDetail.class)
                    .equalTo("product_id", selectedProduct.realmGet$id())
                    .findAll();

            // At startup the list is always fetched from the server, whatever the cache or network
            // state.
            if(all.size()>0){
                loadProductDetail(selectedProduct.realmGet$id(), true);
            }else{
                loadProductDetail(selectedProduct.realmGet$id(), true);
            }

            // Uses the same online/offline choice as the ProductSheet listener in selectproduct.
            spinner_jenis_voucher.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    selectedProduct = realm.where(Product.class)
                            .equalTo("id", products.get(position).realmGet$id())
                            .findFirst();
                    RealmResults<ProductDetail> all = realm.where(ProductDetail.class)
                            .equalTo("product_id", selectedProduct.realmGet$id())
                            .findAll();
                    if(all.size()>0){
                        if(AppUtils.isNetworkAvailable(getContext()) == true) {
                            loadProductDetail(selectedProduct.realmGet$id(), true);
                        }else{
                            loadNominals(selectedProduct.realmGet$id());
                            AppUtils.showErrorAlert("Koneksi internet bermasalah", "Koneksi internet anda sedang bermasalah, mohon periksa settingan internet anda.", getActivity());
                        }
                    }else{
                        if(AppUtils.isNetworkAvailable(getContext()) == true) {
                            loadProductDetail(selectedProduct.realmGet$id(), true);
                        }else{
                            loadNominals(selectedProduct.realmGet$id());
                            AppUtils.showErrorAlert("Koneksi internet bermasalah", "Koneksi internet anda sedang bermasalah, mohon periksa settingan internet anda.", getActivity());
                        }
                    }
                }

            });

            final Handler handlerinvite = new Handler();
            // Opens the product sheet automatically, 500 ms after the view is created, on the main
            // thread.
            handlerinvite.postDelayed(this::selectproduct, 500);
        }
        return v;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 11: {

                // Code 11 matches requestContactPermission. An empty grantResults, as when the
                // request is interrupted, is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * Shows the product description in the info panel, hiding it when the description is null,
     * blank or the literal "null". It then clears the list and optionally shows the loading
     * spinner before posting to /product/detail/{id}. Each returned nominal is turned into a
     * NominalItem and also upserted as a ProductDetail, which is what lets loadNominals work
     * offline later. Callers pass selectedProduct's id, since the description and the URL must
     * refer to the same product.
     */
    private void loadProductDetail(int id, boolean show) {

        if(selectedProduct.realmGet$description()==null || selectedProduct.realmGet$description().isEmpty()
                || selectedProduct.realmGet$description().trim().equals("") || selectedProduct.realmGet$description().equals("null")){
            layout_info.setVisibility(View.GONE);
        }else{
            layout_info.setVisibility(View.VISIBLE);
            txt_info.setText(AppUtils.htmlToSpanned(selectedProduct.realmGet$description()));
        }
        // Cleared before the request so the previous product's nominals disappear while the new
        // ones load.
        adapter.clear();
        if(show==true) {
            rotateloading.startLoading();
        }

        JSONObject param = null;
        try {
            param = new JSONObject();
            RequestParams params = new RequestParams();

            ApiClient.postSecure("/product/detail/"+id, params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
                    if(show==true) {
                        rotateloading.stopLoading();
                    }
                    try {
                        // On failure the body is read as a JSON object. Its message is shown only
                        // when "error" is true; a body that is not valid JSON is just logged.
                        JSONObject mainObject = new JSONObject(result);
                        if(mainObject.getBoolean("error")) {
                            String error_message = mainObject.getString("message");
                            Toast.makeText(getActivity(),error_message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, String result) {
                    if(show==true) {
                        rotateloading.stopLoading();
                    }
                    android_empty.setVisibility(View.GONE);
                    try {
                        // The body is first tried as an object carrying an error flag. An array
                        // body throws in this constructor and is caught, and the array parse below
                        // then handles it.
                        JSONObject mainObject = new JSONObject(result);
                        if(mainObject.getBoolean("error")) {
                            String error_message = mainObject.getString("message");
                            Toast.makeText(getActivity(),error_message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // If the body was an error object, this constructor throws JSONException
                        // and the empty view is shown instead of a list.
                        JSONArray menuArray = new JSONArray(result);
                        List<NominalItem> nominals = new ArrayList<NominalItem>();
                        for(int i=0;i<menuArray.length();i++) {
                            JSONObject explrObject = menuArray.getJSONObject(i);
                            NominalData menu_data=new NominalData();
                            menu_data.name=explrObject.getString("name");
                            menu_data.price=explrObject.getString("price");

                            // Agents see base_price. Both price and base_price are still cached
                            // below.
                            if(user.realmGet$is_agent()==1){
                                menu_data.price=explrObject.getString("base_price");
                            }

                            menu_data.productDetailId =explrObject.getString("product_detail_id");
                            menu_data.description =explrObject.getString("desc");
                            menu_data.isGangguan =explrObject.getInt("is_gangguan");
                            NominalItem nominalItem= new NominalItem(menu_data);

                            nominals.add(nominalItem);

                            // Each item is cached as soon as it is parsed. A missing key throws
                            // mid-loop: earlier items stay in Realm, but none are shown, because
                            // adapter.add runs only after the loop.
                            ProductDetail productDetail= new ProductDetail();
                            productDetail.realmSet$product_id(explrObject.getInt("product_id"));
                            productDetail.realmSet$id(Integer.parseInt(menu_data.productDetailId));
                            productDetail.realmSet$is_gangguan(menu_data.isGangguan);
                            productDetail.realmSet$price(explrObject.getDouble("price"));
                            productDetail.realmSet$base_price(explrObject.getDouble("base_price"));
                            productDetail.realmSet$product_name(explrObject.getString("name"));
                            productDetail.realmSet$is_active(explrObject.getInt("is_active"));
                            productDetail.realmSet$desc(menu_data.description);
                            ProductDetail.AddOrUpdate(productDetail);
                        }
                        // All items are added in one call after the loop, so the list refreshes
                        // once.
                        adapter.add(nominals);
                        adapter.notifyAdapterDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        android_empty.setVisibility(View.VISIBLE);
                    }
                }
            });


        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * The offline path. It rebuilds the list from cached ProductDetail rows for selectedProduct's
     * id, which callers pass as id, keeping only rows with is_active 1.
     */
    private void loadNominals(int id) {

        adapter.clear();
        // Available items come before disrupted ones, then rows sort by grup and then by price.
        // For example, an is_gangguan 0 item at 10000 comes before an is_gangguan 1 item at 5000.
        RealmResults<ProductDetail> all = realm.where(ProductDetail.class)
                .equalTo("product_id", selectedProduct.realmGet$id())
                .equalTo("is_active", 1)
                .sort(
                        new String[]{"is_gangguan", "grup", "price"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
                )
                .findAll();

        List<NominalItem> nominals = new ArrayList<NominalItem>();
        for(ProductDetail e: all ) {
            NominalData menu_data=new NominalData();
            menu_data.name=e.realmGet$product_name();
            // Prices come from doubles, so a cached price of 10000 shows as "10000.0". This
            // differs from the server path, which keeps the raw string.
            menu_data.price=String.valueOf(e.realmGet$price());

            if(user.realmGet$is_agent()==1){
                menu_data.price=String.valueOf(e.realmGet$base_price());
            }

            menu_data.productDetailId =String.valueOf(e.realmGet$id());
            menu_data.description =e.realmGet$desc();
            menu_data.isGangguan =e.realmGet$is_gangguan();
            NominalItem nominalItem= new NominalItem(menu_data);
            nominals.add(nominalItem);
        }
        adapter.add(nominals);
        adapter.notifyAdapterDataSetChanged();
    }
}
