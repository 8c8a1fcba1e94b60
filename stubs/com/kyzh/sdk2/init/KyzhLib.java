// Stand-in for the kyzh channel SDK (a sign-in and billing service that cannot be had here): only
// what the project calls. Init needs the channel parameters (app id, login and pay keys); login
// answers with the account that the run sets in the system property "kyzh.account"; pay answers
// unpaid unless a test's own call sets it paid; the exit dialog finishes the activity.
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.UUID;

public class KyzhLib {
    private static String appId;
    private static String uid;
    private static boolean paid;

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The two switches are passed on unread: this stand-in has nothing they change.
     */
    public static void init(Activity activity, String appId, String loginKey, String payKey, boolean option1,
                            boolean option2, InitListener listener) {
        if (KyzhSdk.application == null || empty(appId) || empty(loginKey) || empty(payKey)) {
            KyzhLib.appId = null;
            listener.error();
        } else {
            KyzhLib.appId = appId;
            listener.success();
        }
    }

    public static void startLogin(boolean option, AccountListener listener) {
        String account = System.getProperty("kyzh.account");
        if (appId == null) {
            listener.error("SDK未初始化");
        } else if (empty(account)) {
            listener.error("没有可登录的账号");
        } else {
            uid = account;
            listener.success(UUID.randomUUID().toString(), uid);
        }
    }

    public static void logOut(LogoutListener listener) {
        if (uid == null) {
            listener.error("未登录");
        } else {
            uid = null;
            listener.success();
        }
    }

    public static void startPay(Activity activity, String cpOrderId, String serverId, String amount, String charid,
                                String extinfo, PayListener listener) {
        Log.i("kyzh", "pay " + amount + " for order " + cpOrderId + " of role " + charid + " on " + serverId);
        if (uid == null) {
            listener.error("未登录");
        } else if (paid) {
            listener.success(cpOrderId);
        } else {
            listener.error("未支付");
        }
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it only checks the login.
     */
    public static void pushRoleInfo(String roleName, String charid, String level, String power, String serverId,
                                    String serverName, GuestLoginListener listener) {
        if (uid == null) {
            listener.error("未登录");
        } else {
            Log.i("kyzh", "role " + charid + " " + roleName + " lv" + level + " on " + serverId + " " + serverName);
            listener.success();
        }
    }

    public static void showExitAppDialog(final Activity activity, int style, final EmptyListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.notice();
                        activity.finish();
                    }
                })
                .show();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
