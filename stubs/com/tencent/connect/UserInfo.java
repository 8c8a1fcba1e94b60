// Stand-in for the QQ Open SDK's profile request (see com.tencent.tauth.Tencent): answers with the
// session's account, its nickname from the system property "qq.nickname" (else the account).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(DefaultUiListener listener) {
        if (token == null || token.getOpenId() == null) {
            listener.onError(new UiError(100030, "未登录", null));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("nickname", System.getProperty("qq.nickname", token.getOpenId()));
            json.put("gender", "");
            json.put("figureurl", "");
            json.put("figureurl_qq_2", "");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
