/*
 * Logs conversion events under one tag once init has set the static flag; calls made before init
 * do nothing, and the flag is never cleared.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * 广告转化上报（广点通）。这里没有广告平台的 SDK，事件只写进日志。
 */
public class XYGDTAction {
    private static final String TAG = "XYGDTAction";
    private static boolean inited;

    public static void init(Context context) {
        inited = true;
        Log.d(TAG, "初始化 " + context.getPackageName());
    }

    public static void logAction() {
        if (inited) {
            Log.d(TAG, "启动");
        }
    }

    public static void onRegister(String method, boolean success) {
        if (inited) {
            Log.d(TAG, "注册 " + method + " " + success);
        }
    }

    /**
     * Here amount comes before success, the reverse of the order in
     * XYGameReportHelper.onEventPurchase.
     */
    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int amount, boolean success) {
        if (inited) {
            Log.d(TAG, "付费 " + type + " " + name + " " + id + " x" + num + " " + channel + " " + currency + " " + amount + " " + success);
        }
    }
}
