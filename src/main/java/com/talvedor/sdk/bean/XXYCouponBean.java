/*
 * Holds a coupon's display name, which the coupon list shows, and its code. Both strings stay null
 * until set.
 */
package com.talvedor.sdk.bean;

/**
 * 优惠券
 */
public class XXYCouponBean {
    private String discodeName;
    private String discodeCode;

    public String getDiscodeName() {
        return discodeName;
    }

    public void setDiscodeName(String discodeName) {
        this.discodeName = discodeName;
    }

    public String getDiscodeCode() {
        return discodeCode;
    }

    public void setDiscodeCode(String discodeCode) {
        this.discodeCode = discodeCode;
    }
}
