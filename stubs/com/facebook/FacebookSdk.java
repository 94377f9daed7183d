// Stand-in for com.facebook.FacebookSdk (com.facebook.android:facebook-core 5.x-12.x API):
// Facebook is a remote service that is not available here; initialising only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
