package com.garvalio.bisatopupcom.menu;

/**
 * One node of the media tree: amount is the number of children (0 for a leaf), reference its type
 * ("Image" or another kind) and remark its URL.
 */
public class MediaData {
    public int id;
    public int amount;
    public String name;
    public String date;
    public String reference;
    public String remark;
}
