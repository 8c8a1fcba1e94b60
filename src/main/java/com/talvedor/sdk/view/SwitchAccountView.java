/*
 * Callbacks for switching accounts: the device's login records as an XXYSwitchAccountBean list,
 * the switched-to user as an XXYLoginBean and an untyped delete result; failures carry a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;

import java.util.List;

public interface SwitchAccountView extends BaseView {
    void getDeviceLoginRecordSuccess(List<XXYSwitchAccountBean> list);
    void getDeviceLoginRecordFail(String msg);
    void switchAccountSuccess(XXYLoginBean bean);
    void switchAccountFail(String msg);
    void deleteAccountSuccess(Object result);
    void deleteAccountFail(String msg);
}
