/*
 * Holds the support contact details as four strings, each with a plain getter and setter that do
 * no checks, so any of them reads as null until its setter has run.
 */
package com.talvedor.sdk.bean;

/**
 * 客服信息
 */
public class XXYCustomerInfoBean {
    private String qq;
    private String phone;
    private String weChat;
    private String workTime;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
