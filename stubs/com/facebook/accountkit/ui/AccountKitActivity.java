// Stand-in for com.facebook.accountkit.ui.AccountKitActivity (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here, so this screen closes at once
// with RESULT_CANCELED and a result intent that AccountKit.loginResultWithIntent reads as an error.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    /** Result extra (boolean) set by this stand-in: the service is not available. */
    public static final String EXTRA_NOT_AVAILABLE = "com.facebook.accountkit.NOT_AVAILABLE";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_NOT_AVAILABLE, true));
        finish();
    }
}
