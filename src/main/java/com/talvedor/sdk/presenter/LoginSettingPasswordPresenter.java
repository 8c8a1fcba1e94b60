/*
 * Sends a verification-code login through XXYSdkModel and reports the outcome to LoginSettingView,
 * using the same call and error split as codeLogin in LoginPresenter.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginSettingView;

import io.reactivex.functions.Consumer;

public class LoginSettingPasswordPresenter extends BasePresenter<LoginSettingView, XXYSdkModel> {

    /**
     * 验证码登录
     *
     * @param account
     * @param password
     */
    public void codeLogin(String account, String password, String code, String ip) {
        mRxManager.add(mModel.codeLogin(account, password, code, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.codeLoginSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Here code is the error code of an RxServerIOException, and it shadows the method
                // parameter of the same name. Any other failure reports -1, and the message is
                // passed in both cases.
                if (e instanceof RxServerIOException) {
                    int code = ((RxServerIOException) e).getCode();
                    mView.codeLoginFail(code, e.getMessage());
                } else {
                    mView.codeLoginFail(-1, e.getMessage());
                }
            }
        }));
    }
}
