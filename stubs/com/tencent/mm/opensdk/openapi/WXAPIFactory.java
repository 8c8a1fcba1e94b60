// Stand-in for the WeChat OpenSDK (sign-in and billing through the WeChat app, which cannot be had
// here): only what the project calls. The WeChat app counts as installed when the run sets the
// WeChat account in the system property "wechat.openid". Requests are handed to the app, which
// here answers nothing: a payment stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean isWXAppInstalled() {
                String openId = System.getProperty("wechat.openid");
                return openId != null && !openId.isEmpty();
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                Log.i("wechat", "auth " + req.scope + " for app " + registered);
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.i("wechat", "pay " + req.prepayId + " for app " + req.appId);
                return isWXAppInstalled();
            }
        };
    }
}
