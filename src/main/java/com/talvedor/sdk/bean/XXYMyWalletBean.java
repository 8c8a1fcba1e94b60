/*
 * One wallet entry for one currency: its id, its display name and its amount as a long that starts
 * at 0. Nothing ties the id to the name.
 */
package com.talvedor.sdk.bean;

/**
 * 钱包里的一种平台币
 */
public class XXYMyWalletBean {
    private String currencyId;
    private String currencyName;
    private long currencyAmt;

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public long getCurrencyAmt() {
        return currencyAmt;
    }

    public void setCurrencyAmt(long currencyAmt) {
        this.currencyAmt = currencyAmt;
    }
}
