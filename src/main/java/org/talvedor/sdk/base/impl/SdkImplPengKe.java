/*
 * Connects the game's common channel interface to PKGameSDK by forwarding lifecycle, application,
 * permission, login, pay and role-report calls to its singleton. init must run before login,
 * because the one IPKGameCallBack it registers is the only route by which init, login, pay and
 * logout results come back. init and privateauthorization both store the PolyListener and Activity
 * that later callbacks, charge errors and permission results use. A login success reaches the
 * caller as a map of mem_id and user_token, and every logout callback ends the process.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hnxd.pksuper.protocol.request.PKPayInfo;
import com.hnxd.pksuper.protocol.request.PKReportRoleInfo;
import com.hnxd.pksuper.protocol.response.PkUserInfo;
import com.hnxd.pksuper.protocol.sdk.IPKGameCallBack;
import com.hnxd.pksuper.protocol.sdk.PKGameSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplPengKe implements CommonInterface , IActivityCycle,IActivityOnRequestPermissionsResult,IApplication {
    /**
     * Set by privateauthorization and by init, and the later call replaces the earlier one. charge
     * reports JSON errors through it, so it is null if charge runs before either of them.
     */
    private PolyListener mPolyListener;
    /**
     * Only setUserId gives this a value. A failed login or any logout callback clears it to null.
     */
    private String sdkUserId;
    /**
     * Activity from the latest privateauthorization or init call. onRequestPermissionsResult hands
     * it to the SDK.
     */
    private Activity mActivity;


    @Override
    public void privateauthorization(Activity activity, final PolyListener polyListener) {
        mPolyListener = polyListener;
        this.mActivity = activity;
        // Reports success at once without calling the SDK. Its only other effect is to store the
        // listener and the activity.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, final PolyListener polyListener) {
        mPolyListener = polyListener;
        this.mActivity = activity;
        // SDK onCreate runs before init, on the same activity.
        PKGameSDK.getInstance().onCreate(activity);
        PKGameSDK.getInstance().init(activity, new IPKGameCallBack() {
            @Override
            public void onInitState(int code, String msg) {//SDK初始化回调
                Logger.d("init code : " + code + "   msg : " + msg);
                // Code 1 is the only init success. Any other code is sent as CallBack_StartFail
                // with the SDK message appended. Both outcomes go through onSuccess, and the
                // CallbackCode carries the result.
                if(code == 1){
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                }else{
                    mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败：" + msg);
                }
            }

            @Override
            public void LoginState(int code, PkUserInfo pkUserInfo) {//SDK登录回调
                Logger.d("login code : " + code + "   loginInfo : " + pkUserInfo.toString() );

                // Code 1000 is the only login success. Any other code, for example 1001, clears
                // sdkUserId and reports CallBack_LoginFail with the code in the message.
                if(code==1000){
                    //成功
                    String mem_id = pkUserInfo.getPublish_user_id();
                    String user_token = pkUserInfo.getCp_user_token();
                    Logger.d(getChannelName() + " initSuccess mem_id="+mem_id);
                    Map<String, String> map = new HashMap<>();
                    map.put("mem_id", mem_id);
                    map.put("user_token", user_token);
                    // This uses the polyListener parameter captured at init, not mPolyListener. A
                    // later privateauthorization call therefore does not redirect login results.
                    polyListener.onSuccess(CallbackCode.CallBack_Login, map);
                } else {
                    sdkUserId = null;
                    polyListener.onSuccess(CallbackCode.CallBack_LoginFail, "sdk code = " + code);
                }

            }
            @Override
            public void onPayState(int code) {//支付回调
                // Only logs the code. No pay result is passed to the listener.
                Logger.d("pay code : " + code );
            }
            @Override
            public void onLogout(int code) {//登出回调
                // Code 3000 counts as a successful logout and also clears sdkUserId. Both branches
                // then kill the current process, so the listener never hears of the logout.
                if(code==3000){
                    sdkUserId = null;
                    Logger.d("sdk注销回调：注销成功");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }else{
                    Logger.d("sdk注销回调：注销失败");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void login(Activity activity, LoginModel loginParams) {
        // loginParams are ignored. The result arrives later through the LoginState callback
        // registered in init.
        PKGameSDK.getInstance().login();
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginParams) {
        login(activity, loginParams);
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
    public void controlFlow(Activity activity, boolean isShow) {

    }

    /**
     * Price, product and order fields come from paramsObj, and role and server fields from its
     * nested "roleinfo" object. A missing key throws JSONException, so no payment starts and the
     * pay fails.
     */
    @Override
    public void charge(final Activity activity, final PayModel payModel, final JSONObject paramsObj) {
        PKPayInfo pkPayInfo = new PKPayInfo();
        try {
            JSONObject roleinfoJson = paramsObj.getJSONObject("roleinfo");
            // getInt accepts an int or a numeric string. A non-numeric value throws JSONException,
            // which is handled below.
            pkPayInfo.setAmount(paramsObj.getInt("product_price"));
            pkPayInfo.setRole_id(roleinfoJson.getString("role_id"));
            pkPayInfo.setAttach(roleinfoJson.getString("attach"));
            pkPayInfo.setRole_name(roleinfoJson.getString("role_name"));
            pkPayInfo.setProduct_id(paramsObj.getString("product_id"));
            pkPayInfo.setProduct_name(paramsObj.getString("product_name"));
            pkPayInfo.setZone_id(roleinfoJson.getString("server_id"));
            pkPayInfo.setZone_name(roleinfoJson.getString("server_name"));
            int role_level = roleinfoJson.getInt("role_level");
            // A level of 0 is sent as 1, so 0 becomes 1 while 5 stays 5. Negative levels pass
            // through unchanged.
            if(role_level == 0){
                role_level = 1;
            }
            pkPayInfo.setRole_level(role_level);
            pkPayInfo.setCp_order_sn(paramsObj.getString("cp_order_id"));
            // Payment starts only after every field has been read. Its outcome reaches only
            // onPayState, which logs it.
            PKGameSDK.getInstance().pay(activity, pkPayInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure is reported through onSuccess with CallBack_PayFail.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }


    /**
     * Copies RoleModel into PKReportRoleInfo: the server id and name become zone fields,
     * roleLastMoney becomes the balance and vipLevel the vip value. attach is a fixed literal, not
     * role data. roleLogin, roleCreate and roleUpgrade all send this same record, and none of them
     * calls the listener.
     */
    private void sendRoleInfo(final Activity activity, final RoleModel roleInfo){
        PKReportRoleInfo pkRoleInfo = new PKReportRoleInfo();
        pkRoleInfo.setRole_id(roleInfo.roleId);
        pkRoleInfo.setRole_name(roleInfo.roleName);
        pkRoleInfo.setRole_level(roleInfo.roleLevel);
        pkRoleInfo.setZone_id(roleInfo.serverId);
        pkRoleInfo.setZone_name(roleInfo.serverName);
        pkRoleInfo.setBalance(roleInfo.roleLastMoney);
        pkRoleInfo.setVip(roleInfo.vipLevel);
        pkRoleInfo.setParty_name(roleInfo.partyName);
        pkRoleInfo.setAttach("附加元数据");
        PKGameSDK.getInstance().submitRoleInfo(activity, pkRoleInfo);
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "20220328";
    }

    @Override
    public String getChannelName() {
        return "pengke";
    }

    /**
     * Each Activity lifecycle hook forwards to the PKGameSDK method of the same name with the same
     * activity. onRestart and onStop also log.
     */
    @Override
    public void onDestroy(Activity activity) {
        PKGameSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        PKGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.d("pengke onRestart");
        PKGameSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        PKGameSDK.getInstance().onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        PKGameSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Logger.d("pengke onStop");
        PKGameSDK.getInstance().onStop(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PKGameSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        PKGameSDK.getInstance().onNewIntent(activity, intent);
    }


    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults){
            // The SDK takes a primitive int array, so the boxed results are copied into one. A
            // null element would throw NullPointerException on unboxing.
            int[] temp = new int[grantResults.length];
            for (int i = 0; i < grantResults.length; i++) {
                temp[i] = grantResults[i];
            }
            // Uses the stored activity rather than one passed in. It is null if neither
            // privateauthorization nor init has run.
            PKGameSDK.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, temp);

    }

    @Override
    public void onCreateApplication(Application context) {
        PKGameSDK.getInstance().onAppOnCreate(context);
    }

    @Override
    public void attachBaseContext(Application context, Context base) {
        PKGameSDK.getInstance().onAppAttachBaseContext(context, base);
    }
}
