// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (com.google.firebase:firebase-
// crashlytics): crash reporting is a remote service that is not available here, so reports go to the log
// only.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "recorded exception (not sent)", throwable);
    }

    public void log(@NonNull String message) {
        Log.i(TAG, message);
    }
}
