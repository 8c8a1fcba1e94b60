/*
 * Adapts the game SDK reached through GameSdkLogic to the CommonInterface and IApplication
 * contracts, turning each SDK callback into a CallbackCode passed to the stored PolyListener. The
 * SDK itself is initialised in onCreateApplication with the App_ID meta-data value, while init
 * only registers a login-expiry handler and reports start at once. privateauthorization or init
 * must run before login, charge, exit or role calls, because their callbacks use mPolyListener and
 * the expiry handler uses mActivity. Successes and failures alike go through
 * PolyListener.onSuccess, and the code tells them apart.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chuanchao.sdklibrary.call.GameSdkLogic;
import com.chuanchao.sdklibrary.callback.SdkCallbackListener;
import com.chuanchao.sdklibrary.callback.model.MVPPayBean;
import com.chuanchao.sdklibrary.callback.model.MVPPlayerBean;
import com.chuanchao.sdklibrary.callback.model.SDKPayResult;
import com.chuanchao.sdklibrary.callback.model.SdkLoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MetaDataUtil;

/**
 * 创超渠道
 */
public class SdkImplChuangChao implements CommonInterface, IApplication {

    /**
     * Receives every result; set by privateauthorization and init and read from the SDK callbacks.
     */
    private PolyListener mPolyListener;
    /**
     * Written only through setUserId; login results do not fill it.
     */
    private String sdkUserId;
    /**
     * Kept so the expiry handler can log in again, since that callback has no Activity of its own.
     */
    private Activity mActivity;

    @Override
    public void privateauthorization(Activity activity, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // Success is reported at once; no SDK call is made for this step.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;

        // The handler logs in again with mActivity and a null LoginModel, which login ignores;
        // codes other than 203 and 204, and the error path, do nothing.
        GameSdkLogic.getInstance().loginExpireListener(new SdkCallbackListener<String>() {
            @Override
            public void callback(int resultCode, String result) {
                // 登录状态失效时重新登录
                switch (resultCode) {
                    case 203:
                        login(mActivity, null);
                        break;
                    case 204:
                        login(mActivity, null);
                        break;
                }
            }

            @Override
            public void error(int errortCode, String errorMsg) {

            }
        });

        // Start is reported without waiting on the SDK, because sdkInit is called from
        // onCreateApplication instead.
        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // loginModel is unused; only the Activity reaches the SDK.
        GameSdkLogic.getInstance().sdkLogin(activity, new SdkCallbackListener<SdkLoginResult>() {
            @Override
            public void callback(int resultCode, SdkLoginResult result) {
                switch (resultCode) {
                    case 200://登录成功
                        String name = result.getName(); //用户名
                        String uid = result.getUid(); //用户id

                        // The caller receives the user under the keys uid and name; result codes
                        // other than 200 and 202 send nothing at all.
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", uid);
                        map.put("name", name);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                        break;
                    case 202://登录失败
                        // Failure passes result.toString() rather than any single field of the
                        // result.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, result.toString());
                        break;
                }
            }

            @Override
            public void error(int errorCode, String errmsg) {
                // SDK errors are reported as the same login failure as code 202.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, errmsg);
            }
        });
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Switching account is just a fresh login here.
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        // Every field comes from jsonData and payModel is unused; a missing key throws
        // JSONException before sdkPay, so neither the SDK nor the listener is called.
        MVPPayBean payBean = new MVPPayBean();
        try {
            payBean.setGoodDes(jsonData.getString("GoodDes"));//商品描述
            payBean.setGoodName(jsonData.getString("GoodName")); //商品名称
            payBean.setuId(jsonData.getString("uId")); //用户ID
            // The price arrives as text and is parsed to a double, e.g. "6.00" gives 6.0.
            payBean.setGoodPrice(Double.valueOf(jsonData.getString("GoodPrice"))); //商品价格
            payBean.setRoleName(jsonData.getString("RoleName")); //角色名
            payBean.setServerId(jsonData.getString("ServerId")); //区服id
            payBean.setServerName(jsonData.getString("ServerName")); //区服名称
            payBean.setOrderId(jsonData.getString("OrderId")); //订单号
            payBean.setTime(jsonData.getString("Time")); //时间戳
            GameSdkLogic.getInstance().sdkPay(activity, payBean, new SdkCallbackListener<SDKPayResult>() {
                @Override
                public void callback(int resultCode, SDKPayResult result) {
                    // Any resultCode counts as success, and the SDKPayResult object itself is
                    // passed on.
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, result);
                }

                @Override
                public void error(int errorCode, String errmsg) {
                    // 11 maps to PayFail and 12 to PayExit; any other error code sends nothing.
                    switch (errorCode) {
                        case 11:
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, errmsg);
                            break;
                        case 12:
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, errmsg);
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitView(Activity activity) {

        // 调用注销登录方法
        GameSdkLogic.getInstance().logout(activity, new SdkCallbackListener<String>() {
            @Override
            public void callback(int resultCode, String result) {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, result);
            }

            @Override
            public void error(int errorCode, String errmsg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, errmsg);
            }
        });

    }

    @Override
    public boolean hasExitView() {
        // True because showExitView hands the exit to the SDK logout.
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

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    /**
     * Shared by roleLogin, roleCreate and roleUpgrade, so all three report CreatRole codes; only
     * server name and id, role name and uid are sent, not level or other RoleModel fields.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleModel) {
        MVPPlayerBean player = new MVPPlayerBean();
        player.setServerName(roleModel.serverName); //服务器名称
        player.setRoleName(roleModel.roleName); //角色名称
        player.setServerName(roleModel.serverName); //区服名称
        player.setServerId(roleModel.serverId); //区服id
        player.setuId(roleModel.uid); //用户id
        GameSdkLogic.getInstance().subGameInfoMethod(activity, player, new SdkCallbackListener<String>() {
            @Override
            public void callback(int resultCode, String result) {
                // 100 maps to CreatRole, 101 and 2 to CreatRoleFail; other codes send nothing.
                switch (resultCode) {
                    case 100:
                        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, result);
                        break;
                    case 101:
                        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRoleFail, result);
                        break;
                    case 2:
                        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRoleFail, result);
                }
            }

            @Override
            public void error(int errorCode, String errmsg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_CreatRoleFail, errmsg);
            }
        });
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public String getUserId() {
        // Null until setUserId is called.
        return sdkUserId;
    }

    @Override
    public void setUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    /**
     * 当前版本号
     */
    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    /**
     * 当前渠道的名称
     */
    @Override
    public String getChannelName() {
        return "chuangchao";
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onCreateApplication(Application appli) {
        //Application Context，appID
        String appID = MetaDataUtil.getMetaDataValue(appli, "App_ID");
        Logger.d("appID = " + appID);
        // The actual SDK initialisation runs at Application creation, before any Activity calls
        // init; codes 0, 1 and 2 are only logged and errors are ignored, so no failure reaches
        // PolyListener.
        GameSdkLogic.getInstance().sdkInit(appli, appID, new SdkCallbackListener<String>() {
            @Override
            public void callback(int resultCode, String msg) {
                switch (resultCode) {
                    case 0:
                    case 1:
                    case 2:
                        Logger.d("ChannelSdkApplication初始化成功");
                }
            }

            @Override
            public void error(int errorCode, String errmsg) {

            }
        });
    }

    @Override
    public void attachBaseContext(Application appli, Context base) {

    }
}
