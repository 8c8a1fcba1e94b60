/*
 * Keeps SDK-wide settings and the logged-in user's details in static fields, so every part of the
 * program reads and writes one shared copy without creating an instance. Values arrive through the
 * static setters, are stored as given with no checks, and stay until overwritten. Switches sent as
 * integers are stored raw and turned into booleans only when read, through intChangeBoolean, where
 * only 1 means on. Before a setter runs, strings read as null, numbers as 0 and booleans as false.
 */
package com.talvedor.sdk.config;

/**
 * 管理所有一些公开配置参数 延长了生命周期
 */

public class AppConfig {


    /**
     * Stored with no range check, so a value other than 1 or 2 is kept and returned unchanged by
     * getRechargeType.
     */
    private static int rechargeType;//整数 1为计费 2为充值 由后台返

    /**
     * A raw integer that is never passed through intChangeBoolean: both getIsFcm and isIsFcm
     * return the number itself, for example 2, rather than a true or false answer.
     */
    private static int isFcm;

    /**
     * 大账号登录返回参数
     */
    private static boolean isStarVip;// 是否是星级VIP
    private static boolean isPayPwd; // 是否设置了支付密码
    /**
     * Nothing here ties uid to mUid, so each one changes only through its own setter.
     */
    private static String uid;
    private static String mUid;//大账号uid
    private static String gid;
    private static String sid;
    private static String token;
    private static String nickName;
    private static String headerImg;
    private static String city;
    private static String address;
    private static String sex;
    /**
     * Age, VIP level and the long counters below start at 0, which readers cannot tell apart from
     * a zero that was actually set.
     */
    private static int age;
    private static String phone;
    private static String email;
    private static String weChat;
    private static String qq;
    private static int vipLevel;
    /**
     * Kept as long, so a balance above the int limit of 2147483647 still fits.
     */
    private static long coin;
    private static long integral;
    private static long count;


    /**
     * 游戏管理器参数
     */
    private static String qqAppId, qqAppKey;//qq的appID和App_key
    /**
     * The app IDs and keys for each login platform are set one at a time, so a skipped setter call
     * leaves that value null.
     */
    private static String weChatAppId, weChatAppKey;
    private static String sinaAppId, sinaAppKey;
    private static String localAppId, localAppKey;
    /**
     * No check limits the value to the listed modes, and the default of 0 matches none of them.
     */
    private static int defaultLoginMode;//默认登录方式 1为游客，2为账号，3为qq，4为微信，5为微博，6手机注册

    /**
     * Returns a boxed Boolean that is never null, because it starts as false. Only the exact value
     * 1 gives true, while 0, 2 and -1 all give false. Every isIsOpen getter and
     * isIsSettingPassword pass their stored int through here, and Java unboxes the result into
     * their boolean return.
     */
    public static Boolean intChangeBoolean(int number) {
        Boolean isValid = false;
        if (number == 1) {//1为true，其他为false
            isValid = true;
        }
        return isValid;
    }


    /**
     * 根据后台设置获取游戏是否打开隐藏/显示
     */
    private static int isOpenPhone,
            isOpenEmail,
            isOpenAccount,
            isOpenBox,
            isOpenTryPlay,
            isOpenQQ,
            isOpenWeChat,
            isOpenWeiBo,
            isOpenLocal,
            isOpenRegister,
            isOpenToGame,
            isOpenSmall,
            isOpenUpdatePassword,
            isOpenWallet,
            isOpenHome,
            isOpenCustomer,
            isOpenNews,
            isOpenSecretManager,
            isOpenSecretPhone,
            isOpenSecretEmail,
            isOpenSecretQuestion,
            isOpenRealNameAuth,
            isOpenPayPassword,
            isOpenDownloadManager,
            isOpenAppList;
    /**
     * These strings are kept exactly as set, with no format check, and are null until their
     * setters run.
     */
    private static String userAgreement;//用户协议地址
    private static String privatePolicy;//隐私协议地址
    private static String balledImg;//扩张按钮的图片
    private static String deleteUserUrl;//删除用户地址
    /**
     * Stored as an int but read as a boolean through isIsSettingPassword, so only 1 reads as set.
     */
    private static int isSettingPassword;//是否设置密码//判断是否不显示找回密码（游客账号）
    /**
     * Unlike the integer switches, this flag is a real boolean and is read back as it is.
     */
    private static boolean isNeedBindSecret;//是否需要密保绑定
    /**
     * Read back as a raw int by getRegSettingSecret, not through intChangeBoolean, so callers see
     * the exact number that was set.
     */
    private static int regSettingSecret;//是否需要注册成功后设置密保

    private static int version;//sdk版本号

    private static String huchannel;//渠道号
    /**
     * Held as one string; this class never parses or splits it, so any matching against it happens
     * in the code that reads it.
     */
    private static String packageBox;//黑名单：用来屏蔽微信登录

    private static String url;//更新地址

    public static int getVersion() {
        return version;
    }

    public static void setVersion(int version) {
        AppConfig.version = version;
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        AppConfig.url = url;
    }

    /**
     * Returns the boolean field directly, with no integer conversion.
     */
    public static boolean isIsNeedBindSecret() {
        return isNeedBindSecret;
    }

    public static void setIsNeedBindSecret(boolean isNeedBindSecret) {
        AppConfig.isNeedBindSecret = isNeedBindSecret;
    }

    /**
     * Returns the same raw value as isIsFcm, so either getter can be used.
     */
    public static int getIsFcm() {
        return isFcm;
    }

    public static String getHuchannel() {//返回渠道号
        return huchannel;
    }

    public static void setHuchannel(String huchannel) {
        AppConfig.huchannel = huchannel;
    }

    public static String getUid() {//返回小号id
        return uid;
    }

    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }

    public static String getmUid() {//返回大号id
        return mUid;
    }

    /**
     * Setting mUid leaves uid untouched, so each keeps whatever was last set in it.
     */
    public static void setmUid(String mUid) {
        AppConfig.mUid = mUid;
    }

    public static String getGid() {
        return gid;
    }

    public static void setGid(String gid) {
        AppConfig.gid = gid;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        AppConfig.sid = sid;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Replaces the token for every reader at once, because the field is shared across the whole
     * process.
     */
    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        AppConfig.nickName = nickName;
    }

    public static String getHeaderImg() {
        return headerImg;
    }

    public static void setHeaderImg(String headerImg) {
        AppConfig.headerImg = headerImg;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        AppConfig.city = city;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        AppConfig.address = address;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        AppConfig.sex = sex;
    }

    public static int getAge() {
        return age;
    }

    public static void setAge(int age) {
        AppConfig.age = age;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        AppConfig.phone = phone;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        AppConfig.email = email;
    }

    public static String getWeChat() {
        return weChat;
    }

    public static void setWeChat(String weChat) {
        AppConfig.weChat = weChat;
    }

    public static String getQq() {
        return qq;
    }

    public static void setQq(String qq) {
        AppConfig.qq = qq;
    }

    public static int getVipLevel() {
        return vipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        AppConfig.vipLevel = vipLevel;
    }

    public static long getCoin() {
        return coin;
    }

    /**
     * Overwrites the balance outright, and there is no add or subtract helper, so callers work out
     * the new total before calling.
     */
    public static void setCoin(long coin) {
        AppConfig.coin = coin;
    }

    public static long getIntegral() {
        return integral;
    }

    public static void setIntegral(long integral) {
        AppConfig.integral = integral;
    }

    public static long getCount() {
        return count;
    }

    public static void setCount(long count) {
        AppConfig.count = count;
    }

    /**
     * Despite the is prefix, this returns the raw int, the same as getIsFcm, and not a boolean.
     */
    public static int isIsFcm() {
        return isFcm;
    }

    public static void setIsFcm(int isFcm) {
        AppConfig.isFcm = isFcm;
    }

    /**
     * Backed by a real boolean, so it stays false until setIsStarVip(true) runs.
     */
    public static boolean isIsStarVip() {
        return isStarVip;
    }

    public static void setIsStarVip(boolean isStarVip) {
        AppConfig.isStarVip = isStarVip;
    }

    public static boolean isIsPayPwd() {
        return isPayPwd;
    }

    public static void setIsPayPwd(boolean isPayPwd) {
        AppConfig.isPayPwd = isPayPwd;
    }

    /**
     * Each platform ID and key getter returns whatever was last set, or null if nothing was.
     */
    public static String getQqAppId() {
        return qqAppId;
    }

    public static void setQqAppId(String qqAppId) {
        AppConfig.qqAppId = qqAppId;
    }

    public static String getQqAppKey() {
        return qqAppKey;
    }

    public static void setQqAppKey(String qqAppKey) {
        AppConfig.qqAppKey = qqAppKey;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static void setWeChatAppId(String weChatAppId) {
        AppConfig.weChatAppId = weChatAppId;
    }

    public static String getWeChatAppKey() {
        return weChatAppKey;
    }

    public static void setWeChatAppKey(String weChatAppKey) {
        AppConfig.weChatAppKey = weChatAppKey;
    }

    public static String getSinaAppId() {
        return sinaAppId;
    }

    public static void setSinaAppId(String sinaAppId) {
        AppConfig.sinaAppId = sinaAppId;
    }

    public static String getSinaAppKey() {
        return sinaAppKey;
    }

    public static void setSinaAppKey(String sinaAppKey) {
        AppConfig.sinaAppKey = sinaAppKey;
    }

    public static String getLocalAppId() {
        return localAppId;
    }

    public static void setLocalAppId(String localAppId) {
        AppConfig.localAppId = localAppId;
    }

    public static String getLocalAppKey() {
        return localAppKey;
    }

    public static void setLocalAppKey(String localAppKey) {
        AppConfig.localAppKey = localAppKey;
    }

    /**
     * Returns the raw mode number, which is 0 until setDefaultLoginMode is called.
     */
    public static int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public static void setDefaultLoginMode(int defaultLoginMode) {
        AppConfig.defaultLoginMode = defaultLoginMode;
    }

    /**
     * Returns the stored number as it is, so callers compare it with 1 or 2 themselves.
     */
    public static int getRechargeType() {
        return rechargeType;
    }

    public static void setRechargeType(int rechargeType) {
        AppConfig.rechargeType = rechargeType;
    }

    /**
     * Reads true only when setIsOpenPhone received 1; before any call the field is 0 and this
     * returns false. The other isIsOpen getters below follow the same rule for their own fields.
     */
    public static boolean isIsOpenPhone() {
        return intChangeBoolean(isOpenPhone);
    }

    /**
     * Takes the integer unchanged; the conversion to a boolean happens on each read, not here.
     */
    public static void setIsOpenPhone(int isOpenPhone) {
        AppConfig.isOpenPhone = isOpenPhone;
    }

    public static boolean isIsOpenEmail() {
        return intChangeBoolean(isOpenEmail);
    }

    public static void setIsOpenEmail(int isOpenEmail) {
        AppConfig.isOpenEmail = isOpenEmail;
    }

    public static boolean isIsOpenAccount() {
        return intChangeBoolean(isOpenAccount);
    }

    public static void setIsOpenAccount(int isOpenAccount) {
        AppConfig.isOpenAccount = isOpenAccount;
    }

    public static boolean isIsOpenBox() {
        return intChangeBoolean(isOpenBox);
    }

    public static void setIsOpenBox(int isOpenBox) {
        AppConfig.isOpenBox = isOpenBox;
    }

    public static boolean isIsOpenTryPlay() {
        return intChangeBoolean(isOpenTryPlay);
    }

    public static void setIsOpenTryPlay(int isOpenTryPlay) {
        AppConfig.isOpenTryPlay = isOpenTryPlay;
    }

    public static boolean isIsOpenQQ() {
        return intChangeBoolean(isOpenQQ);
    }

    public static void setIsOpenQQ(int isOpenQQ) {
        AppConfig.isOpenQQ = isOpenQQ;
    }

    public static boolean isIsOpenWeChat() {
        return intChangeBoolean(isOpenWeChat);
    }

    public static void setIsOpenWeChat(int isOpenWeChat) {
        AppConfig.isOpenWeChat = isOpenWeChat;
    }

    public static boolean isIsOpenWeiBo() {
        return intChangeBoolean(isOpenWeiBo);
    }

    public static void setIsOpenWeiBo(int isOpenWeiBo) {
        AppConfig.isOpenWeiBo = isOpenWeiBo;
    }

    public static boolean isIsOpenLocal() {
        return intChangeBoolean(isOpenLocal);
    }

    public static void setIsOpenLocal(int isOpenLocal) {
        AppConfig.isOpenLocal = isOpenLocal;
    }

    /**
     * The same 1-only rule applies: after setIsOpenRegister(2), registration still reads as off.
     */
    public static boolean isIsOpenRegister() {
        return intChangeBoolean(isOpenRegister);
    }

    public static void setIsOpenRegister(int isOpenRegister) {
        AppConfig.isOpenRegister = isOpenRegister;
    }

    public static String getUserAgreement() {
        return userAgreement;
    }

    public static void setUserAgreement(String userAgreement) {
        AppConfig.userAgreement = userAgreement;
    }

    public static String getPrivatePolicy() {
        return privatePolicy;
    }

    public static void setPrivatePolicy(String privatePolicy) {
        AppConfig.privatePolicy = privatePolicy;
    }

    public static String getBalledImg() {
        return balledImg;
    }

    public static void setBalledImg(String balledImg) {
        AppConfig.balledImg = balledImg;
    }

    public static String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public static void setDeleteUserUrl(String deleteUserUrl) {
        AppConfig.deleteUserUrl = deleteUserUrl;
    }

    /**
     * Like the isIsOpen getters, this converts on read: setIsSettingPassword(1) then gives true,
     * and any other value gives false.
     */
    public static boolean isIsSettingPassword() {
        return intChangeBoolean(isSettingPassword);
    }

    public static void setIsSettingPassword(int isSettingPassword) {
        AppConfig.isSettingPassword = isSettingPassword;
    }

    public static boolean isIsOpenToGame() {
        return intChangeBoolean(isOpenToGame);
    }

    public static void setIsOpenToGame(int isOpenToGame) {
        AppConfig.isOpenToGame = isOpenToGame;
    }

    public static boolean isIsOpenSmall() {
        return intChangeBoolean(isOpenSmall);
    }

    public static void setIsOpenSmall(int isOpenSmall) {
        AppConfig.isOpenSmall = isOpenSmall;
    }

    public static boolean isIsOpenUpdatePassword() {
        return intChangeBoolean(isOpenUpdatePassword);
    }

    public static void setIsOpenUpdatePassword(int isOpenUpdatePassword) {
        AppConfig.isOpenUpdatePassword = isOpenUpdatePassword;
    }

    public static boolean isIsOpenWallet() {
        return intChangeBoolean(isOpenWallet);
    }

    public static void setIsOpenWallet(int isOpenWallet) {
        AppConfig.isOpenWallet = isOpenWallet;
    }

    public static boolean isIsOpenHome() {
        return intChangeBoolean(isOpenHome);
    }

    public static void setIsOpenHome(int isOpenHome) {
        AppConfig.isOpenHome = isOpenHome;
    }

    public static boolean isIsOpenCustomer() {
        return intChangeBoolean(isOpenCustomer);
    }

    public static void setIsOpenCustomer(int isOpenCustomer) {
        AppConfig.isOpenCustomer = isOpenCustomer;
    }

    public static boolean isIsOpenNews() {
        return intChangeBoolean(isOpenNews);
    }

    public static void setIsOpenNews(int isOpenNews) {
        AppConfig.isOpenNews = isOpenNews;
    }

    /**
     * The manager switch and the three secret switches after it are separate fields. Turning this
     * one off does not change what isIsOpenSecretPhone, isIsOpenSecretEmail or
     * isIsOpenSecretQuestion return.
     */
    public static boolean isIsOpenSecretManager() {
        return intChangeBoolean(isOpenSecretManager);
    }

    public static void setIsOpenSecretManager(int isOpenSecretManager) {
        AppConfig.isOpenSecretManager = isOpenSecretManager;
    }

    public static boolean isIsOpenSecretPhone() {
        return intChangeBoolean(isOpenSecretPhone);
    }

    public static void setIsOpenSecretPhone(int isOpenSecretPhone) {
        AppConfig.isOpenSecretPhone = isOpenSecretPhone;
    }

    public static boolean isIsOpenSecretEmail() {
        return intChangeBoolean(isOpenSecretEmail);
    }

    public static void setIsOpenSecretEmail(int isOpenSecretEmail) {
        AppConfig.isOpenSecretEmail = isOpenSecretEmail;
    }

    public static boolean isIsOpenSecretQuestion() {
        return intChangeBoolean(isOpenSecretQuestion);
    }

    public static void setIsOpenSecretQuestion(int isOpenSecretQuestion) {
        AppConfig.isOpenSecretQuestion = isOpenSecretQuestion;
    }

    public static boolean isIsOpenRealNameAuth() {
        return intChangeBoolean(isOpenRealNameAuth);
    }

    public static void setIsOpenRealNameAuth(int isOpenRealNameAuth) {
        AppConfig.isOpenRealNameAuth = isOpenRealNameAuth;
    }

    public static boolean isIsOpenPayPassword() {
        return intChangeBoolean(isOpenPayPassword);
    }

    public static void setIsOpenPayPassword(int isOpenPayPassword) {
        AppConfig.isOpenPayPassword = isOpenPayPassword;
    }

    public static boolean isIsOpenDownloadManager() {
        return intChangeBoolean(isOpenDownloadManager);
    }

    public static void setIsOpenDownloadManager(int isOpenDownloadManager) {
        AppConfig.isOpenDownloadManager = isOpenDownloadManager;
    }

    /**
     * The last of the 1-only switches; like the others, it reads false until it is set to 1.
     */
    public static boolean isIsOpenAppList() {
        return intChangeBoolean(isOpenAppList);
    }

    public static void setIsOpenAppList(int isOpenAppList) {
        AppConfig.isOpenAppList = isOpenAppList;
    }

    /**
     * Unlike the isIsOpen getters, this returns the stored int without any conversion.
     */
    public static int getRegSettingSecret() {
        return regSettingSecret;
    }

    public static void setRegSettingSecret(int regSettingSecret) {
        AppConfig.regSettingSecret = regSettingSecret;
    }

    /**
     * Returned exactly as stored, and null until setPackageBox runs.
     */
    public static String getPackageBox() {
        return packageBox;
    }

    public static void setPackageBox(String packageBox) {
        AppConfig.packageBox = packageBox;
    }
}
