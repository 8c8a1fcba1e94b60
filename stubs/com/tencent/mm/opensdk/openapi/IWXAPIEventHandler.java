// Stand-in for the WeChat OpenSDK (see WXAPIFactory): what the app's wxapi.WXEntryActivity is
// handed the WeChat app's answer through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
