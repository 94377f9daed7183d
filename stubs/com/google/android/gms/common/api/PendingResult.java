// Stand-in for com.google.android.gms.common.api.PendingResult (com.google.android.gms:play-services-base):
// Google Play services are not available here; results are known at once and delivered on the main looper.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);
}
