// Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity
// (com.google.android.gms:play-services-auth 20.x): Google sign-in and the credential hint picker need
// Google Play services, which are not available here. A sign-in intent (action GOOGLE_SIGN_IN) is
// answered at once with the device's first "com.google" account from AccountManager: RESULT_OK with
// the extras "email", "displayName", "id" and "idToken" (an unsigned JWT with "sub", "email", "name"),
// or RESULT_CANCELED when there is none. The hint picker (any other intent) is always RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (!"com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(getIntent().getAction()) || accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, accountResult(AccountManager.get(this), accounts[0]));
        }
        finish();
    }

    private static Intent accountResult(AccountManager manager, Account account) {
        String email = account.name;
        String name = null;
        try {
            name = manager.getUserData(account, "displayName");
        } catch (SecurityException ignored) {
            // only the account's authenticator may read its data on a device
        }
        if (name == null || name.isEmpty()) {
            name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        }
        String id = String.valueOf(UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT)
                .getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        String claims;
        try {
            claims = new JSONObject().put("sub", id).put("email", email).put("name", name).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Intent().putExtra("email", email).putExtra("displayName", name).putExtra("id", id)
                .putExtra("idToken", base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(claims) + ".");
    }

    private static String base64Url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
