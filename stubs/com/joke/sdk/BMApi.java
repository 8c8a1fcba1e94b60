// Stand-in for the com.joke.sdk channel SDK (bamen; a sign-in and billing service that cannot be had
// here): only what the project calls. Login answers with the account that the run sets in the system
// property "bamen.account"; pay answers unpaid unless a test's own call sets it paid.
package com.joke.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BMApi {
    private static boolean paid;
    private static String account;
    public static BMApi newInstance(Activity activity, int appId, String packageName) {
        Log.i("bamen", "app " + appId + " of " + packageName);
        return new BMApi();
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The login dialog signs in with the run's account and hands over a login code that names it
     * (this stand-in has no channel server to exchange a code at). With no account, or before the
     * Application's initBm, the dialog stays without an answer.
     */
    public void bmLogin280Dialog(Activity activity, BMLoginCallbackListener listener) {
        String name = System.getProperty("bamen.account");
        if (!BmHostInit.initialised || name == null || name.isEmpty()) {
            Log.i("bamen", BmHostInit.initialised ? "没有可登录的账号" : "SDK未初始化");
            return;
        }
        account = name;
        Bundle bundle = new Bundle();
        bundle.putString("com.joke.sdk.code", name);
        listener.onLoginSuccess(bundle);
    }

    public static void bmPay280Activity(Bundle bundle, BMPaymentCallbackListener listener) {
        String orderNo = bundle.getString("gameOrderNo");
        Log.i("bamen", "pay " + bundle.getLong("totalAmount") + " for order " + orderNo + " of " + account);
        if (account == null || orderNo == null || bundle.getLong("totalAmount") <= 0) {
            listener.onPaymentError(-2, account == null ? "未登录" : "订单信息不全", orderNo);
        } else if (paid) {
            listener.onPaymentSuccess(0, "支付成功", orderNo);
        } else {
            listener.onPaymentError(-1, "未支付", orderNo);
        }
    }

    /**
     * The channel's server statistics; this stand-in has no channel server, so it only logs.
     */
    public static void reportServiceInfo(String serverName) {
        Log.i("bamen", "server " + serverName);
    }

    public void onDestroy() {
        account = null;
    }
}
