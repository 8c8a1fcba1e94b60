// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; a sign-in and billing service
// that cannot be had here): only what the project calls. Login answers with the account that the run
// sets in the system property "chuanchao.account"; pay answers unpaid unless a test's own call sets it
// paid; a test's own call can end the session as the channel's server does.
package com.chuanchao.sdklibrary.call;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.chuanchao.sdklibrary.callback.SdkCallbackListener;
import com.chuanchao.sdklibrary.callback.model.MVPPayBean;
import com.chuanchao.sdklibrary.callback.model.MVPPlayerBean;
import com.chuanchao.sdklibrary.callback.model.SDKPayResult;
import com.chuanchao.sdklibrary.callback.model.SdkLoginResult;

public class GameSdkLogic {
    private static GameSdkLogic instance;
    private static boolean paid;
    private boolean initialised;
    private String uid;
    private SdkCallbackListener<String> expireListener;

    public static GameSdkLogic getInstance() {
        if (instance == null) {
            instance = new GameSdkLogic();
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
     * For tests only: the channel's server ends the session (203 timed out, 204 signed in
     * elsewhere) and the expiry listener hears of it.
     */
    public static void expireLogin(int code) {
        GameSdkLogic sdk = getInstance();
        sdk.uid = null;
        if (sdk.expireListener != null) {
            sdk.expireListener.callback(code, code == 203 ? "登录已过期" : code == 204 ? "账号已在其他设备登录" : "登录状态失效");
        }
    }

    /**
     * Must run in the Application's onCreate; login is refused until it has.
     */
    public void sdkInit(Application application, String appID, SdkCallbackListener<String> listener) {
        initialised = true;
        Log.i("chuanchao", "init app " + appID);
        listener.callback(0, "初始化成功");
    }

    public void loginExpireListener(SdkCallbackListener<String> listener) {
        expireListener = listener;
    }

    /**
     * 200 with the player's uid and name; 202 when there is no account to sign in with.
     */
    public void sdkLogin(Activity activity, SdkCallbackListener<SdkLoginResult> listener) {
        if (!initialised) {
            listener.error(-1, "SDK未初始化");
            return;
        }
        String account = System.getProperty("chuanchao.account");
        if (account == null || account.isEmpty()) {
            uid = null;
            listener.callback(202, new SdkLoginResult(null, null, "没有可登录的账号"));
            return;
        }
        uid = account;
        listener.callback(200, new SdkLoginResult(account, account, "登录成功"));
    }

    /**
     * Errors: 11 the payment cannot be made (no session, incomplete order), 12 the player left the
     * cashier unpaid.
     */
    public void sdkPay(Activity activity, MVPPayBean payBean, SdkCallbackListener<SDKPayResult> listener) {
        Log.i("chuanchao", "pay " + payBean.goodPrice + " for order " + payBean.orderId + " of " + uid);
        if (uid == null || payBean.orderId == null || payBean.goodPrice <= 0) {
            listener.error(11, uid == null ? "未登录" : "订单信息不全");
        } else if (paid) {
            listener.callback(200, new SDKPayResult(payBean.orderId));
        } else {
            listener.error(12, "取消支付");
        }
    }

    /**
     * The channel's role upload: 100 taken, 101 incomplete; this stand-in has no channel server.
     */
    public void subGameInfoMethod(Activity activity, MVPPlayerBean player, SdkCallbackListener<String> listener) {
        if (uid == null) {
            listener.error(-2, "未登录");
        } else if (player.serverId == null || player.roleName == null) {
            listener.callback(101, "角色信息不全");
        } else {
            Log.i("chuanchao", "role " + player.roleName + " on " + player.serverId + " " + player.serverName);
            listener.callback(100, "上报成功");
        }
    }

    public void logout(Activity activity, SdkCallbackListener<String> listener) {
        if (uid == null) {
            listener.error(-2, "未登录");
            return;
        }
        uid = null;
        listener.callback(1, "注销成功");
    }
}
