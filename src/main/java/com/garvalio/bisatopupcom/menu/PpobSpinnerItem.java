package com.garvalio.bisatopupcom.menu;

/**
 * One product offered in the product sheet.
 */
public class PpobSpinnerItem {
    public int id;
    public String name;
    public String imageUrl;
}
