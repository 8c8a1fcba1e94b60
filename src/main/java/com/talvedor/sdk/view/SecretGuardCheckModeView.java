/*
 * Callback pair for checking whether a secret guard is bound: an untyped result, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface SecretGuardCheckModeView extends BaseView {
    void checkIsBindSecretSuccess(Object result);
    void checkIsBindSecretFail(String message);
}
