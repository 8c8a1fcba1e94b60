/*
 * The reply to placing an order: how it is paid, its order code, the amount to pay and the payment
 * type as text.
 */
package com.talvedor.sdk.bean;

/**
 * 下单的返回值：rechargeType 0 原生支付（支付宝/微信），1 网页支付
 */
public class XXYRechargeOrTransferBean {
    /**
     * A primitive int, so a missing value reads as 0, the same value that means native payment.
     */
    private int rechargeType;
    private String orderCode;
    /**
     * Held as a double, so sums can carry binary rounding error (0.1 + 0.2 is not exactly 0.3);
     * round before comparing or showing the amount.
     */
    private double orderPayMoney;
    private String orderPayType;

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getOrderPayMoney() {
        return orderPayMoney;
    }

    public void setOrderPayMoney(double orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }
}
