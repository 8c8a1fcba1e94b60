/*
 * Callback pair for checking account binding: an untyped result, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface ForgetAccountCheckSecretView extends BaseView {
    void checkIsBindAccountSuccess(Object o);
    void checkIsBindAccountFail(String msg);
}
