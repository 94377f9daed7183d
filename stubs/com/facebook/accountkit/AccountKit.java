// Stand-in for com.facebook.accountkit.AccountKit (com.facebook.android:account-kit-sdk): Account Kit was
// shut down by Facebook (2020) and is not available here. getCurrentAccount answers onError on the main
// looper; a login result read from AccountKitActivity's answer carries that activity's error, or is
// cancelled.
package com.facebook.accountkit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.accountkit.ui.AccountKitActivity;

public final class AccountKit {

    private AccountKit() {
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onError(new AccountKitError(AccountKitError.Type.SERVER_ERROR)));
    }

    /** Null when there is no result intent, as for an activity that left no data. */
    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getBooleanExtra(AccountKitActivity.EXTRA_NOT_AVAILABLE, false)) {
            return new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.SERVER_ERROR), false, 0);
        }
        return new AccountKitLoginResult(null, null, true, 0);
    }

    /** Nobody is ever logged in, so there is nothing to clear. */
    public static void logOut() {
    }
}
