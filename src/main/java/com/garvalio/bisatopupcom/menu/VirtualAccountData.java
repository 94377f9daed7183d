package com.garvalio.bisatopupcom.menu;

/**
 * A personal virtual account at one bank: the account number to transfer to and the fee per
 * payment.
 */
public class VirtualAccountData {
    public int paymentId;
    public String name;
    public String bankCode;
    public String imageUrl;
    public String accountNumber;
    public String fee;
}
