// Stand-in for com.facebook.CallbackManager (com.facebook.android:facebook-core 5.x-12.x API): Facebook is
// a remote service that is not available here. No Facebook screen is ever started, so no activity result
// belongs to it and onActivityResult reports false; the login outcome is sent by LoginManager itself.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
