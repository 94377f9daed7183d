// Stand-in for com.facebook.accountkit.ui.ButtonType (com.facebook.android:account-kit-sdk): Account Kit
// was shut down by Facebook (2020) and is not available here; a parameter type for the app's UI manager.
package com.facebook.accountkit.ui;

public enum ButtonType {
    BEGIN,
    CONFIRM,
    CONTINUE,
    LOG_IN,
    NEXT,
    OK,
    SEND,
    START,
    SUBMIT
}
