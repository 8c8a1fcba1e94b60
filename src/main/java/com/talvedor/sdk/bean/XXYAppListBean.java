/*
 * Plain holder for one listed app: name, icon, intro, download URL, package, local download path,
 * type and status. The accessors read and write fields without checks. A bean that was never
 * filled has appType 0 and status 0, the first values of the ranges the class comment lists.
 */
package com.talvedor.sdk.bean;

/**
 * 应用列表，appType 0 游戏 1 推荐 2 应用；status 0..4 本地下载状态
 */
public class XXYAppListBean {
    private String appName;
    private String appIcon;
    private String appIntro;
    private String androidUrl;
    private String apkPackage;
    private String downloadPath;
    private int appType;
    private int status;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Any int is accepted; the type codes are not checked here.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; the 0 to 4 range is not enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
