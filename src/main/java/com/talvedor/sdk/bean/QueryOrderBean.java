/*
 * Plain holder for an order-query result: status, pay type name and amount. trade_money reads 0.0
 * until set, and the two strings stay null until set.
 */
package com.talvedor.sdk.bean;

/**
 * 订单查询的返回值
 */
public class QueryOrderBean {
    private String trade_status;
    private String trade_paytype_name;
    private double trade_money;

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getTrade_paytype_name() {
        return trade_paytype_name;
    }

    public void setTrade_paytype_name(String trade_paytype_name) {
        this.trade_paytype_name = trade_paytype_name;
    }

    public double getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(double trade_money) {
        this.trade_money = trade_money;
    }
}
