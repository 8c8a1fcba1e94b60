// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.mvp.model;

public class MVPSdkAppInfo {
    public String appId;
    public String appKey;
    public String chanNel;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setchanNel(String chanNel) {
        this.chanNel = chanNel;
    }
}
