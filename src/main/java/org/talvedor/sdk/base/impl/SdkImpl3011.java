/*
 * Adapts the game-side CommonInterface and IActivityCycle contracts to the XTSDKApi channel SDK,
 * and turns each SDK callback into a CallbackCode event on one shared PolyListener.
 * privateauthorization or init must run first, because they store the listener and activity that
 * every later callback uses. init reads promotion and game settings from manifest meta-data,
 * registers the SDK and installs the logout, real-name and anti-addiction listeners. login
 * forwards the SDK's uid and token, the three role methods share one RoleBody builder, and charge
 * turns a PayModel plus JSON extras into an order. Of the lifecycle hooks, only onActivityResult
 * does any work.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.xiantu.sdk.core.util.ToastHelper;
import com.xiantu.sdk.open.XTSDKApi;
import com.xiantu.sdk.open.api.OnAuthCallbacks;
import com.xiantu.sdk.open.api.OnInitCallbacks;
import com.xiantu.sdk.open.api.OnRechargeResultCallbacks;
import com.xiantu.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.xiantu.sdk.open.data.AuthResult;
import com.xiantu.sdk.open.data.Option;
import com.xiantu.sdk.open.data.OrderBody;
import com.xiantu.sdk.open.data.RoleBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.MyUtil;

public class SdkImpl3011 implements CommonInterface, IActivityCycle {
    private String TAG = "SdkImpl3011";
    private Activity mActivity;
    /**
     * sdkUserId changes only through setUserId; login does not write it, so getUserId returns null
     * until the caller stores an id.
     */
    private String sdkUserId, pid, gid;
    /**
     * Shared by every SDK callback below and replaced on each privateauthorization or init call,
     * so the most recently passed listener receives all later events.
     */
    private PolyListener mPolyListener;

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void privateauthorization(Activity act, PolyListener callback) {
        this.mPolyListener = callback;
        this.mActivity = act;
        // Authorization is reported as granted at once, with no dialog or SDK call behind it.
        callback.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");


    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void init(Activity act, InitModel initModel, PolyListener callback) {
        this.mPolyListener = callback;
        this.mActivity = act;

        String gameName = MyUtil.getAppName(act);


        // SDK推广id
        String promoteId = MetaDataUtil.getMetaDataIntValue(act, "PromoteId") + "";
        // SDK推广账户
        String promoteAccount = MetaDataUtil.getMetaDataValue(act, "PromoteAccount") + "";
        // SDK游戏id
        String gameId = MetaDataUtil.getMetaDataIntValue(act, "GameId") + "";
        String accessKey = MetaDataUtil.getMetaDataValue(act, "AccessKey");

        String ipAddress = MetaDataUtil.getMetaDataValue(act, "IpAddress");

        // Debug is set to true here whatever the caller passed to setDebug, which has an empty
        // body.
        Option option = Option.newBuilder()
                .setPromoteId(promoteId)
                .setPromoteAccount(promoteAccount)
                .setGameId(gameId)
                .setGameName(gameName)
                .setAccessKey(accessKey)
                .setDebug(true)
                .build();
        // Registration is asynchronous: init returns before either callback runs. Failure is also
        // delivered through onSuccess, so the listener must tell outcomes apart by the code
        // (CallBack_Start versus CallBack_StartFail).
        XTSDKApi.with().register(mActivity, option, new OnInitCallbacks() {
            @Override
            public void onInitSuccess() {
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                // This runs only after registration succeeds, so a failed init leaves the SDK's
                // own setting for auto-login after an account switch untouched.
                XTSDKApi.with().setAfterSwitchAccountAutoLogin(false);

            }

            @Override
            public void onInitFailure(String msg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "");
            }
        });

        // Logout code -1 maps to CallBack_LoginExitFail and 1 maps to CallBack_LoginExit; any
        // other code matches no case and reports nothing.
        XTSDKApi.with().setOnLogoutCallbacks(code -> {
            switch (code) {
                case -1:
                    Log.e(TAG, "注销失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "执行SDK注销登录失败");

                    break;
                case 1:
                    Log.e(TAG, "注销成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "注销成功");
                    break;
            }
        });


        // Every branch of this switch only logs. No real-name result, including the uid and token
        // gathered for code 1, is passed to mPolyListener.
        XTSDKApi.with().setOnRealNameAuthCallbacks(realNameResult -> {

            int code = realNameResult.getCode();
            switch (code) {
                case -1:
                    Log.w(TAG, "实名认证回调：实名失败");
                    break;
                case 0:
                    Log.w(TAG, "实名认证回调：未实名认证");
                    break;
                case 1:
                    String token = realNameResult.getToken();
                    String uid = realNameResult.getUid();
                    String idCard = realNameResult.getIdCard();
                    String realName = realNameResult.getRealName();
                    Map<String, String> map = new HashMap<>();
                    map.put("realName", realName);
                    map.put("idCard", idCard);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("user_id", uid);
                    map2.put("token", token);


                    Log.w(TAG, "实名认证回调：实名成功" + "userid = " + uid);


                    break;
                case 2:
                    Log.w(TAG, "实名认证回调：实名完成，但达到防沉迷限制");
                    break;

            }

        });

        // Anti-addiction codes 0 to 3 are logged only, so the game gets no event even when code 2
        // or 3 says the user is taken offline.
        XTSDKApi.with().setOnAntiAddictionCallbacks(code -> {
            switch (code) {
                case 0:
                    Log.w(TAG, "防沉迷回调：用户满足防沉迷限制不做处理" );
                    break;
                case 1:
                    Log.w(TAG, "防沉迷回调：限制用户游戏收益" );
                    break;
                case 2:
                    Log.w(TAG, "防沉迷回调：超过限定防沉迷时间，用户下线" );
                    break;
                case 3:
                    Log.w(TAG, "防沉迷回调：疲劳时间，用户下线！" );
                    break;
            }
        });
    }

    @Override
    public void controlFlow(Activity act, boolean isShow) {

    }

    @Override
    public void showExitView(Activity act) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void openRealNamePage(Activity act) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void login(Activity act, LoginModel loginModel) {
        // act and loginModel are ignored. The result goes to mPolyListener, which must already
        // have been set by init or privateauthorization before the SDK calls back.
        XTSDKApi.with().login(new OnAuthCallbacks() {
            @Override
            public void onAuthSuccess(AuthResult result) {

                Log.e(TAG, "登录成功：" + result.toString());
                ToastHelper.show("登录成功");


                String uid = result.getUid();
                String token = result.getToken();
                String idCard = result.getIdCard();
                String realName = result.getRealName();

                // The game receives a map with exactly two keys, for example {user_id=123,
                // token=abc}. The ID card and real name are not in the payload.
                Map<String, String> map2 = new HashMap<>();
                map2.put("user_id", uid);
                map2.put("token", token);
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map2);

            }

            @Override
            public void onAuthFailure(String msg) {
                Log.e(TAG, "登录失败：" + msg);

                // The SDK's failure message appears only in the log; the listener always gets the
                // fixed text instead.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "登录失败");

            }

            @Override
            public void onDeclinePrivacyAgreement() {
                // Declining the privacy agreement only shows a toast; the listener receives
                // neither a login success nor a failure event.
                ToastHelper.show("拒绝 SDK 授权与隐私协议");

            }

        });

    }

    @Override
    public void reLogin(Activity act, LoginModel loginModel) {

        // A re-login is a fresh login call with the same callbacks, so its events are
        // indistinguishable from a first login.
        login(act, loginModel);

    }

    /**
     * Shared by roleLogin, roleCreate and roleUpgrade, so all three report CallBack_CreatRole or
     * CallBack_CreatRoleFail whichever event triggered them.
     */
    private void sendRoleInfo(Activity act, RoleModel roleModel) {


        RoleBody roleBody = new RoleBody();
        // 游戏区服ID
        roleBody.setServerId(roleModel.serverId);
        // 游戏区服名称
        roleBody.setServerName(roleModel.serverName);
        // 角色ID
        roleBody.setRoleId(roleModel.roleId);
        // 角色名称
        roleBody.setRoleName(roleModel.roleName);
        // 角色等级
        roleBody.setRoleLevel(roleModel.roleLevel);
        // 角色 vip 等级
        roleBody.setRoleVipLevel(roleModel.vipLevel);
        // 游戏币
        roleBody.setRoleGold(roleModel.roleLastMoney);
        // 元宝
        roleBody.setRoleDiamond("0");
        // 职业
        roleBody.setRoleProfession(roleModel.profession.isEmpty() ? "角色职业" : roleModel.profession);
        // 转生等级
        roleBody.setReincarnationLevel("0");
        // 角色战力
        roleBody.setCombat(roleModel.fighting.isEmpty() ? "0" : roleModel.fighting);
        // 扩展字段
        roleBody.setExtend("");

        XTSDKApi.with().setUserPlayerCharacters(roleBody, new OnUserPlayerCharactersCallbacks() {
            @Override
            public void onSuccess() {
                mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, "");
            }

            @Override
            public void onFailure(String message) {
                mPolyListener.onSuccess(CallbackCode.CallBack_CreatRoleFail, "");

            }
        });


    }

    @Override
    public void charge(Activity act, PayModel payModel, JSONObject jsonData) {
        OrderBody orderBody = new OrderBody();
        orderBody.setProductName(payModel.productName);
        orderBody.setProductDesc(payModel.productDes);
        try {
            // jsonData must carry both keys, for example {"ProductPrice":600,"CpNumber":"A1"}. If
            // ProductPrice is missing, the exception skips the CpNumber line too, and the order is
            // still sent without either field.
            orderBody.setProductPrice(jsonData.getInt("ProductPrice"));

            orderBody.setCpNumber(jsonData.getString("CpNumber"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server fields are set outside the try block, so they are filled in even when the
        // JSON fields fail.
        orderBody.setGameServerId(payModel.serverId);
        orderBody.setGameServerName(payModel.serverName);
        // resultStatus is not examined, so charge emits no payment event to the listener.
        XTSDKApi.with().recharge(orderBody, new OnRechargeResultCallbacks() {
            @Override
            public void onResult(int resultStatus) {

            }
        });

    }

    @Override
    public void roleLogin(Activity act, RoleModel roleModel) {

        sendRoleInfo(act, roleModel);


    }

    @Override
    public void roleCreate(Activity act, RoleModel roleModel) {
        sendRoleInfo(act, roleModel);

    }

    @Override
    public void roleUpgrade(Activity act, RoleModel roleModel) {
        sendRoleInfo(act, roleModel);

    }

    @Override
    public String getChannelVersion() {
        // The version and channel name are fixed strings, independent of the SDK actually loaded.
        return "2.0.5.1.1";
    }

    @Override
    public String getChannelName() {
        return "3011";
    }


    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String uid) {
        sdkUserId = uid;
    }

    @Override
    public void onStart(Activity act) {

    }


    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the SDK unchanged; the other lifecycle hooks in this
        // class do nothing.
        XTSDKApi.with().onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {

    }


}
