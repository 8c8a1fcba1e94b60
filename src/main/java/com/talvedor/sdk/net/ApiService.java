/*
 * Declares the platform's endpoints as a Retrofit interface. Each method maps to a form POST at
 * sdk/ plus the method's own name, takes the whole signed parameter map as form fields, and
 * returns an Observable of the Result envelope typed by its data. XXYSdkModel is the caller in
 * this document. It calls one method per model method, except getGameUserInfo, which reuses
 * getUserInfo. Adding an endpoint means a method here and a matching wrapper in the model that
 * builds its map with params().
 */
package com.talvedor.sdk.net;

import com.talvedor.sdk.bean.*;
import com.talvedor.sdk.rx.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 平台服务器的接口。地址相对于 AppParamConfig.BASE_URL（来自 assets/xxy_box.txt），每个接口都是表单 POST，
 * 参数由 XXYSdkModel 组装并签名；返回 {code, msg, data}，code 为 1 时成功。
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("sdk/initSdk")
    Observable<Result<XXYInitSdkBean>> initSdk(@FieldMap Map<String, String> params);

    /**
     * The model calls this with params() and no pairs, so only session fields and sign are posted.
     */
    @FormUrlEncoded
    @POST("sdk/initSystem")
    Observable<Result<XXYInitSystemBean>> initSystem(@FieldMap Map<String, String> params);

    /**
     * Shares XXYRechargeOrTransferBean with currencyRecharge, so a created game order and a
     * platform-currency recharge reach callers as the same data type.
     */
    @FormUrlEncoded
    @POST("sdk/createGameRechargeOrder")
    Observable<Result<XXYRechargeOrTransferBean>> createGameRechargeOrder(@FieldMap Map<String, String> params);

    /**
     * data has no declared shape here, so a subscriber gets only an Object to inspect.
     */
    @FormUrlEncoded
    @POST("sdk/uploadRole")
    Observable<Result<Object>> uploadRole(@FieldMap Map<String, String> params);

    /**
     * Returns the same XXYInitSdkBean type as initSdk, so switching servers yields the same data
     * type as the first initialisation.
     */
    @FormUrlEncoded
    @POST("sdk/changeGameService")
    Observable<Result<XXYInitSdkBean>> changeGameService(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/uploadDeviceInfo")
    Observable<Result<Object>> uploadDeviceInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/uploadNetInfo")
    Observable<Result<Object>> uploadNetInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/uploadUserBehavior")
    Observable<Result<Object>> uploadUserBehavior(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/uploadUserOnlineTime")
    Observable<Result<Object>> uploadUserOnlineTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/logoutLogin")
    Observable<Result<Object>> logoutLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getPayResult")
    Observable<Result<Object>> getPayResult(@FieldMap Map<String, String> params);

    /**
     * Backs three model methods: getUserInfo(), getUserInfo(token, uid) and getGameUserInfo. The
     * requests differ only in the fields the map carries.
     */
    @FormUrlEncoded
    @POST("sdk/getUserInfo")
    Observable<Result<XXYLoginBean>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/uploadOnLine")
    Observable<Result<Object>> uploadOnLine(@FieldMap Map<String, String> params);

    /**
     * Typed QueryOrderBean, unlike getPayResult above, which also takes orderNo but leaves data as
     * Object.
     */
    @FormUrlEncoded
    @POST("sdk/queryOrder")
    Observable<Result<QueryOrderBean>> queryOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getThirdLoginConfig")
    Observable<Result<List<XXYThirdLoginConfigBean>>> getThirdLoginConfig(@FieldMap Map<String, String> params);

    /**
     * Like accountLogin, thirdLogin, register and switchAccount, this returns XXYLoginBean, so
     * these login calls share one data type.
     */
    @FormUrlEncoded
    @POST("sdk/codeLogin")
    Observable<Result<XXYLoginBean>> codeLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkAccountIsRegister")
    Observable<Result<Object>> checkAccountIsRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/accountLogin")
    Observable<Result<XXYLoginBean>> accountLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/thirdLogin")
    Observable<Result<XXYLoginBean>> thirdLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/register")
    Observable<Result<XXYLoginBean>> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getAliYunPhone")
    Observable<Result<XXYLoginBean>> getAliYunPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/smallToGame")
    Observable<Result<XXYSmallToGameInfoBean>> smallToGame(@FieldMap Map<String, String> params);

    /**
     * sendCode and the secret-guard calls below receive their int arguments already converted to
     * text by the model.
     */
    @FormUrlEncoded
    @POST("sdk/sendCode")
    Observable<Result<Object>> sendCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getAppList")
    Observable<Result<List<XXYAppListBean>>> getAppList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getChatMsgRecord")
    Observable<Result<List<XXYChatMessageBean>>> getChatMsgRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getChatType")
    Observable<Result<List<XXYChatTypeBean>>> getChatType(@FieldMap Map<String, String> params);

    /**
     * data is a bare String here, as it is for findAccount.
     */
    @FormUrlEncoded
    @POST("sdk/getSocketUrl")
    Observable<Result<String>> getSocketUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getCustomerInfo")
    Observable<Result<XXYCustomerInfoBean>> getCustomerInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkIsBindAccount")
    Observable<Result<Object>> checkIsBindAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/findAccount")
    Observable<Result<String>> findAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkIsBindSecret")
    Observable<Result<Object>> checkIsBindSecret(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getSecretPhoneOrEmailCode")
    Observable<Result<XXYSecretCodeBean>> getSecretPhoneOrEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkSecretPhoneOrEmail")
    Observable<Result<Object>> checkSecretPhoneOrEmail(@FieldMap Map<String, String> params);

    /**
     * Posts only what params() adds with no pairs, so the request names no account beyond the
     * session fields.
     */
    @FormUrlEncoded
    @POST("sdk/deleteUser")
    Observable<Result<Object>> deleteUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/setPassword")
    Observable<Result<Object>> setPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getSecretQuestion")
    Observable<Result<List<XXYSecretQuestionBean>>> getSecretQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkSecretQuestion")
    Observable<Result<Object>> checkSecretQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/bindSecretGuard")
    Observable<Result<Object>> bindSecretGuard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/unBindSecretGuard")
    Observable<Result<Object>> unBindSecretGuard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/checkAccountBindSecret")
    Observable<Result<Object>> checkAccountBindSecret(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getSecretGuardManager")
    Observable<Result<XXYSecretManagerBean>> getSecretGuardManager(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getCurrencyList")
    Observable<Result<List<XXYMyWalletBean>>> getCurrencyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/setPayPassword")
    Observable<Result<Object>> setPayPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getRealNameAuth")
    Observable<Result<XXYRealNameAuthBean>> getRealNameAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/saveRealNameAuth")
    Observable<Result<Object>> saveRealNameAuth(@FieldMap Map<String, String> params);

    /**
     * methodGid and methodSid arrive as separate fields alongside the session gid and sid, not in
     * place of them.
     */
    @FormUrlEncoded
    @POST("sdk/getPayTypeList")
    Observable<Result<XXYPayTypeBean>> getPayTypeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getCouponList")
    Observable<Result<List<XXYCouponBean>>> getCouponList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getPayInfo")
    Observable<Result<XXYPayInfoBean>> getPayInfo(@FieldMap Map<String, String> params);

    /**
     * currencyRecharge returns an order bean while currencyTransfer below returns Result<Object>,
     * so only the recharge yields data to read.
     */
    @FormUrlEncoded
    @POST("sdk/currencyRecharge")
    Observable<Result<XXYRechargeOrTransferBean>> currencyRecharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getPayTypeAmtList")
    Observable<Result<XXYPayTypeAmtBean>> getPayTypeAmtList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/currencyTransfer")
    Observable<Result<Object>> currencyTransfer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/createSmall")
    Observable<Result<Object>> createSmall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/updateSmall")
    Observable<Result<Object>> updateSmall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/deleteSmall")
    Observable<Result<Object>> deleteSmall(@FieldMap Map<String, String> params);

    /**
     * List data types such as this one hand subscribers the whole decoded list in one onNext.
     */
    @FormUrlEncoded
    @POST("sdk/getSmallList")
    Observable<Result<List<XXYSmallListBean>>> getSmallList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/setDefaultSmall")
    Observable<Result<Object>> setDefaultSmall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/getDeviceLoginRecord")
    Observable<Result<List<XXYSwitchAccountBean>>> getDeviceLoginRecord(@FieldMap Map<String, String> params);

    /**
     * Takes account, password and selectType; the reply is the same XXYLoginBean type as a fresh
     * login.
     */
    @FormUrlEncoded
    @POST("sdk/switchAccount")
    Observable<Result<XXYLoginBean>> switchAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/deleteAccount")
    Observable<Result<Object>> deleteAccount(@FieldMap Map<String, String> params);

    /**
     * Each endpoint emits one Result per call. Through request() in the model, that becomes one
     * data item followed by completion.
     */
    @FormUrlEncoded
    @POST("sdk/getHeadList")
    Observable<Result<List<XXYUpdateHeadBean>>> getHeadList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/updateUserInfo")
    Observable<Result<Object>> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * Old and new passwords travel as two fields of the same signed map, both covered by sign.
     */
    @FormUrlEncoded
    @POST("sdk/updatePassword")
    Observable<Result<Object>> updatePassword(@FieldMap Map<String, String> params);
}
