/*
 * Form for adding a downline by name, email and phone number. btn_simpan runs validasi, which
 * hides the keyboard and checks the fields in a fixed order, showing a toast for the first problem
 * it finds. Only when all checks pass does submitDownline post the trimmed values under a progress
 * dialog. A success response toasts the server message and finishes the host activity, while
 * errors toast and leave the form open.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FragmentTambahDownline extends BaseProgressFragment {
    @BindView(R.id.txt_nama) protected MaterialEditText txt_nama;
    @BindView(R.id.txt_email) protected MaterialEditText txt_email;
    @BindView(R.id.txt_no_hp) protected MaterialEditText txt_no_hp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.fragment_tambah_downline, container, false);
        // The binding made here also wires btn_simpan to validasi. The returned Unbinder is not
        // kept.
        ButterKnife.bind(this, v);
        return v;
    }
    /**
     * This expects validasi to have run first and does no checks of its own. It trims again when
     * sending, so the values sent match the ones validated.
     */
    public void submitDownline() {
        User user = User.getUser();
        final ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setIndeterminate(true);
        dlg.setMessage("Loading...");
        dlg.show();

        try {
            final RequestParams params = new RequestParams();
            params.put("email", txt_email.getText().toString().trim());
            params.put("nama", txt_nama.getText().toString().trim());
            params.put("nohp", txt_no_hp.getText().toString().trim());
            // The request is asynchronous, so this method returns before either handler runs.
            ApiClient.postSecureOrUpload("/user/tambah-downline", params,getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dlg.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        if (!error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            // The activity is finished right after the toast, which closes the
                            // form once the server accepts the downline.
                            getActivity().finish();
                        } else {
                            // With error true, the server's message is toasted and the typed
                            // values stay in place for correction.
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) { e.printStackTrace();}

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A null body after a network error, or a non-JSON body, throws into the
                    // catch, which shows a generic failure message. The server message appears
                    // when error is true.
                    dlg.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Gagal menambahkan downline", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) { e.printStackTrace();}
    }
    @OnClick(R.id.btn_simpan)
    public void validasi() {
        AppUtils.hideKeyboard(getActivity());

        // Each field is trimmed before checking, so input made only of spaces counts as empty.
        String nama = txt_nama.getText().toString().trim();
        String email = txt_email.getText().toString().trim();
        String no_hp = txt_no_hp.getText().toString().trim();
        // The checks run in this order: name empty, email empty, phone empty, then email format.
        // For example, an empty name with a malformed email shows only the name toast.
        if (nama.equals("")) {
            Toast.makeText(getActivity(), "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else if(email.equals("")) {
            Toast.makeText(getActivity(), "Email tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }else if(no_hp.equals("")) {
            Toast.makeText(getActivity(), "No tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(getActivity(), "Email tidak valid", Toast.LENGTH_SHORT).show();
        }  else submitDownline();
    }

}
