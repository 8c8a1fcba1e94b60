/*
 * Holds no state between calls. A list the view shows after a create, rename or delete stays stale
 * until getSmallList is called again, because no method here reloads it. Errors are reduced to a
 * message string. The thread that runs the view callbacks is set by the model's streams, since no
 * scheduler is chosen here.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallManagerView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for sub-accounts: create, rename, delete, list, enter game and set default. Each
 * method makes one request, registers its Disposable with mRxManager, and reports to a matching
 * Success or Fail callback on SmallManagerView.
 */
public class SmallManagerPresenter extends BasePresenter<SmallManagerView, XXYSdkModel> {
    /***
     *  创建小号
     */
    public void createSmall(String mName, String serverName, boolean isDefault) {
        // isDefault is sent with the create request. Nothing in this presenter updates local state
        // when the new account is made the default.
        mRxManager.add(mModel.createSmall(mName, serverName, isDefault).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.createSmallSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.createSmallFail(e.getMessage());
            }
        }));
    }

    /***
     *  修改小号
     */
    public void updateSmall(String mUid, String mName) {
        // mUid selects the account and mName is the new name. Neither is checked for null or empty
        // before the request.
        mRxManager.add(mModel.updateSmall(mUid, mName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.updateSmallSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.updateSmallFail(e.getMessage());
            }
        }));
    }

    /***
     *  删除小号
     */
    public void deleteSmall(String mUid) {
        mRxManager.add(mModel.deleteSmall(mUid).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.deleteSmallSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.deleteSmallFail(e.getMessage());
            }
        }));
    }

    /***
     *  获取小号列表
     */
    public void getSmallList(String token) {
        // token is passed straight through. It is the only credential that any method in this
        // class takes from its caller.
        mRxManager.add(mModel.getSmallList(token).subscribe(new Consumer<List<XXYSmallListBean>>() {
            @Override
            public void accept(List<XXYSmallListBean> result) throws Exception {
                mView.getSmallListSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSmallListFail(e.getMessage());
            }
        }));
    }

    /***
     *  小号登入游戏
     */
    public void smallToGame(String mUid) {
        // On success the view receives an XXYSmallToGameInfoBean. That is the only single typed
        // payload here: createSmall, updateSmall, deleteSmall and setDefaultSmall all report an
        // untyped Object.
        mRxManager.add(mModel.smallToGame(mUid).subscribe(new Consumer<XXYSmallToGameInfoBean>() {
            @Override
            public void accept(XXYSmallToGameInfoBean result) throws Exception {
                mView.smallToGameSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.smallToGameFail(e.getMessage());
            }
        }));
    }

    /***
     *  设置默认小号
     */
    public void setDefaultSmall(String mUid) {
        // Calling setDefaultSmall while another request, such as createSmall with isDefault true,
        // is still running starts a second independent request. Their completion order is not
        // controlled here.
        mRxManager.add(mModel.setDefaultSmall(mUid).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.setDefaultSmallSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.setDefaultSmallFail(e.getMessage());
            }
        }));
    }
}
