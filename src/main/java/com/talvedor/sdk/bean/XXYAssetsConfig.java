/*
 * Plain holder for the eight string settings read from the asset file. Each field is a getter and
 * setter pair with no validation, so a setting that is never set stays null.
 */
package com.talvedor.sdk.bean;

/**
 * assets/xxy_box.txt 的配置
 */
public class XXYAssetsConfig {
    /**
     * Stored as given, with no format check.
     */
    private String url;
    private String pid;
    private String key;
    private String sourceId;
    private String boxName;
    private String packageId;
    private String installId;
    private String channelId;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
