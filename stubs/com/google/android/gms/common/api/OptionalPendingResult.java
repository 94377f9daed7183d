// Stand-in for com.google.android.gms.common.api.OptionalPendingResult (com.google.android.gms:play-
// services-base): Google Play services are not available here; see PendingResults.
package com.google.android.gms.common.api;

public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {

    public abstract boolean isDone();

    public abstract R get();
}
