// Stand-in for com.google.firebase.auth.FirebaseUser (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here, so nobody is ever signed in and no
// FirebaseUser exists; only the members the app reads.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract String getPhoneNumber();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
