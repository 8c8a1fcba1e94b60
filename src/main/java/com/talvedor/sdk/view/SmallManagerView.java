/*
 * Callbacks for the small management screen: create, update, delete and set-default report untyped
 * results, getSmallList delivers an XXYSmallListBean list, and smallToGame delivers an
 * XXYSmallToGameInfoBean. Every failure is a message string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

public interface SmallManagerView extends BaseView {
    void createSmallSuccess(Object respondBean);
    void createSmallFail(String errorMsg);
    void updateSmallSuccess(Object respondBean);
    void updateSmallFail(String errorMsg);
    void deleteSmallSuccess(Object respondBean);
    void deleteSmallFail(String errorMsg);
    void getSmallListSuccess(List<XXYSmallListBean> smallList);
    void getSmallListFail(String msg);
    void smallToGameSuccess(XXYSmallToGameInfoBean info);
    void smallToGameFail(String msg);
    void setDefaultSmallSuccess(Object respondBean);
    void setDefaultSmallFail(String errorMsg);
}
