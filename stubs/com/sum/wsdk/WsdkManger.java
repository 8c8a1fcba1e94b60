// Stand-in for the wsdk channel SDK (a sign-in and billing service that cannot be had here): only
// what the project calls. Login and the account switch answer with the account that the run sets in
// the system property "wsdk.account"; pay answers unpaid (cancelled) unless a test's own call sets
// it paid. The float window is a 切换用户 button over the game; the exit dialog finishes the activity.
package com.sum.wsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sum.wsdk.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {
    private static WsdkManger instance;
    private static boolean paid;

    private boolean inited;
    private UserInfo user;
    private Button floatView;
    private InitLinstener initLinstener;
    private LoginLinstener loginLinstener;
    private SwitchUserLinstener switchUserLinstener;
    private PayLinstener payLinstener;
    private ExitLinstener exitLinstener;

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String msg);
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface PayLinstener {
        void onSuccess(String msg);

        void onCancel(String msg);

        void onFailed(String msg);
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }

    public static WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setInitLinstener(InitLinstener listener) {
        initLinstener = listener;
    }

    public void setLoginLinstener(LoginLinstener listener) {
        loginLinstener = listener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener listener) {
        switchUserLinstener = listener;
    }

    public void setPayLinstener(PayLinstener listener) {
        payLinstener = listener;
    }

    public void setExitLinstener(ExitLinstener listener) {
        exitLinstener = listener;
    }

    public void init(Activity activity) {
        inited = true;
        if (initLinstener != null) {
            initLinstener.onSuccess();
        }
    }

    public void onCreate(Activity activity) {
    }

    public void login(Activity activity) {
        String error = signIn();
        if (error != null) {
            loginLinstener.onFailed(error);
        } else {
            loginLinstener.onSuccess(user);
        }
    }

    /**
     * Signs the current user out and the account the run sets in. With no switch-user listener set,
     * the account signed in is reported through the login listener.
     */
    public void switchUser(Activity activity) {
        user = null;
        String error = signIn();
        if (switchUserLinstener == null) {
            if (error == null && loginLinstener != null) {
                loginLinstener.onSuccess(user);
            }
            return;
        }
        if (error != null) {
            switchUserLinstener.onFailed();
        } else {
            switchUserLinstener.onSuccess(user);
        }
    }

    /**
     * Returns why sign-in failed, or null once user holds the signed-in account.
     */
    private String signIn() {
        String account = System.getProperty("wsdk.account");
        if (!inited) {
            return "SDK未初始化";
        }
        if (account == null || account.isEmpty()) {
            return "没有可登录的账号";
        }
        user = new UserInfo(account, UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000));
        return null;
    }

    public void pay(Activity activity, String orderId, String money, String productName, String roleId, String serverId) {
        Log.i("wsdk", "pay " + money + " for order " + orderId + " of role " + roleId + " on " + serverId);
        if (user == null) {
            payLinstener.onFailed("未登录");
        } else if (paid) {
            payLinstener.onSuccess(orderId);
        } else {
            payLinstener.onCancel("未支付");
        }
    }

    /**
     * The channel's role upload; this stand-in has no channel server, so it only logs.
     */
    public void setRoleData(String roleId, String roleName, String level, String serverId, String serverName) {
        Log.i("wsdk", "role " + roleId + " " + roleName + " lv" + level + " on " + serverId + " " + serverName);
    }

    /**
     * The channel's exit dialog; leaving reports to the exit listener and finishes the activity.
     */
    public void exit(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitLinstener != null) {
                            exitLinstener.onSuccess();
                        }
                        activity.finish();
                    }
                })
                .show();
    }

    public void showFloat(final Activity activity) {
        if (floatView != null && floatView.getContext() == activity) {
            return;
        }
        hideFloat(activity);
        floatView = new Button(activity);
        floatView.setText("切换用户");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0x1F, 0x8E, 0xFB));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchUser(activity);
            }
        });
        activity.addContentView(floatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloat(Activity activity) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    public void onDestroy(Activity activity) {
        hideFloat(activity);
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
