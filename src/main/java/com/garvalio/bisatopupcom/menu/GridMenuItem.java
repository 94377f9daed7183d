package com.garvalio.bisatopupcom.menu;

import android.graphics.drawable.Drawable;

/**
 * One cell of a grid menu: an icon, a title and an optional "new" badge. The first constructor
 * argument is unused (the menus pass null).
 */
public class GridMenuItem {
    private final Drawable icon;
    private final String title;
    private final boolean badgeVisible;

    public GridMenuItem(Object tag, Drawable icon, String title) {
        this(tag, icon, title, false);
    }

    public GridMenuItem(Object tag, Drawable icon, String title, boolean badgeVisible) {
        this.icon = icon;
        this.title = title;
        this.badgeVisible = badgeVisible;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }
}
