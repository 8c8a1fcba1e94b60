/*
 * Replaces SdkImplShangJIn's init and login with WsdkManger calls made through
 * WsdkManger.getInstance(activity). init registers the init, pay and exit listeners and then calls
 * init and onCreate, so each SDK result maps to a CallbackCode on the PolyListener stored here.
 * login registers a login listener that adds the meta-data key and game id to the user's token
 * data, then starts the login. The fields declared here are private, so only init and login in
 * this class read them.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplGaoYang2 extends SdkImplShangJIn {

    private String sdkUserId;
    /**
     * Set by init and read by every listener registered in init and login, so init must run first.
     */
    private PolyListener mPolyListener;
    private Activity mActivity;

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "gaoyang2";
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        this.mPolyListener = polyListener;
        this.mActivity = activity;

        WsdkManger.getInstance(activity).setInitLinstener(new WsdkManger.InitLinstener() {
            @Override
            public void onSuccess() {
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
            }

            @Override
            public void onFailed() {
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "");
            }
        });

        WsdkManger.getInstance(activity).setPayLinstener(new WsdkManger.PayLinstener() {
            @Override
            public void onSuccess(String s) {
                // The SDK's message s is dropped; all pay outcomes carry an empty string.
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            }

            @Override
            public void onCancel(String s) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, "");

            }

            @Override
            public void onFailed(String s) {
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
            }
        });

        WsdkManger.getInstance(activity).setExitLinstener(new WsdkManger.ExitLinstener() {
            @Override
            public void onSuccess() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
            }

            @Override
            public void onFailed() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "");
            }
        });

        // Called only after all listeners are registered, so they are in place when the SDK
        // reports back.
        WsdkManger.getInstance(activity).init(activity);
        WsdkManger.getInstance(activity).onCreate(activity);

    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Prefixing an empty string turns a null meta-data value into the text "null" rather than
        // null.
        String key = "" + MetaDataUtil.getMetaDataValue(activity, "Wsdk_Key");
        // Read before the listener is built and captured by it, so the login result carries these
        // values.
        int gameid = MetaDataUtil.getMetaDataIntValue(activity, "Wsdk_GameId");

        WsdkManger.getInstance(activity).setLoginLinstener(new WsdkManger.LoginLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                String token = userInfo.getToken();
                String userName = userInfo.getUsername();
                String login_time = userInfo.getLogin_time();
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("userName", userName);
                map.put("login_time", login_time);
                // The int game id is added as text, e.g. 1001 becomes "1001".
                map.put("gameid", gameid + "");
                map.put("key", key);
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }

            @Override
            public void onFailed(String s) {
                // The failure text s goes only to the log and a Toast; the listener gets an empty
                // string.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
                Log.e("M2", "onFailed: 登陆失败," + s);
                Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
            }
        });

        // Login starts only after the listener is set.
        WsdkManger.getInstance(activity).login(activity);

    }
}
