/*
 * Name, ID card number and status of a real-name check, all as strings. Because status is a
 * String, its codes must be compared as text, for example "0".equals(status), not as numbers.
 */
package com.talvedor.sdk.bean;

/**
 * 实名信息，status: "0" 已认证，"1" 认证中，"-1" 认证失败
 */
public class XXYRealNameAuthBean {
    private String name;
    private String idCard;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
