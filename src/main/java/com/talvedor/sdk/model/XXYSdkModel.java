/*
 * Turns each SDK operation into a signed form request and a main-thread Observable. A public
 * method names its fields and wraps the matching Api call in request(). request() defers that
 * lambda, so params() runs only when someone subscribes, and it reads the session from AppConfig
 * and ConfigUtils at that moment. params() merges session and call fields into a sorted map, and
 * sign() hashes that map plus AppParamConfig.KEY into the sign field. The reply's Result is
 * unwrapped to its data, and nothing is sent until subscription.
 */
package com.talvedor.sdk.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseModel;
import com.talvedor.sdk.bean.*;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.net.Api;
import com.talvedor.sdk.rx.Result;
import com.talvedor.sdk.utils.ConfigUtils;
import com.talvedor.sdk.utils.MD5Tools;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有接口请求的入口。每个请求带上调用方给的参数、AppConfig 里的会话（pid、gid、sid、token、uid）和
 * ConfigUtils 的来源、渠道、安装 id，按参数名排序后用 AppParamConfig.KEY 签名（sign）。
 * 结果在 io 线程请求、主线程回调；服务器的业务错误以 RxServerIOException（code, msg）到达。
 */
public class XXYSdkModel extends BaseModel {

    /**
     * 组装参数：会话参数在前，调用方给的非空值覆盖同名的会话参数，值为 null 的参数不发送。
     * sign = MD5("k1=v1&k2=v2&...&key=" + KEY)，参数按名字升序。
     */
    static Map<String, String> params(String... pairs) {
        // A TreeMap keeps field names in ascending String order, which is the order sign() hashes
        // them in. Ordering is case-sensitive by char code, so channelGroup sorts before channelId
        // and sid before sourceId.
        Map<String, String> params = new TreeMap<>();
        // Session fields go in first through put(), which skips nulls. An unset session value is
        // therefore absent from both the form and the signed text, rather than sent as empty.
        put(params, "pid", AppParamConfig.PID);
        put(params, "gid", AppConfig.getGid());
        put(params, "sid", AppConfig.getSid());
        put(params, "token", AppConfig.getToken());
        put(params, "uid", AppConfig.getUid());
        put(params, "sourceId", ConfigUtils.getSourceId());
        put(params, "channelId", ConfigUtils.getchannelid());
        put(params, "installId", ConfigUtils.getInstallId());
        // pairs is read as name, value, name, value. The i + 1 < length bound ignores a trailing
        // name with no value, so params("a", "1", "b") adds only a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null value is never added. An empty value is added only when the name is not set
            // yet, so it cannot blank a session field. With a stored token, "token", "" keeps the
            // stored one, "token", "t2" replaces it, and "ip", "" sends ip as an empty field. When
            // a name repeats within pairs, the last non-empty value wins.
            if (pairs[i + 1] != null && (pairs[i + 1].length() > 0 || !params.containsKey(pairs[i]))) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        // sign has to go in after every other field, because sign() covers only what the map holds
        // when it runs. A field added after this point would be sent but not hashed.
        params.put("sign", sign(params));
        return params;
    }

    /**
     * Builds name=value& for each entry in ascending name order and leaves out any sign entry, so
     * the hash never includes itself. It then appends key= and AppParamConfig.KEY and hands the
     * text to MD5Tools.MD5. For {pid=7, gid=3} the hashed text is gid=3&pid=7&key= followed by
     * KEY. Names and values go in raw, without URL encoding. The TreeMap copy sorts even a
     * caller's unsorted map, and a null value would be appended as the text null.
     */
    static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("key=").append(AppParamConfig.KEY);
        return MD5Tools.MD5(builder.toString());
    }

    /**
     * Only null is filtered. An empty session value is still put, so it is sent and signed.
     */
    private static void put(Map<String, String> params, String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }

    /**
     * 在 io 线程发请求，取出 data，在主线程回调
     */
    private static <T> Observable<T> request(Callable<ObservableSource<Result<T>>> call) {
        // defer calls the lambda anew on every subscription, so each subscribe or retry rebuilds
        // params() with the current session and a fresh sign and makes a new HTTP call.
        // subscribeOn(io) runs that lambda, netType() included, off the main thread, and observeOn
        // hands data and errors to the main thread. The map step returns result.data without
        // checking code or msg. In RxJava 2 a mapper that returns null signals a
        // NullPointerException, so a reply whose data is null reaches onError instead of onNext.
        return Observable.defer(call)
                .map(result -> result.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the active network's type name as Android reports it, such as WIFI or MOBILE. It
     * returns none when the connectivity service or an active network is missing. It runs inside
     * uploadNetInfo's deferred lambda, so it reflects the network at subscription time.
     */
    private static String netType() {
        ConnectivityManager manager = (ConnectivityManager) XXYSdk.getInstanceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    /**
     * 初始化sdk
     */
    public Observable<XXYInitSdkBean> initSdk(String gid, String bundles) {
        // A non-empty gid replaces AppConfig's gid in this request's map only; nothing here writes
        // it back to AppConfig.
        return request(() -> Api.getSDKDefault().initSdk(params("gid", gid, "bundles", bundles)));
    }

    /**
     * 获取本渠道的配置
     */
    public Observable<XXYInitSystemBean> initSystem() {
        // With no pairs, the request holds only the non-null session fields and sign.
        return request(() -> Api.getSDKDefault().initSystem(params()));
    }

    /**
     * 生成游戏充值订单
     */
    public Observable<XXYRechargeOrTransferBean> createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String couponCode, String payPwd, String gameSid, String orderNo, String roleNumber, String roleName) {
        // Optional fields such as couponCode or payPwd may be null, which leaves them out of the
        // form and the hash. None of these names is a session field, so an empty string is sent as
        // an empty value.
        return request(() -> Api.getSDKDefault().createGameRechargeOrder(params("rechargeAmt", rechargeAmt, "currency", currency, "ticket", ticket, "methodId", methodId, "couponCode", couponCode, "payPwd", payPwd, "gameSid", gameSid, "orderNo", orderNo, "roleNumber", roleNumber, "roleName", roleName)));
    }

    /**
     * 上传角色信息
     */
    public Observable<Object> uploadRole(String serverName, String serverId, String roleName, String roleId, String roleLevel, String isCreateRole, String roleAction, String roleStatus, String vipLevel, String balance, String social, String gangName, String gangId, String power) {
        return request(() -> Api.getSDKDefault().uploadRole(params("serverName", serverName, "serverId", serverId, "roleName", roleName, "roleId", roleId, "roleLevel", roleLevel, "isCreateRole", isCreateRole, "roleAction", roleAction, "roleStatus", roleStatus, "vipLevel", vipLevel, "balance", balance, "social", social, "gangName", gangName, "gangId", gangId, "power", power)));
    }

    /**
     * 切换区服
     */
    public Observable<XXYInitSdkBean> changeGameService(String gid, String channelGroup, String token) {
        // token replaces the session token when non-empty. A null or empty token falls back to the
        // stored one, if any.
        return request(() -> Api.getSDKDefault().changeGameService(params("gid", gid, "channelGroup", channelGroup, "token", token)));
    }

    /**
     * 上传设备信息
     */
    public Observable<Object> uploadDeviceInfo() {
        // Device fields come from android.os.Build and are read when the deferred lambda runs.
        return request(() -> Api.getSDKDefault().uploadDeviceInfo(params("brand", Build.BRAND, "model", Build.MODEL, "osVersion", Build.VERSION.RELEASE)));
    }

    /**
     * 上传网络信息
     */
    public Observable<Object> uploadNetInfo() {
        return request(() -> Api.getSDKDefault().uploadNetInfo(params("netType", netType())));
    }

    /**
     * 上传用户行为（页面名）
     */
    public Observable<Object> uploadUserBehavior(String behavior) {
        return request(() -> Api.getSDKDefault().uploadUserBehavior(params("behavior", behavior)));
    }

    /**
     * 上传在线时长
     */
    public Observable<Object> uploadUserOnlineTime(int onlineTime) {
        // Numeric arguments are sent as decimal text, e.g. 3600 becomes "3600". The same
        // String.valueOf conversion is used for every int field in this class.
        return request(() -> Api.getSDKDefault().uploadUserOnlineTime(params("onlineTime", String.valueOf(onlineTime))));
    }

    /**
     * 退出登录
     */
    public Observable<Object> logoutLogin() {
        return request(() -> Api.getSDKDefault().logoutLogin(params()));
    }

    /**
     * 获取支付结果
     */
    public Observable<Object> getPayResult(String orderNo) {
        return request(() -> Api.getSDKDefault().getPayResult(params("orderNo", orderNo)));
    }

    /**
     * 获取当前登录用户的信息
     */
    public Observable<XXYLoginBean> getUserInfo() {
        return request(() -> Api.getSDKDefault().getUserInfo(params()));
    }

    /**
     * 按 token 和 uid 获取用户信息（自动登录）
     */
    public Observable<XXYLoginBean> getUserInfo(String token, String uid) {
        // token and uid override the stored pair when non-empty, so this call runs with
        // credentials other than AppConfig's. Empty arguments fall back to the stored ones.
        return request(() -> Api.getSDKDefault().getUserInfo(params("token", token, "uid", uid)));
    }

    /**
     * 按渠道组和游戏获取当前登录用户的信息（游戏调用）
     */
    public Observable<XXYLoginBean> getGameUserInfo(String channelGroup, String gid) {
        // Calls the same getUserInfo endpoint as the methods above. Only the added channelGroup
        // field and a possibly replaced gid distinguish this request.
        return request(() -> Api.getSDKDefault().getUserInfo(params("channelGroup", channelGroup, "gid", gid)));
    }

    /**
     * 在线上报
     */
    public Observable<Object> uploadOnLine() {
        return request(() -> Api.getSDKDefault().uploadOnLine(params()));
    }

    /**
     * 查询订单
     */
    public Observable<QueryOrderBean> queryOrder(String orderNo) {
        return request(() -> Api.getSDKDefault().queryOrder(params("orderNo", orderNo)));
    }

    /**
     * 获取第三方登录配置
     */
    public Observable<List<XXYThirdLoginConfigBean>> getThirdLoginConfig() {
        return request(() -> Api.getSDKDefault().getThirdLoginConfig(params()));
    }

    /**
     * 验证码登录（手机或邮箱），password 为空时服务器可要求设置密码（303）
     */
    public Observable<XXYLoginBean> codeLogin(String account, String password, String code, String ip) {
        // A null password is left out of the form and the hash, whereas an empty one is sent as an
        // empty field.
        return request(() -> Api.getSDKDefault().codeLogin(params("account", account, "password", password, "code", code, "ip", ip)));
    }

    /**
     * 检查账号是否已注册
     */
    public Observable<Object> checkAccountIsRegister(String account) {
        return request(() -> Api.getSDKDefault().checkAccountIsRegister(params("account", account)));
    }

    /**
     * 账号密码登录
     */
    public Observable<XXYLoginBean> accountLogin(String account, String password, String gid, String ip) {
        // gid overrides the session gid when non-empty, as in the other login calls that pass gid.
        return request(() -> Api.getSDKDefault().accountLogin(params("account", account, "password", password, "gid", gid, "ip", ip)));
    }

    /**
     * 第三方登录（type: QQ / weixin）
     */
    public Observable<XXYLoginBean> thirdLogin(String openId, String type, String gid, String ip) {
        return request(() -> Api.getSDKDefault().thirdLogin(params("openId", openId, "type", type, "gid", gid, "ip", ip)));
    }

    /**
     * 注册（type: acc / bind / quick）
     */
    public Observable<XXYLoginBean> register(String account, String password, String type, String gid, String ip) {
        return request(() -> Api.getSDKDefault().register(params("account", account, "password", password, "type", type, "gid", gid, "ip", ip)));
    }

    /**
     * 本机号码一键登录
     */
    public Observable<XXYLoginBean> getAliYunPhone(String accessToken, String gid, String ip) {
        return request(() -> Api.getSDKDefault().getAliYunPhone(params("accessToken", accessToken, "gid", gid, "ip", ip)));
    }

    /**
     * 小号进入游戏
     */
    public Observable<XXYSmallToGameInfoBean> smallToGame(String mUid) {
        return request(() -> Api.getSDKDefault().smallToGame(params("mUid", mUid)));
    }

    /**
     * 发送验证码（type 1 手机，2 邮箱）
     */
    public Observable<Object> sendCode(String account, int type) {
        // type is converted with String.valueOf and not validated here, so integers other than 1
        // and 2 are sent as well.
        return request(() -> Api.getSDKDefault().sendCode(params("account", account, "type", String.valueOf(type))));
    }

    /**
     * 获取应用列表（category 0 游戏，1 推荐，2 应用）
     */
    public Observable<List<XXYAppListBean>> getAppList(String appName, int category) {
        return request(() -> Api.getSDKDefault().getAppList(params("appName", appName, "category", String.valueOf(category))));
    }

    /**
     * 获取聊天记录
     */
    public Observable<List<XXYChatMessageBean>> getChatMsgRecord(String chatTypeId, int chatType, int page, int pageSize) {
        // page, pageSize and chatType go out as decimal text. No range check is made here, so zero
        // or negative values reach the server as given.
        return request(() -> Api.getSDKDefault().getChatMsgRecord(params("chatTypeId", chatTypeId, "chatType", String.valueOf(chatType), "page", String.valueOf(page), "pageSize", String.valueOf(pageSize))));
    }

    /**
     * 获取聊天类型
     */
    public Observable<List<XXYChatTypeBean>> getChatType() {
        return request(() -> Api.getSDKDefault().getChatType(params()));
    }

    /**
     * 获取聊天的 socket 地址
     */
    public Observable<String> getSocketUrl() {
        // data is a bare String, so subscribers receive the address text directly.
        return request(() -> Api.getSDKDefault().getSocketUrl(params()));
    }

    /**
     * 获取客服信息
     */
    public Observable<XXYCustomerInfoBean> getCustomerInfo() {
        return request(() -> Api.getSDKDefault().getCustomerInfo(params()));
    }

    /**
     * 找回账号：检查手机/邮箱是否绑定了账号
     */
    public Observable<Object> checkIsBindAccount(String account, int secretType) {
        return request(() -> Api.getSDKDefault().checkIsBindAccount(params("account", account, "secretType", String.valueOf(secretType))));
    }

    /**
     * 找回账号，返回账号
     */
    public Observable<String> findAccount(String phone, String account, String code, int secretType) {
        return request(() -> Api.getSDKDefault().findAccount(params("phone", phone, "account", account, "code", code, "secretType", String.valueOf(secretType))));
    }

    /**
     * 检查账号是否设置了该种密保（1 手机，2 邮箱，3 问题）
     */
    public Observable<Object> checkIsBindSecret(String account, int secretType) {
        return request(() -> Api.getSDKDefault().checkIsBindSecret(params("account", account, "secretType", String.valueOf(secretType))));
    }

    /**
     * 向账号的密保手机/邮箱发送验证码
     */
    public Observable<XXYSecretCodeBean> getSecretPhoneOrEmailCode(String account, int secretType) {
        return request(() -> Api.getSDKDefault().getSecretPhoneOrEmailCode(params("account", account, "secretType", String.valueOf(secretType))));
    }

    /**
     * 校验密保手机/邮箱的验证码
     */
    public Observable<Object> checkSecretPhoneOrEmail(String account, int secretType, String code) {
        return request(() -> Api.getSDKDefault().checkSecretPhoneOrEmail(params("account", account, "secretType", String.valueOf(secretType), "code", code)));
    }

    /**
     * 注销账号
     */
    public Observable<Object> deleteUser() {
        // Sends only the session fields, so the request carries no account argument beyond
        // AppConfig's token and uid.
        return request(() -> Api.getSDKDefault().deleteUser(params()));
    }

    /**
     * 通过密保重设密码
     */
    public Observable<Object> setPassword(String account, String password, int secretType, String phone, String email, String code, String questionId, String answer) {
        return request(() -> Api.getSDKDefault().setPassword(params("account", account, "password", password, "secretType", String.valueOf(secretType), "phone", phone, "email", email, "code", code, "questionId", questionId, "answer", answer)));
    }

    /**
     * 获取密保问题列表
     */
    public Observable<List<XXYSecretQuestionBean>> getSecretQuestion() {
        return request(() -> Api.getSDKDefault().getSecretQuestion(params()));
    }

    /**
     * 校验密保问题
     */
    public Observable<Object> checkSecretQuestion(String account, String questionId, String answer) {
        return request(() -> Api.getSDKDefault().checkSecretQuestion(params("account", account, "questionId", questionId, "answer", answer)));
    }

    /**
     * 绑定密保
     */
    public Observable<Object> bindSecretGuard(int secretType, String phone, String email, String code, String questionId, String answer) {
        return request(() -> Api.getSDKDefault().bindSecretGuard(params("secretType", String.valueOf(secretType), "phone", phone, "email", email, "code", code, "questionId", questionId, "answer", answer)));
    }

    /**
     * 解绑密保
     */
    public Observable<Object> unBindSecretGuard(int secretType, String phone, String email, String code, String questionId, String answer) {
        return request(() -> Api.getSDKDefault().unBindSecretGuard(params("secretType", String.valueOf(secretType), "phone", phone, "email", email, "code", code, "questionId", questionId, "answer", answer)));
    }

    /**
     * 解绑前检查填写的手机/邮箱是否为当前账号的密保
     */
    public Observable<Object> checkAccountBindSecret(String account, int secretType) {
        return request(() -> Api.getSDKDefault().checkAccountBindSecret(params("account", account, "secretType", String.valueOf(secretType))));
    }

    /**
     * 获取密保设置情况
     */
    public Observable<XXYSecretManagerBean> getSecretGuardManager() {
        return request(() -> Api.getSDKDefault().getSecretGuardManager(params()));
    }

    /**
     * 获取钱包（平台币列表）
     */
    public Observable<List<XXYMyWalletBean>> getCurrencyList() {
        return request(() -> Api.getSDKDefault().getCurrencyList(params()));
    }

    /**
     * 设置支付密码
     */
    public Observable<Object> setPayPassword(String payPwd) {
        return request(() -> Api.getSDKDefault().setPayPassword(params("payPwd", payPwd)));
    }

    /**
     * 获取实名信息
     */
    public Observable<XXYRealNameAuthBean> getRealNameAuth() {
        return request(() -> Api.getSDKDefault().getRealNameAuth(params()));
    }

    /**
     * 提交实名认证
     */
    public Observable<Object> saveRealNameAuth(String realName, String idCard) {
        return request(() -> Api.getSDKDefault().saveRealNameAuth(params("realName", realName, "idCard", idCard)));
    }

    /**
     * 获取支付方式（游戏充值传 gid/sid，平台币充值传平台币 id）
     */
    public Observable<XXYPayTypeBean> getPayTypeList(String methodGid, String methodSid) {
        // methodGid and methodSid are their own field names, so they never clash with the session
        // gid and sid. A null leaves either one out.
        return request(() -> Api.getSDKDefault().getPayTypeList(params("methodGid", methodGid, "methodSid", methodSid)));
    }

    /**
     * 获取可用优惠券
     */
    public Observable<List<XXYCouponBean>> getCouponList(String rechargeAmt) {
        return request(() -> Api.getSDKDefault().getCouponList(params("rechargeAmt", rechargeAmt)));
    }

    /**
     * 计算应付金额
     */
    public Observable<XXYPayInfoBean> getPayInfo(String rechargeAmt, String currency, String ticket, String methodId, String couponCode) {
        return request(() -> Api.getSDKDefault().getPayInfo(params("rechargeAmt", rechargeAmt, "currency", currency, "ticket", ticket, "methodId", methodId, "couponCode", couponCode)));
    }

    /**
     * 平台币充值（operType 0）
     */
    public Observable<XXYRechargeOrTransferBean> currencyRecharge(int rechargeType, String currencyId, int operType, String account, String amt, String payPwd, String methodId) {
        // rechargeType and operType go out as decimal text. operType is passed through unchanged
        // rather than fixed to a value here.
        return request(() -> Api.getSDKDefault().currencyRecharge(params("rechargeType", String.valueOf(rechargeType), "currencyId", currencyId, "operType", String.valueOf(operType), "account", account, "amt", amt, "payPwd", payPwd, "methodId", methodId)));
    }

    /**
     * 获取支付方式可选的金额
     */
    public Observable<XXYPayTypeAmtBean> getPayTypeAmtList(String methodId) {
        return request(() -> Api.getSDKDefault().getPayTypeAmtList(params("methodId", methodId)));
    }

    /**
     * 平台币转账（operType 1）
     */
    public Observable<Object> currencyTransfer(String currencyId, int operType, String account, String amt, String payPwd, String methodId) {
        return request(() -> Api.getSDKDefault().currencyTransfer(params("currencyId", currencyId, "operType", String.valueOf(operType), "account", account, "amt", amt, "payPwd", payPwd, "methodId", methodId)));
    }

    /**
     * 创建小号
     */
    public Observable<Object> createSmall(String mName, String serverName, boolean isDefault) {
        // isDefault is sent as the text true or false.
        return request(() -> Api.getSDKDefault().createSmall(params("mName", mName, "serverName", serverName, "isDefault", String.valueOf(isDefault))));
    }

    /**
     * 修改小号名
     */
    public Observable<Object> updateSmall(String mUid, String mName) {
        return request(() -> Api.getSDKDefault().updateSmall(params("mUid", mUid, "mName", mName)));
    }

    /**
     * 删除小号
     */
    public Observable<Object> deleteSmall(String mUid) {
        return request(() -> Api.getSDKDefault().deleteSmall(params("mUid", mUid)));
    }

    /**
     * 获取小号列表
     */
    public Observable<List<XXYSmallListBean>> getSmallList(String token) {
        // As with getUserInfo(token, uid), a non-empty token argument replaces the session token
        // for this request.
        return request(() -> Api.getSDKDefault().getSmallList(params("token", token)));
    }

    /**
     * 设置默认小号
     */
    public Observable<Object> setDefaultSmall(String mUid) {
        return request(() -> Api.getSDKDefault().setDefaultSmall(params("mUid", mUid)));
    }

    /**
     * 获取本设备登录过的账号
     */
    public Observable<List<XXYSwitchAccountBean>> getDeviceLoginRecord() {
        return request(() -> Api.getSDKDefault().getDeviceLoginRecord(params()));
    }

    /**
     * 切换账号
     */
    public Observable<XXYLoginBean> switchAccount(String account, String password, String selectType) {
        return request(() -> Api.getSDKDefault().switchAccount(params("account", account, "password", password, "selectType", selectType)));
    }

    /**
     * 删除登录记录
     */
    public Observable<Object> deleteAccount(String account, String selectType) {
        return request(() -> Api.getSDKDefault().deleteAccount(params("account", account, "selectType", selectType)));
    }

    /**
     * 获取可选头像
     */
    public Observable<List<XXYUpdateHeadBean>> getHeadList() {
        return request(() -> Api.getSDKDefault().getHeadList(params()));
    }

    /**
     * 修改头像或昵称
     */
    public Observable<Object> updateUserInfo(String headUrl, String nickName) {
        return request(() -> Api.getSDKDefault().updateUserInfo(params("headUrl", headUrl, "nickName", nickName)));
    }

    /**
     * 修改密码
     */
    public Observable<Object> updatePassword(String oldPassword, String newPassword) {
        return request(() -> Api.getSDKDefault().updatePassword(params("oldPassword", oldPassword, "newPassword", newPassword)));
    }

}
