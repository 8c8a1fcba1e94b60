// Stand-in for the WeChat OpenSDK's answer to a request (see WXAPIFactory): only what the project
// uses. errCode 0 is a success; -1 an error; -2 cancelled by the user.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
}
