/*
 * Callback pair for changing the password: an untyped result, or a failure string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface UpdatePasswordView extends BaseView {
    void updatePasswordSuccess(Object obj);
    void updatePasswordFail(String result);
}
