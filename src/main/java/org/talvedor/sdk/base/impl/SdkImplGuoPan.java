/*
 * Connects HuoSdkManager to CommonInterface and reports SDK results to the PolyListener as
 * CallbackCode values. init must run first: it obtains sdkManager, starts SDK initialisation with
 * permission requests, and registers the login and logout listeners that serve every later login,
 * reLogin and logout, since those methods only ask the SDK to act. Each role report stores its
 * role in mRoleModel, which charge reuses for the role attached to a payment. A successful SDK
 * logout ends the process instead of notifying the listener.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;

import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplGuoPan implements CommonInterface {

    /**
     * Set by both privateauthorization and init; charge reads it, while init's listeners use the
     * polyListener argument directly.
     */
    private PolyListener mPolyListener;
    /**
     * Written by setUserId and cleared to null on login failure; login success does not set it.
     */
    private String sdkUserId;
    private Activity mActivity;
    /**
     * Null until init runs, and login, reLogin, charge and the role reports all call it, so they
     * need init first.
     */
    private HuoSdkManager sdkManager;

    /**
     * Last role passed to any role report; charge builds its role from it, so a role report must
     * come before charge.
     */
    private RoleModel mRoleModel;

    @Override
    public void privateauthorization(Activity activity, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // Success is reported at once with no SDK call.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, final PolyListener polyListener) {
        mActivity = activity;
        mPolyListener = polyListener;

        sdkManager = HuoSdkManager.getInstance();
        // Init results go to the polyListener argument; after this method it holds the same object
        // as mPolyListener.
        sdkManager.applyPermissionWithInitSdk(activity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                Logger.d(getChannelName() + " initSuccess code=" + code + ", msg=" + msg);
                polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
            }

            @Override
            public void initError(String code, String msg) {
                Logger.d(getChannelName() + " initError code=" + code + ", msg=" + msg);
                polyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
            }
        });


        // Registered once here, so the results of both login and reLogin arrive in this listener;
        // the map carries mem_id and user_token.
        sdkManager.addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(final LogincallBack logincallBack) {
                String mem_id = logincallBack.mem_id;
                String user_token = logincallBack.user_token;
                Logger.d(getChannelName() + " loginSuccess mem_id=" + mem_id);

                Map<String, String> map = new HashMap<>();
                map.put("mem_id", mem_id);
                map.put("user_token", user_token);
                polyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                Logger.d("登录失败 code=" + loginErrorMsg.code + " msg=" + loginErrorMsg.msg);
                sdkUserId = null;
                polyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
            }
        });

        // Logout success ends the process without telling the listener; only logout failure is
        // reported, as LoginExitFail.
        sdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {

                Logger.d("登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                // 登出后结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                Logger.d("登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
                polyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, msg);
            }
        });
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Only opens the SDK login; the result comes through the listener added in init.
        sdkManager.showLogin(true);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // The result of the account switch also arrives through init's login listener.
        sdkManager.switchAccount();
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonObject) {

        CustomPayParam customPayParam = new CustomPayParam();
        try {
            // Only cp_order_id comes from jsonObject; every other field comes from payModel. If
            // that key is missing, the payment fails and showPay does not run.
            customPayParam.setCp_order_id(jsonObject.getString("cp_order_id"));
            // Divides amount by 100, e.g. 600 gives 6; whether a remainder survives depends on
            // amount's type.
            customPayParam.setProduct_price(payModel.amount / 100);
            customPayParam.setProduct_id(payModel.productId);
            customPayParam.setProduct_name(payModel.productName);
            customPayParam.setProduct_desc(payModel.productDes);
            customPayParam.setCurrency("CNY");
            customPayParam.setExt(payModel.extra);

            // Event 5 marks the role sent with a payment, next to 1, 2 and 3 for login, create and
            // upgrade; getRoleInfo stores mRoleModel again, leaving it unchanged.
            RoleInfo roleInfo = getRoleInfo(5, mRoleModel);
            customPayParam.setRole(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
            return;
        }

        sdkManager.showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                // PaymentCallbackInfo is dropped; success carries an empty string.
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            }

            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, errorMsg.msg);
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // False, matching showExitView, which does nothing.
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

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    /**
     * Records roleModel as the role that charge will use. roleLevel and vipLevel must be integer
     * text, so "12" becomes 12; empty or non-numeric text leaves that level at RoleInfo's default.
     */
    private RoleInfo getRoleInfo(int roleEvent, RoleModel roleModel) {
        mRoleModel = roleModel;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(roleModel.roleId);
        try {
            roleInfo.setRole_level(Integer.parseInt(roleModel.roleLevel));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        roleInfo.setRole_name(roleModel.roleName);
        try {
            roleInfo.setRole_vip(Integer.parseInt(roleModel.vipLevel));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        roleInfo.setServer_id(roleModel.serverId);
        roleInfo.setServer_name(roleModel.serverName);
        roleInfo.setEvent(roleEvent);
        // Event 4 also clears scene, axis and last operation to empty strings; the callers here
        // pass only 1, 2, 3 and 5.
        if (roleEvent == 4) {
            roleInfo.setScene("");
            roleInfo.setAxis("");
            roleInfo.setLast_operation("");
        }
        return roleInfo;
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {

        // Event 1 for role login; the submit callbacks are empty, so submission results never
        // reach the listener.
        sdkManager.setRole(getRoleInfo(1, roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String err) {

            }
        });
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        // Event 2 for role creation.
        sdkManager.setRole(getRoleInfo(2, roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String err) {

            }
        });

    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        // Event 3 for a level-up.
        sdkManager.setRole(getRoleInfo(3, roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String err) {

            }
        });

    }

    @Override
    public String getUserId() {
        // Null until setUserId is called, and again after any login failure.
        return sdkUserId;
    }

    @Override
    public void setUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    /**
     * 当前版本号
     */
    @Override
    public String getChannelVersion() {
        return "9.01";
    }

    /**
     * 当前渠道的名称
     */
    @Override
    public String getChannelName() {
        return "feiyu";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Uses the singleton directly rather than the sdkManager field.
        HuoSdkManager.getInstance().recycle();
    }
}
