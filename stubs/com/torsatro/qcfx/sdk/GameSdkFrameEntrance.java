// Stand-in for the qcfx host SDK's entrance (the sign-in and billing of a host program that cannot
// be had here): only what SdkImplHuanJuYou calls. Login answers with the account that the run sets
// in the system property "qcfx.account"; pay answers unpaid unless a test's own call sets it paid.
package com.torsatro.qcfx.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torsatro.qcfx.common.model.PayOrderInfoBean;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;

import java.util.UUID;

public class GameSdkFrameEntrance {
    private static GameSdkFrameEntrance instance;
    private static boolean paid;
    private boolean applicationInit;
    private SdkCallbackListener listener;
    private String uid;

    public static GameSdkFrameEntrance getInstance() {
        if (instance == null) {
            instance = new GameSdkFrameEntrance();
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
     * Must run in the Application's onCreate; init fails until it has.
     */
    public void initApplication(Application application) {
        applicationInit = true;
    }

    /**
     * listener gets every later result.
     */
    public void sdkInit(Activity activity, SdkCallbackListener listener) {
        this.listener = listener;
        listener.onInitResult(applicationInit, applicationInit ? "" : "SDK未在Application中初始化");
    }

    public void sdkLogin(Activity activity) {
        String account = System.getProperty("qcfx.account");
        if (account == null || account.isEmpty()) {
            uid = null;
            listener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
            return;
        }
        uid = account;
        listener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS, account, UUID.randomUUID().toString(), ""));
    }

    public void payment(Activity activity, PayOrderInfoBean order) {
        Log.i("qcfx", "pay " + order.getAmount() + " for order " + order.getCpOrderId());
        listener.onPayResult(new PayResult(paid ? PayResult.Type.SUCCESS : PayResult.Type.CANCEL));
    }

    /**
     * Accepted for a signed-in account only.
     */
    public void reportRoleInfo(RoleInfoBean role) {
        Log.i("qcfx", "role " + role.getCpRoleId() + " of " + uid);
        listener.onReportRoleInfoResult(uid != null, uid != null ? "" : "未登录");
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
