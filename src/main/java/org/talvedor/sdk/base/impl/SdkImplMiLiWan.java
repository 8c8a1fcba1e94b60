/*
 * Adapts the framework's interfaces onto the WancmsSDKManager singleton, which is fetched again
 * with the current activity on each call. init reads the app id from manifest meta-data, reports
 * CallBack_Start and builds the shared login and logout listeners. login, the float view and
 * charge's payment listener then report every outcome as a CallbackCode on mPolyListener. Role
 * data goes to setRoleDate without any callback, and application creation calls HumdataInit.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;
import com.wancms.sdk.floatwindow.FloatViewImpl;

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

/**
 * Adapter for WancmsSDKManager. The login and logout listeners are created in initListener, which
 * init calls; this class's own login and controlFlow do not, so before init they hand the SDK null
 * listeners.
 */
public class SdkImplMiLiWan implements CommonInterface, IActivityCycle, IApplication {

    protected Activity mActivity;
    protected PolyListener mPolyListener;
    protected String sdkUserId;
    protected OnLoginListener onLoginListener;
    protected OnLogoutListener logoutListener;
    /**
     * Read from the WANCMS_APPID meta-data in init and copied into each login result map under
     * "appid".
     */
    protected int appId;
    /**
     * Set at the end of init; this class never checks it, but the SdkImplMiLiYou subclass does.
     */
    protected boolean isInit;
    @Override
    public void privateauthorization(Activity activity, PolyListener listener) {
        mPolyListener = listener;
        mActivity = activity;
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        appId = MetaDataUtil.getMetaDataIntValue(activity,"WANCMS_APPID");
        // Called only for its effect; the returned manager is not kept.
        WancmsSDKManager.getInstance(activity);
        polyListener.onSuccess(CallbackCode.CallBack_Start, "");
        initListener();
        isInit = true;
    }

    /**
     * Each listener is built once and reads mPolyListener when it fires.
     */
    protected void initListener() {
        if (logoutListener == null) {
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG","退出成功");
                    // Only a successful logout reaches the game, as CallBack_LoginExit; a logout
                    // error is just logged.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
                }

                @Override
                public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                    Log.e("TAG","退出失败");
                }
            };
        }
        if (onLoginListener == null) {
            onLoginListener = new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    Map<String,String> map = new HashMap<>();
                    // Each value is joined to "" to make a string, so a null username or sign ends
                    // up in the map as the text "null".
                    map.put("appid",""+appId);
                    map.put("logintime",""+logincallBack.logintime);
                    map.put("username",""+logincallBack.username);
                    map.put("sign",""+logincallBack.sign);

                    mPolyListener.onSuccess(CallbackCode.CallBack_Login,map);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    // Login errors go through onSuccess with CallBack_LoginFail and the SDK's
                    // message.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail,loginErrorMsg.msg);
                }
            };
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginInit) {
        WancmsSDKManager.getInstance(activity).showLogin(activity,true,onLoginListener);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginInit) {
        // No logout comes first; the login screen is simply shown again.
        login(activity,loginInit);
    }

    @Override
    public void charge(Activity activity, PayModel paymode, JSONObject jsonData) {
        // Reads six string keys from jsonData; the order id given to showPay comes from the
        // "roleid" key, and paymode is not used. A missing key throws JSONException, which is
        // printed, so showPay is not reached and no pay callback is sent.
        try {
            String orderid= jsonData.getString("roleid");
            String money =jsonData.getString("money");
            String serverid =jsonData.getString("serverid");
            String productname =jsonData.getString("productname");
            String description =jsonData.getString("productdesc");
            String attach =jsonData.getString("attach");

                // Each charge creates its own payment listener: success reports
                // CallBack_PaySuccess with an empty message, and an error reports CallBack_PayFail
                // with the SDK's message.
                WancmsSDKManager.getInstance(activity).showPay(activity,orderid,money,serverid,productname,description,attach, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, paymentErrorMsg.msg);
                    }
                });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitView(Activity activity) {
        // Exit is handed to the SDK's own dialog, in line with hasExitView returning true.
        WancmsSDKManager.getInstance(activity).showdialog();
    }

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
        // Showing the float view wires it to logoutListener, so a logout there reaches the game as
        // CallBack_LoginExit. Hiding goes through FloatViewImpl, after getInstance is called with
        // the activity.
        if(show){
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener );
        }else{
            FloatViewImpl.getInstance(activity);
            FloatViewImpl.hidFloat();
        }

    }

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

    protected void sendRoleInfo(Activity act, RoleModel role) {
        String roleId =role.roleId;
        String roleName = role.roleName;
        String role_lv = role.roleLevel;
        String serverId = role.serverId;
        String serverName = role.serverName;
        // The last argument is null, and role events send nothing to mPolyListener.
        WancmsSDKManager.getInstance(act).setRoleDate(act, roleId, roleName, role_lv, serverId,  serverName,null);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() { return "1.5";}

    @Override
    public String getChannelName() { return "zhongyou";}

    @Override
    public void onDestroy(Activity act) {
        // Recycles the manager; onRestart calls ReStartServer, and the other lifecycle hooks are
        // empty.
        WancmsSDKManager.getInstance(act).recycle();
    }

    @Override
    public void onStart(Activity act) {}

    @Override
    public void onResume(Activity act) {}

    @Override
    public void onPause(Activity act) {}

    @Override
    public void onStop(Activity act) {}

    @Override
    public void onRestart(Activity activity) {
        WancmsSDKManager.getInstance(activity).ReStartServer();
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onNewIntent(Activity act, Intent intent) {}

    @Override
    public void attachBaseContext(Application application, Context context) {}


    @Override
    public void onCreateApplication(Application application) {
        // Static call made when the Application is created, before any activity or init.
        WancmsSDKManager.HumdataInit(application);
    }
}
