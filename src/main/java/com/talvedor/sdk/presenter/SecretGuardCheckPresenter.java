/*
 * Runs the requests behind a secret-guard check: asking for a code for the account's secret phone
 * or email, checking that code, and deleting the user. Each method subscribes once to an mModel
 * stream with a success Consumer and an RxServerError, and passes the returned Disposable to
 * mRxManager from BasePresenter. The presenter keeps no state, so nothing here makes the code
 * request come before the check, or the check come before deleteUser.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckView;

import io.reactivex.functions.Consumer;

public class SecretGuardCheckPresenter extends BasePresenter<SecretGuardCheckView, XXYSdkModel> {
    /***
     *  获取密保手机/邮箱验证码
     */
    public void getSecretPhoneOrEmailCode(String account, int type) {
        // type is passed through unchanged. Which int value selects phone and which selects email
        // is decided in the model, not here.
        mRxManager.add(mModel.getSecretPhoneOrEmailCode(account, type).subscribe(new Consumer<XXYSecretCodeBean>() {
            @Override
            public void accept(XXYSecretCodeBean result) throws Exception {
                mView.getSecretPhoneOrEmailCodeSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Only getMessage() reaches the view, so the exception type is lost, and a
                // Throwable built without a message arrives as null.
                mView.getSecretPhoneOrEmailCodeFail(e.getMessage());
            }
        }));
    }

    /***
     *  校验密保手机/邮箱
     */
    public void checkSecretPhoneOrEmail(String account, int type, String code) {
        mRxManager.add(mModel.checkSecretPhoneOrEmail(account, type, code).subscribe(new Consumer<Object>() {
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

    /***
     *  注销用户
     */
    public void deleteUser() {
        // deleteUser takes no arguments. Which user is removed is decided inside the model.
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
