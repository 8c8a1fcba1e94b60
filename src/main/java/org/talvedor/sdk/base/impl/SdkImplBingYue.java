/*
 * Connects the game-facing CommonInterface calls to the KyzhLib channel SDK. Authorization and
 * init store the caller's PolyListener and Activity. Each later login, account-switch, payment and
 * role-upload result is sent back through that listener's onSuccess, with a CallbackCode that
 * marks success or failure. KyzhSdk.init runs from onCreateApplication, while KyzhLib.init runs in
 * init with keys read from the init map. Destroy and permission results go to WsdkManger.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.init.KyzhSdk;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.sum.wsdk.WsdkManger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

/**
 * Serves as the game adapter, the Activity permission-result hook and the Application lifecycle
 * hook for this channel.
 */
public class SdkImplBingYue implements CommonInterface, IActivityOnRequestPermissionsResult, IApplication {
    /**
     * Stored by privateauthorization and init; only onRequestPermissionsResult reads it, because
     * that callback receives no Activity of its own.
     */
    private Activity mActivity;
    /**
     * Shared sink for all asynchronous results; the login, reLogin, charge and role callbacks
     * dereference it, so privateauthorization or init must have run first.
     */
    protected PolyListener mPolyListener;

    /**
     * Only written by setUserId; the login callback does not fill it.
     */
    private String sdkUserId;

    // 授权
    @Override
    public void privateauthorization(final Activity activity, PolyListener polyListener) {
        // Authorization is granted at once without consulting the channel SDK, but the listener
        // and Activity are still stored so later callbacks have somewhere to report.
        mPolyListener = polyListener;
        mActivity = activity;
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    // 初始化
    @Override
    public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;

        Logger.d("sdk init activity = " + activity.toString());

        // Without an init map, the failure code is sent at once and KyzhLib is never initialized.
        if(initModel.initMaps!=null){

            String APPID=initModel.initMaps.get("APP_ID");
            String LOGIN_KEY=initModel.initMaps.get("LOGIN_KEY");
            String PAY_KEY=initModel.initMaps.get("PAY_KEY");

            // The result arrives asynchronously, and both outcomes go through onSuccess, told
            // apart only by CallBack_Start versus CallBack_StartFail.
            KyzhLib.init(activity, APPID, LOGIN_KEY, PAY_KEY, true, true, new InitListener() {
                @Override
                public void success() {
                    Logger.d("SDK初始化回调：初始化成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                }
                @Override
                public void error() {
                    Logger.e("SDK初始化回调：初始化失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
                }
            });
        }else{
            mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
        }
    }

    // 登录
    @Override
    public void login(Activity activity,LoginModel loginModel) {
        KyzhLib.startLogin(true, new AccountListener() {
            @Override
            public void success(String token, String uid) {
                // The uid and token are wrapped in a map under the keys "uid" and "token" so the
                // caller reads them by name.
                Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("token", token);

                Logger.d("SDK登录回调：登录成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }

            @Override
            public void error(String error) {
                //登录失败回调，错误原因交给游戏业务
                Logger.d("SDK登录回调：登录失败");
                // The channel's error text is forwarded unchanged as the payload.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, error);
            }
        });
    }

    //切换账号
    @Override
    public void reLogin(Activity activity,LoginModel loginModel) {
        // Switching accounts is done here only by logging out: success sends CallBack_LoginExit
        // with an empty payload, and no new login is started by this method.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Logger.e("success: 账号切换成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
            }

            @Override
            public void error(String msg) {
                Logger.e("error: 切换账号失败");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, msg);
            }
        });
    }

    //显示退出界面
    @Override
    public void showExitView(Activity activity) {
        // The notice callback is empty, so closing this dialog produces no PolyListener callback.
        KyzhLib.showExitAppDialog(activity, 0, new EmptyListener() {
            @Override
            public void notice() {

            }
        });
    }

    @Override
    public boolean hasExitView() {
        // Returning true tells the caller that showExitView supplies the channel's own exit
        // dialog.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isOpen) {

    }

    // 支付
    @Override
    public void charge(Activity activity,PayModel payModel, JSONObject paras) {
        // All four keys are required strings from paras, and amount stays a string because
        // startPay takes it that way. The role id comes from payModel, not from any stored role.
        try {
            String cpOrderId = paras.getString("cpOrderId");
            String serverId = paras.getString("serverId");
            String amount = paras.getString("amount");
            String extinfo = paras.getString("extinfo");
            String charid=payModel.roleId;

            KyzhLib.startPay(activity, cpOrderId, serverId, amount, charid, extinfo, new PayListener() {
                @Override
                public void success(String cb) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, cb);
                }

                @Override
                public void error(String message) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //上报角色信息
    private void sendRoleInfo(Activity activity,RoleModel roleModel) {
        // Every field is passed through as a string without parsing, with fighting sent as the
        // power value.
        String role_name = roleModel.roleName;
        String charid = roleModel.roleId;
        String level = roleModel.roleLevel;
        String power = roleModel.fighting;
        String serverid = roleModel.serverId;
        String servername = roleModel.serverName;

        KyzhLib.pushRoleInfo(role_name, charid, level, power, serverid, servername, new GuestLoginListener() {
            //上传角色成功
            @Override
            public void success() {
                mPolyListener.onSuccess(CallbackCode.CallBack_Role, "");
                Logger.i("sdk上传角色回调：上传角色成功");
            }

            //上传角色失败
            @Override
            public void error(String error) {
                // Concatenating onto an empty string turns a null error into the text "null"
                // instead of passing null on.
                mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail, ""+error);
                Logger.e("sdk上传角色回调：上传角色失败"+error);
            }

        });
    }

    //1.进入游戏调用
    @Override
    public void roleLogin(Activity activity,RoleModel roleModel){
        // Entering the game, creating a role and levelling up all make the same upload, and all
        // three report CallBack_Role or CallBack_RoleFail, so the callback code does not say which
        // event it was.
        sendRoleInfo(activity,roleModel);
    }

    //2.创角色调用
    @Override
    public void roleCreate(Activity activity,RoleModel roleModel) {
        sendRoleInfo(activity,roleModel);
    }

    //3.升级调用
    @Override
    public void roleUpgrade(Activity activity,RoleModel roleModel) {
        sendRoleInfo(activity,roleModel);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String id) {
        sdkUserId = id;
    }

    @Override
    public String getChannelVersion() {
        return "20230315";
    }

    @Override
    public String getChannelName() {
        return "bingyue";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Uses the Activity passed in, unlike onRequestPermissionsResult, which falls back on the
        // stored one.
        WsdkManger.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        // ArrayUtils.toPrimitive unboxes the Integer[] results into the int[] the manager takes;
        // mActivity must already be set by privateauthorization or init.
        WsdkManger.getInstance(mActivity).onRequestPermissionsResult(requestCode,permissions,ArrayUtils.toPrimitive(grantResults));
    }


    @Override
    public void onCreateApplication(Application application) {
        // Runs when the Application is created, separately from the Activity-level KyzhLib.init
        // done in init.
        KyzhSdk.init(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

}
