/*
 * Shows a voucher-code form and redeems the typed code with the server. Pressing btn_redeem hides
 * the keyboard, shows a blocking progress dialog and posts the code together with the device id.
 * Both response callbacks dismiss that dialog and read a JSON body carrying an error flag and a
 * message. On success a dialog appears whose OK button finishes the host activity, and a
 * server-reported error is shown as a toast.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class FragmentRedeemVoucher extends BaseProgressFragment {
    /**
     * This is filled by ButterKnife.bind in onCreateView and is null before that.
     */
    @BindView(R.id.btn_redeem) protected FancyButton btn_redeem;
    @BindView(R.id.txt_kode_voucher) protected TextView txt_kode_voucher;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem, container, false);
        // Binding fills the @BindView fields and attaches the click handler, so it must run before
        // the view is returned. The Unbinder it returns is not stored.
        ButterKnife.bind(this, v);

        return v;
    }
    @OnClick(R.id.btn_redeem)
    public void prosess_redeem() {
        // The keyboard is hidden before the progress dialog appears so it does not cover the
        // dialog or the result.
        AppUtils.hideKeyboard(getActivity());
        // The dialog is final so both callbacks below can dismiss it when the asynchronous request
        // ends.
        final ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setIndeterminate(true);
        dlg.setMessage("Loading...");
        dlg.show();

        try {
            final RequestParams params = new RequestParams();
            // The field's text is sent as it stands, untrimmed, so surrounding spaces reach the
            // server.
            params.put("kode_voucher", txt_kode_voucher.getText());
            params.put("device_id", AppUtils.getDeviceId(getActivity()));
            // The request is queued asynchronously and this method returns at once. The handlers
            // run later with the dialog still showing.
            ApiClient.postSecure("/transaksi/redeem-voucher", params,getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dlg.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // getBoolean throws if the key is missing or not a boolean. The catch
                        // below swallows that, so the dialog is gone but no message is shown.
                        boolean error = response.getBoolean("error");
                        if (!error) {
                            String message = response.getString("message");
                            // A success body without a user object throws here, before the success
                            // dialog is built, and ends silently in the catch.
                            JSONObject userJson = response.getJSONObject("user");

                            IconicsDrawable icon = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_check_circle)
                                    .sizeDp(32)
                                    .color(Color.WHITE);
                            new LovelyStandardDialog(getActivity())
                                    .setTopColorRes(R.color.colorSukses)
                                    .setButtonsColorRes(R.color.colorSukses)
                                    .setIcon(icon)
                                    .setTitle("Proses Redeem Berhasil")
                                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // OK closes the whole host activity, so the user
                                            // leaves the redeem screen after a successful redeem.
                                            getActivity().finish();
                                        }
                                    })
                                    .setMessage(message)
                                    .show();
                        } else {
                            // With error true, the server's message is the only feedback and the
                            // form stays open for another try.
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) { e.printStackTrace();}

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The failure body is read with the same {error, message} shape, and the
                    // message is shown only when error is true. A null body after a network error,
                    // or a non-JSON body, throws into the catch, which shows a generic failure toast.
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
                        Toast.makeText(getActivity(), "Proses Redeem Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) { e.printStackTrace();}
    }
}
