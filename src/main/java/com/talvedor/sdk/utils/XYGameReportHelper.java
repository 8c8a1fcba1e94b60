/*
 * Logs lifecycle, register and purchase events under one tag, each only after init has set the
 * static flag; onResume and onPause name the activity by its simple class name.
 */
package com.talvedor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * 游戏数据上报（广告平台的事件）。这里没有广告平台的 SDK，事件只写进日志。
 */
public class XYGameReportHelper {
    private static final String TAG = "XYGameReportHelper";
    private static boolean inited;

    /**
     * Calling init again only sets the flag again and logs the package name.
     */
    public static void init(Context context) {
        inited = true;
        Log.d(TAG, "初始化 " + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        if (inited) {
            Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (inited) {
            Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
        }
    }

    public static void onEventRegister(String method, boolean success) {
        if (inited) {
            Log.d(TAG, "注册 " + method + " " + success);
        }
    }

    /**
     * The parameters end with success and then amount, while the log line prints amount before
     * success.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        if (inited) {
            Log.d(TAG, "付费 " + type + " " + name + " " + id + " x" + num + " " + channel + " " + currency + " " + amount + " " + success);
        }
    }
}
