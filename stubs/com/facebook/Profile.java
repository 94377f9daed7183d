// Stand-in for com.facebook.Profile (com.facebook.android:facebook-core 5.x-12.x API): Facebook is a
// remote service that is not available here and nobody is logged in, so there is no profile to fetch.
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static void fetchProfileForCurrentAccessToken() {
    }
}
