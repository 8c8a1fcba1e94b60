/*
 * Handles the secret guard on the phone side: binding, unbinding, and checking whether an account
 * already has a guard. Each is one model request registered with mRxManager. The bind and unbind
 * methods match those in GuardEmailPresenter, taking the same six arguments, and differ only in
 * reporting to GuardPhoneView. No state is kept between calls.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardPhoneView;

import io.reactivex.functions.Consumer;

public class GuardPhonePresenter extends BasePresenter<GuardPhoneView, XXYSdkModel> {

    public void bindSecretGuard(int secretType,String phone , String email,String code,String questionId,String answer){
        // All six arguments are forwarded even when secretType leaves some unused, because the
        // presenter does not choose which ones apply.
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
     * Unbinding uses a separate model call from binding but the same argument order, so swapping
     * the two methods at a call site would not be caught by the compiler.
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

    /**
     * Checks whether account, of the kind given by secretType, already has a secret guard.
     * The raw result goes to the view.
     */
    public void checkAccountBindSecret(String account , int secretType){
        mRxManager.add(mModel.checkAccountBindSecret(account,secretType).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.checkAccountBindSecretSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.checkAccountBindSecretFail(e.getMessage());
            }
        }));
    }
}
