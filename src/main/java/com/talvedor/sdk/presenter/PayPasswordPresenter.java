/*
 * Submits a pay password through XXYSdkModel and reports either success or the failure message to
 * PayPasswordView; the subscription is kept in mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.PayPasswordView;

import io.reactivex.functions.Consumer;

public class PayPasswordPresenter extends BasePresenter<PayPasswordView, XXYSdkModel> {
    /**
     * 设置支付密码
     */
    public void setPayPassword(String payPassword) {
        // payPassword is forwarded as given, with no length or format check in this presenter, and
        // the Object result reaches the view unexamined.
        mRxManager.add(mModel.setPayPassword(payPassword).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.setPayPasswordSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setPayPasswordFail(e.getMessage());
                    }
                }));
    }
}
