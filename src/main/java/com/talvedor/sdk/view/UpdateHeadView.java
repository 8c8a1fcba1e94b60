/*
 * Callbacks for changing the avatar: the list of XXYUpdateHeadBean choices, and an untyped result
 * from the user info update, each with a failure message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;

import java.util.List;

public interface UpdateHeadView extends BaseView {
    void getHeadListSuccess(List<XXYUpdateHeadBean> list);
    void getHeadListFail(String errorMsg);
    void updateUserInfoSuccess(Object result);
    void updateUserInfoFail(String errorMsg);
}
