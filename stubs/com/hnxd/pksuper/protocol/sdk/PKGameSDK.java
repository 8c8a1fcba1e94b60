// Stand-in for the pengke channel SDK (com.hnxd.pksuper.protocol: a sign-in and billing service that cannot be had here): only what the project calls.
// Login answers with the account in the system property "pengke.account"; pay answers unpaid unless a
// test's own call sets it paid. Codes: init 1 / 0; login 1000, 1001 no account (none before init);
// pay 2000 paid, 2001 not paid.
package com.hnxd.pksuper.protocol.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hnxd.pksuper.protocol.request.PKPayInfo;
import com.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import com.hnxd.pksuper.protocol.response.PkUserInfo;

import java.util.UUID;

public class PKGameSDK {
    private static PKGameSDK instance;
    private static boolean paid;
    private boolean appCreated;
    private IPKGameCallBack callBack;
    private String userId;

    public static PKGameSDK getInstance() {
        if (instance == null) {
            instance = new PKGameSDK();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppOnCreate(Application application) {
        appCreated = true;
    }

    public void init(Activity activity, IPKGameCallBack callBack) {
        this.callBack = callBack;
        if (appCreated) {
            callBack.onInitState(1, "初始化成功");
        } else {
            this.callBack = null;
            callBack.onInitState(0, "未在Application中初始化SDK");
        }
    }

    public void login() {
        String account = System.getProperty("pengke.account");
        if (callBack == null) {
            Log.e("pengke", "SDK未初始化");
        } else if (account == null || account.isEmpty()) {
            callBack.LoginState(1001, new PkUserInfo(null, null));
        } else {
            userId = account;
            callBack.LoginState(1000, new PkUserInfo(account, UUID.randomUUID().toString()));
        }
    }

    public void pay(Activity activity, PKPayInfo info) {
        Log.i("pengke", "pay " + info.amount + " for order " + info.cp_order_sn + " of role " + info.role_id);
        callBack.onPayState(userId != null && paid ? 2000 : 2001);
    }

    public void submitRoleInfo(Activity activity, PKReportRoleInfo info) {
        Log.i("pengke", "role " + info.role_id + " " + info.role_name + " lv" + info.role_level + " on " + info.zone_id + " of " + userId);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
