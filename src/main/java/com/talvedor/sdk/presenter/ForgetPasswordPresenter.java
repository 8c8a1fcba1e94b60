/*
 * Submits a new password for an account through the model. All eight fields, including the
 * verification details for whichever secretType applies, go in one request registered with
 * mRxManager. The untyped result or the error message is reported to ForgetPasswordView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordView;

import io.reactivex.functions.Consumer;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView, XXYSdkModel> {

    /**
     * 设置密码
     * @param account
     * @param password
     * @param secretType
     * @param phone
     * @param email
     * @param code
     * @param questionId
     * @param answer
     */
    public void setPassword(String account,
                            String password,
                            int secretType,
                            String phone,
                            String email,
                            String code,
                            String questionId,
                            String answer){
        // No field is validated or cleared here. Empty or null phone, email, code, questionId or
        // answer values reach the model as passed, so any checks belong to the caller or the
        // model.
        mRxManager.add(mModel.setPassword(account,password,secretType,phone,email,code,questionId,answer)
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.setPasswordSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.setPasswordFail(e.getMessage());
            }
        }));
    }

}
