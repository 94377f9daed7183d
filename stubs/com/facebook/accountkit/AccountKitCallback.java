// Stand-in for com.facebook.accountkit.AccountKitCallback (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here; see AccountKit.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
