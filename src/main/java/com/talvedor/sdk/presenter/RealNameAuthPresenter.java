/*
 * Reads and saves real-name authentication data through XXYSdkModel and reports each outcome to
 * RealNameAuthView. getRealNameAuth and saveRealNameAuth are independent calls, and the presenter
 * does not fetch the data again after a save.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RealNameAuthView;

import io.reactivex.functions.Consumer;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView, XXYSdkModel> {
    /**
     * 获取实名认证信息
     */
    public void getRealNameAuth() {
        mRxManager.add(mModel.getRealNameAuth().subscribe(new Consumer<XXYRealNameAuthBean>() {
            @Override
            public void accept(XXYRealNameAuthBean xxyRealNameAuthBean) throws Exception {
                mView.getRealNameAuthSuccess(xxyRealNameAuthBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getRealNameAuthFail(e.getMessage());
            }
        }));
    }

    public void saveRealNameAuth(String realname, String idNumber) {
        // realname and idNumber are forwarded in that order, both as Strings, with no validation
        // here; the success value is an untyped Object.
        mRxManager.add(mModel.saveRealNameAuth(realname, idNumber).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.saveRealNameAuthSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure passes only its message, which may be null.
                        mView.saveRealNameAuthFail(e.getMessage());
                    }
                }));
    }
}
