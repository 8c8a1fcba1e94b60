/*
 * Adapts the game framework's common, activity and application interfaces onto the KWSDKHost
 * singleton. init reads channel parameters from manifest meta-data, passes them to the host, then
 * registers one KWSDKCallBack. That callback turns login, account-switch, payment and
 * certification results into CallbackCode events on the shared mPolyListener. Login, charge and
 * role uploads go through the same host instance, and sendRoleInfo reuses the gameId that init
 * stored, so it expects init to have run first. Application-level events are forwarded to
 * KWProxyApplication.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.mchsdk.sdk.host.GPUserResult;
import com.mchsdk.sdk.host.KWProxyApplication;
import com.mchsdk.sdk.host.KWSDKCallBack;
import com.mchsdk.sdk.host.KWSDKHost;
import com.mchsdk.sdk.host.LogUtil;
import com.mchsdk.sdk.host.OrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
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

public class SdkImplMengke implements CommonInterface, IActivityCycle, IApplication {

    /**
     * Activity and listener from the last call to privateauthorization or init; initListener
     * registers the host callback with mActivity, and every callback reports through
     * mPolyListener.
     */
    protected Activity mActivity;
    protected PolyListener mPolyListener;
    /**
     * Only written by setUserId; the login callback does not fill it.
     */
    protected String sdkUserId;
    /**
     * Filled by init from meta-data and sent with every role upload; keeps its initial value until
     * init runs.
     */
    private String gameId = "";
    private String TAG = "SdkImplMengke";
    /**
     * Set to true at the end of init, after the host callback is registered.
     */
    protected boolean isInit =false;

    /**
     * Codes and messages compared with the values the host passes to the callback; of these, only
     * the LOGIN_*, PAY_* and CERTIFY_* codes are matched in this class.
     */
    public class KWSDKResultCode {

        public static final int INIT_FAIL = 0;
        public static final int INIT_SUCCESS = 1;
        public static final String CONFIG_FAIL_MSG = "请在游戏所在的Activity中初始化此配置";
        public static final String CONTEXT_FAIL_MSG = "context不能为空";
        public static final String SUCCESS_MSG = "初始化成功";
        public static final int LOGIN_SUCCESS = 33;
        public static final int LOGIN_FAIL = 34;
        public static final int SWITCH_ACCOUNT = 49;
        public static final int PAY_SUCCESS = 17;
        public static final int PAY_FAIL = 18;
        public static final int PAY_CANCEL = 19;
        public static final int CERTIFY_SUCCESS = 65;
        public static final int CERTIFY_CANCEL = 66;
        public static final String CODE = "code";
        public static final String DATA = "data";
    }

    @Override
    public void privateauthorization(Activity activity, PolyListener listener) {
        // Stores the activity and listener and reports success at once, without calling the host.
        mPolyListener = listener;
        mActivity = activity;
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener listener) {
        mPolyListener = listener;
        mActivity = activity;

        // Integer meta-data is turned into text with String.valueOf, so a value read as 123
        // reaches setParams as "123".
        String pId = String.valueOf(MetaDataUtil.getMetaDataIntValue(activity, "mengke_promoteid"));//推广员ID
        String pName = MetaDataUtil.getMetaDataValue(activity, "mengke_promotename");//推广员帐号
        gameId = String.valueOf(MetaDataUtil.getMetaDataIntValue(activity, "mengke_gameid"));//游戏ID
        String gName = MetaDataUtil.getMetaDataValue(activity, "mengke_gamename");//游戏名
        String gAppId = MetaDataUtil.getMetaDataValue(activity, "mengke_gameappid");//游戏appid
        String signKey = MetaDataUtil.getMetaDataValue(activity, "mengke_signkey");//签名秘钥
        // setParams runs before the host's own init call in initListener.
        KWSDKHost.getInstance().setParams(pId, pName, gameId, gName, gAppId, signKey);
        // CallBack_Start is reported before the callback is registered and before isInit is set.
        listener.onSuccess(CallbackCode.CallBack_Start, "");
        initListener();
        isInit = true;
    }

    protected void initListener() {
        // One callback object is registered, and its handlers read mPolyListener when an event
        // fires, so a later init with a new listener redirects all events to it.
        KWSDKHost.getInstance().init(mActivity, new KWSDKCallBack() {
            @Override
            public void onLoginResult(int code, GPUserResult userResult) {
                LogUtil.e("onLoginResult" + userResult.toString());
                switch (code) {
                    case KWSDKResultCode.LOGIN_SUCCESS:
                        // On LOGIN_SUCCESS the account number and token are sent as a map under
                        // the keys "uid" and "token".
                        String userid = userResult.getAccountNo();
                        String token = userResult.getToken();

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("uid", userid);
                        map.put("token",token);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login,map);
                        break;
                    // Codes other than these two are ignored.
                    case KWSDKResultCode.LOGIN_FAIL:
                        Log.e(TAG, "onLoginResult: 登陆失败");
                        // Failure still goes through onSuccess; the listener tells outcomes apart
                        // by the CallbackCode, not by the method called.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "登陆失败");
                        break;

                }
            }

            @Override
            public void onSwitchAccount() {
                // The game is first told that the current login has ended, then a fresh host login
                // starts, and its result comes back through onLoginResult.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit,"");
                LogUtil.e(TAG, "onSwitchAccount");
                KWSDKHost.getInstance().login(); // 重新登录 即切换账号
            }

            @Override
            public void onPayResult(int code) {
                LogUtil.e(TAG, "onPayResult");
                // Codes 17, 18 and 19 map to pay success, fail and exit; any other code is only
                // logged by the line above.
                switch (code) {
                    case KWSDKResultCode.PAY_SUCCESS:
                        LogUtil.e("支付成功");
                        mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess,"");
                        break;
                    case KWSDKResultCode.PAY_FAIL:
                        LogUtil.e("支付失败");
                        mPolyListener.onSuccess(CallbackCode.CallBack_PayFail,"");
                        break;
                    case KWSDKResultCode.PAY_CANCEL:
                        LogUtil.e("支付取消");
                        mPolyListener.onSuccess(CallbackCode.CallBack_PayExit,"");
                        break;
                }
            }

            @Override
            public void onCertifyResult(int code, String antiAddiction, String ageRange, int rank, String username) {
                LogUtil.e(TAG, "onCertifyResult");
                // Codes 65 and 66 map to CallBack_Renzheng and CallBack_RenzhengFail; the age,
                // rank and name arguments are not used.
                switch (code) {
                    case KWSDKResultCode.CERTIFY_SUCCESS:
                        LogUtil.e("实名认证成功");
                        mPolyListener.onSuccess(CallbackCode.CallBack_Renzheng,"");
                        break;
                    case KWSDKResultCode.CERTIFY_CANCEL:
                        LogUtil.e("实名认证失败");
                        mPolyListener.onSuccess(CallbackCode.CallBack_RenzhengFail,"");
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity, LoginModel loginInit) {
        // A login is only started when the host reports no active session; its result arrives
        // later through onLoginResult.
        if(!KWSDKHost.getInstance().isLogin()){
            KWSDKHost.getInstance().login();
        }
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginInit) {
        // Logging out first lets login's isLogin check start a new login.
        KWSDKHost.getInstance().logout();
        login(activity,loginInit);
    }

    @Override
    public void charge(Activity activity, PayModel paymode, JSONObject jsonData) {
        Log.i(TAG, "charge: paymode:"+paymode.toString());
        Log.i(TAG, "charge: jsonData:"+jsonData.toString());
        // Builds an OrderInfo from the jsonData keys ProductName, Amount, ExtendInfo and
        // GameServerId, plus server and role names from paymode. If a key is missing, the
        // JSONException is only printed, so pay is not called and no callback follows.
        try {
            OrderInfo order = new OrderInfo();
            order.setProductName(jsonData.getString("ProductName"));
            order.setProductDesc(jsonData.getString("ProductName"));
            String price = jsonData.getString("Amount");
            // Amount must be an integer string such as "600". A value like "6.00" throws
            // NumberFormatException, which the JSONException catch below does not handle.
            order.setAmount(Integer.parseInt(price));
            order.setExtendInfo(jsonData.getString("ExtendInfo"));
            order.setServerName(paymode.serverName);
            order.setRoleName(paymode.roleName);
            order.setGameServerId(jsonData.getString("GameServerId"));
            // The outcome comes back asynchronously through onPayResult.
            KWSDKHost.getInstance().pay(order);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitView(Activity activity) {}

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {}

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
    }

    /**
     * Login, creation and upgrade of a role all send the same upload.
     */
    @Override
    public void roleLogin(Activity act, RoleModel role) {
        sendRoleInfo(act, role);
    }

    @Override
    public void roleCreate(Activity act, RoleModel role) {
        sendRoleInfo(act, role);
    }

    @Override
    public void roleUpgrade(Activity act, RoleModel role) {
        sendRoleInfo(act, role);
    }

    /**
     * Uploads the role name, level, server, and role.fighting as combat power, together with the
     * gameId from init. CallBack_Role is reported at once, without waiting for any result from the
     * host.
     */
    protected void sendRoleInfo(Activity act, RoleModel role) {
        String roleName = role.roleName;
        String role_lv = role.roleLevel;
        String serverId = role.serverId;
        String serverName = role.serverName;
        String combatPower = role.fighting;
        KWSDKHost.getInstance().uploadRole(gameId,serverId,serverName,roleName,role_lv,combatPower);
        mPolyListener.onSuccess(CallbackCode.CallBack_Role,"");
    }

    @Override
    public String getUserId() {
        // Returns what setUserId last stored, or null before that.
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() { return "1.0";}

    @Override
    public String getChannelName() { return "mengke";}

    @Override
    public void onDestroy(Activity act) {
        // The only activity lifecycle hook that reaches the host; the others have empty bodies.
        KWSDKHost.getInstance().onDestroy();
    }

    @Override
    public void onStart(Activity act) {}

    @Override
    public void onRestart(Activity act) {}

    @Override
    public void onResume(Activity act) {}

    @Override
    public void onPause(Activity act) {}

    @Override
    public void onStop(Activity act) {}


    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
    }

    @Override
    public void onCreateApplication(Application application) {
        // Application events go to KWProxyApplication's static methods; attachBaseContext passes
        // the Application and not the context argument.
        KWProxyApplication.onCreate();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        KWProxyApplication.attachBaseContext(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KWProxyApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        KWProxyApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        KWProxyApplication.onTrimMemory(level);
    }
}
