// Stand-in for the WeChat OpenSDK (sign-in and billing through the WeChat app, which cannot be had
// here): only what the project calls. The WeChat app counts as installed when the run sets the
// WeChat account in the system property "wechat.openid". Requests are handed to the app, which
// here answers nothing: a payment stays unpaid. The app's answer comes back to its entry activity as
// the extras RESP_ERRCODE and RESP_ERRSTR, which handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The extras in which the WeChat app hands its answer to the app's entry activity. */
    public static final String RESP_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String RESP_ERRSTR = "_wxapi_baseresp_errstr";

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

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(RESP_ERRCODE, -1);
                resp.errStr = intent.getStringExtra(RESP_ERRSTR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
