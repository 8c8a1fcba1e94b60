/*
 * Callback pair for loading customer info: the info bean on success, a message string on failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;

public interface CustomerView extends BaseView {
    void getCustomerInfoSuccess(XXYCustomerInfoBean bean);
    void getCustomerInfoFail(String msg);
}
