/*
 * Lets a signed-in user change their password. submit() is wired to the submit button by the
 * generated binding; it checks the three bound text fields and only then calls changePassword().
 * That method posts the email from User.getUser() with the txt_pwd_lama and txt_pwd_baru values to
 * /user/change-password. The JSON reply, with a boolean "error" and a "message", decides the
 * outcome: a reply without error toasts the message and finishes the hosting activity, while any
 * other reply toasts a message and keeps the screen open. A progress dialog covers the request,
 * and each response callback dismisses it first, so the fields are only usable after onCreateView
 * has bound the layout.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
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
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseProgressFragment {

    /**
     * The three fields are protected rather than private because
     * ChangePasswordFragment_ViewBinding, in the same package, assigns them directly; they stay
     * null until the layout is bound and are nulled again by unbind().
     */
    @BindView(R.id.txt_pwd_lama) protected TextView txt_pwd_lama;
    @BindView(R.id.txt_pwd_baru) protected  TextView txt_pwd_baru;
    @BindView(R.id.txt_pwd_baru_conf) protected TextView txt_pwd_baru_conf;

    /**
     * Builds and sends the request without checking the fields again, so it relies on submit()
     * having validated them. txt_pwd_baru_conf is never sent; it is only compared locally.
     */
    private void changePassword() {
        User user = User.getUser();
        // The dialog is shown before the request starts and is dismissed at the top of both
        // callbacks, so it stays up for the whole round trip.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        try {
            RequestParams params = new RequestParams();
            // The email comes from the User returned by User.getUser(), not from anything typed on
            // this screen.
            params.put("email",user.realmGet$email());
            params.put("pwd_lama",txt_pwd_lama.getText());
            params.put("pwd_baru",txt_pwd_baru.getText());
            // The library delivers 2xx responses to onSuccess and other statuses or network errors
            // to onFailure, both on the thread that made the call.
            ApiClient.postSecureOrUpload("/user/change-password",  params,getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Dismissed before parsing so the dialog closes even when the body can't be
                    // read.
                    progress.dismiss();
                    try {
                        JSONObject object=new JSONObject(responseString);
                        boolean error=object.getBoolean("error");
                        // A message appears here only when "error" is true. A body without these
                        // keys lands in the catch, which shows a generic failure message.
                        if(error){
                            String message=object.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Gagal mengubah password", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progress.dismiss();
                    try {
                        // Both keys are read before branching, so a reply lacking "message" throws
                        // into the catch even when "error" is false; then nothing is toasted and
                        // the screen stays open.
                        JSONObject object = new JSONObject(responseString);
                        boolean error = object.getBoolean("error");
                        String message = object.getString("message");
                        if (!error) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            // Finishing the hosting activity is the only path that leaves this
                            // screen; an error reply keeps it open for another try.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches anything thrown while building or sending the request; only the stack trace
            // is printed and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing the container still lets the root's layout params resolve.
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        // bind butter knife
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        User user = User.getUser();
        SessionManager manager = new SessionManager(getContext(), getActivity());

        return view;
    }

    @OnClick(R.id.submit_button)
    public void submit() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // empty txt_pwd_lama, then empty txt_pwd_baru, then empty txt_pwd_baru_conf, then a
        // mismatch. Emptiness is tested with equals(""), so a field holding only spaces passes.
        // Example: "abc", "new1", "new2" reaches the last test and shows the mismatch toast
        // without sending anything.
        if (txt_pwd_lama.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Password lama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {
            if (txt_pwd_baru.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Password baru tidak boleh kosong", Toast.LENGTH_SHORT).show();
            } else {
                // The empty-confirmation case reuses the same toast text as the empty txt_pwd_baru
                // case.
                if (txt_pwd_baru_conf.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Password baru tidak boleh kosong", Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison is exact and case-sensitive on the string contents; only a
                    // match leads to changePassword().
                    if (txt_pwd_baru_conf.getText().toString().equals(txt_pwd_baru.getText().toString())) {
                        changePassword();
                    } else {
                        Toast.makeText(getActivity(), "Password harus sama", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
