/*
 * Connects the channel interface to WancmsSDKManager. init reads the app id, reports success at
 * once and builds the shared login and logout listeners. login opens showLogin through reflection,
 * charge moves JSON order fields into showPay, and role events go through setRoleDate. isInit, set
 * at the end of init, gates the floating view and restart handling, and results reach the caller
 * through mPolyListener's onSuccess with a CallbackCode.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

/**
 * Adapter for WancmsSDKManager. It keeps its own listener, activity, user id and app id alongside
 * SdkImplMiLiWan.
 */
public class SdkImplShouZhiWan extends SdkImplMiLiWan {
    protected PolyListener mPolyListener;
    protected Activity mActivity;
    protected String sdkUserId;
    /**
     * Read in init from the WANCMS_APPID meta-data entry and echoed in the login success map under
     * "appid".
     */
    protected int appId;

    /**
     * Becomes true only once init finishes. controlFlow and onRestart do nothing before that.
     */
    protected boolean isInit = false;

    @Override
    public void init(Activity activity, InitModel initParams, final PolyListener polyListener) {
        mPolyListener = polyListener;
        this.mActivity = activity;
        appId = MetaDataUtil.getMetaDataIntValue(activity, "WANCMS_APPID");
        WancmsSDKManager.getInstance(activity);


        // Start success is sent before the listeners exist and without waiting for any SDK result.
        polyListener.onSuccess(CallbackCode.CallBack_Start, "");

        initListener();
        isInit = true;
    }

    /**
     * Built lazily by initListener and then reused. login passes onLoginListener to showLogin, and
     * controlFlow passes logoutListener to showFloatView.
     */
    protected OnLoginListener onLoginListener;
    protected OnLogoutListener logoutListener;


    @Override
    protected void initListener() {
        // Each listener is created only while it is null, so repeated calls from init, login and
        // controlFlow keep the first instances.
        if (logoutListener == null) {
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG", "退出成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
                }

                @Override
                public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                    // A logout error is only logged, and no code reaches the listener.
                    Log.e("TAG", "退出失败");
                }
            };
        }

        if (onLoginListener == null) {
            onLoginListener = new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    Map<String, String> map = new HashMap<>();
                    // Each value is joined to an empty string, so a null username or sign is sent
                    // as the text "null" instead of throwing, and an appId of 0 becomes "0".
                    map.put("appid", "" + appId);
                    map.put("logintime", "" + logincallBack.logintime);
                    map.put("username", "" + logincallBack.username);
                    map.put("sign", "" + logincallBack.sign);

                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
                }
            };
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginParams) {
        initListener();

        // If showLogin is missing, not accessible or throws, the login fails.
        Class<? extends WancmsSDKManager> wancmsSDKManagerClass = WancmsSDKManager.class;
        try {
            // Looks the method up on WancmsSDKManager itself, not on the instance's runtime class.
            // getMethod only finds public methods.
            Method showLogin = wancmsSDKManagerClass.getMethod("showLogin", Context.class,
                    OnLoginListener.class);
            showLogin.invoke(WancmsSDKManager.getInstance(activity), activity, onLoginListener);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, e.toString());
        }
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginParams) {
        login(activity, loginParams);
    }



    @Override
    public void charge(final Activity activity, final PayModel payModel, JSONObject paramsObj) {
        try {
            // getString also converts numbers, so money may arrive as 6 or "6". Any missing key
            // throws before showPay runs, and the pay is reported as failed with the exception
            // message.
            String roleId = paramsObj.getString("roleid");
            String gold = paramsObj.getString("money");
            String serverId = paramsObj.getString("serverid");
            String goodName = paramsObj.getString("productname");
            String desc = paramsObj.getString("productdesc");
            // The "attach" value is passed to showPay as its order code argument.
            String orderCode = paramsObj.getString("attach");

            WancmsSDKManager.getInstance(activity).showPay(
                    activity,
                    roleId,
                    gold,
                    serverId,
                    goodName,
                    desc,
                    orderCode,
                    new OnPaymentListener() {
                        @Override
                        public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                            mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                        }

                        @Override
                        public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail,
                                    paymentErrorMsg.msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }

    @Override
    public void showExitView(Activity activity) {
        WancmsSDKManager.getInstance(activity).showdialog();
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {
        // This is the same ReStartServer call that onRestart makes, but here it is not gated by
        // isInit.
        WancmsSDKManager.getInstance(activity).ReStartServer();
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        if (!isInit) {
            return;
        }
        // Only showing is handled, so isShow false leaves any floating view as it is. The logout
        // listener given here sends CallBack_LoginExit when the user logs out from the float view.
        if (isShow) {
            initListener();
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
        }
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    protected void sendRoleInfo(final Activity activity, RoleModel roleInfo) {
        String roleName = roleInfo.roleName;
        String roleId = roleInfo.roleId;
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String role_lv = roleInfo.roleLevel;
        WancmsSDKManager.getInstance(activity).setRoleDate(activity, roleId, roleName, role_lv, serverId,
                serverName, null);
        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, "");
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "20220909";
    }

    @Override
    public String getChannelName() {
        return "shouzhiwan";
    }

    /**
     * Of the lifecycle hooks, only onDestroy and onRestart reach the SDK; the others are empty.
     */
    @Override
    public void onDestroy(Activity activity) {
        WancmsSDKManager.getInstance(activity).recycle();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
        if (isInit) {
            WancmsSDKManager.getInstance(activity).ReStartServer();
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
