/*
 * Bundles a uid, an account name and a flag marking the big account into one object. The
 * constructor fills all three, and each can be read or replaced afterwards.
 */
package com.talvedor.sdk.bean;

/**
 * 小号转大号的值 返回给游戏 信息的bean
 */
public class XXYSmallToGameBean {
    private String mUid,account;
    private boolean isBigAccount;


    /**
     * No argument is checked, so null strings are stored exactly as given.
     */
    public XXYSmallToGameBean(String mUid, String account, boolean isBigAccount) {
        this.mUid = mUid;
        this.account = account;
        this.isBigAccount = isBigAccount;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isBigAccount() {
        return isBigAccount;
    }

    public void setBigAccount(boolean bigAccount) {
        isBigAccount = bigAccount;
    }
}
