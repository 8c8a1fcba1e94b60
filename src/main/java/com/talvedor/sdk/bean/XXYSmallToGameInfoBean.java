/*
 * Holds an mUid and an int isFcm; XXYLoginBean carries the same two names, with isFcm an int there
 * as well.
 */
package com.talvedor.sdk.bean;

/**
 * 小号进入游戏的返回值
 */
public class XXYSmallToGameInfoBean {
    private String mUid;
    private int isFcm;

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public int getIsFcm() {
        return isFcm;
    }

    public void setIsFcm(int isFcm) {
        this.isFcm = isFcm;
    }
}
