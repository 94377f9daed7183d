// Stand-in for com.facebook.FacebookCallback (com.facebook.android:facebook-core 5.x-12.x API):
// Facebook is a remote service that is not available here; see login.LoginManager.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
