/*
 * Callback pair for a transfer: an untyped result on success, a message on failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface TransferAccountsView extends BaseView {
    void transferSuccess(Object object);
    void transferFail(String msg);
}
