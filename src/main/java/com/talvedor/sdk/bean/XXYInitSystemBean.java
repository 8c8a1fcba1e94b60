/*
 * Plain holder of settings, made only of fields, getters and setters, with no logic or validation.
 * Most settings are int flags whose getters keep the field's is-prefix and return the raw int, so
 * callers compare numbers rather than test booleans. Unset int fields read as 0 and unset String
 * fields as null.
 */
package com.talvedor.sdk.bean;

public class XXYInitSystemBean {

    private int version;

    /**
     * url and deleteUserUrl are stored exactly as given; nothing here checks their form.
     */
    private String url;
    private String deleteUserUrl;

    private int regSettingSecret;
    private String packageBox;


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public void setDeleteUserUrl(String deleteUserUrl) {
        this.deleteUserUrl = deleteUserUrl;
    }

    public int getRegSettingSecret() {
        return regSettingSecret;
    }

    public void setRegSettingSecret(int regSettingSecret) {
        this.regSettingSecret = regSettingSecret;
    }

    public String getPackageBox() {
        return packageBox;
    }

    public void setPackageBox(String packageBox) {
        this.packageBox = packageBox;
    }

    /**
     * Declared mid-class beside their accessors; the position of a field does not affect the
     * getters or setters.
     */
    private int defaultLoginMode;
    private int rechargeType;

    public int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public void setDefaultLoginMode(int defaultLoginMode) {
        this.defaultLoginMode = defaultLoginMode;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Each isOpen field is an int, not a boolean; the class puts no bound on it, so any int,
     * including a negative one, is stored unchanged.
     */
    private int isOpenPhone;
    private int isOpenEmail;
    private int isOpenAccount;
    private int isOpenBox;
    private int isOpenTryPlay;
    private int isOpenQQ;
    private int isOpenWeChat;
    private int isOpenWeiBo;
    private int isOpenLocal;
    private int isOpenRegister;
    /**
     * userAgreement, privatePolicy and balledImg return null until set.
     */
    private String userAgreement;
    private String privatePolicy;
    private String balledImg;

    /**
     * Named like a boolean getter but returns int; the setter drops the is-prefix (setOpenPhone),
     * a pattern every flag below follows.
     */
    public int isOpenPhone() {
        return isOpenPhone;
    }

    public void setOpenPhone(int isOpenPhone) {
        this.isOpenPhone = isOpenPhone;
    }

    public int isOpenEmail() {
        return isOpenEmail;
    }

    public void setOpenEmail(int isOpenEmail) {
        this.isOpenEmail = isOpenEmail;
    }

    public int isOpenAccount() {
        return isOpenAccount;
    }

    public void setOpenAccount(int isOpenAccount) {
        this.isOpenAccount = isOpenAccount;
    }

    public int isOpenBox() {
        return isOpenBox;
    }

    public void setOpenBox(int isOpenBox) {
        this.isOpenBox = isOpenBox;
    }

    public int isOpenTryPlay() {
        return isOpenTryPlay;
    }

    public void setOpenTryPlay(int isOpenTryPlay) {
        this.isOpenTryPlay = isOpenTryPlay;
    }

    public int isOpenQQ() {
        return isOpenQQ;
    }

    public void setOpenQQ(int isOpenQQ) {
        this.isOpenQQ = isOpenQQ;
    }

    public int isOpenWeChat() {
        return isOpenWeChat;
    }

    public void setOpenWeChat(int isOpenWeChat) {
        this.isOpenWeChat = isOpenWeChat;
    }

    public int isOpenWeiBo() {
        return isOpenWeiBo;
    }

    public void setOpenWeiBo(int isOpenWeiBo) {
        this.isOpenWeiBo = isOpenWeiBo;
    }

    public int isOpenLocal() {
        return isOpenLocal;
    }

    public void setOpenLocal(int isOpenLocal) {
        this.isOpenLocal = isOpenLocal;
    }

    public int isOpenRegister() {
        return isOpenRegister;
    }

    public void setOpenRegister(int isOpenRegister) {
        this.isOpenRegister = isOpenRegister;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getPrivatePolicy() {
        return privatePolicy;
    }

    public void setPrivatePolicy(String privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public String getBalledImg() {
        return balledImg;
    }

    public void setBalledImg(String balledImg) {
        this.balledImg = balledImg;
    }

    private int isSettingPassword;

    public int isSettingPassword() {
        return isSettingPassword;
    }

    /**
     * The parameter name differs from the field, so the assignment writes isSettingPassword
     * without this.
     */
    public void setSettingPassword(int settingPassword) {
        isSettingPassword = settingPassword;
    }

    private int isOpenToGame;

    public int isOpenToGame() {
        return isOpenToGame;
    }

    public void setOpenToGame(int openToGame) {
        isOpenToGame = openToGame;
    }

    private int isOpenSmall;

    public int isOpenSmall() {
        return isOpenSmall;
    }

    public void setOpenSmall(int openSmall) {
        isOpenSmall = openSmall;
    }

    private int isOpenUpdatePassword;

    public int isOpenUpdatePassword() {
        return isOpenUpdatePassword;
    }

    public void setOpenUpdatePassword(int openUpdatePassword) {
        isOpenUpdatePassword = openUpdatePassword;
    }

    private int isOpenWallet;

    public int isOpenWallet() {
        return isOpenWallet;
    }

    public void setOpenWallet(int openWallet) {
        isOpenWallet = openWallet;
    }

    private int isOpenHome;

    public int isOpenHome() {
        return isOpenHome;
    }

    public void setOpenHome(int openHome) {
        isOpenHome = openHome;
    }

    private int isOpenCustomer;

    public int isOpenCustomer() {
        return isOpenCustomer;
    }

    public void setOpenCustomer(int openCustomer) {
        isOpenCustomer = openCustomer;
    }

    private int isOpenNews;

    public int isOpenNews() {
        return isOpenNews;
    }

    public void setOpenNews(int openNews) {
        isOpenNews = openNews;
    }

    /**
     * The isOpenSecret flags are independent ints; nothing here ties their values to
     * isOpenSecretManager.
     */
    private int isOpenSecretManager;

    public int isOpenSecretManager() {
        return isOpenSecretManager;
    }

    public void setOpenSecretManager(int isOpenSecretManager) {
        this.isOpenSecretManager = isOpenSecretManager;
    }

    private int isOpenSecretPhone;

    public int isOpenSecretPhone() {
        return isOpenSecretPhone;
    }

    public void setOpenSecretPhone(int isOpenSecretPhone) {
        this.isOpenSecretPhone = isOpenSecretPhone;
    }

    private int isOpenSecretEmail;

    public int isOpenSecretEmail() {
        return isOpenSecretEmail;
    }

    public void setOpenSecretEmail(int isOpenSecretEmail) {
        this.isOpenSecretEmail = isOpenSecretEmail;
    }

    private int isOpenSecretQuestion;

    public int isOpenSecretQuestion() {
        return isOpenSecretQuestion;
    }

    public void setOpenSecretQuestion(int isOpenSecretQuestion) {
        this.isOpenSecretQuestion = isOpenSecretQuestion;
    }

    private int isOpenRealNameAuth;

    public int isOpenRealNameAuth() {
        return isOpenRealNameAuth;
    }

    public void setOpenRealNameAuth(int isOpenRealNameAuth) {
        this.isOpenRealNameAuth = isOpenRealNameAuth;
    }

    private int isOpenPayPassword;

    public int isOpenPayPassword() {
        return isOpenPayPassword;
    }

    public void setOpenPayPassword(int isOpenPayPassword) {
        this.isOpenPayPassword = isOpenPayPassword;
    }

    private int isOpenDownloadManager;

    public int isOpenDownloadManager() {
        return isOpenDownloadManager;
    }

    public void setOpenDownloadManager(int isOpenDownloadManager) {
        this.isOpenDownloadManager = isOpenDownloadManager;
    }

    /**
     * Last of the flags; like the whole class it has no equals, hashCode or toString, so two
     * instances compare by identity.
     */
    private int isOpenAppList;

    public int isOpenAppList() {
        return isOpenAppList;
    }

    public void setOpenAppList(int isOpenAppList) {
        this.isOpenAppList = isOpenAppList;
    }

}
