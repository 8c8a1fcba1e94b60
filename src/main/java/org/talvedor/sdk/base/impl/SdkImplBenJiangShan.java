/*
 * Adapts the YMGameSDK singleton to CommonInterface, IActivityCycle and IApplication. The SDK is
 * initialised in onCreateApplication from meta-data, so init only stores the listener and reports
 * start. Login parses the SDK's JSON result into a string map, charge copies the whole order from
 * the ext JSON, and the three role events share sendRoleInfo. onStart, onStop and onDestroy are
 * forwarded to the SDK, which also supplies the exit dialog.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sdk.yimisdk.iym.YmSDKCallback;
import com.sdk.yimisdk.obj.YMSDKGameUserInfo;
import com.sdk.yimisdk.obj.YMSDK_PayOrder;
import com.sdk.yimisdk.sdkutils.YMGameSDK;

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
 * 本匠闪
 */
public class SdkImplBenJiangShan implements CommonInterface, IActivityCycle, IApplication {


    /**
     * Written only by setUserId.
     */
    private String sdkUserId;
    private Activity mActivity;
    /**
     * Set by privateauthorization or init; login and charge callbacks report through it.
     */
    private PolyListener mPolyListener;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }


    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mActivity = activity;
        mPolyListener = polyListener;
        // Start success is sent straight away with no SDK call, because the SDK was set up in
        // onCreateApplication.
        polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");

    }


    @Override
    public void login(final Activity activity, LoginModel loginModel) {

        // Only code 1 in the result JSON counts as a login. Any other code, or text that is not
        // valid JSON, ends without a PolyListener event.
        YMGameSDK.getInstance().doLogin(activity, new YmSDKCallback() {

            @Override
            public void onSuccess(String s) {
                try {
                    // optInt and optString give 0 and "" for missing keys, so absent fields still
                    // appear in the map. Example: {"code":1,"oid":55} yields oid "55", with token,
                    // name and age all "".
                    JSONObject rootJsonObject = new JSONObject(s);
                    int code = rootJsonObject.optInt("code");
                    if (code == 1) {

                        int oid = rootJsonObject.optInt("oid");
                        String name = rootJsonObject.optString("name");
                        String token = rootJsonObject.optString("token");
                        String age = rootJsonObject.optString("age");
                        int isVerified = rootJsonObject.optInt("isVerified");

                        //回调
                        Map<String, String> map = new HashMap<>();
                        map.put("oid", "" + oid);
                        map.put("token", token);
                        map.put("name", name);
                        map.put("age", age);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code is dropped and only the message is passed on.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, msg);
            }
        });
    }


    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Runs the same login flow again, and the result is reported the same way.
        login(activity, loginModel);
    }


    @Override
    public void charge(Activity activity, PayModel orderInfo, JSONObject ext) {
        // Every order field comes from ext as a string; orderInfo is not read. A missing key
        // fails the payment, and doPay does not run.
        YMSDK_PayOrder payOrder = new YMSDK_PayOrder();
        try {
            // getString throws JSONException on a missing key and returns a numeric JSON value as
            // text. Example: "amount": 6 becomes "6".
            payOrder.setAmount(ext.getString("amount"));//充值金额
            payOrder.setCp_order_id(ext.getString("cp_order_id"));//游戏CP商订单号
            payOrder.setPid(ext.getString("pid"));//商品ID
            payOrder.setPname(ext.getString("pname"));//商品名称
            payOrder.setPdesc(ext.getString("pdesc"));//商品描述
            payOrder.setExt(ext.getString("ext"));//扩展参数
            payOrder.setCallbackinfo(ext.getString("callbackinfo"));//用户自定义数据
            payOrder.setCallbackurl(ext.getString("callbackurl"));//游戏回调地址
            payOrder.setRoleid(ext.getString("roleid"));//角色ID
            payOrder.setLevel(ext.getString("level"));//角色等级
            payOrder.setRolename(ext.getString("rolename"));//角色名称
            payOrder.setGold(ext.getString("gold"));//角色当前金币
            payOrder.setSname(ext.getString("sname"));//服务器名称
            payOrder.setSid(ext.getString("sid"));//服务器ID
        } catch (JSONException e) {
            e.printStackTrace();
            // Sends a fixed failure text; the exception detail goes only to the stack trace.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "支付失败");
            return;
        }
        YMGameSDK.getInstance().doPay(activity, payOrder, new YmSDKCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                // The SDK's result texts are replaced by fixed success and failure messages.
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "支付成功");
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "支付失败");
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {
        // Hands exit to the SDK, which matches hasExitView returning true.
        YMGameSDK.getInstance().onExit(activity);
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }


    /**
     * Builds the report from server id, server name, level, role id and role name only. The SDK's
     * reply is ignored, so callers get no event for role reports.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleInfo) {
        YMSDKGameUserInfo gameUserInfo = new YMSDKGameUserInfo();
        gameUserInfo.setSid(roleInfo.serverId);
        gameUserInfo.setSname(roleInfo.serverName);
        gameUserInfo.setLevel(roleInfo.roleLevel);
        gameUserInfo.setRoleid(roleInfo.roleId);
        gameUserInfo.setRolename(roleInfo.roleName);

        YMGameSDK.getInstance().doReportUserGameInfoData(activity, gameUserInfo, new YmSDKCallback() {

            @Override
            public void onSuccess(String resultMsg) {

            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {

            }
        });
    }

    /**
     * Login, create and upgrade send identical reports, so the SDK cannot tell these events apart.
     */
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
        // Null until setUserId is called.
        return sdkUserId;
    }

    @Override
    public void setUserId(String uid) {
        sdkUserId = uid;
    }

    @Override
    public String getChannelVersion() {
        return "1.0.5";
    }

    @Override
    public String getChannelName() {
        return "benjiangshan";
    }


    @Override
    public void onDestroy(Activity activity) {
        // Passes destroy on to the SDK singleton.
        YMGameSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        // Only onStart, onStop and onDestroy reach the SDK; the other lifecycle hooks are empty.
        YMGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        YMGameSDK.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreateApplication(Application context) {
        // The three meta-data keys feed the static YMGameSDK.init here, in the application hook,
        // so the later init call does not touch the SDK.
        String app_id = MetaDataUtil.getMetaDataValue(context, "app_id");
        String login_key = MetaDataUtil.getMetaDataValue(context, "login_key");
        String launch_activity = MetaDataUtil.getMetaDataValue(context, "launch_activity");
        YMGameSDK.init(context, app_id, login_key, launch_activity);
    }

    @Override
    public void attachBaseContext(Application context, Context base) {

    }
}
