// Stand-in for the mengke channel SDK (com.mchsdk.sdk.host: a sign-in and billing service that cannot be had here): only what the project calls.
package com.mchsdk.sdk.host;

public interface KWSDKCallBack {
    void onLoginResult(int code, GPUserResult userResult);

    void onSwitchAccount();

    void onPayResult(int code);

    void onCertifyResult(int code, String antiAddiction, String ageRange, int rank, String username);
}
