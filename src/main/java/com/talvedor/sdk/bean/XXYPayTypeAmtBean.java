/*
 * Wraps one list of amounts held as strings; the getter returns the very list that was stored, or
 * null if none was set.
 */
package com.talvedor.sdk.bean;

/**
 * 支付方式可选的金额
 */
public class XXYPayTypeAmtBean {
    private java.util.List<String> methodMoney;

    public java.util.List<String> getMethodMoney() {
        return methodMoney;
    }

    public void setMethodMoney(java.util.List<String> methodMoney) {
        this.methodMoney = methodMoney;
    }
}
