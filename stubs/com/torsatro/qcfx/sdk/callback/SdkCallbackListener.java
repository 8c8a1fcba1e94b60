// Stand-in for the qcfx host SDK's listener (a host program that cannot be had here): where the
// SDK reports each result to the game.
package com.torsatro.qcfx.sdk.callback;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface SdkCallbackListener {

    void onInitResult(boolean isSuccess, String errMsg);

    void onLoginResult(LoginResult loginResult);

    void onPayResult(PayResult payResult);

    void onReportRoleInfoResult(boolean isSuccess, String errMsg);

    void onExit();

    void onLogout();
}
