// Stand-in for the QQ Open SDK (sign-in through the QQ app, which cannot be had here): only what
// the project calls. Login answers with the QQ account (openid) that the run sets in the system
// property "qq.openid"; with none set it reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private String openId;
    private String accessToken;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, DefaultUiListener listener) {
        String account = System.getProperty("qq.openid");
        if (account == null || account.isEmpty()) {
            listener.onError(new UiError(-6, "没有可登录的QQ账号", null));
            return -1;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", account);
            json.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            json.put("expires_in", "7776000");
            listener.onComplete(json);
            return 0;
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
            return -1;
        }
    }

    /**
     * Login answers at once here, so no activity result is left to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, DefaultUiListener listener) {
        return false;
    }

    public void setAccessToken(String token, String expires) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }
}
