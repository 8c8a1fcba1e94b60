/*
 * Two strings, phone and email, with plain accessors; either one stays null until its setter runs.
 */
package com.talvedor.sdk.bean;

/**
 * 密保验证码发送到的手机/邮箱
 */
public class XXYSecretCodeBean {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
