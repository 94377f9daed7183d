package com.garvalio.bisatopupcom.menu;

/**
 * One member of an agent's downline.
 */
public class DownlineInfo {
    public String name;
    public String phoneNumber;
    public String imageUrl;
}
