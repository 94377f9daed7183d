// Stand-in for com.facebook.FacebookException (com.facebook.android:facebook-core 5.x-12.x API): Facebook
// is a remote service that is not available here; the error type reported to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
