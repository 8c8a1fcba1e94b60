// Stand-in for the one-tap phone sign-in SDK (the carrier's sign-in service, which cannot be had
// here): only what the project calls. The SIM's number is the one the run sets in the system
// property "gatewayauth.phone"; the token it answers with is that number (the platform server's
// stand-in reads it back). With no number set, or no SDK key, it answers a failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String sdkInfo;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void checkEnvAvailable(int type) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        if (listener == null) {
            return;
        }
        String phone = System.getProperty("gatewayauth.phone");
        try {
            JSONObject ret = new JSONObject();
            if (sdkInfo == null || sdkInfo.isEmpty()) {
                ret.put("code", "600017");
                ret.put("msg", "AppID、Appkey解析失败");
                listener.onTokenFailed(ret.toString());
            } else if (phone == null || phone.isEmpty()) {
                ret.put("code", "600008");
                ret.put("msg", "移动网络未开启");
                listener.onTokenFailed(ret.toString());
            } else {
                ret.put("code", "600000");
                ret.put("msg", "获取token成功");
                ret.put("token", phone);
                listener.onTokenSuccess(ret.toString());
            }
        } catch (JSONException e) {
            listener.onTokenFailed("{\"code\":\"600011\",\"msg\":\"" + e.getMessage() + "\"}");
        }
    }

    public void quitLoginPage() {
    }
}
