/*
 * Runs a username and password login screen. login posts the credentials and the device ID to
 * /home/login. A reply with error false saves the user and the session, then uses the returned
 * token for a Firebase custom-token sign-in. If that succeeds, registerUser posts the user's
 * email, name, a stored token and the device ID to /user/register-user, then finishes and goes
 * home. Error replies show the server message and may open a verification screen in MainLayout.
 * Other buttons open password reset or help conversations, and Back returns to LoginNew.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class LoginManual extends BaseActivity {
	@BindView(R.id.txt_username)
	EditText txt_username;

	@BindView(R.id.txt_password)
	EditText txt_password;

	SessionManager session;

	String logTag = "LoginManual";

	@Override
	public void onBackPressed() {
		// Finishes this screen and starts LoginNew, so Back leads to LoginNew rather than to
		// whatever was beneath.
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, LoginNew.class));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_manual);
		ButterKnife.bind(this);

		Drawable d = new IconicsDrawable(this, FontAwesome.Icon.faw_user_md)
				.color(Color.parseColor("#007c70"))
				.sizeDp(24);
		// setCompoundDrawables draws with the bounds set here, not the icon's own size, so without
		// this call the icon would have empty bounds.
		d.setBounds(0, 0, 30, 30);
		txt_username.setCompoundDrawables(d, null, null, null);

		Drawable lock = new IconicsDrawable(this, FontAwesome.Icon.faw_lock)
				.color(Color.parseColor("#007c70"))
				.sizeDp(24);
		lock.setBounds(0, 0, 30, 30);
		txt_password.setCompoundDrawables(lock, null, null, null);

		// Both are set up before any click can reach login, and the async callbacks later rely on
		// them.
		session = new SessionManager(this, this);
		firebaseAuth = FirebaseAuth.getInstance();
	}

	/** GOOGLE FIREABSE AUTHENTICATION START **/
	private FirebaseAuth firebaseAuth;

	/**
	 * Called only after a successful /home/login reply, with that reply's token. The
	 * activity-scoped listener is dropped if the activity stops first.
	 */
	private void signInWithToken(String token) {
		Toast.makeText(this, "Sedang Login, mohon menunggu", Toast.LENGTH_LONG).show();
		showProgressDialog();

		firebaseAuth.signInWithCustomToken(token).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(@NonNull Task<AuthResult> task) {
				hideProgressDialog();

				// Only success moves on to registerUser. On failure the user stays here, but the
				// user and session that login saved remain.
				if (task.isSuccessful()) {
					// Sign in success
					Log.d(logTag, "signInWithCustomToken:success");
					firebaseAuth.getCurrentUser();

					registerUser();
				} else {
					// If sign in fails, display a message to the user.
					Log.w(logTag, "signInWithCustomToken:failure", task.getException());
					Toast.makeText(LoginManual.this, "Authentication failed.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reads the User that login just created. Uses its own dialog, not the shared one. On a failed
	 * request it only dismisses the dialog, with no message, and the user stays on this screen.
	 */
	private void registerUser() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		User user = User.getUser();

		String token = AppUtils.getPreferenceValue(this);
		try {
			RequestParams params = new RequestParams();
			params.put("email", user.realmGet$email());
			params.put("name", user.realmGet$fullname());
			params.put("token", token);
			params.put("device_id", AppUtils.getDeviceId(this));

			ApiClient.postSecureOrUpload("/user/register-user", params, this, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
					progressDialog.dismiss();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					progressDialog.dismiss();
					try {
						// Finishing first keeps this screen off the back stack behind home. An
						// exception here is only printed.
						finish();
						session.redirectToHome();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** GOOGLE FIREABSE AUTHENTICATION END **/

	private void login() {
		// A new dialog is created on each call and dismissed in both callbacks.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		try {
			RequestParams params = new RequestParams();
			params.put("username", txt_username.getText());
			params.put("password", txt_password.getText());
			params.put("device_id", AppUtils.getDeviceId(this));

			ApiClient.postSecureOrUpload("/home/login", params, this, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
					progressDialog.dismiss();

					Toast.makeText(LoginManual.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					progressDialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A missing field throws. The catch below records it to Crashlytics, and
						// the screen stays as it is with the dialog already gone.
						if(!jsonObject.getBoolean("error")) {
							Toast.makeText(LoginManual.this, "Login berhasil", Toast.LENGTH_SHORT).show();
							// The session gets the same name and email as the User record, with an
							// empty third value. The reply's "key" goes only to the User record.
							User.createUser(jsonObject.getJSONObject("data").getString("name"),
									jsonObject.getJSONObject("data").getString("email"),
									jsonObject.getString("key"));
							session.saveLogin(
									jsonObject.getJSONObject("data").getString("name"),
									jsonObject.getJSONObject("data").getString("email"),
									""
							);
							// Nothing navigates yet; leaving this screen waits on Firebase and
							// then registerUser.
							signInWithToken(jsonObject.getString("token"));
						} else {
							String messageToShow = jsonObject.getString("message");
							Toast.makeText(LoginManual.this, messageToShow, Toast.LENGTH_SHORT).show();
							// is_verified == 0 in data wins and keeps this screen open. Only
							// otherwise is need_verify checked, and that branch finishes this
							// screen. Example: data.is_verified 1 and need_verify 1 opens
							// verifikasi_phone. If data has no is_verified, the lookup throws and
							// need_verify is never reached.
							if(jsonObject.getJSONObject("data").getInt("is_verified") == 0) {
								Intent verifikasi = new Intent(LoginManual.this, MainLayout.class);
								// The typed username is sent as the "email" extra.
								verifikasi.putExtra("email", txt_username.getText().toString());
								verifikasi.setAction("phone_number_input");
								startActivity(verifikasi);
							}
							else if(jsonObject.getInt("need_verify") == 1) {
								finish();
								Toast.makeText(LoginManual.this, "Verifikasi diperlukan.", Toast.LENGTH_LONG).show();
								Intent verifikasi = new Intent(LoginManual.this, MainLayout.class);
								verifikasi.setAction("verifikasi_phone");
								startActivity(verifikasi);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btn_login)
	void login_acc() {
		login();
	}

	@OnClick(R.id.lupa_pwd)
	public void lupa_pwd() {
		// The reset screen is reached through MainLayout, with the action string choosing the
		// flow.
		Intent intent = new Intent(this, MainLayout.class);
		intent.setAction("reset_password");
		startActivity(intent);
	}

	@OnClick(R.id.btn_bantuan)
	public void bantuan() {
		Freshchat.showConversations(this);
	}
}
