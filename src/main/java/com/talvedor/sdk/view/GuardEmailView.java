/*
 * Callbacks for binding or unbinding an email secret guard; each failure carries only a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface GuardEmailView extends BaseView {
    void bindSecretGuardSuccess(Object result);
    void bindSecretGuardFail(String message);
    void unBindSecretGuardSuccess(Object result);
    void unBindSecretGuardFail(String message);
}
