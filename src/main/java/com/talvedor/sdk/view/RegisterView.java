/*
 * Callbacks for registration, sending a code and code login; registration and code login succeed
 * with an XXYLoginBean, and codeLoginFail adds a numeric code.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;

public interface RegisterView extends BaseView {
    void registerSuccess(XXYLoginBean bean);
    void registerFail(String msg);
    void sendCodeSuccess(Object msg);
    void sendCodeFail(String msg);
    void codeLoginSuccess(XXYLoginBean bean);
    void codeLoginFail(int code, String msg);
}
