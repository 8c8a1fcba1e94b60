// Stand-in for the WeChat OpenSDK (see WXAPIFactory): the app's entry activity that takes the WeChat
// app's answers. Only what the project uses.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
