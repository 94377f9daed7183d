// Stand-in for com.google.android.gms.auth.api.credentials.CredentialsApi
// (com.google.android.gms:play-services-auth 20.x): the hint picker needs Google Play services, which
// are not available here; see Auth for the implementation.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {

    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
