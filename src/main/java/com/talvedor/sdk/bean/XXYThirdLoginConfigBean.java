/*
 * Settings for one third-party login: appName picks the provider, and appId and appKey hold its
 * credentials as strings. Nothing here checks appName against the listed values, so an unknown
 * name passes through unchanged.
 */
package com.talvedor.sdk.bean;

/**
 * 第三方登录的配置（appName: qq, wechat, sina, localphone）
 */
public class XXYThirdLoginConfigBean {
    private String appName;
    private String appId;
    private String appKey;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
