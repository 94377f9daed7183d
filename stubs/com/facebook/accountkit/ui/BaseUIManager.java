// Stand-in for com.facebook.accountkit.ui.BaseUIManager (com.facebook.android:account-kit-sdk): Account
// Kit was shut down by Facebook (2020) and is not available here; the base class for the app's UI manager,
// holding the theme resource id.
package com.facebook.accountkit.ui;

public class BaseUIManager implements UIManager {

    private final int themeId;

    public BaseUIManager(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public int getThemeId() {
        return themeId;
    }
}
