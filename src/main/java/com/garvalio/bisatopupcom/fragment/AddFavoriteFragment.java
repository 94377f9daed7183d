/*
 * Lets the user save a phone number as a favorite for one payment category, stores it in Realm,
 * then posts it to the server. onCreateView fills the category spinner. The contact button runs
 * checkContactPermission, which leads through the permission request (code 11) to
 * launchContactPicker, whose result (code 10) fills the phone field in onActivityResult.
 * add_number opens MainLayout with request code 1, and that screen's "result" extra fills the same
 * field. add_favorite builds and stores the Favorite, calls sendFavorite and finishes the
 * activity; a successful server reply marks the stored record synced.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddFavoriteFragment extends BaseProgressFragment {
    @BindView(R.id.txt_name)
    protected EditText txt_name;
    @BindView(R.id.txt_phone_number)
    protected EditText txt_phone_number;

    @BindView(R.id.spinner_category)
    protected MaterialSpinner spinner_category;

    /**
     * Request code that launchContactPicker starts the picker with and onActivityResult compares
     * against; any other request code is handled as a result from the screen opened by add_number.
     */
    public static int contactPickRequestCode = 10;

    @OnClick(R.id.btn_add_contact)
    public void addContact() {
        checkContactPermission();
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_favorite, container, false);

        ButterKnife.bind(this, view);

        Bundle bundle = this.getArguments();

        // add_favorite's switch reads the spinner position, so this order must match its cases:
        // index 0 is the prompt, 1 is "Pulsa", and so on through 12, "Tagihan Gas". Inserting or
        // reordering items shifts every category.
        ArrayList<String> items = new ArrayList<>();
        items.add("Pilih category");
        items.add("Pulsa");
        items.add("Paket Data");
        items.add("Voucher PLN PRABAYAR");
        items.add("Tagihan PLN");

        items.add("Tagihan ASURANSI");
        items.add("Tagihan TV");
        items.add("Tagihan PDAM");

        items.add("Tagihan Telepon Pascabayar");
        items.add("Tagihan Telkom");
        items.add("Tagihan Multifinance");

        items.add("Tagihan Kartu Kredit");
        items.add("Tagihan Gas");


        spinner_category.setItems(items);

        return view;
    }

    @OnClick(R.id.btn_add_favorite)
    public void add_favorite() {

        // Any exception while reading the fields or writing to Realm is caught at the end, so the
        // toast, upload and finish are skipped and the screen stays open.
        try {
            final Favorite favorite = new Favorite();
            // The id comes from getNextPrimaryKey on the inherited realm and is computed before
            // the transaction opens.
            favorite.realmSet$id(favorite.getNextPrimaryKey(realm));

            favorite.realmSet$nama(txt_name.getText().toString());
            // Appends whatever text the spinner shows, so the name "Home" with "Pulsa" chosen is
            // saved as "Home (Pulsa)".
            favorite.realmSet$nama(favorite.realmGet$nama() + " (" + spinner_category.getText() + ")");

            favorite.realmSet$phone_number(txt_phone_number.getText().toString());

            // Maps the spinner index to the product_id and category key that sendFavorite posts;
            // indexes 4 and 6 to 11 all use product_id 30. Index 0 matches no case, so the
            // favorite keeps the product_id and category a new Favorite starts with.
            switch (spinner_category.getSelectedIndex()) {
                case 1:
                    favorite.realmSet$product_id(1);
                    favorite.realmSet$category("pulsa");
                    break;
                case 2:
                    favorite.realmSet$product_id(84);
                    favorite.realmSet$category("paket_data");
                    break;
                case 3:
                    favorite.realmSet$product_id(2);
                    favorite.realmSet$category("token");
                    break;
                case 4:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("pln");
                    break;
                case 5:
                    favorite.realmSet$product_id(92);
                    favorite.realmSet$category("asuransi");
                    break;
                case 6:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("tv");
                    break;
                case 7:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("pdam");
                    break;
                case 8:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("telpon_pasca");
                    break;
                case 9:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("telkom");
                    break;
                case 10:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("multifinance");
                    break;
                case 11:
                    favorite.realmSet$product_id(30);
                    favorite.realmSet$category("kartu_kredit");
                    break;
                case 12:
                    favorite.realmSet$product_id(156);
                    favorite.realmSet$category("gas");
                    break;
            }

            // The favorite is written locally before the server call, so it is kept even if the
            // upload fails. copyToRealm stores a managed copy and leaves this favorite object
            // unmanaged, and the success handler later reuses that object.
            realm.beginTransaction();
            realm.copyToRealm(favorite);
            realm.commitTransaction();

            Toast.makeText(getActivity(), "Nomor favorite berhasil ditambahkan", Toast.LENGTH_SHORT).show();
           sendFavorite(favorite);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored user's email with the favorite's name, number, category and product_id to
     * "/favorite/add". If User.getUser returns null, reading the email throws inside the try and
     * nothing is sent.
     */
    private void sendFavorite(final Favorite favorite) {
        User user = User.getUser();

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("nama", favorite.realmGet$nama());
            params.put("nomor_hp", favorite.realmGet$phone_number());
            params.put("kategori", favorite.realmGet$category());
            params.put("product_id", favorite.realmGet$product_id());

            ApiClient.postSecureOrUpload("/favorite/add",
                    params, getContext(), new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            // A failure reply is parsed but nothing is written, so is_sync stays
                            // as it was when add_favorite saved the record; a body that is not
                            // JSON is caught and only printed.
                            try {
                                JSONObject object = new JSONObject(responseString);

                                boolean error = object.getBoolean("error");

                                if (error) {
                                    String msg = object.getString("message");

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // Only a reply whose "error" is false changes the stored record; a
                            // body that is not JSON or lacks "error" ends in the catch with
                            // nothing written.
                            try {
                                JSONObject object = new JSONObject(responseString);

                                boolean error = object.getBoolean("error");

                                if (!error) {
                                    // mark the stored favorite as synced with the server
                                    realm.beginTransaction();
                                    favorite.realmSet$is_sync(1);
                                    // copyToRealmOrUpdate finds the stored row by the id set in
                                    // add_favorite and overwrites it with this object's fields,
                                    // including the new is_sync value.
                                    realm.copyToRealmOrUpdate(favorite);
                                    realm.commitTransaction();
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

    @OnClick(R.id.btn_add_number)
    public void add_number() {
        // Opens MainLayout with action "daftar", is_tagihan false and parent_id 1. Request code 1
        // differs from contactPickRequestCode, so the returned data goes to the else branch of
        // onActivityResult.
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("daftar");
        intent.putExtra("is_tagihan", false);
        intent.putExtra("parent_id", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact picker's result is read from the contacts provider only when resultCode is
        // RESULT_OK. Any other request code takes the else branch, which sets the field from the
        // "result" extra whenever data is non-null, without checking resultCode.
        if (requestCode == contactPickRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {

                Uri contactData = data.getData();

                if (resultCode == getActivity().RESULT_OK) {
                    Uri contactData1 = data.getData();
                    String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // The picker was limited to phone content, so the returned URI names a single
                    // phone data row and the NUMBER column in this projection can be read from it.
                    Cursor cursor = getActivity().getContentResolver().query(contactData, projection, null, null, null);
                    cursor.moveToFirst();

                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNumber = cursor.getString(column);
                    cursor.close();

                    Log.i("phoneNUmber", "The phone number is " + phoneNumber);

                    // Only "+", spaces and dashes are removed. For example "+62 811-000-1" becomes
                    // "628110001", and the next step turns it into "08110001".
                    phoneNumber = phoneNumber.replace("+", "").replace(" ", "").replace("-", "");

                    // normalize the country prefix to a local leading zero
                    if (phoneNumber.startsWith("62")) {
                        phoneNumber = "0" + phoneNumber.substring(2);
                    }

                    // Runs after the "62" rewrite, which leaves a leading "0", so only a number
                    // stored with no prefix, such as "8110001", gains the zero here and becomes
                    // "08110001".
                    if (phoneNumber.startsWith("8")) {
                        phoneNumber = "0" + phoneNumber;
                    }


                    txt_phone_number.setText(phoneNumber);
                    // Moves focus to the category spinner, the remaining field to fill before
                    // saving.
                    spinner_category.requestFocus();


                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {

            if (data != null) {
                String result = data.getStringExtra("result");
                txt_phone_number.setText(result);
                spinner_category.requestFocus();
            }

        }
    }


    public void checkContactPermission() {
        // Below API 23 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                // If the user has already denied the permission, a rationale dialog appears first.
                // Dismissing it, by OK or by back, fires the dismiss listener, which makes the
                // actual request. Both paths use request code 11, which onRequestPermissionsResult
                // matches.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");

                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]
                                            {Manifest.permission.READ_CONTACTS}
                                    , 11);
                        }
                    });
                    builder.show();

                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS}, 11);

                }

            } else {
                launchContactPicker();
            }
        } else {
            launchContactPicker();
        }
    }

    private void launchContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // With this type the picker lists phone numbers rather than whole contacts and returns a
        // phone row URI, which the NUMBER query in onActivityResult depends on.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, contactPickRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11: {
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchContactPicker();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
            }
            default: {

            }
        }
    }
}
