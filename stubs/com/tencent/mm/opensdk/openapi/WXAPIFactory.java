// Stand-in for the WeChat OpenSDK (sign-in and billing through the WeChat app, which cannot be had
// here): only what the project calls. The WeChat app counts as installed when the run sets the
// WeChat account in the system property "wechat.openid". A sign-in request is answered with that
// account, delivered to the app's <package>.wxapi.WXEntryActivity as WeChat does; a payment is
// answered nothing and stays unpaid. A pay answer comes back to the app's pay entry activity as the
// extras RESP_ERRCODE and RESP_ERRSTR, which handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The extras in which the WeChat app hands its pay answer to the app's entry activity. */
    public static final String RESP_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String RESP_ERRSTR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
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
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("wechat.openid", System.getProperty("wechat.openid")).putExtra("wechat.state", req.state)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.i("wechat", "pay " + req.prepayId + " for app " + req.appId);
                return isWXAppInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent != null && intent.hasExtra(RESP_ERRCODE)) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = intent.getIntExtra(RESP_ERRCODE, -1);
                    resp.errStr = intent.getStringExtra(RESP_ERRSTR);
                    handler.onResp(resp);
                    return true;
                }
                if (intent == null || !intent.hasExtra("wechat.openid")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.openId = intent.getStringExtra("wechat.openid");
                resp.state = intent.getStringExtra("wechat.state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
