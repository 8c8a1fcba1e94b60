// Stand-in for the com.game.sdk channel SDK (9wan, binghuhuyu; outside code that cannot be had here): only what the project calls.
package com.game.sdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
