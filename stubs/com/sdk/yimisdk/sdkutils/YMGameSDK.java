// Stand-in for the com.sdk.yimisdk channel SDK (benjiangshan; a sign-in and billing service that
// cannot be had here): only what the project calls. Login answers with the account that the run sets
// in the system property "yimisdk.account"; pay answers unpaid unless a test's own call sets it paid.
package com.sdk.yimisdk.sdkutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.sdk.yimisdk.iym.YmSDKCallback;
import com.sdk.yimisdk.obj.YMSDKGameUserInfo;
import com.sdk.yimisdk.obj.YMSDK_PayOrder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YMGameSDK {
    private static YMGameSDK instance;
    private static boolean initialised;
    private static boolean paid;
    // account -> the channel's numeric user id
    private final Map<String, Integer> oids = new HashMap<>();
    private String account;

    public static YMGameSDK getInstance() {
        if (instance == null) {
            instance = new YMGameSDK();
        }
        return instance;
    }

    /**
     * Must run in the Application's onCreate; login is refused until it has.
     */
    public static void init(Context context, String app_id, String login_key, String launch_activity) {
        initialised = true;
        Log.i("yimisdk", "init app " + app_id + ", launch " + launch_activity);
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Answers a JSON text: code 1 with the player's oid, name and token; with no account to sign
     * in with, the player closes the window and the code is 0.
     */
    public void doLogin(Activity activity, YmSDKCallback callback) {
        if (!initialised) {
            callback.onFailure(-1, "SDK未初始化");
            return;
        }
        String name = System.getProperty("yimisdk.account");
        JSONObject result = new JSONObject();
        try {
            if (name == null || name.isEmpty()) {
                account = null;
                result.put("code", 0).put("msg", "取消登录");
            } else {
                account = name;
                if (!oids.containsKey(name)) {
                    oids.put(name, 100001 + oids.size());
                }
                result.put("code", 1).put("oid", oids.get(name)).put("name", name).put("token", UUID.randomUUID().toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onSuccess(result.toString());
    }

    public void doPay(Activity activity, YMSDK_PayOrder order, YmSDKCallback callback) {
        Log.i("yimisdk", "pay " + order.amount + " for order " + order.cp_order_id + " of " + account);
        if (account == null) {
            callback.onFailure(-2, "未登录");
        } else if (order.cp_order_id == null || order.amount == null) {
            callback.onFailure(-3, "订单信息不全");
        } else if (paid) {
            callback.onSuccess("{\"cp_order_id\":\"" + order.cp_order_id + "\"}");
        } else {
            callback.onFailure(-1, "未支付");
        }
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it checks and logs.
     */
    public void doReportUserGameInfoData(Activity activity, YMSDKGameUserInfo info, YmSDKCallback callback) {
        if (account == null) {
            callback.onFailure(-2, "未登录");
            return;
        }
        Log.i("yimisdk", "role " + info.roleid + " " + info.rolename + " lv" + info.level + " on " + info.sid);
        callback.onSuccess("");
    }

    /**
     * The channel's exit dialog; leaving finishes the game's activity.
     */
    public void onExit(final Activity activity) {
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

    public void onStart(Activity activity) {
        Log.i("yimisdk", "onStart");
    }

    public void onStop(Activity activity) {
        Log.i("yimisdk", "onStop");
    }

    public void onDestroy(Activity activity) {
        account = null;
    }
}
