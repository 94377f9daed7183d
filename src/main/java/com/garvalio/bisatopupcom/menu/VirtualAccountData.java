package com.garvalio.bisatopupcom.menu;

/**
 * A personal virtual account at one bank; admin is the fee per payment.
 */
public class VirtualAccountData {
    public int paymentId;
    public String bankName;
    public String imageUrl;
    public String admin;
    public String virtualAccount;
}
