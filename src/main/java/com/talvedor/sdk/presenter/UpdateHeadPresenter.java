/*
 * Supports a head-image screen. It loads the list of available heads and submits the user info
 * update, each as one request whose Disposable is handed to mRxManager. The two are independent: a
 * headUrl picked from the loaded list has to be passed back by the caller.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdateHeadView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class UpdateHeadPresenter extends BasePresenter<UpdateHeadView, XXYSdkModel> {
    /***
     *  获取头像列表
     */
    public void getHeadList() {
        // The list is passed to the view as emitted, so an empty list still counts as success.
        mRxManager.add(mModel.getHeadList().subscribe(new Consumer<List<XXYUpdateHeadBean>>() {
            @Override
            public void accept(List<XXYUpdateHeadBean> result) {
                mView.getHeadListSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getHeadListFail(e.getMessage());
            }
        }));
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String headUrl, String nickName) {
        // headUrl and nickName are passed to the model as given. UpdateNickNamePresenter issues the
        // same request.
        mRxManager.add(mModel.updateUserInfo(headUrl, nickName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.updateUserInfoSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.updateUserInfoFail(e.getMessage());
            }
        }));
    }
}
