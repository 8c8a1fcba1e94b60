// Stand-in for the WeChat OpenSDK's answer to a request (see WXAPIFactory): only what the project
// uses. errCode 0 is a success.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String openId;
}
