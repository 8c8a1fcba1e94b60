/*
 * Binds or unbinds a secret guard through the model, sending secretType with phone, email, code,
 * questionId and answer in one request each. Both methods register their subscription with
 * mRxManager and pass the untyped result, or the error message, to GuardEmailView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardEmailView;

import io.reactivex.functions.Consumer;

public class GuardEmailPresenter extends BasePresenter<GuardEmailView, XXYSdkModel> {

    public void bindSecretGuard(int secretType,String phone , String email,String code,String questionId,String answer){
        mRxManager.add(mModel.bindSecretGuard(secretType,phone,email,code,questionId,answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.bindSecretGuardSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.bindSecretGuardFail(e.getMessage());
            }
        }));
    }

    /**
     * Takes the same six arguments in the same order as bindSecretGuard. Fields the chosen
     * secretType does not use are still forwarded to the model as given.
     */
    public void unBindSecretGuard(int secretType,String phone, String email, String code,String questionId,String answer){
        mRxManager.add(mModel.unBindSecretGuard(secretType,phone,email,code,questionId,answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.unBindSecretGuardSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.unBindSecretGuardFail(e.getMessage());
            }
        }));
    }
}
