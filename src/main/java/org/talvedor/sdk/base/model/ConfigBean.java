/*
 * Holds one server entry with public fields and getters; url, pid and gid also have setters, while
 * the login fields are written directly. ApiRequest finds entries with indexOf, and since equals
 * is not overridden the match is by identity.
 */
package org.talvedor.sdk.base.model;

/**
 * One platform server entry of xxy_juhe_config.txt; uid, uname, sid and gsid are filled by its
 * login.
 */
public class ConfigBean {
    /**
     * Joined to a request path with no separator added, so it must end with whatever the path
     * needs.
     */
    public String url;
    public String pid;
    public String gid;
    public String uid;
    public String uname;
    public String sid;
    public String gsid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSid() {
        return sid;
    }

    public String getGsid() {
        return gsid;
    }
}
