// Stand-in for com.facebook.accountkit.ui.TextPosition (com.facebook.android:account-kit-sdk): Account Kit
// was shut down by Facebook (2020) and is not available here; a parameter type for the app's UI manager.
package com.facebook.accountkit.ui;

public enum TextPosition {
    ABOVE_BODY,
    BELOW_BODY
}
