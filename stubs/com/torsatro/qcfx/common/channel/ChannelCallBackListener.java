// Stand-in for the qcfx host framework's listener (a host program that cannot be had here): where
// a channel plug-in reports its results to the host.
package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface ChannelCallBackListener {

    void onInitResult(boolean isSuccess);

    void onLoginResult(LoginResult loginResult);

    void onPayResult(PayResult payResult);

    void onReportRoleResult(boolean isSuccess);

    void onLogout();

    void onExit();
}
