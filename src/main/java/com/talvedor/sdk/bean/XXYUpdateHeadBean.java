/*
 * Wraps a single image URL string for one avatar choice; it is null until set.
 */
package com.talvedor.sdk.bean;

/**
 * 可选头像
 */
public class XXYUpdateHeadBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
