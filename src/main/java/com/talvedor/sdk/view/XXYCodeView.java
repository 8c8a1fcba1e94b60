/*
 * Callback pair for sending a verification code: an untyped result, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface XXYCodeView extends BaseView {
    void sendCodeSuccess(Object result);
    void sendCodeFail(String msg);
}
