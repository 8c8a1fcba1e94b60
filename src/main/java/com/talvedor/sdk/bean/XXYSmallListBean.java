/*
 * One entry in the sub-account list: its mUid, its display name and whether it is the account
 * logged in now. The accessors keep the lowercase m after get and set (getmUid, getmName), and
 * currentLogin starts as false.
 */
package com.talvedor.sdk.bean;

/**
 * 小号列表
 */
public class XXYSmallListBean {
    private String mUid;
    private String mName;
    private boolean currentLogin;

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean isCurrentLogin() {
        return currentLogin;
    }

    public void setCurrentLogin(boolean currentLogin) {
        this.currentLogin = currentLogin;
    }
}
