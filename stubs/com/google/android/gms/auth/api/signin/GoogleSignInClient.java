// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient
// (com.google.android.gms:play-services-auth 20.x): Google sign-in needs Google Play services, which
// are not available here; the sign-in intent opens SignInHubActivity, which answers with the device's
// Google account (always with an ID token) or RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class).setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
