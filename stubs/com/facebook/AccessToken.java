// Stand-in for com.facebook.AccessToken (com.facebook.android:facebook-core 5.x-12.x API): Facebook is a
// remote service that is not available here, so no token is ever issued; this only holds the values.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }
}
