/*
 * Callback pair for setting a new password: an untyped result, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface ForgetPasswordView extends BaseView {
    void setPasswordSuccess(Object data);
    void setPasswordFail(String errorMessage);
}
