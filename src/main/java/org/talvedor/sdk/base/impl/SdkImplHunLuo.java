/*
 * Connects the common SDK interface to the GameSdkLogic SDK. init, login and charge each pass
 * their own callback, which maps the SDK's integer result codes onto PolyListener codes. init
 * builds the app info from initData, login returns uid and token in a map, and charge builds the
 * payment bean from a JSON object instead of PayModel. The three role events all send the same
 * player info. Application creation initializes SPDataUtils.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hl.sdklibrary.call.GameSdkLogic;
import com.hl.sdklibrary.callback.SdkCallbackListener;
import com.hl.sdklibrary.mvp.model.MVPPayBean;
import com.hl.sdklibrary.mvp.model.MVPPlayerBean;
import com.hl.sdklibrary.mvp.model.MVPSdkAppInfo;
import com.hl.sdklibrary.mvp.view.RoundView;
import com.hl.sdklibrary.tools.GsonUtils;
import com.hl.sdklibrary.tools.LoggerUtils;
import com.hl.sdklibrary.tools.SPDataUtils;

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

public class SdkImplHunLuo implements CommonInterface, IApplication {

    /**
     * mActivity and mPolyListener are set by privateauthorization and init. Every callback reads
     * mPolyListener, so init or privateauthorization must come first.
     */
    private String sdkUserId;
    private Activity mActivity;
    private PolyListener mPolyListener;

    public SdkImplHunLuo() {
    }

    @Override
    public void privateauthorization(Activity context, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = context;
        // Reports success at once without contacting the SDK.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(final Activity context, InitModel initData, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = context;
        // Reads the keys "AppId", "AppKey" and "chanNel" from initMaps; a missing key passes null
        // into the app info.
        String AppId = initData.initMaps.get("AppId");
        String AppKey = initData.initMaps.get("AppKey");
        String chanNel = initData.initMaps.get("chanNel");
        MVPSdkAppInfo appInfo = new MVPSdkAppInfo();
        appInfo.setAppId(AppId);
        appInfo.setAppKey(AppKey);
        appInfo.setchanNel(chanNel);
        GameSdkLogic.getInstance().sdkInit(context, appInfo, new SdkCallbackListener<String>() {
            @Override
            public void callback(int code, String data) {
                // Code 0 means started. Codes 1 to 4 report CallBack_StartFail and pass the SDK's
                // message along. Any other code is ignored, so the caller gets no callback.
                switch (code) {
                    case 0:
                        Logger.d("hunluo sdkInit SUCCESS");
                        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Logger.e("hunluo sdkInit fail:" + data);
                        mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, data);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void login(final Activity context, LoginModel loginData) {
        GameSdkLogic.getInstance().sdkLogin(context, new SdkCallbackListener<String>() {

            @Override
            public void callback(int code, String data) {
                switch (code) {
                    case 0:
                        // On code 0, token and "id" are read from the returned JSON text; "id" is
                        // passed to the caller as "uid".
                        String token = GsonUtils.getValue(data, "token");
                        String uid = GsonUtils.getValue(data, "id");
                        RoundView.getInstance().showRoundView(context);
                        // The parsed value is not kept. If "is_adult" is not a decimal integer,
                        // parseInt throws and the login map below is never sent.
                        Integer.parseInt(GsonUtils.getValue(data, "is_adult"));
                        Map<String, String> map = new HashMap();
                        map.put("uid", uid);
                        map.put("token", token);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                        break;
                    case 1:
                    case 2:
                        // Codes 1 and 2 report login failure with the SDK's data; other codes are
                        // ignored.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void reLogin(Activity context, LoginModel loginData) {
        login(context, loginData);
    }

    @Override
    public void charge(Activity context, PayModel payData, JSONObject json) {
        MVPPayBean model = new MVPPayBean();
        try {
            // Every key is read with getString, which throws JSONException when the key is absent.
            // That exception jumps to the catch block before sdkPay is called.
            model.setHl_user_id(json.getString("Hl_user_id"));
            model.setHl_user_access_token(json.getString("Hl_user_access_token"));
            model.setNotify_url(json.getString("Notify_url"));
            model.setCooperator_trade_no(json.getString("Cooperator_trade_no"));
            // "Price" must be integer text. A NumberFormatException is not caught by the
            // JSONException handler, so it propagates to the caller.
            model.setPrice(Integer.parseInt(json.getString("Price")));
            model.setSid(json.getString("Sid"));
            model.setProduct_name(json.getString("Product_name"));
            model.setProduct_desc(json.getString("Product_desc"));
            model.setExtra_info(json.getString("Extra_info"));
            GameSdkLogic.getInstance().sdkPay(context, model, new SdkCallbackListener<String>() {
                @Override
                public void callback(int code, String data) {
                    // Code 0 reports payment success, while codes 1 and 2 both report
                    // CallBack_PayFail. Other codes produce no callback.
                    switch (code) {
                        case 0:
                            LoggerUtils.i("支付成功-callBack data : " + data + code);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                            break;
                        case 1:
                            LoggerUtils.i("支付失败-callBack data : " + data + code);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                            break;
                        case 2:
                            LoggerUtils.i("支付失败-callBack data : " + data + code);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports the payment failure with the JSON error message, so the caller is notified
            // even though sdkPay never ran.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }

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

    private void sendRoleInfo(final Activity context, RoleModel roleData) {
        // Maps roleName to name, serverName to server, serverId to id and roleLevel to dengji.
        // Other RoleModel fields are not sent.
        MVPPlayerBean playerBean = new MVPPlayerBean();
        playerBean.setName(roleData.roleName);
        playerBean.setServer(roleData.serverName);
        playerBean.setId(roleData.serverId);
        playerBean.setDengji(roleData.roleLevel);
        GameSdkLogic.getInstance().subGameInfoMethod(context, playerBean);
    }

    @Override
    public void roleLogin(Activity context, RoleModel roleData) {
        // Login, creation and upgrade all send identical player info; the SDK call gets no event
        // type.
        sendRoleInfo(context, roleData);
    }

    @Override
    public void roleCreate(Activity context, RoleModel roleData) {
        sendRoleInfo(context, roleData);
    }

    @Override
    public void roleUpgrade(Activity context, RoleModel roleData) {
        sendRoleInfo(context, roleData);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String UserId) {
        this.sdkUserId = UserId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "hunluo";
    }


    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onCreateApplication(Application context) {
        // Initializes the SDK's preference helper with the Application context before any activity
        // uses the SDK.
        SPDataUtils.init(context);
    }

    @Override
    public void attachBaseContext(Application context, Context base) {

    }


}
