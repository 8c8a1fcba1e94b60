/*
 * Connects CommonInterface calls to the HuosdkManager singleton. init starts the SDK, registers
 * the login and logout listeners and sets the float view position. After that, login only opens
 * the login screen, and the registered listener delivers the result through the PolyListener
 * stored by privateauthorization or init. Role reports turn a RoleModel into a RoleInfo and
 * remember the last model in mRoleModel, which charge reuses to attach role data to the payment. A
 * logout of type 2 reopens the login screen from inside the listener.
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
 * Implements only CommonInterface, so unlike the other adapters here it gets no Application or
 * permission-result hooks.
 */
public class SdkImplBinghuHuyu implements CommonInterface {
    private Activity mActivity;
    private PolyListener mPolyListener;
    private String sdkUserId;

    private String gid;
    private String pid;

    /**
     * Holds the last role passed to getRoleInfo; charge builds its RoleInfo from it, so a
     * roleLogin, roleCreate or roleUpgrade call must come before any payment.
     */
    private RoleModel mRoleModel;

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "binghuhuyu";
    }


    // 授权
    @Override
    public void privateauthorization(final Activity activity, PolyListener polyListener) {
        // Authorization succeeds at once, and the listener is stored so the callbacks registered
        // in init have a target.
        mPolyListener = polyListener;
        mActivity = activity;
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    // 初始化
    @Override
    public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;

        //Initialize SDK
        HuosdkManager.getInstance().initSdk(activity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                // Success sends an empty payload; failure forwards the channel's msg instead.
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                Logger.d("initSdk=" + msg);
            }

            @Override
            public void initError(String code, String msg) {
                Logger.d("initSdk=" + msg);
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
            }
        });


        //监听用户登录
        HuosdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                // Runs for every login screen, including the one reopened after a type 2 logout.
                // Null mem_id or user_token become empty strings, and authInfo is stored as its
                // toString() text.
                AuthInfo authInfo = logincallBack.authInfo;
                String mem_id = logincallBack.mem_id;
                String user_token = logincallBack.user_token;
                if (null == mem_id) mem_id = "";
                if (null == user_token) user_token = "";

                Map<String, String> map = new HashMap<>();
                map.put("authInfo", ""+ authInfo.toString());
                map.put("mem_id", ""+mem_id);
                map.put("user_token", ""+user_token);


                // The float view is shown only after a successful login, before the game is
                // notified; its start position was set at the end of init.
                HuosdkManager.getInstance().showFloatView();
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);

            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                Logger.d("登录失败 code=" + loginErrorMsg.code + " msg=" + loginErrorMsg.msg);
                // Only msg is forwarded; the error code is only logged.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
            }
        });


        //监听用户注销
        HuosdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {
                Logger.d("登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                // Only type 2 reopens login, passing false where login() passes true. Other types
                // are just logged, and no logout of any type sends a PolyListener callback.
                if (type == 2) {
                    //重新拉起登录
                    HuosdkManager.getInstance().showLogin(false);
                }
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                Logger.d("登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
            }
        });

        //悬浮球起始位置
        HuosdkManager.getInstance().setFloatInitXY( 200, 700);
    }

    // 登录
    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Only opens the login UI; the outcome comes back through the OnLoginListener added in
        // init, so init must have run first.
        HuosdkManager.getInstance().showLogin(true);
    }

    //切换账号
    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {

    }

    //显示退出界面
    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // Returning false matches showExitView doing nothing, leaving exit handling to the caller.
        return false;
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
    public void charge(Activity activity, PayModel payModel, JSONObject paras) {

        // A missing key fails the payment without opening the pay window.
        CustomPayParam customPayParam = new CustomPayParam();

        try {
            // cp_order_id, product_price and ext come from paras, while the product id, name and
            // description come from payModel, and the count is fixed at one. For example, a
            // product_price of "6.00" becomes 6.0f.
            customPayParam.setCp_order_id(paras.getString("cp_order_id"));// CP生成的唯一订单号
            customPayParam.setProduct_price(Float.parseFloat(paras.getString("product_price")));// 商品售价
            customPayParam.setProduct_count(1);// 商品购买数量
            customPayParam.setProduct_id(payModel.productId);// 商品的Id
            customPayParam.setProduct_name(payModel.productName);// 商品名
            customPayParam.setProduct_desc(payModel.productDes);// 商品描述
            customPayParam.setExchange_rate(0);// 游戏汇率
            customPayParam.setExt(paras.getString("ext"));// CP透传参数

            // 角色信息
            RoleInfo roleInfo = getRoleInfo(mRoleModel);
            // The role is rebuilt from mRoleModel, the model last passed to a role method;
            // getRoleInfo writes that same model back into the field.
            customPayParam.setRoleinfo(roleInfo);


        } catch (JSONException e) {
            e.printStackTrace();
            // The payload is the JSON exception's message, and the early return skips showPay.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
            return;
        }

        HuosdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                // Success sends an empty payload; the PaymentCallbackInfo is not forwarded.
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, paymentErrorMsg.msg);
            }
        });
    }


    /**
     * Besides converting, this records roleModel in mRoleModel, which is how charge later learns
     * the current role.
     */
    private RoleInfo getRoleInfo(RoleModel roleModel) {
        mRoleModel = roleModel;

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(roleModel.roleId);// 角色ID
        roleInfo.setRole_name(roleModel.roleName);// 角色名
        roleInfo.setServer_id(roleModel.serverId);// 服务器ID
        roleInfo.setServer_name(roleModel.serverName);// 服务器名

        try{
            // Level, VIP level and balance are parsed in order inside one try, and the first
            // failure skips the rest. For example, roleLevel "12" sets level 12, but vipLevel
            // "abc" throws, so VIP level and balance stay unset. The failure is only printed, and
            // the string fields below are still filled.
            roleInfo.setRole_level(Integer.parseInt(roleModel.roleLevel));// 角色等级
            roleInfo.setRole_vip(Integer.parseInt(roleModel.vipLevel));// 角色vip等级
            roleInfo.setRole_balence(Float.parseFloat(roleModel.roleLastMoney));// 角色余额
        }catch(Exception e){
            e.printStackTrace();
        }

        roleInfo.setRolelevel_ctime(roleModel.roleCreateTime);// 角色创建时间
        // The level-change time is always sent empty, even when called from roleUpgrade.
        roleInfo.setRolelevel_mtime("");// 角色等级变化时间
        roleInfo.setParty_name(roleModel.partyName);// 帮派
        return roleInfo;
    }

    //1.进入游戏调用
    @Override
    public void roleLogin(Activity activity,RoleModel roleModel){
        RoleInfo roleInfo = getRoleInfo(roleModel);

        // Both submit callbacks are empty, so role reports never reach the PolyListener.
        // roleLogin, roleCreate and roleUpgrade run the same code.
        HuosdkManager.getInstance().setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String message) {

            }
        });
    }

    //2.创角色调用
    @Override
    public void roleCreate(Activity activity,RoleModel roleModel) {
        RoleInfo roleInfo = getRoleInfo(roleModel);

        HuosdkManager.getInstance().setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String message) {

            }
        });
    }

    //3.升级调用
    @Override
    public void roleUpgrade(Activity activity,RoleModel roleModel) {
        RoleInfo roleInfo = getRoleInfo(roleModel);

        HuosdkManager.getInstance().setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String message) {

            }
        });

    }

    @Override
    public String getUserId() {
        // Set only through setUserId; the login listener does not update it.
        return sdkUserId;
    }

    @Override
    public void setUserId(String id) {
        sdkUserId = id;
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
