// Stand-in for the 3011 channel SDK (com.xiantu.sdk: a sign-in and billing service that cannot be had here): only what the project calls.
// Login answers with the account in the system property "xiantu.account"; recharge answers unpaid (0)
// unless a test's own call sets it paid (1). After a login a 注销 button floats over the game: it logs
// the user out (1), or fails (-1) when nobody is logged in. This stand-in has no real-name or
// anti-addiction service, so those callbacks never fire.
package com.xiantu.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xiantu.sdk.core.util.ToastHelper;
import com.xiantu.sdk.open.api.OnAntiAddictionCallbacks;
import com.xiantu.sdk.open.api.OnAuthCallbacks;
import com.xiantu.sdk.open.api.OnInitCallbacks;
import com.xiantu.sdk.open.api.OnLogoutCallbacks;
import com.xiantu.sdk.open.api.OnRealNameAuthCallbacks;
import com.xiantu.sdk.open.api.OnRechargeResultCallbacks;
import com.xiantu.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.xiantu.sdk.open.data.AuthResult;
import com.xiantu.sdk.open.data.Option;
import com.xiantu.sdk.open.data.OrderBody;
import com.xiantu.sdk.open.data.RoleBody;

import java.util.UUID;

public class XTSDKApi {
    private static XTSDKApi instance;
    private static boolean paid;
    private Activity activity;
    private Option option;
    private OnLogoutCallbacks logoutCallbacks;
    private String uid;
    private Button logoutButton;

    public static XTSDKApi with() {
        if (instance == null) {
            instance = new XTSDKApi();
        }
        return instance;
    }

    /**
     * For tests only: whether the next recharges count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void register(Activity activity, Option option, OnInitCallbacks callbacks) {
        this.activity = activity;
        this.option = null;
        ToastHelper.init(activity.getApplicationContext());
        if (empty(option.promoteId) || empty(option.gameId) || empty(option.accessKey)) {
            callbacks.onInitFailure("推广ID、游戏ID或AccessKey未配置");
        } else {
            this.option = option;
            callbacks.onInitSuccess();
        }
    }

    public void setAfterSwitchAccountAutoLogin(boolean autoLogin) {
    }

    public void setOnLogoutCallbacks(OnLogoutCallbacks callbacks) {
        logoutCallbacks = callbacks;
    }

    public void setOnRealNameAuthCallbacks(OnRealNameAuthCallbacks callbacks) {
    }

    public void setOnAntiAddictionCallbacks(OnAntiAddictionCallbacks callbacks) {
    }

    public void login(OnAuthCallbacks callbacks) {
        String account = System.getProperty("xiantu.account");
        if (option == null) {
            callbacks.onAuthFailure("SDK未初始化");
        } else if (empty(account)) {
            callbacks.onAuthFailure("没有可登录的账号");
        } else {
            uid = account;
            callbacks.onAuthSuccess(new AuthResult(account, UUID.randomUUID().toString()));
            showLogoutButton();
        }
    }

    public void recharge(OrderBody order, OnRechargeResultCallbacks callbacks) {
        int status = uid != null && paid ? 1 : 0;
        Log.i("xiantu", "recharge " + order.productPrice + " for order " + order.cpNumber + ": " + status);
        callbacks.onResult(status);
    }

    public void setUserPlayerCharacters(RoleBody role, OnUserPlayerCharactersCallbacks callbacks) {
        if (uid == null) {
            callbacks.onFailure("未登录");
        } else if (empty(role.roleId) || empty(role.serverId)) {
            callbacks.onFailure("角色信息不全");
        } else {
            Log.i("xiantu", "role " + role.roleId + " " + role.roleName + " lv" + role.roleLevel + " on " + role.serverId + " of " + uid);
            callbacks.onSuccess();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private void showLogoutButton() {
        if (logoutButton != null && logoutButton.getContext() == activity) {
            return;
        }
        logoutButton = new Button(activity);
        logoutButton.setText("注销");
        logoutButton.setTextColor(Color.WHITE);
        logoutButton.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid == null) {
                    logoutCallbacks.onLogout(-1);
                } else {
                    uid = null;
                    logoutCallbacks.onLogout(1);
                }
            }
        });
        activity.addContentView(logoutButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "0".equals(s) || "-1".equals(s) || "null".equals(s);
    }
}
