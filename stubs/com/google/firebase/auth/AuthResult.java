// Stand-in for com.google.firebase.auth.AuthResult (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here; a stand-in sign-in's result holds the user.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
