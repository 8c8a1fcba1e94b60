/*
 * Callback pair that delivers the secret guard overview bean, or a message when loading it fails.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretManagerBean;

public interface GuardManagerView extends BaseView {
    void getSecretGuardManagerSuccess(XXYSecretManagerBean secretManagerBean);
    void getSecretGuardManagerFail(String message);
}
