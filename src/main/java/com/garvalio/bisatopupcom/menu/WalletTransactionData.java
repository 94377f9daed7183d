package com.garvalio.bisatopupcom.menu;

/**
 * One mutation of the wallet balance.
 */
public class WalletTransactionData {
    public String amount;
    public String note;
    public String createdDate;
    public String balanceBefore;
    public String balanceAfter;
}
