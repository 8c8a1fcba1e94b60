// Stand-in for the com.huosdk.gamesdk channel SDK (feiyu; a sign-in and billing service that cannot
// be had here): only what the project calls. Login answers with the account that the run sets in the
// system property "huosdk.account"; pay answers unpaid unless a test's own call sets it paid.
package com.huosdk.gamesdk;

import android.app.Activity;
import android.util.Log;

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

import java.util.UUID;

public class HuoSdkManager {
    private static HuoSdkManager instance;
    private static boolean paid;
    private Activity activity;
    private OnLoginListener loginListener;
    // The channel's own account screen would log out through it; this stand-in has none.
    private OnLogoutListener logoutListener;
    private String memId;

    public static HuoSdkManager getInstance() {
        if (instance == null) {
            instance = new HuoSdkManager();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Asks for the permissions the channel needs, then initialises; this stand-in needs none.
     */
    public void applyPermissionWithInitSdk(Activity activity, OnInitSdkListener listener) {
        this.activity = activity;
        memId = null;
        listener.initSuccess("1", "初始化成功");
    }

    /**
     * The SDK keeps one listener of each kind: the last one added.
     */
    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    /**
     * Signs in with the run's account; isShow (whether the login window opens first) makes no
     * difference here, as this stand-in has no window.
     */
    public void showLogin(boolean isShow) {
        String account = System.getProperty("huosdk.account");
        memId = null;
        if (activity == null || account == null || account.isEmpty()) {
            LoginErrorMsg error = new LoginErrorMsg();
            error.code = -1;
            error.msg = activity == null ? "SDK未初始化" : "没有可登录的账号";
            loginListener.loginError(error);
            return;
        }
        memId = account;
        LogincallBack callBack = new LogincallBack();
        callBack.mem_id = account;
        callBack.user_token = UUID.randomUUID().toString();
        loginListener.loginSuccess(callBack);
    }

    /**
     * Drops the signed-in player and opens the login again.
     */
    public void switchAccount() {
        showLogin(true);
    }

    public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
        Log.i("huosdk", "pay " + payParam.product_price + " " + payParam.currency + " for order " + payParam.cp_order_id + " of " + memId);
        PaymentErrorMsg error = new PaymentErrorMsg();
        if (memId == null || payParam.cp_order_id == null || payParam.product_price <= 0) {
            error.code = -2;
            error.msg = memId == null ? "未登录" : "订单信息不全";
            listener.paymentError(error);
        } else if (paid) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.cp_order_id = payParam.cp_order_id;
            listener.paymentSuccess(info);
        } else {
            error.code = -1;
            error.msg = "未支付";
            listener.paymentError(error);
        }
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it checks and logs.
     */
    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        if (memId == null || roleInfo.role_id == null || roleInfo.server_id == null) {
            callBack.submitFail(memId == null ? "未登录" : "角色信息不全");
            return;
        }
        Log.i("huosdk", "role event " + roleInfo.event + ": " + roleInfo.role_id + " lv" + roleInfo.role_level + " on " + roleInfo.server_id);
        callBack.submitSuccess();
    }

    public void recycle() {
        memId = null;
    }
}
