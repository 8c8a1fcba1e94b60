/*
 * Connects a game's common SDK interface to the platform SDK reached through GameSdkFrameEntrance,
 * translating its results into PolyListener callback codes. init reads the game id and server key
 * from meta-data, builds the one SdkCallbackListener and starts the SDK; later login, payment and
 * role results all arrive through that listener. A successful login stores uid and token in
 * preferences, and charge and setUser read them back to build MD5-signed requests. This means init
 * must run before the other calls, and login before payment or role reports. Application, start
 * and resume events are forwarded to the SDK.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torsatro.qcfx.common.model.PayOrderInfoBean;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.model.RoleInfoBean.UploadType;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.GameSdkFrameEntrance;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PreferenceUtil;

/**
 * 欢聚游
 */
public class SdkImplHuanJuYou implements CommonInterface, IActivityCycle, IApplication {
    /**
     * Set by both privateauthorization and init. The listener callbacks and login read them, so
     * they hold whatever the last of those two calls passed.
     */
    protected Activity mActivity;
    protected PolyListener mPolyListener;
    protected boolean isInit = false;
    private String sdkUserId;
    /**
     * Filled in init from meta-data. Both are concatenated into every payment and role signature,
     * so they are only meaningful after init has run.
     */
    private String gid;
    private String serverKey;
    /**
     * Built once per init call by initSdkCallbackListener and handed to sdkInit; every
     * asynchronous SDK result returns through it.
     */
    private SdkCallbackListener sdkCallbackListener;

    public SdkImplHuanJuYou() {
    }

    @Override
    public void privateauthorization(Activity context, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = context;
        // Reports success at once without calling the SDK. It stores the listener and activity so
        // callbacks still work if init has not run yet.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    /**
     * Failures are also sent through onSuccess, carrying a fail code such as CallBack_StartFail or
     * CallBack_LoginFail, so callers tell the outcome apart by code alone.
     */
    private void initSdkCallbackListener() {
        sdkCallbackListener = new SdkCallbackListener() {
            @Override
            public void onInitResult(boolean isSuccess, String errMsg) {
                //初始化结果处理
                if (isSuccess) {
                    Log.e("初始化成功", "新报");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                } else {
                    Log.e("初始化失败1111", errMsg);
                    mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "");
                }

            }

            @Override
            public void onLoginResult(LoginResult loginResult) {
                //登陆结果处理
                if (loginResult.getType() == LoginResult.Type.SUCCESS) {
                    //登录成功
                    String uid = loginResult.getUid();
                    String token = loginResult.getToken();
                    // The map goes to the caller, and the same uid and token are saved to
                    // preferences so that charge and setUser can include them in their signatures
                    // later.
                    Map<String, String> map = new HashMap();
                    map.put("uid", uid);
                    map.put("token", token);
                    PreferenceUtil.putString(mActivity, "game_uid", uid);
                    PreferenceUtil.putString(mActivity, "game_token", token);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                } else {
                    //登录失败
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
                }
            }

            @Override
            public void onPayResult(PayResult payResult) {
                //支付结果处理
                if (payResult.getType() == PayResult.Type.SUCCESS) {
                    //支付成功
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                } else {
                    //支付失败
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                }
            }

            @Override
            public void onReportRoleInfoResult(boolean isSuccess, String errMsg) {
                //角色上报结果处理
            }

            @Override
            public void onExit() {
                //游戏退出游戏回调
            }

            @Override
            public void onLogout() {
                //游戏注销登录回调
            }
        };
    }

    @Override
    public void init(Activity context, InitModel initData, PolyListener polyListener) {

        mPolyListener = polyListener;
        mActivity = context;
        // GAME_ID is read as an int and turned into text; for example, 1024 becomes "1024" and is
        // appended to the signatures in that form.
        gid = String.valueOf(MetaDataUtil.getMetaDataIntValue(mActivity, "GAME_ID"));
        serverKey = String.valueOf(MetaDataUtil.getMetaDataValue(mActivity, "serverKey"));
        Log.e("====gid", gid);

        // The listener must exist before sdkInit, because sdkInit receives the reference held at
        // this point.
        initSdkCallbackListener();
        GameSdkFrameEntrance.getInstance().sdkInit(mActivity, sdkCallbackListener);

    }

    @Override
    public void login(Activity context, LoginModel loginData) {

        // Uses the activity saved by init rather than the context argument; the result arrives in
        // the listener's onLoginResult.
        GameSdkFrameEntrance.getInstance().sdkLogin(mActivity);
    }

    @Override
    public void reLogin(Activity context, LoginModel loginData) {
        login(context, loginData);
    }

    @Override
    public void charge(Activity context, PayModel payData, JSONObject json) {
        // These values come from the preferences written in the login success callback.
        String game_uid = PreferenceUtil.getString(context, "game_uid");
        String game_token = PreferenceUtil.getString(context, "game_token");
        // The time is read once so that the timestamp inside the order bean matches the one that
        // was signed.
        long currentTime = System.currentTimeMillis();

        // Fields are joined with no separators, in a fixed order that ends with token, uid and
        // serverKey. A null field is appended as "null". For example, gid "7" followed by the
        // placeholder gives "7无…".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(gid);
        stringBuffer.append("无");
        stringBuffer.append(payData.productDes);
        stringBuffer.append(payData.productId);
        stringBuffer.append(payData.productName);
        stringBuffer.append(payData.orderId);
        stringBuffer.append(payData.roleId);
        stringBuffer.append(payData.roleName);
        stringBuffer.append(payData.serverId);
        stringBuffer.append(payData.serverName);
        stringBuffer.append(payData.amount);
        stringBuffer.append(currentTime + "");
        stringBuffer.append(game_token);
        stringBuffer.append(game_uid);
        stringBuffer.append(serverKey);
        // The signature is the lowercase hex MD5 of the joined string.
        String cpSign = md5(stringBuffer.toString());
        // Carries the same values, the same "无" placeholder and the same timestamp text that went
        // into cpSign.
        PayOrderInfoBean payOrderInfoBean = new
                PayOrderInfoBean(gid,
                payData.serverId,
                payData.serverName,
                payData.roleId,
                payData.roleName,
                payData.productName,
                payData.productId,
                payData.productDes,
                payData.orderId,
                "无",
                currentTime + "",
                payData.amount + "",
                cpSign);
        GameSdkFrameEntrance.getInstance().payment(context, payOrderInfoBean);
    }

    @Override
    public void showExitView(Activity context) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void openRealNamePage(Activity context) {

    }

    @Override
    public void setDebug(boolean on) {

    }

    @Override
    public boolean showPersonView(Activity context) {
        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean isOpen) {
    }


    /**
     * 角色登录
     */
    @Override
    public void roleLogin(Activity context, RoleModel roleData) {
        //进入游戏
        setUser(context, 2, roleData);
    }

    /**
     * 角色注册
     */
    @Override
    public void roleCreate(Activity context, RoleModel roleData) {
        //创建角色
        setUser(context, 1, roleData);
    }

    /**
     * 角色升级
     */
    @Override
    public void roleUpgrade(Activity context, RoleModel roleData) {
        //等级提升
        setUser(context, 2, roleData);
    }

    //角色上传类(Activity context，type，角色信息)
    private void setUser(Activity context, int type, RoleModel roleData) {
        // Read from the preferences written by the login callback, the same way as in charge.
        String game_uid = PreferenceUtil.getString(context, "game_uid");
        String game_token = PreferenceUtil.getString(context, "game_token");

        RoleInfoBean gameRoleBean = new RoleInfoBean();

        //appid
        gameRoleBean.setAppId(gid);

        //游戏服务器编号
        gameRoleBean.setCpServerId(roleData.serverId);

        //游戏服务器名称
        gameRoleBean.setCpServerName(roleData.serverName);

        //角色ID
        gameRoleBean.setCpRoleId(roleData.roleId);

        //角色名称
        gameRoleBean.setCpRoleName(roleData.roleName);

        //角色等级
        gameRoleBean.setCpRoleLevel(roleData.roleLevel);

        //角色余额
        gameRoleBean.setCpRoleBalance(roleData.roleLastMoney);

        //角色vip等级
        gameRoleBean.setCpRoleVip(roleData.roleLevel);

        //角色所属帮派
        gameRoleBean.setCpRoleParty(roleData.partyName);

        //角色转生次数
        gameRoleBean.setCpReincarnation(roleData.partyName);

        //角色战斗力
        gameRoleBean.setCpFightingCapacity(roleData.partyName);

        //角色职业
        gameRoleBean.setCpProfession(roleData.partyName);

        //性别
        gameRoleBean.setCpSex(roleData.gender);

        //上报类型
        gameRoleBean.setUploadType(UploadType.CREATE_ROLE);

        // Captured once and used both in setRequestTime and in the signature, so the two always
        // agree.
        long currentTime = System.currentTimeMillis();
        gameRoleBean.setRequestTime(currentTime + "");

        // Same joining rule as in charge: no separators, and null becomes "null". partyName is
        // appended four times and roleLevel twice, in this order. The upload type is added through
        // its toString, and serverKey comes last.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(gid);
        stringBuffer.append(roleData.partyName);
        stringBuffer.append(roleData.partyName);
        stringBuffer.append(roleData.partyName);
        stringBuffer.append(roleData.roleLastMoney);
        stringBuffer.append(roleData.roleId);
        stringBuffer.append(roleData.roleLevel);
        stringBuffer.append(roleData.roleName);
        stringBuffer.append(roleData.partyName);
        stringBuffer.append(roleData.roleLevel);
        stringBuffer.append(roleData.serverId);
        stringBuffer.append(roleData.serverName);
        stringBuffer.append(roleData.gender);
        stringBuffer.append(currentTime + "");
        stringBuffer.append(game_token);
        stringBuffer.append(UploadType.CREATE_ROLE);
        stringBuffer.append(game_uid);
        stringBuffer.append(serverKey);
        //MD5 加密 CpSign
        String cpSign = md5(stringBuffer.toString());

        //用户签名
        gameRoleBean.setCpSign(cpSign);

        // The outcome arrives in the listener's onReportRoleInfoResult.
        GameSdkFrameEntrance.getInstance().reportRoleInfo(gameRoleBean);
    }


    public static String md5(String input) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text such as
            // "无" depends on that charset.
            byte[] bytes = md5.digest(input.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff mask stops negative bytes from sign-extending: byte -1 gives "ff",
                // not "ffffffff". A byte of 0x0a gives "a" and is padded to "0a", so a digest is
                // always 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * 获取用户id
     */
    @Override
    public String getUserId() {
        // Returns only what setUserId stored; the login callback does not set this field.
        return sdkUserId;
    }

    /**
     * 设置用户id
     *
     * @param UserId
     */
    @Override
    public void setUserId(String UserId) {
        this.sdkUserId = UserId;
    }


    @Override
    public String getChannelVersion() {
        return "1.0"; //当前渠道的版本号
    }

    @Override
    public String getChannelName() {
        return "qunhei";
    }

    // 以下生命周期回调方法


    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onStart(Activity context) {
        // Forwards the activity start to the SDK.
        GameSdkFrameEntrance.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
        // Forwards the activity resume to the SDK.
        GameSdkFrameEntrance.getInstance().onResume(context);
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
    }


    /**
     * 解析json
     *
     * @param key
     */
    public static String getValue(String json, String key) {
        // Returns null if the text is not valid JSON, or if the key is missing, because getString
        // throws in that case.
        try {
            JSONObject json1 = new JSONObject(json);
            return json1.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreateApplication(Application context) {
        // The SDK's application-level setup runs here, before any activity calls init.
        GameSdkFrameEntrance.getInstance().initApplication(context);
    }

    @Override
    public void attachBaseContext(Application context, Context base) {

    }


}
