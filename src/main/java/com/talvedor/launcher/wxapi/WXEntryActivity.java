/*
 * Handles the WeChat callback for an authorisation request. A successful auth response turns the
 * returned openId into a new XXYThirdLoginUserInfoBean, which is posted as EventBus event code 1.
 */
package com.talvedor.launcher.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页（微信按 包名.wxapi.WXEntryActivity 找到它）：授权登录的结果以 EventBus code 1
 * 带 XXYThirdLoginUserInfoBean 交给登录页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument to createWXAPI is the SDK's signature-check flag. handleIntent passes
        // the incoming intent to this activity as the event handler.
        WXAPIFactory.createWXAPI(this, AppConfig.getWeChatAppId(), true).handleIntent(getIntent(), this);
        // finish is called whatever handleIntent returned, so this screen never stays on the
        // stack.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled logins and non-auth responses are dropped silently, so no event is
        // sent for them.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            XXYThirdLoginUserInfoBean userInfoBean = new XXYThirdLoginUserInfoBean();
            userInfoBean.setOpenId(resp.openId);
            // The bean carries only the openId; listeners tell this event apart by code 1.
            EventBusUtils.sendEvent(new EventBusEvent<>(1, userInfoBean));
        }
    }
}
