/*
 * Price and limits for a payment, with the field names, underscores included, carried into the
 * accessor names. trade_pay_rmb is a primitive double that defaults to 0.0. The two maxima are
 * Integer objects, so they are null when unset, and unboxing them into an int would then throw a
 * NullPointerException.
 */
package com.talvedor.sdk.bean;

/**
 * 支付信息
 */
public class XXYPayInfoBean {
    private double trade_pay_rmb;
    private Integer trade_max_currency;
    private Integer trade_max_ticket;

    public double getTrade_pay_rmb() {
        return trade_pay_rmb;
    }

    public void setTrade_pay_rmb(double trade_pay_rmb) {
        this.trade_pay_rmb = trade_pay_rmb;
    }

    public Integer getTrade_max_currency() {
        return trade_max_currency;
    }

    public void setTrade_max_currency(Integer trade_max_currency) {
        this.trade_max_currency = trade_max_currency;
    }

    public Integer getTrade_max_ticket() {
        return trade_max_ticket;
    }

    public void setTrade_max_ticket(Integer trade_max_ticket) {
        this.trade_max_ticket = trade_max_ticket;
    }
}
