// Stand-in for com.bugsnag.android.Bugsnag (com.bugsnag:bugsnag-android): error reporting is a remote
// service that is not available here, so reports go to the log only.
package com.bugsnag.android;

import android.util.Log;

public final class Bugsnag {

    private Bugsnag() {
    }

    public static void notify(Throwable exception) {
        Log.w("Bugsnag", "error report (not sent)", exception);
    }
}
