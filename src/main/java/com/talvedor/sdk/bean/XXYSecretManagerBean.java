/*
 * Holds three flags for whether a phone, an email and a security question are bound. Each flag has
 * a plain getter and setter, and all three start false until set.
 */
package com.talvedor.sdk.bean;

/**
 * 密码管理的值（是否绑定）
 */
public class XXYSecretManagerBean {
    private boolean isBindPhone,isBindEmail,isBindQuestion;

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public boolean isBindEmail() {
        return isBindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public boolean isBindQuestion() {
        return isBindQuestion;
    }

    public void setBindQuestion(boolean bindQuestion) {
        isBindQuestion = bindQuestion;
    }
}
