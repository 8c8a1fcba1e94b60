// Stand-in for the com.game.sdk channel SDK (9wan, binghuhuyu; a sign-in and billing service that
// cannot be had here): only what the project calls. Login answers with the account that the run sets
// in the system property "gamesdk.account"; pay answers unpaid unless a test's own call sets it paid.
package com.game.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

public class HuosdkManager {
    private static HuosdkManager instance;
    private static boolean paid;
    private Activity activity;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private String memId;
    private int floatX, floatY;
    private Button floatView;

    public static HuosdkManager getInstance() {
        if (instance == null) {
            instance = new HuosdkManager();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        this.activity = activity;
        listener.initSuccess("1", "初始化成功");
    }

    /**
     * The SDK keeps one listener of each kind: the last one added.
     */
    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void setFloatInitXY(int x, int y) {
        floatX = x;
        floatY = y;
    }

    /**
     * Signs in with the run's account; isShow (whether the login window opens first) makes no
     * difference here, as this stand-in has no window.
     */
    public void showLogin(boolean isShow) {
        String account = System.getProperty("gamesdk.account");
        if (activity == null || account == null || account.isEmpty()) {
            LoginErrorMsg error = new LoginErrorMsg();
            error.code = -1;
            error.msg = activity == null ? "SDK未初始化" : "没有可登录的账号";
            loginListener.loginError(error);
            return;
        }
        memId = account;
        LogincallBack callBack = new LogincallBack();
        callBack.authInfo = new AuthInfo();
        callBack.authInfo.code = 1;
        callBack.authInfo.msg = "验证成功";
        callBack.mem_id = account;
        callBack.user_token = UUID.randomUUID().toString();
        loginListener.loginSuccess(callBack);
    }

    /**
     * Ends the session and tells the game with logout type 2, upon which it shows the login again.
     */
    public void switchAccount() {
        memId = null;
        hideFloat();
        logoutListener.logoutSuccess(2, "1", "切换账号");
    }

    public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
        Log.i("gamesdk", "pay " + payParam.product_price + " for order " + payParam.cp_order_id + " of " + memId + " (ext " + payParam.ext + ")");
        PaymentErrorMsg error = new PaymentErrorMsg();
        if (memId == null || payParam.cp_order_id == null || payParam.product_price <= 0) {
            error.code = -2;
            error.msg = memId == null ? "未登录" : "订单信息不全";
            listener.paymentError(error);
        } else if (paid) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.cp_order_id = payParam.cp_order_id;
            listener.paymentSuccess(info);
        } else {
            error.code = -1;
            error.msg = "未支付";
            listener.paymentError(error);
        }
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it checks and logs.
     */
    public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        if (memId == null || roleInfo.role_id == null || roleInfo.server_id == null) {
            callBack.submitFail(memId == null ? "未登录" : "角色信息不全");
            return;
        }
        Log.i("gamesdk", "role " + roleInfo.role_id + " " + roleInfo.role_name + " lv" + roleInfo.role_level + " on " + roleInfo.server_id);
        callBack.submitSuccess();
    }

    /**
     * The float window: a 注销 button over the game that logs the player out (logout type 1).
     */
    public void showFloatView() {
        if (activity == null || floatView != null && floatView.getContext() == activity) {
            return;
        }
        hideFloat();
        floatView = new Button(activity);
        floatView.setText("注销");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0x1F, 0x7E, 0xFB));
        floatView.setX(floatX);
        floatView.setY(floatY);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memId = null;
                hideFloat();
                logoutListener.logoutSuccess(1, "1", "注销成功");
            }
        });
        activity.addContentView(floatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    private void hideFloat() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    public void recycle() {
        hideFloat();
        memId = null;
    }
}
