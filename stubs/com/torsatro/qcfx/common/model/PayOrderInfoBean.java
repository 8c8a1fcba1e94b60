// Stand-in for the qcfx host SDK's order (a host program's billing that cannot be had here).
package com.torsatro.qcfx.common.model;

public class PayOrderInfoBean {

    private final String appId;
    private final String cpServerId;
    private final String cpServerName;
    private final String cpRoleId;
    private final String cpRoleName;
    private final String productName;
    private final String productId;
    private final String productDesc;
    private final String cpOrderId;
    private final String extra;
    private final String requestTime;
    private final String amount;
    private final String cpSign;

    public PayOrderInfoBean(String appId, String cpServerId, String cpServerName, String cpRoleId, String cpRoleName,
                            String productName, String productId, String productDesc, String cpOrderId, String extra,
                            String requestTime, String amount, String cpSign) {
        this.appId = appId;
        this.cpServerId = cpServerId;
        this.cpServerName = cpServerName;
        this.cpRoleId = cpRoleId;
        this.cpRoleName = cpRoleName;
        this.productName = productName;
        this.productId = productId;
        this.productDesc = productDesc;
        this.cpOrderId = cpOrderId;
        this.extra = extra;
        this.requestTime = requestTime;
        this.amount = amount;
        this.cpSign = cpSign;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAmount() {
        return amount;
    }
}
