// Stand-in for the com.huosdk.gamesdk channel SDK (feiyu; outside code that cannot be had here): only what the project calls.
package com.huosdk.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
