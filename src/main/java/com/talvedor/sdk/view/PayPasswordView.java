/*
 * Callback pair for setting the pay password: an untyped result, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface PayPasswordView extends BaseView {
    void setPayPasswordSuccess(Object bean);
    void setPayPasswordFail(String message);
}
