/*
 * Lets the user send wallet balance to another phone number in two server steps. cek_transfer
 * posts the number and amount to a check endpoint, and a successful check opens a confirmation
 * dialog naming the recipient. Confirming runs submitTransferSaldo directly, or, when the stored
 * user has PIN lock enabled, first launches LockPinActivity; in that case the submit happens only
 * after onActivityResult reads a true "validate" extra. The phone field can be typed, picked from
 * device contacts after the READ_CONTACTS permission flow, or filled from a "result" extra
 * returned by MainLayout.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.LockPinActivity;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The three view fields are filled by FragmentTransferSaldo_ViewBinding when ButterKnife.bind runs
 * in onCreateView, so they are null before that call.
 */
public class FragmentTransferSaldo extends BaseProgressFragment
{
    @BindView(R.id.txt_phone_number)
    protected MaterialEditText txt_phone_number;

    @BindView(R.id.txt_nominal)
    protected TextView txt_nominal;

    @BindView(R.id.txt_saldo)
    protected TextView txt_saldo;

    /**
     * Request code for the contact picker, which onActivityResult routes on; it differs from the 1
     * used by add_number.
     */
    public static int contactPickRequestCode = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_transfer_saldo, container, false);
        ButterKnife.bind(this, view);
        Bundle arg = getArguments();

        User user = User.getUser();
        // Shows the wallet value from the local User record unformatted; it is read only when the
        // view is created, so it does not change after a transfer made from this screen.
        txt_saldo.setText("Sisa saldo anda adalah "+user.realmGet$wallet());

        return view;
    }

    @OnClick(R.id.add_number)
    public void add_number(){
        // Opens MainLayout with action "daftar" and extras is_tagihan=false and parent_id=1 under
        // request code 1; its returned "result" extra reaches the else branch of onActivityResult
        // and replaces the phone field.
        Intent i = new Intent(getActivity(), MainLayout.class);
        i.setAction("daftar");
        i.putExtra("is_tagihan", false);
        i.putExtra("parent_id", 1);
        startActivityForResult(i, 1);
    }

    @OnClick(R.id.addContact)
    public void addContact() {
        // The picker opens either at once or only after the grant reaches
        // onRequestPermissionsResult.
        checkContactPermission();
    }

    @OnClick(R.id.cek_transfer)
    public void cek_transfer(){
        AppUtils.hideKeyboard(getActivity());
        // A new dialog is made for each call and is dismissed by whichever response callback runs.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        try{
            RequestParams request_param = new RequestParams();
            // Sends the field contents as they are now; submitTransferSaldo reads the same fields
            // again, so edits made after confirming change what is submitted.
            request_param.put("no_hp", txt_phone_number.getText());
            request_param.put("nominal", txt_nominal.getText());

            // The request runs asynchronously, so this method returns while the dialog is still
            // showing and the handler runs later.
            ApiClient.postSecure("/transaksi/cek-transfer", request_param, this.getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The dialog is dismissed before parsing so it closes even when the body is
                    // not JSON. In that case a general failure toast appears.
                    progress.dismiss();
                    try{
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        // A failure body whose error flag is false shows nothing beyond closing
                        // the dialog.
                        if(error){
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Transfer saldo gagal", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progress.dismiss();
                    try{
                        // A body that is not JSON or lacks the error key falls into the catch
                        // below and is only logged, with no toast, unlike the failure path.
                        JSONObject response = new JSONObject(responseString);

                        boolean error = response.getBoolean("error");
                        if(!error){
                            // The server's "user" object supplies the recipient's phone_number and
                            // name, so the user confirms against the server's view of the
                            // recipient.
                            JSONObject user = response.getJSONObject("user");
                            AppUtils.hideKeyboard(getActivity());
                            IconicsDrawable icon = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_sign_out)
                                    .sizeDp(32)
                                    .color(Color.WHITE);
                            new LovelyStandardDialog(getActivity())
                                    .setTopColorRes(R.color.bisatopupGold)
                                    .setButtonsColorRes(R.color.bisatopupGold)
                                    .setIcon(icon)
                                    .setTitle("Konfirmasi Transfer")
                                    .setMessage("Anda akan transfer sejumlah "+AppUtils.formatRupiah(txt_nominal.getText().toString())+" ke nomor "+user.getString("phone_number")+" atas nama "+user.getString("name")+", apakah anda yakin?")
                                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The local user is read again at click time, so the
                                            // PIN setting current at that moment applies.
                                            User user = User.getUser();
                                            // Checking the Boolean for null first avoids an
                                            // unboxing NullPointerException when no PIN preference
                                            // is stored.
                                            if(user!= null && user.realmGet$lock_pin_enable() != null && user.realmGet$lock_pin_enable()){
                                                Intent intent = new Intent(getActivity(), LockPinActivity.class);
                                                // The same constant is used as the extra and as the
                                                // request code; the transfer is then submitted from
                                                // onActivityResult.
                                                intent.putExtra("request_code", LockPinActivity.REQUEST_VALIDATE_PIN);
                                                intent.setAction("Masukkan PIN");
                                                startActivityForResult(intent, LockPinActivity.REQUEST_VALIDATE_PIN);
                                            }else{
                                                submitTransferSaldo();
                                            }
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .show();
                        }else{
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks to see if the Contacts permission is enabled and if not request that permission
     */
    public void checkContactPermission() {
        // Before Android 6.0 permissions are granted at install time, so the picker opens
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // if should show the UI explaining why this is needed.
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder db = new AlertDialog.Builder(getActivity());
                    db.setTitle("Contacts access needed");
                    db.setPositiveButton(android.R.string.ok, null);
                    db.setMessage("please confirm Contacts access");
                    // The permission request waits until the rationale dialog is dismissed,
                    // whether by OK or by cancelling, so the system prompt never overlaps it.
                    db.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        @TargetApi(23)
                        public void onDismiss(DialogInterface dialog) {
                            // Code 11 must match the case handled in onRequestPermissionsResult.
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS}
                                    , 11);
                        }
                    });
                    db.show();
                } else {
                    // This request goes through the fragment, so its result is delivered to this
                    // fragment's onRequestPermissionsResult.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS},
                            11);
                }
            } else {
                pickContact();
            }
        } else {
            pickContact();
        }
    }


    private void pickContact() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Limiting the picker to phone entries makes it return a phone data row, which lets
        // onActivityResult query Phone.NUMBER on the returned URI.
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(contactPickerIntent, contactPickRequestCode);
    }

    public void submitTransferSaldo(){
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        try{
            RequestParams request_param = new RequestParams();
            request_param.put("no_hp", txt_phone_number.getText());
            request_param.put("nominal", txt_nominal.getText());

            // Posts the same two fields as the check, but to the transfer endpoint; the failure
            // path handles the response the same way as in cek_transfer.
            ApiClient.postSecure("/transaksi/transfer-saldo", request_param, this.getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progress.dismiss();
                    try{
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        if(error){
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Transfer saldo gagal", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progress.dismiss();
                    try{
                        JSONObject response = new JSONObject(responseString);

                        boolean error = response.getBoolean("error");
                        // On error the server message is shown as a toast and the screen stays
                        // open.
                        if(!error){
                            String msg = response.getString("message");
                            IconicsDrawable icon = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_check_circle)
                                    .sizeDp(32)
                                    .color(Color.WHITE);
                            new LovelyStandardDialog(getActivity())
                                    .setTopColorRes(R.color.bisatopupGold)
                                    .setButtonsColorRes(R.color.bisatopupGold)
                                    .setIcon(icon)
                                    .setTitle("Transaksi Sukses")
                                    .setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // OK closes the host activity, which ends the flow
                                            // after a successful transfer.
                                            getActivity().finish();
                                        }
                                    })
                                    .show();
                        }else{
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Contact-picker branch; it works with the URI of the phone row returned by pickContact's
        // intent.
        if (requestCode == contactPickRequestCode) {
            if (resultCode != Activity.RESULT_OK || resultCode != getActivity().RESULT_OK) {
                return;
            }
            data.getData();

            String phoneNumber;
            Uri result = data.getData();

            String[] column = {ContactsContract.CommonDataKinds.Phone.NUMBER};

            // Queries only the number column of the picked row and reads the first row.
            Cursor cursor = getActivity().getContentResolver().query(result, column, null,
                    null, null);
            cursor.moveToFirst();
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // Strips plus signs, spaces and hyphens, so "+62 812-3456-7890" becomes
            // "6281234567890".
            phoneNumber = cursor.getString(numberIndex)
                    .replace("+","")
                    .replace(" ", "")
                    .replace("-","");
            cursor.close();
            // normalize to a local number starting with 0
            if(phoneNumber.startsWith("62")){
                // Turns the 62 country prefix into a leading 0: "6281234567890" becomes
                // "081234567890", and the next check then sees the "0" and leaves the number
                // alone.
                phoneNumber = "0" +phoneNumber.substring(2);
            };
            // A number saved without any prefix, such as "81234567890", gets a leading 0 and
            // becomes "081234567890".
            if(phoneNumber.startsWith("8")){
                phoneNumber = "0" +phoneNumber;
            };
            txt_phone_number.setText(phoneNumber);
            super.onActivityResult(requestCode, resultCode, data);
        }else{
            // Any other request code arrives here; results with no data, such as a cancelled PIN
            // or list screen, are ignored.
            if(data != null){
                // This branch runs when the returned result code equals REQUEST_VALIDATE_PIN; the
                // "validate" extra, false when absent, then decides whether the transfer is
                // submitted.
                if(resultCode == LockPinActivity.REQUEST_VALIDATE_PIN){
                    Boolean validate = data.getBooleanExtra("validate", false);
                    if(validate){
                        submitTransferSaldo();
                    }
                }else{
                    // Otherwise the "result" extra from MainLayout replaces the phone number; if
                    // the extra is missing, the field is set to null.
                    String result = data.getStringExtra("result");
                    txt_phone_number.setText(result);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 11 is the one passed by checkContactPermission; an empty grantResults array, as
            // when the request is interrupted, is treated as a denial.
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();

                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
