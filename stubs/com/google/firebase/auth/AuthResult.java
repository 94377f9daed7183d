// Stand-in for com.google.firebase.auth.AuthResult (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here, so no sign-in ever yields one.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
