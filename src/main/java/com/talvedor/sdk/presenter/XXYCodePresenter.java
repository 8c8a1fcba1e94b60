/*
 * Requests that a verification code be sent for an account, and reports the result to XXYCodeView
 * through a Success or Fail callback.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.XXYCodeView;

import io.reactivex.functions.Consumer;

public class XXYCodePresenter extends BasePresenter<XXYCodeView, XXYSdkModel> {
    /**
     * 发送验证码
     */
    public void sendCode(String account, int codeType) {
        // codeType is passed through unchanged. This presenter adds no resend limit, so each call
        // issues a new request.
        mRxManager.add(mModel.sendCode(account, codeType).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.sendCodeSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.sendCodeFail(e.getMessage());
            }
        }));
    }
}
