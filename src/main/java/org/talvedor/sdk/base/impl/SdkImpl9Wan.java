/*
 * Adapts the HuosdkManager singleton to CommonInterface and turns its listener callbacks into
 * PolyListener result codes. init must run first: it stores the listener and activity, starts SDK
 * init, and registers the login and logout listeners that later login, reLogin and showLogin calls
 * report through. Role events and charge all build a RoleInfo through getRoleInfo, which also
 * records the RoleModel in mRoleModel so that a later charge can attach it. Failures also go
 * through onSuccess, and only the CallbackCode tells them apart.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

/**
 * 9wan
 */
public class SdkImpl9Wan implements CommonInterface {


    /**
     * Written only by setUserId and read by getUserId.
     */
    private String sdkUserId;
    /**
     * Last role passed to getRoleInfo. charge rebuilds its RoleInfo from this field, so a role
     * call must come before a charge.
     */
    private RoleModel mRoleModel;
    private String gid, pid;
    private Activity mActivity;
    /**
     * Shared by every SDK callback. privateauthorization and init each replace it, so callbacks
     * report to whichever listener was set last.
     */
    private PolyListener mPolyListener;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // No SDK call is made here, so the caller gets success at once.
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }


    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // The init result arrives asynchronously: CallBack_Start from initSuccess, CallBack_StartFail
        // from initError.
        HuosdkManager.getInstance().initSdk(activity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                Logger.d("initSdk=" + msg);
            }

            @Override
            public void initError(String code, String msg) {
                Logger.d("initSdk=" + msg);
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
            }
        });

        // login and reLogin have no callback of their own. Their results reach the caller only
        // through this listener, so both depend on init having registered it.
        OnLoginListener loginListener = new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack info) {
                //获取登录验证状态码
                AuthInfo authInfo = info.authInfo;
                String mem_id = info.mem_id;//用户ID
                String user_token = info.user_token;//用户Token
                // A null id or token becomes an empty string, so the map never carries null for
                // these keys. authInfo is not checked and is read through toString.
                if (mem_id == null) mem_id = "";
                if (user_token == null) user_token = "";
                //回调
                Map<String, String> map = new HashMap<>();
                map.put("authInfo", "" + authInfo.toString());
                map.put("mem_id", "" + mem_id);
                map.put("user_token", "" + user_token);
                // The caller receives the keys authInfo, mem_id and user_token as its login data.
                // For example, a null user_token arrives as "".
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }

            @Override
            public void loginError(LoginErrorMsg error) {
                //登录失败
                Logger.d("登录失败 code=" + error.code + " msg=" + error.msg);
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, error.msg);
            }
        };
        HuosdkManager.getInstance().addLoginListener(loginListener);


        OnLogoutListener logoutListener = new OnLogoutListener() {

            @Override
            public void logoutSuccess(int type, String code, String msg) {
                // Logout is only logged. No PolyListener event is sent for it.
                Logger.d("登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                //type为2时重新显示登录界面
                if (type == 2) HuosdkManager.getInstance().showLogin(false);
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                Logger.d("登出失败，类型type=" + type + " code=" + code + " msg=" + msg);

            }
        };
        HuosdkManager.getInstance().addLogoutListener(logoutListener);
        HuosdkManager.getInstance().setFloatInitXY(200, 700);//设置浮标位置

    }


    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // The result is delivered later to the login listener registered in init.
        HuosdkManager.getInstance().showLogin(true);//显示登录界面
    }


    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        //登出后，调用接口再次登录调用。
        HuosdkManager.getInstance().switchAccount();
    }


    @Override
    public void charge(Activity activity, PayModel orderInfo, JSONObject ext) {
        // Order id, price and pass-through text come from ext; product id and name come from
        // orderInfo. A missing ext key fails the payment without opening the pay window.
        CustomPayParam payParam = new CustomPayParam();
        try {
            payParam.setCp_order_id(ext.getString("cp_order_id"));//透传订单号
            // A non-numeric price throws NumberFormatException, which the JSONException catch
            // below does not handle. A value of "6.00" becomes 6.0f.
            payParam.setProduct_price(Float.parseFloat(ext.getString("product_price")));//商品价格
            // Count is fixed at 1, so product_price is the price of one item.
            payParam.setProduct_count(1);//购买数量
            payParam.setProduct_id(orderInfo.productId);//商品ID
            payParam.setProduct_name(orderInfo.productName);//商品名称
            payParam.setProduct_desc(orderInfo.productDes);//商品信息
            payParam.setExchange_rate(0);//汇率
            payParam.setExt(ext.getString("ext"));//透传参数


            // getRoleInfo reassigns mRoleModel to itself, so this reads the role recorded by the
            // last roleLogin, roleCreate or roleUpgrade.
            RoleInfo data = getRoleInfo(mRoleModel);//传递的角色数据
            payParam.setRoleinfo(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message goes to the caller as the failure text. The return stops
            // showPay from running with a partly filled payParam.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
            return;
        }
        HuosdkManager.getInstance().showPay(payParam, new OnPaymentListener() {

            @Override
            public void paymentSuccess(PaymentCallbackInfo result) {
                // Success sends an empty message, and the PaymentCallbackInfo is not passed on.
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, error.msg);
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // Returning false reports that there is no channel exit dialog, and showExitView does
        // nothing here.
        return false;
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
     * Converts the shared RoleModel into the SDK's RoleInfo and records it in mRoleModel for later
     * charges. The three numeric fields are parsed inside one try. If roleLevel fails, vip and
     * balance are skipped as well, while the string fields set before and after are still filled.
     * Example: roleLevel "12" and vipLevel "" set level 12, vip throws, and the balance is never
     * set.
     */
    private RoleInfo getRoleInfo(RoleModel roleModel) {
        mRoleModel = roleModel;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(roleModel.roleId);
        roleInfo.setRole_name(roleModel.roleName);
        roleInfo.setServer_id(roleModel.serverId);
        roleInfo.setServer_name(roleModel.serverName);
        try {
            roleInfo.setRole_level(Integer.parseInt(roleModel.roleLevel));//角色等级，此项为数值，必须是int类型
            roleInfo.setRole_vip(Integer.parseInt(roleModel.vipLevel));//角色vip等级
            roleInfo.setRole_balence(Float.parseFloat(roleModel.roleLastMoney));//角色余额
        } catch (Exception e) {
            e.printStackTrace();
        }

        roleInfo.setRolelevel_ctime(roleModel.roleCreateTime);//角色创建时间
        // The modify time is always sent empty.
        roleInfo.setRolelevel_mtime("");
        roleInfo.setParty_name(roleModel.partyName);//公会名称
        return roleInfo;
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        // The submit result is ignored because both callbacks are empty, so the caller hears
        // nothing about role reporting.
        HuosdkManager.getInstance().setRoleInfo(getRoleInfo(roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String reason) {

            }
        });
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        // Same report as roleLogin; the arguments do not tell the SDK which event this was.
        HuosdkManager.getInstance().setRoleInfo(getRoleInfo(roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String reason) {

            }
        });
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        // Same report as roleLogin and roleCreate.
        HuosdkManager.getInstance().setRoleInfo(getRoleInfo(roleModel), new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String reason) {

            }
        });
    }

    @Override
    public String getUserId() {
        // Null until setUserId is called; login in this class does not set it.
        return sdkUserId;
    }

    @Override
    public void setUserId(String uid) {
        sdkUserId = uid;
    }

    @Override
    public String getChannelVersion() {
        return "7.1";
    }

    @Override
    public String getChannelName() {
        return "9wan";
    }


    @Override
    public void onDestroy(Activity activity) {
        // Hands teardown to the SDK singleton; the stored listener and activity are left as they
        // are.
        HuosdkManager.getInstance().recycle();
    }
}
