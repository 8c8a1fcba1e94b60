/*
 * Callbacks for password recovery through a phone or email secret: the bind check, code request,
 * code check and user deletion each have a success callback and a failure callback with a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretCodeBean;

public interface ForgetPasswordCheckSecretView extends BaseView {
    void checkIsBindSecretSuccess(Object data);
    void checkIsBindSecretFail(String errorMessage);
    void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean phoneCodeBean);
    void getSecretPhoneOrEmailCodeFail(String errorMessage);
    void checkSecretPhoneOrEmailSuccess(Object data);
    void checkSecretPhoneOrEmailFail(String errorMessage);
    void deleteUserSuccess(Object data);
    void deleteUserFail(String errorMessage);
}
