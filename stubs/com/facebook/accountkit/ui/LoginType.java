// Stand-in for com.facebook.accountkit.ui.LoginType (com.facebook.android:account-kit-sdk): Account Kit
// was shut down by Facebook (2020) and is not available here.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
