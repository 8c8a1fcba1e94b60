// Stand-in for the WeChat OpenSDK's sign-in request (see WXAPIFactory): only what the project uses.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String state;
    }
}
