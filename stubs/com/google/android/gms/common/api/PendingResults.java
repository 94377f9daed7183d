// Stand-in for com.google.android.gms.common.api.PendingResults (com.google.android.gms:play-services-base):
// Google Play services are not available here, so every pending result is an immediate one.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class PendingResults {

    private PendingResults() {
    }

    /** A result that is already done; callbacks get it on the main looper. */
    public static <R extends Result> OptionalPendingResult<R> immediatePendingResult(final R result) {
        return new OptionalPendingResult<R>() {
            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public R get() {
                return result;
            }

            @Override
            public void setResultCallback(@NonNull final ResultCallback<? super R> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        };
    }
}
