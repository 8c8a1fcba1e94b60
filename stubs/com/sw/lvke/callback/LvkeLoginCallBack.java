// Stand-in for the lvke channel SDK (com.sw.lvke: a sign-in and billing service that cannot be had here): only what the project calls.
package com.sw.lvke.callback;

import com.sw.lvke.bean.LoginBean;

public interface LvkeLoginCallBack {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginFailed(String msg);
}
