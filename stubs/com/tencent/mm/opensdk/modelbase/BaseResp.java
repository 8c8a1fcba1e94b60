// Stand-in for the WeChat OpenSDK's answer to a request (see WXAPIFactory): only what the project uses.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    /** 0 is success; -1 an error; -2 cancelled by the user. */
    public int errCode;
    public String errStr;
}
