/*
 * Holds one account's session token, identifiers, profile, balances and binding flags as plain
 * fields whose getters and setters do no checks or conversion. A field never set reads as its Java
 * default: null for strings, 0 for numbers, false for flags. The boolean accessors drop the is
 * prefix from the setter (isSvip and setSvip, isPay and setPay), so property-based bean tools see
 * the names svip, pay, bindPhone, bindMail and bindQuestion rather than the field names. The
 * accessors for mUid are getmUid and setmUid, with a lowercase m after get and set.
 */
package com.talvedor.sdk.bean;

/**
 * 登录/注册/用户信息的返回值
 */
public class XXYLoginBean {
    private String token;
    private String uid;
    private String mUid;
    private String account;
    private String nickName;
    private String headUrl;
    private String city;
    private String address;
    private String sex;
    /**
     * A primitive int, so an age that was never set cannot be told apart from an age of 0.
     */
    private int age;
    private String phone;
    private String mail;
    private String weixin;
    private String qq;
    /**
     * An int whose values are not interpreted anywhere in this class; an unset bean also holds 0
     * here.
     */
    private int vip;
    /**
     * The three balances are longs, so amounts above the int limit of 2,147,483,647 still fit;
     * this class fixes no unit for them.
     */
    private long currency;
    private long integral;
    private long points;
    /**
     * Kept as an int flag, not a boolean, so its accessor is getIsFcm; which values mean what is
     * not decided here.
     */
    private int isFcm;
    /**
     * Boolean flags named with an is prefix; their getters keep the name (isSvip) while their
     * setters drop the prefix (setSvip).
     */
    private boolean isSvip;
    private boolean isPay;
    private boolean isBindPhone;
    private boolean isBindMail;
    private boolean isBindQuestion;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    /**
     * Keeps Is in the getter name because the field is an int; the boolean fields below use isX
     * getters instead.
     */
    public int getIsFcm() {
        return isFcm;
    }

    public void setIsFcm(int isFcm) {
        this.isFcm = isFcm;
    }

    public boolean isSvip() {
        return isSvip;
    }

    public void setSvip(boolean isSvip) {
        this.isSvip = isSvip;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public boolean isBindMail() {
        return isBindMail;
    }

    public void setBindMail(boolean isBindMail) {
        this.isBindMail = isBindMail;
    }

    public boolean isBindQuestion() {
        return isBindQuestion;
    }

    public void setBindQuestion(boolean isBindQuestion) {
        this.isBindQuestion = isBindQuestion;
    }
}
