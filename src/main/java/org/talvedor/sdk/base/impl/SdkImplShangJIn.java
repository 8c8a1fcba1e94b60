/*
 * Connects the channel interface to WsdkManger on top of SdkImplM2, replacing init, login, the
 * channel name and the version. init registers init, switch-user, pay and exit listeners on the
 * manager and then starts it. Each listener turns an SDK event into a CallbackCode sent through
 * onSuccess. login registers a new login listener on every call and then opens the SDK login.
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

public class SdkImplShangJIn extends SdkImplM2 {
    /**
     * These fields are private to this class, so code inherited from SdkImplM2 cannot read them.
     * mPolyListener is set by init and used by every listener here, including the one in login.
     */
    private PolyListener mPolyListener;
    private String sdkUserId;
    private Activity mActivity;
    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "shangjin";
    }



    @Override
    public void init(Activity activity, InitModel initModel, final PolyListener polyListener) {
        mPolyListener = polyListener;
        this.mActivity = activity;
        // All listeners are registered before init and onCreate run, so init's result and later
        // events have a receiver. The SDK's strings are dropped, and each result goes out with an
        // empty message.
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
        WsdkManger.getInstance(activity).setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful account switch is reported as CallBack_LoginExit. The new UserInfo
                // is not used.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "退出账号成功");
            }

            @Override
            public void onFailed() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "退出账号失败");
            }
        });
        WsdkManger.getInstance(activity).setPayLinstener(new WsdkManger.PayLinstener() {
            @Override
            public void onSuccess(String s) {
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
                // Exit results map to the game-exit codes, which differ from the account-exit
                // codes used by the switch listener.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
            }

            @Override
            public void onFailed() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "");
            }
        });

        WsdkManger.getInstance(activity).init(activity);
        WsdkManger.getInstance(activity).onCreate(activity);
    }

    @Override
    public void login(Activity activity, LoginModel loginInfo) {
        // Replaced on every login call. On success, token, userName and login_time are read
        // straight from UserInfo into the map.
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
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
            }

            @Override
            public void onFailed(String s) {
                // Failure reports CallBack_LoginFail with an empty message. The SDK's reason goes
                // only to the log and to a long toast on the login activity.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
                Log.e("M2", "onFailed: 登陆失败," + s);
                Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
            }
        });
        WsdkManger.getInstance(activity).login(activity);
    }


}
