/*
 * Holds one flag as text, not a boolean, so callers decide which values mean "show". It stays null
 * until set.
 */
package com.talvedor.sdk.bean;

/**
 * assets/xxy_private.txt 的配置
 */
public class XXYAssetsPrivate {
    private String isShowPrivate;

    public String getIsShowPrivate() {
        return isShowPrivate;
    }

    public void setIsShowPrivate(String isShowPrivate) {
        this.isShowPrivate = isShowPrivate;
    }
}
