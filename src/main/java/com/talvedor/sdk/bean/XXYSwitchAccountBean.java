/*
 * One account remembered on the device. selectType and loginTime are both plain strings and
 * loginTime is not parsed here, so any ordering by it depends on its text format.
 */
package com.talvedor.sdk.bean;

/**
 * 本设备登录过的账号
 */
public class XXYSwitchAccountBean {
    private String account;
    private String selectType;
    private String loginTime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
