package com.garvalio.bisatopupcom.menu;

/**
 * One commission transaction earned from a downline.
 */
public class DownlineItemData {
    public String amount;
    public String note;
    public String createdAt;
}
