/*
 * Shows the result of a WeChat payment as a toast and then finishes. A successful payment also
 * posts EventBus event code 2, which has no payload.
 */
package com.talvedor.launcher.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信支付完成后回到这里，提示结果；支付成功时关闭充值页面（EventBus 2）。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result means the intent was not a WeChat response, so the screen closes at once;
        // otherwise onResp closes it.
        if (!WXAPIFactory.createWXAPI(this, AppConfig.getWeChatAppId()).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any non-zero errCode is reported as a failure and sends no event.
        if (resp.errCode == 0) {
            ToastUtils.showToast(this, "支付成功");
            EventBusUtils.sendEvent(new EventBusEvent<>(2));
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
        // Reached on both branches, so the activity closes after every response.
        finish();
    }
}
