// Stand-in for the pengke channel SDK (com.hnxd.pksuper.protocol: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hnxd.pksuper.protocol.sdk;

import com.hnxd.pksuper.protocol.response.PkUserInfo;

public interface IPKGameCallBack {
    void onInitState(int code, String msg);

    void LoginState(int code, PkUserInfo userInfo);

    void onPayState(int code);

    void onLogout(int code);
}
