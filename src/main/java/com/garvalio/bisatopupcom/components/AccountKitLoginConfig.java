package com.garvalio.bisatopupcom.components;

import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;

/**
 * The phone sign-in screens' look. Only the theme is used; the service behind them is gone.
 */
public class AccountKitLoginConfig extends BaseUIManager {
    public AccountKitLoginConfig(ButtonType confirmButton, ButtonType entryButton, LoginType loginType, TextPosition textPosition, int themeResId) {
        super(themeResId);
    }
}
