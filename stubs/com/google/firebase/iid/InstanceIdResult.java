// Stand-in for com.google.firebase.iid.InstanceIdResult (com.google.firebase:firebase-iid): Firebase
// Instance ID is a remote service that is not available here; see FirebaseInstanceId.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public interface InstanceIdResult {

    @NonNull
    String getId();

    @NonNull
    String getToken();
}
