// Stand-in for the wancms channel SDK (a sign-in and billing service that cannot be had here): only
// what the project calls. Login answers with the account that the run sets in the system property
// "wancms.account"; pay answers unpaid unless a test's own call sets it paid.
package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;
import com.wancms.sdk.floatwindow.FloatViewImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WancmsSDKManager {
    private static WancmsSDKManager instance;
    private static boolean humdataInit;
    private static boolean paid;
    private Context context;

    public static WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Must run in the Application's onCreate; login is refused until it has.
     */
    public static void HumdataInit(Context context) {
        humdataInit = true;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void showLogin(Context context, boolean isShow, OnLoginListener listener) {
        String account = System.getProperty("wancms.account");
        if (!humdataInit || account == null || account.isEmpty()) {
            LoginErrorMsg error = new LoginErrorMsg();
            error.msg = humdataInit ? "没有可登录的账号" : "SDK未初始化";
            listener.loginError(error);
            return;
        }
        LogincallBack callBack = new LogincallBack();
        callBack.username = account;
        callBack.logintime = System.currentTimeMillis() / 1000;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((account + callBack.logintime).getBytes("UTF-8"));
            callBack.sign = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        listener.loginSuccess(callBack);
    }

    /**
     * The newer login entry, which some adapters look up by reflection.
     */
    public void showLogin(Context context, OnLoginListener listener) {
        showLogin(context, true, listener);
    }

    public void showPay(Context context, String roleid, String money, String serverid, String productname,
                        String productdesc, String attach, OnPaymentListener listener) {
        Log.i("wancms", "pay " + money + " for order " + attach + " of role " + roleid);
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            PaymentErrorMsg error = new PaymentErrorMsg();
            error.msg = "未支付";
            listener.paymentError(error);
        }
    }

    /**
     * The channel's exit dialog; leaving finishes the game's activity.
     */
    public void showdialog() {
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void showFloatView(OnLogoutListener logoutListener) {
        FloatViewImpl.getInstance(context).showFloat(logoutListener);
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it only logs.
     */
    public void setRoleDate(Context context, String roleId, String roleName, String level, String serverId,
                            String serverName, Object callback) {
        Log.i("wancms", "role " + roleId + " " + roleName + " lv" + level + " on " + serverId + " " + serverName);
    }

    public void recycle() {
        FloatViewImpl.hidFloat();
    }

    /**
     * Restarts the channel's background service; this stand-in has none.
     */
    public void ReStartServer() {
    }
}
