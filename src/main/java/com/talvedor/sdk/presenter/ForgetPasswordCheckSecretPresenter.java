/*
 * Drives the forgot-password flow that verifies an account through its secret phone or e-mail. It
 * can check whether a secret is bound, ask the model for a code, check the entered code, and
 * delete the user. Each method starts an independent model request registered with mRxManager. The
 * presenter keeps no state between these steps, so their order is left to the caller. Results
 * reach ForgetPasswordCheckSecretView unchanged, and failures pass only the error message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;

import io.reactivex.functions.Consumer;

public class ForgetPasswordCheckSecretPresenter extends BasePresenter<ForgetPasswordCheckSecretView, XXYSdkModel> {

    /**
     * 校验是否绑定密保通过
     * @param account
     * @param type
     */
    public void checkIsBindSecret(String account, int type){
        // The result is an untyped Object handed on without inspection, so the view decides what
        // it means.
        mRxManager.add(mModel.checkIsBindSecret(account,type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.checkIsBindSecretSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.checkIsBindSecretFail(e.getMessage());
            }
        }));
    }

    public void getSecretPhoneOrEmailCode(String account,int secretType){
        // account and secretType are forwarded as given, and the returned XXYSecretCodeBean goes
        // to the view without any of its fields being read here.
        mRxManager.add(mModel.getSecretPhoneOrEmailCode(account,secretType).subscribe(new Consumer<XXYSecretCodeBean>() {
            @Override
            public void accept(XXYSecretCodeBean result) throws Exception {
                mView.getSecretPhoneOrEmailCodeSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSecretPhoneOrEmailCodeFail(e.getMessage());
            }
        }));
    }

    /**
     * 检查密保手机或者邮箱
     * @param account
     * @param secretType
     * @param code
     */
    public void checkSecretPhoneOrEmail(String account,int secretType,String code){
        mRxManager.add(mModel.checkSecretPhoneOrEmail(account,secretType,code).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.checkSecretPhoneOrEmailSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.checkSecretPhoneOrEmailFail(e.getMessage());
            }
        }));
    }

    public void deleteUser(){
        // deleteUser takes no argument, so the model alone decides which user is removed.
        mRxManager.add(mModel.deleteUser().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.deleteUserSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.deleteUserFail(e.getMessage());
            }
        }));
    }
}
