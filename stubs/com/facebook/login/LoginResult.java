// Stand-in for com.facebook.login.LoginResult (com.facebook.android:facebook-login 5.x-12.x API): Facebook
// is a remote service that is not available here, so no login ever succeeds; this only holds the values.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {

    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;
    private final Set<String> deniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions, Set<String> deniedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
        this.deniedPermissions = deniedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
