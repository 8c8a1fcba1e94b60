/*
 * An Activity that drives a game SDK through its account flow: initialization, login, account
 * switching, logout, role upload and update, payment, floating-window show and hide, and game
 * exit. Button taps go through onClick to small helpers, which build model objects from the
 * activity's fixed server and role fields and pass them to the SDK singleton with this activity as
 * listener. Results come back through onSuccess as an integer code, for failures as well as
 * successes, and show a toast; login and logout results also switch which buttons are visible.
 * Every Activity lifecycle callback calls super and then forwards to the SDK hook of the same
 * name, and onCreate runs init before juheonCreate.
 */
package com.demo.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qcfx.csj.R;

import org.talvedor.sdk.base.util.CallbackCode;

import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * Acts as both the click listener for every button and the SDK result listener, so `this` is what
 * each SDK call and each setOnClickListener receives.
 */
public class Main2Activity extends Activity implements View.OnClickListener, JuheXinyouListener {

    private static final String TAG = "MainActivity";

    private View btnLogin;
    private View btnSwitch;
    private View btnLogout;
    private View btnRoleCreate;
    private View btnRoleLevelUp;
    private View btnPay;

    private View btnShowFloat;
    private View btnHideFloat;
    private TextView btnExit;

    /**
     * These server and role values are shared by role creation, role update and payment, so all
     * three report the same role; roleLevel is sent as a string, for example 1 becomes "1".
     */
    private int roleLevel = 1;
    private String serverId = "1";
    private String serverName = "游戏一区-火速谷";
    private String roleId = "202005201314";
    private String roleName = "不知火舞1111";
    private String userId = null;

    /**
     * Failure and cancel results also arrive here, each with its own code. Codes are tested in
     * order with ==, and a code matching no branch is ignored without a toast.
     */
    @Override
    public void onSuccess(int code, Object result) {
        if (code == CallbackCode.CallBack_Start) {
            Toast.makeText(this, "初始化成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Login) {
            // result must be non-null here, or the toString call throws before the cast.
            Log.d(TAG, result.toString());
            // The cast assumes the SDK delivers a JuheLoginback with the login code; any other
            // result type throws ClassCastException here.
            JuheLoginback loginback = (JuheLoginback) result;
            Toast.makeText(this, "登录成功，uid:" + loginback.getUid(), Toast.LENGTH_SHORT).show();
            // Only a successful login reveals the action buttons; switching accounts leaves the
            // button state as it is.
            triggerBtnStatus(true);
        } else if (code == CallbackCode.CallBack_CutLogin) {
            Toast.makeText(this, "切换账号成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PaySuccess) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CreatRole) {
            Toast.makeText(this, "创建角色成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Role) {
            Toast.makeText(this, "更新角色成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_Renzheng) {
            Toast.makeText(this, "实名认证成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExit) {
            Toast.makeText(this, "退出账号成功", Toast.LENGTH_SHORT).show();
            // Logging out restores the login-only button state, the same state as before the first
            // login.
            triggerBtnStatus(false);
        } else if (code == CallbackCode.CallBack_LoginExitGame) {
            Toast.makeText(this, "退出游戏成功", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_StartFail) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginFail) {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CutLoginFail) {
            Toast.makeText(this, "切换账号失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PayFail) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_PayExit) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_CreatRoleFail) {
            Toast.makeText(this, "创建角色失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_RoleFail) {
            Toast.makeText(this, "升级角色失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_RenzhengFail) {
            Toast.makeText(this, "实名认证失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExitFail) {
            Toast.makeText(this, "退出账号失败", Toast.LENGTH_SHORT).show();
        } else if (code == CallbackCode.CallBack_LoginExitGameFail) {
            Toast.makeText(this, "退出游戏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button lookups below search this inflated layout, so a layout that lacks one of the
        // ids makes findViewById return null and the following setOnClickListener throws.
        setContentView(R.animator.fragment_fade_exit);


        // Each button is registered with this activity, and onClick routes it by view id.
        btnLogin = findViewById(com.talvedor.launcher.R.id.port_user_login);
        btnLogin.setOnClickListener(this);
        btnSwitch = findViewById(com.talvedor.launcher.R.id.port_user_switch);
        btnSwitch.setOnClickListener(this);
        btnLogout = findViewById(com.talvedor.launcher.R.id.port_user_logout);
        btnLogout.setOnClickListener(this);
        btnRoleCreate = findViewById(com.talvedor.launcher.R.id.port_user_create_role);
        btnRoleCreate.setOnClickListener(this);
        btnRoleLevelUp = findViewById(com.talvedor.launcher.R.id.port_user_role_level_up);
        btnRoleLevelUp.setOnClickListener(this);
        btnPay = findViewById(com.talvedor.launcher.R.id.port_user_pay);
        btnPay.setOnClickListener(this);
        btnShowFloat = findViewById(com.talvedor.launcher.R.id.port_user_show_float);
        btnShowFloat.setOnClickListener(this);
        btnHideFloat = findViewById(com.talvedor.launcher.R.id.port_user_hide_float);
        btnHideFloat.setOnClickListener(this);
        btnExit = findViewById(com.talvedor.launcher.R.id.port_exit);
        btnExit.setOnClickListener(this);

        //sdk初始化
        JuheIninModel juheIninModel = new JuheIninModel();
        // The product and game ids are handed to the SDK through the init model.
        juheIninModel.setXy_pid("YOUR_XY_PID");
        juheIninModel.setXy_gid("YOUR_XY_GID");


        // init registers this activity as the listener for the start callbacks; juheonCreate is
        // called after it, so the SDK sees onCreate only once it is initialized.
        juhexykjsdk.getInstance(this).init(juheIninModel, this);
        juhexykjsdk.getInstance(this).juheonCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Like each lifecycle override below, super runs first and the SDK hook second, which
        // keeps the SDK's view of the lifecycle in step with the activity.
        juhexykjsdk.getInstance(this).juheonStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        juhexykjsdk.getInstance(this).juheonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        juhexykjsdk.getInstance(this).juheonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        juhexykjsdk.getInstance(this).juheonStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        juhexykjsdk.getInstance(this).juheonRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        juhexykjsdk.getInstance(this).juheonDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        juhexykjsdk.getInstance(this).juheonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets any screen the SDK started for a result receive its request code, result
        // code and data.
        juhexykjsdk.getInstance(this).juheonActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        juhexykjsdk.getInstance(this).juheonWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super runs first and may finish the activity before the SDK is told about the back
        // press.
        super.onBackPressed();
        juhexykjsdk.getInstance(this).juheonBackPressed();
    }

    private void onSdkSwitch() {
        // The outcome arrives in onSuccess as the switch-account success or failure code.
        juhexykjsdk.getInstance(this).cutLogin(Main2Activity.this);
    }

    private void onSdkLogout() {
        // A successful logout comes back as the logout code, and onSuccess then hides the action
        // buttons.
        juhexykjsdk.getInstance(this).loginout(this);
    }

    private void onSdkCreateRole() {
        JuheCreatRoleModel createRole = new JuheCreatRoleModel();
        createRole.setSid(serverId);
        createRole.setSname(serverName);
        createRole.setRoleid(roleId);
        createRole.setRolename(roleName);
        // The level is the current roleLevel, so with the starting value the SDK receives "1".
        createRole.setLevel(String.valueOf(roleLevel));
        // Optional role attributes are sent as empty strings instead of being left unset.
        createRole.setProfessional("");
        createRole.setConversion("");
        createRole.setFighting("");
        createRole.setExperience("");
        createRole.setRoleData("");
        createRole.setCoins("");
        createRole.setSex("");
        // Creation time is in whole seconds: 12,345,678 ms divided by 1000 gives 12,345, sent as
        // "12345".
        createRole.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        // 调用sdk角色上传
        juhexykjsdk.getInstance(this).creatRole(createRole, this);
        // The pay button is shown as soon as the request is made, before any creation result comes
        // back.
        btnPay.setVisibility(View.VISIBLE);

    }

    private void onSdkUpdateRole() {

        JuheCreatRoleModel createRole = new JuheCreatRoleModel();
        createRole.setSid(serverId);
        createRole.setSname(serverName);
        createRole.setRoleid(roleId);
        createRole.setRolename(roleName);
        createRole.setLevel(String.valueOf(roleLevel));
        createRole.setProfessional("");
        createRole.setConversion("");
        createRole.setFighting("");
        createRole.setExperience("");
        createRole.setRoleData("");
        createRole.setCoins("");
        createRole.setSex("");
        // Adding "" produces the same seconds string as String.valueOf does in onSdkCreateRole.
        createRole.setCreateTime(System.currentTimeMillis() / 1000 + "");

        juhexykjsdk.getInstance(this).upRole(createRole, this);
        // The logout button is shown as soon as the update request is made, before its result
        // comes back.
        btnLogout.setVisibility(View.VISIBLE);
    }

    private void onSdkPay() {

        // Order number and goods id both come from the current second, so two taps within one
        // second give equal values.
        String order_no = System.currentTimeMillis() / 1000 + "";
        String money = "1";
        String goodid = System.currentTimeMillis() / 1000 + "";
        String goodname = "goods_100";
        JuhePayModel juhePayModel = new JuhePayModel();
        // The order number travels in the "other" field of the pay model.
        juhePayModel.setOther(order_no);
        juhePayModel.setMoney(money);
        juhePayModel.setGoodid(goodid);
        juhePayModel.setGoodname(goodname);
        juhePayModel.setRoleid(roleId);
        juhePayModel.setRolename(roleName);
        // The amount string is sent as-is together with the CNY currency code.
        juhePayModel.setCurcode("CNY");
        // Success, failure and cancellation are reported to onSuccess with their own pay codes.
        juhexykjsdk.getInstance(this).Pay(juhePayModel, this);
    }

    private void onSdkExit() {
        // Exiting only asks the SDK; the result arrives as the exit-game code and this method does
        // not finish the activity.
        juhexykjsdk.getInstance(this).loginoutGame(this);
    }

    private void onSdkHideFloat() {
        // Hides the SDK floating window; onSdkShowFloat shows it again.
        juhexykjsdk.getInstance(this).hindFlat();
    }

    private void onSdkShowFloat() {
        juhexykjsdk.getInstance(this).showFlat();
    }

    @Override
    public void onClick(View view) {
        // Case labels compare view ids directly, so they must be compile-time constant id fields.
        switch (view.getId()) {
            case com.talvedor.launcher.R.id.port_user_login:
                juhexykjsdk.getInstance(this).login(this);
                break;
            case com.talvedor.launcher.R.id.port_user_switch:
                onSdkSwitch();
                break;
            case com.talvedor.launcher.R.id.port_user_logout:
                onSdkLogout();
                break;
            case com.talvedor.launcher.R.id.port_user_create_role:
                onSdkCreateRole();
                break;
            case com.talvedor.launcher.R.id.port_user_role_level_up:
                onSdkUpdateRole();
                break;
            case com.talvedor.launcher.R.id.port_user_pay:
                onSdkPay();
                break;
            case com.talvedor.launcher.R.id.port_user_show_float:
                onSdkShowFloat();
                break;
            case com.talvedor.launcher.R.id.port_user_hide_float:
                onSdkHideFloat();
                break;
            case com.talvedor.launcher.R.id.port_exit:
                onSdkExit();
                break;
            // Taps from any other view are ignored.
            default:
                break;
        }
    }

    /**
     * Keeps the login button and the other eight buttons in opposite states: with isLogin true,
     * login is GONE and the rest are VISIBLE; with false, the reverse.
     */
    private void triggerBtnStatus(boolean isLogin) {
        if (isLogin) {
            btnLogin.setVisibility(View.GONE);
            btnSwitch.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            btnRoleCreate.setVisibility(View.VISIBLE);
            btnRoleLevelUp.setVisibility(View.VISIBLE);
            btnShowFloat.setVisibility(View.VISIBLE);
            btnHideFloat.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnSwitch.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnRoleCreate.setVisibility(View.GONE);
            btnRoleLevelUp.setVisibility(View.GONE);
            btnShowFloat.setVisibility(View.GONE);
            btnHideFloat.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
        }
    }
}
