/*
 * Callbacks for the small-to-game screen: the XXYSmallListBean list, an untyped create result and
 * the XXYSmallToGameInfoBean, with the same types SmallManagerView uses; failures pass a message
 * string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

public interface SmallToGameView extends BaseView {
    void getSmallListSuccess(List<XXYSmallListBean> smallList);
    void getSmallListFail(String msg);
    void createSmallSuccess(Object respondBean);
    void createSmallFail(String errorMsg);
    void smallToGameSuccess(XXYSmallToGameInfoBean info);
    void smallToGameFail(String msg);
}
