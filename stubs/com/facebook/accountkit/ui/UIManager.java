// Stand-in for com.facebook.accountkit.ui.UIManager (com.facebook.android:account-kit-sdk): Account Kit
// was shut down by Facebook (2020) and is not available here; a UI manager only carries the theme of the
// (never shown) login screens.
package com.facebook.accountkit.ui;

public interface UIManager {

    int getThemeId();
}
