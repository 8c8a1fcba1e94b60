/*
 * Callback pair for account lookup: the found account string, or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

public interface ForgetAccountView extends BaseView {
    void findAccountSuccess(String account);
    void findAccountFail(String msg);
}
