// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
// Login answers with the account in the system property "hunluo.account"; pay answers unpaid (code 1)
// unless a test's own call sets it paid.
package com.hl.sdklibrary.call;

import android.app.Activity;
import android.util.Log;

import com.hl.sdklibrary.callback.SdkCallbackListener;
import com.hl.sdklibrary.mvp.model.MVPPayBean;
import com.hl.sdklibrary.mvp.model.MVPPlayerBean;
import com.hl.sdklibrary.mvp.model.MVPSdkAppInfo;
import com.hl.sdklibrary.tools.SPDataUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkLogic {
    private static GameSdkLogic instance;
    private static boolean paid;
    private MVPSdkAppInfo appInfo;
    private String userId;
    private String token;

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
     * 0 success; 1 the Application did not set up the SDK; 2, 3, 4 the AppId, AppKey or chanNel is missing.
     */
    public void sdkInit(Activity activity, MVPSdkAppInfo info, SdkCallbackListener<String> listener) {
        appInfo = null;
        if (SPDataUtils.get() == null) {
            listener.callback(1, "请先在Application中初始化SDK");
        } else if (empty(info.appId)) {
            listener.callback(2, "AppId不能为空");
        } else if (empty(info.appKey)) {
            listener.callback(3, "AppKey不能为空");
        } else if (empty(info.chanNel)) {
            listener.callback(4, "渠道号不能为空");
        } else {
            appInfo = info;
            listener.callback(0, "初始化成功");
        }
    }

    /**
     * 0 with {"id", "token", "is_adult"}; 1 no account to log in with; 2 not initialised.
     */
    public void sdkLogin(Activity activity, SdkCallbackListener<String> listener) {
        String account = System.getProperty("hunluo.account");
        if (appInfo == null) {
            listener.callback(2, "SDK未初始化");
        } else if (empty(account)) {
            listener.callback(1, "没有可登录的账号");
        } else {
            userId = account;
            token = UUID.randomUUID().toString();
            try {
                listener.callback(0, new JSONObject().put("id", userId).put("token", token).put("is_adult", 1).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 0 paid; 1 not paid; 2 the order is not the logged-in user's.
     */
    public void sdkPay(Activity activity, MVPPayBean bean, SdkCallbackListener<String> listener) {
        if (userId == null || !userId.equals(bean.hl_user_id) || !token.equals(bean.hl_user_access_token)) {
            listener.callback(2, "用户信息不符");
        } else if (paid) {
            listener.callback(0, bean.cooperator_trade_no);
        } else {
            listener.callback(1, "未支付");
        }
    }

    public void subGameInfoMethod(Activity activity, MVPPlayerBean bean) {
        Log.i("hunluo", "role " + bean.name + " lv" + bean.dengji + " on " + bean.id + " " + bean.server + " of " + userId);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
