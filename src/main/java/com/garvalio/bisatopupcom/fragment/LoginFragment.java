/*
 * Signs a user in with username and password against "/home/login", then signs into Firebase with
 * the returned custom token, and finally registers the device with "/user/register-user" before
 * going home. The steps chain through callbacks: a successful login stores the User and session
 * and calls signInWithToken, whose success calls registerUser, which reads back the User that
 * login stored. When the server refuses the login, "data.is_verified" and "need_verify" route the
 * user to phone entry or phone verification. onCreateView must run first because it creates
 * loginCallback and auth, which these callbacks use.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginFragment extends Fragment {
  String logTag = "LoginFragment";

  /**
   * Created in onCreateView; login uses it for saveLogin and registerUser for redirectToHome.
   */
  SessionManager loginCallback;
  private FirebaseAuth auth;
  @BindView(R.id.txt_username)
  EditText txt_username;
  @BindView(R.id.txt_password)
  EditText txt_password;

  @OnClick(R.id.bantuan)
  public void bantuan(){
      // Opens the Freshchat conversation screen.
      Freshchat.showConversations(getContext());
  }

  private void registerUser(){
    final ProgressDialog loadingBar = new ProgressDialog(getActivity());
    loadingBar.setIndeterminate(true);
    loadingBar.setMessage("Loading...");
    loadingBar.show();
    // Relies on the User that login created with User.createUser; email and name come from that
    // record.
    User user = User.getUser();
    // Token read from app preferences, sent together with the device id.
    String token = AppUtils.getPreferenceValue(getContext());

    try {

      RequestParams params = new RequestParams();
      params.put("email", user.realmGet$email());
      params.put("name", user.realmGet$fullname());
      params.put("token", token);
      params.put("device_id", AppUtils.getDeviceId(getActivity()));
      ApiClient.sendRequest("/user/register-user", params, getContext(), new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
          loadingBar.dismiss();

          Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
          loadingBar.dismiss();
          try {
            // The activity is finished before redirectToHome runs; loginCallback still holds the
            // activity it was built with in onCreateView.
            getActivity().finish();
              loginCallback.redirectToHome();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });

    } catch (Exception e){
      e.printStackTrace();
    }
  }

  private void login(){
    final ProgressDialog loadingBar = new ProgressDialog(getActivity());
    loadingBar.setIndeterminate(true);
    loadingBar.setMessage("Loading...");
    loadingBar.show();

    try {

      RequestParams params = new RequestParams();
      // Username, password and device id are sent with every login attempt.
      params.put("username", txt_username.getText());
      params.put("password", txt_password.getText());
      params.put("device_id", AppUtils.getDeviceId(getActivity()));

      ApiClient.sendRequest("/home/login", params, getContext(), new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,String response, Throwable e) {
          loadingBar.dismiss();

          Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
          loadingBar.dismiss();
          try {
            JSONObject jsonObject = new JSONObject(response);
            // The JSON "error" flag, not the HTTP status, picks the branch; a missing flag throws
            // into the catch, which also reports to Crashlytics.
            boolean error = jsonObject.getBoolean("error");
            if (!error) {
              Toast.makeText(getActivity(),"Login berhasil",Toast.LENGTH_SHORT).show();
              // Name and email from "data" and the top-level "key" become the local User before
              // Firebase sign-in.
              User.createUser(jsonObject.getJSONObject("data").getString("name"), jsonObject.getJSONObject("data").getString("email"), jsonObject.getString("key"));
              // The session is saved with an empty third value.
              loginCallback.saveLogin(jsonObject.getJSONObject("data").getString("name"), jsonObject.getJSONObject("data").getString("email"), "");
              String token = jsonObject.getString("token");
              // Firebase sign-in, and after it registerUser, start only from here.
              signInWithToken(token);
            }else{
              String message = jsonObject.getString("message");

              Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
              // A refused login must carry data.is_verified; without it the catch below records
              // the exception.
              int is_verified = jsonObject.getJSONObject("data").getInt("is_verified");
              // is_verified 0 opens phone entry and passes the typed username under "email", the
              // argument key InputPhoneNumber reads.
              if(is_verified == 0){
                Intent mainLayout = new Intent(getActivity(), MainLayout.class);
                mainLayout.putExtra("email", txt_username.getText().toString());
                mainLayout.setAction("phone_number_input");
                startActivity(mainLayout);
              }else{
                // need_verify is read only when is_verified is nonzero; any value other than 1
                // leaves the user on this screen with just the server message.
                int need_verify = jsonObject.getInt("need_verify");
                if(need_verify == 1){
                  getActivity().finish();
                  Toast.makeText(getActivity(),"Verifikasi diperlukan.",Toast.LENGTH_LONG).show();
                  Intent mainLayout = new Intent(getActivity(), MainLayout.class);
                  mainLayout.setAction("verifikasi_phone");
                  startActivity(mainLayout);
                }
              }
            }

          } catch (Exception ex) {
            ex.printStackTrace();
            // Parse failures here are also sent to Crashlytics, while the other handlers in this
            // class only print them.
            FirebaseCrashlytics.getInstance().recordException(ex);
          }
        }
      });

    } catch (Exception e){
      e.printStackTrace();
    }


  }

  @OnClick(R.id.login_acc)
  void login_acc(){
    login();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login, container, false);
    ButterKnife.bind(this, view);

    View rootView =view;

    Drawable drawable = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_user_md)
            .color(Color.parseColor("#007c70"))
            .sizeDp(24);
    // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the drawable's own
    // bounds, so they are set here to 30x30 pixels.
    drawable.setBounds(0, 0, 30, 30);
    txt_username.setCompoundDrawables(drawable, null,null, null);

    Drawable drawablePassword = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_lock)
            .color(Color.parseColor("#007c70"))
            .sizeDp(24);
    drawablePassword.setBounds(0, 0, 30, 30);
    txt_password.setCompoundDrawables(drawablePassword, null,null, null);

    // Created here, so the login callbacks depend on onCreateView having run.
    loginCallback = new SessionManager(getContext(), getActivity());
    // Initialize Firebase Auth
    auth = FirebaseAuth.getInstance();
    return rootView;
  }

  @OnClick(R.id.lupa_pwd)
  public void lupa_pwd(){
    Intent mainLayout = new Intent(getActivity(), MainLayout.class);
    mainLayout.setAction("reset_password");
    startActivity(mainLayout);
  }

  private void signInWithToken(String token) {
    // The listener is tied to the activity, so the Tasks API removes it when that activity stops.
    auth.signInWithCustomToken(token)
            .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
              @Override
              public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  Log.d(logTag, "signInWithCustomToken:success");
                  auth.getCurrentUser();
                  // The backend registration runs only after Firebase succeeds; on failure only a
                  // log entry and a toast follow, though login has already saved the User and
                  // session.
                  registerUser();
                } else {
                  // If sign in fails, display a message to the user.
                  Log.w(logTag, "signInWithCustomToken:failure", task.getException());
                  Toast.makeText(getActivity(), "Authentication failed.",
                          Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

}
