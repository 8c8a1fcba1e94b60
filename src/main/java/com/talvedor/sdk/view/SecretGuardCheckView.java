/*
 * Callbacks for verifying through a phone or email code: the code request returns an
 * XXYSecretCodeBean, the code check and user deletion return untyped results, and failures return
 * a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretCodeBean;

public interface SecretGuardCheckView extends BaseView {
    void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean result);
    void getSecretPhoneOrEmailCodeFail(String message);
    void checkSecretPhoneOrEmailSuccess(Object result);
    void checkSecretPhoneOrEmailFail(String message);
    void deleteUserSuccess(Object result);
    void deleteUserFail(String message);
}
