/*
 * Callbacks for real-name authentication: loading returns the current XXYRealNameAuthBean and
 * saving returns an untyped result; both failures carry a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;

public interface RealNameAuthView extends BaseView {
    void getRealNameAuthSuccess(XXYRealNameAuthBean bean);
    void getRealNameAuthFail(String message);
    void saveRealNameAuthSuccess(Object bean);
    void saveRealNameAuthFail(String message);
}
