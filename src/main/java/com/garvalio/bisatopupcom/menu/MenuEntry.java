/*
 * Immutable value for one home menu cell: every field is set once in the constructor and read
 * through getters. Display code reads the title, icon resource and width, badge text and active
 * flag, while id, parent id and product say what the cell opens.
 */
package com.garvalio.bisatopupcom.menu;

/**
 * One entry of the home menu grid. The product is the action MainLayout opens for it; parent id 20
 * marks the bill categories.
 */
public class MenuEntry {
    private final int id;
    private final int parentId;
    private final String title;
    private final String product;
    private final int iconRes;
    private final boolean active;
    private final String badge;
    private final int iconWidth;

    /**
     * Argument order matters: id, parentId and iconRes are all ints, as are two of the positions,
     * so swapping id and parentId still compiles.
     */
    public MenuEntry(int id, int parentId, String title, String product, int iconRes, boolean active, String badge, int iconWidth) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.product = product;
        this.iconRes = iconRes;
        this.active = active;
        this.badge = badge;
        this.iconWidth = iconWidth;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getProduct() {
        return product;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isActive() {
        return active;
    }

    public String getBadge() {
        return badge;
    }

    public int getIconWidth() {
        return iconWidth;
    }
}
