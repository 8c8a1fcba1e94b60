// Stand-in for the com.sdk.yimisdk channel SDK (benjiangshan; outside code that cannot be had here): only what the project calls.
package com.sdk.yimisdk.iym;

public interface YmSDKCallback {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}
