/*
 * Profile returned by a third-party login, held as four strings: openId, headImg, nickName and
 * sex. No field is checked or converted. sex keeps whatever text was given rather than being
 * mapped to a code, and each field is null until set.
 */
package com.talvedor.sdk.bean;

/**
 * 第三方登录取得的用户信息
 */
public class XXYThirdLoginUserInfoBean {
    private String openId;
    private String headImg;
    private String nickName;
    private String sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
