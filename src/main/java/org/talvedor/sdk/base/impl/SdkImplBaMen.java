/*
 * Adapts the BMApi SDK to CommonInterface and IApplication. Setup happens in two steps:
 * onCreateApplication initialises the host when the application is created, then init reads APP_ID
 * from meta-data and creates the bmApi instance that login and onDestroy use. Login and payment
 * results become PolyListener codes, while init and role events report straight away without
 * waiting on the SDK. Charge and role reports use static BMApi calls, so of the calls that reach
 * the SDK, only login needs the instance from init.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huosdk.gamesdk.model.RoleInfo;
import com.joke.sdk.BMApi;
import com.joke.sdk.BMLoginCallbackListener;
import com.joke.sdk.BMPaymentCallbackListener;
import com.joke.sdk.BmHostInit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

/*
 * 八门
 */
public class SdkImplBaMen implements CommonInterface, IApplication {

    /**
     * Written only by setUserId; login does not fill it.
     */
    private String sdkUserId;
    /**
     * Written only by getRoleInfo.
     */
    private RoleModel mRoleModel;
    private Activity mActivity;
    /**
     * Set by privateauthorization or init. login, charge and the role events report through it, so
     * one of those two must run before them.
     */
    private PolyListener mPolyListener;

    /**
     * Null until init runs. login needs it, and onDestroy skips teardown while it is null.
     */
    BMApi bmApi;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void onCreateApplication(Application application) {
        // Runs from the application hook, before init creates bmApi.
        BmHostInit.initBm(application);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mActivity = activity;
        mPolyListener = polyListener;
        int APP_ID = MetaDataUtil.getMetaDataIntValue(activity, "APP_ID");
        bmApi = BMApi.newInstance(activity, APP_ID, "com.talvedor.poly.demo");

        // Start success is sent right after the API object is created; no SDK init result is
        // awaited.
        polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
    }


    @Override
    public void login(final Activity activity, LoginModel loginModel) {
        // Both values are read here and captured by the callback below.
        String APP_KEY = MetaDataUtil.getMetaDataIntValue(activity, "APP_KEY") + "";
        int APP_ID = MetaDataUtil.getMetaDataIntValue(activity, "APP_ID");
        // Only onLoginSuccess is overridden here, so the only code this method sends is
        // CallBack_Login.
        bmApi.bmLogin280Dialog(activity, new BMLoginCallbackListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // The same login code is sent under both user_token and code, with the meta-data
                // values added under key and appId. Example: APP_ID 1234 arrives as appId "1234".
                String code = bundle.getString("com.joke.sdk.code");
                //回调
                Map<String, String> map = new HashMap<>();
                map.put("user_token", code);
                map.put("code", code);
                map.put("key", APP_KEY);
                map.put("appId", "" + APP_ID);
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }
        });
    }


    /**
     * Does nothing and sends no event.
     */
    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
    }


    @Override
    public void charge(Activity activity, PayModel reqInfo, JSONObject ext) {

        Bundle bundle = new Bundle();
        // Product name, server name and server id are fixed values here and are not taken from
        // reqInfo.
        bundle.putString("productName", "购买⼋门神器VIP");
        bundle.putLong("totalAmount", (long)reqInfo.amount);
        bundle.putString("gameOrderNo", reqInfo.orderId);
        bundle.putString("roleName", reqInfo.roleName); // 角色名称
        bundle.putString("serviceName", "73区"); // 区服名称
        bundle.putLong("serviceId", 101); // 区服Id

        // The three outcomes map to PaySuccess, PayFail and PayExit, each with an empty message.
        // The SDK's code, message and order number are not passed on.
        BMApi.bmPay280Activity(bundle, new BMPaymentCallbackListener() {
            @Override
            public void onPaymentSuccess(int code, String message, String orderNo) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            }

            @Override
            public void onPaymentError(int code, String message, String orderNo) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
            }

            @Override
            public void onPayCancel(String orderNo) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, "");
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    /**
     * Builds a RoleInfo tagged with an event type. Only type 4 also sets scene, axis and last
     * operation, each to an empty string. roleLevel and vipLevel are parsed with no catch, so a
     * non-numeric value throws NumberFormatException.
     */
    private RoleInfo getRoleInfo(int type, RoleModel roleModel) {
        mRoleModel = roleModel;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(roleModel.roleId);
        roleInfo.setRole_level(Integer.parseInt(roleModel.roleLevel));
        roleInfo.setRole_name(roleModel.roleName);
        roleInfo.setRole_vip(Integer.parseInt(roleModel.vipLevel));
        roleInfo.setServer_id(roleModel.serverId);
        roleInfo.setServer_name(roleModel.serverName);
        roleInfo.setEvent(type);


        if (type == 4) {
            roleInfo.setScene("");
            roleInfo.setAxis("");
            roleInfo.setLast_operation("");
        }

        return roleInfo;
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        // Only the server name is reported, then the caller is told CallBack_CreatRole.
        BMApi.reportServiceInfo(roleModel.serverName);
        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, "");
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        // Reports the server name and sends the same code as roleCreate.
        BMApi.reportServiceInfo(roleModel.serverName);
        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, "");
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String uid) {
        sdkUserId = uid;
    }

    @Override
    public String getChannelVersion() {
        return "1.0.1";
    }

    @Override
    public String getChannelName() {
        return "bamen";
    }


    @Override
    public void onDestroy(Activity activity) {
        // The guard lets teardown run even when init never created the instance.
        if (bmApi != null)
            bmApi.onDestroy();
    }

}
