// Stand-in for the lvke channel SDK (com.sw.lvke: a sign-in and billing service that cannot be had here): only what the project calls.
// Login answers with the account in the system property "lvke.account"; pay has no result callback:
// the cashier only logs whether the order was paid, which it is not unless a test's own call sets it.
package com.sw.lvke.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.sw.lvke.bean.LoginBean;
import com.sw.lvke.callback.LvkeLoginCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

public class LvkeApi {
    private static boolean appCreated;
    private static boolean paid;
    private static int gameId;
    private static String gameKey;
    private static String uid;

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void onCreate(Application application) {
        appCreated = true;
    }

    public static void init(Activity activity, int id, String key) {
        gameId = id;
        gameKey = key;
    }

    public static void login(Activity activity, LvkeLoginCallBack callBack) {
        String account = System.getProperty("lvke.account");
        if (!appCreated || gameId <= 0 || gameKey == null || gameKey.isEmpty()) {
            callBack.onLoginFailed("SDK未初始化");
        } else if (account == null || account.isEmpty()) {
            callBack.onLoginFailed("没有可登录的账号");
        } else {
            uid = account;
            callBack.onLoginSuccess(new LoginBean(account, UUID.randomUUID().toString(), System.currentTimeMillis() / 1000));
        }
    }

    public static void pay(Activity activity, LinkedHashMap<String, String> params) {
        Log.i("lvke", (uid != null && paid ? "paid " : "unpaid ") + params);
    }

    public static void upRoleInfo(Activity activity, String event, HashMap<String, String> role) {
        Log.i("lvke", event + " " + role + " of " + uid);
    }
}
