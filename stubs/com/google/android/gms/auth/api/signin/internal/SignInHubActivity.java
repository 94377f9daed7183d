// Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity
// (com.google.android.gms:play-services-auth 20.x): Google sign-in and the credential hint picker need
// Google Play services, which are not available here, so this screen closes at once with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
