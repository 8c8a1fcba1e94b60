// Stand-in for the mengke channel SDK (com.mchsdk.sdk.host: a sign-in and billing service that cannot be had here): only what the project calls.
// Login answers with the account in the system property "mengke.account"; pay answers unpaid unless a
// test's own call sets it paid. After a login the host asks once per account for real-name
// certification (认证 / 取消) and floats an 账号切换 button over the game.
package com.mchsdk.sdk.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class KWSDKHost {
    // The codes the callbacks carry.
    static final int LOGIN_SUCCESS = 33;
    static final int LOGIN_FAIL = 34;
    static final int PAY_SUCCESS = 17;
    static final int PAY_FAIL = 18;
    static final int CERTIFY_SUCCESS = 65;
    static final int CERTIFY_CANCEL = 66;

    private static KWSDKHost instance;
    private static boolean paid;
    private final Set<String> certified = new HashSet<>();
    private String gameId;
    private String signKey;
    private Activity activity;
    private KWSDKCallBack callBack;
    private String account;
    private Button switchButton;

    public static KWSDKHost getInstance() {
        if (instance == null) {
            instance = new KWSDKHost();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setParams(String promoteId, String promoteName, String gameId, String gameName, String gameAppId,
                          String signKey) {
        this.gameId = gameId;
        this.signKey = signKey;
    }

    public void init(Activity activity, KWSDKCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public boolean isLogin() {
        return account != null;
    }

    public void login() {
        String name = System.getProperty("mengke.account");
        if (!KWProxyApplication.created || signKey == null || "0".equals(gameId)
                || name == null || name.isEmpty()) {
            callBack.onLoginResult(LOGIN_FAIL, new GPUserResult(null, null));
            return;
        }
        account = name;
        callBack.onLoginResult(LOGIN_SUCCESS, new GPUserResult(name, UUID.randomUUID().toString()));
        showSwitchButton();
        if (!certified.contains(name)) {
            askCertification(name);
        }
    }

    public void logout() {
        account = null;
        if (switchButton != null) {
            ((ViewGroup) switchButton.getParent()).removeView(switchButton);
            switchButton = null;
        }
    }

    public void pay(OrderInfo order) {
        Log.i("mengke", "pay " + order.amount + " for order " + order.extendInfo + " on " + order.gameServerId);
        callBack.onPayResult(account != null && paid ? PAY_SUCCESS : PAY_FAIL);
    }

    public void uploadRole(String gameId, String serverId, String serverName, String roleName, String roleLevel,
                           String combatPower) {
        Log.i("mengke", "role " + roleName + " lv" + roleLevel + " on " + serverId + " " + serverName + " of " + account);
    }

    public void onDestroy() {
        logout();
    }

    private void askCertification(final String name) {
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage("根据国家规定，游戏用户需进行实名认证")
                .setPositiveButton("认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        certified.add(name);
                        callBack.onCertifyResult(CERTIFY_SUCCESS, "0", "18+", 0, name);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCertifyResult(CERTIFY_CANCEL, "1", "", 0, name);
                    }
                })
                .show();
    }

    /**
     * The user centre's account switch: the user is logged out and the game is told to log in again.
     */
    private void showSwitchButton() {
        if (switchButton != null) {
            return;
        }
        switchButton = new Button(activity);
        switchButton.setText("账号切换");
        switchButton.setTextColor(Color.WHITE);
        switchButton.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                callBack.onSwitchAccount();
            }
        });
        activity.addContentView(switchButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }
}
