/*
 * Callback pair for the nickname update: an untyped result, or an error message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface UpdateNickNamView extends BaseView {
    void updateUserInfoSuccess(Object result);
    void updateUserInfoFail(String errorMsg);
}
