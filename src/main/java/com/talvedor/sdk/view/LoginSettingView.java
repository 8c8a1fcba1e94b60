/*
 * Callback pair for code login; its failure passes a numeric code along with the message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;

public interface LoginSettingView extends BaseView {
    void codeLoginSuccess(XXYLoginBean loginBean);
    void codeLoginFail(int code, String msg);
}
