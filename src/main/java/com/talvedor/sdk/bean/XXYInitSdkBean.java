/*
 * Two string fields, gid and sid, with plain accessors; neither is checked or given a default, so
 * each is null until its setter runs.
 */
package com.talvedor.sdk.bean;

/**
 * 初始化/切换区服的返回值
 */
public class XXYInitSdkBean {
    private String gid;
    private String sid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
