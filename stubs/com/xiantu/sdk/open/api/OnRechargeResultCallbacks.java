// Stand-in for the 3011 channel SDK (com.xiantu.sdk: a sign-in and billing service that cannot be had here): only what the project calls.
package com.xiantu.sdk.open.api;

public interface OnRechargeResultCallbacks {
    void onResult(int resultStatus);
}
