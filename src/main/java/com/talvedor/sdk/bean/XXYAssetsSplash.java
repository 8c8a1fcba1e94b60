/*
 * Holds one flag as text, not a boolean, and it stays null until set.
 */
package com.talvedor.sdk.bean;

/**
 * assets/xxy_splash.txt 的配置
 */
public class XXYAssetsSplash {
    private String isShowSplash;

    public String getIsShowSplash() {
        return isShowSplash;
    }

    public void setIsShowSplash(String isShowSplash) {
        this.isShowSplash = isShowSplash;
    }
}
