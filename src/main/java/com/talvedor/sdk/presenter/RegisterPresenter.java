/*
 * Handles three actions on the registration screen, sendCode, register and codeLogin, each through
 * XXYSdkModel with its result sent to RegisterView. The presenter keeps no state between calls, so
 * any sequence, such as calling sendCode before codeLogin, is up to the caller.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.RegisterView;

import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresenter<RegisterView, XXYSdkModel> {

    /**
     * 注册
     * @param account
     * @param password
     */
    public void register(String account, String password, String type, String gid,String ip) {
        // The arguments go in the order account, password, type, gid, ip, and the success
        // XXYLoginBean is the same type the login calls return.
        mRxManager.add(mModel.register(account, password, type, gid,ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.registerSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.registerFail(e.getMessage());
            }
        }));
    }

    /**
     * 发送验证码
     * @param account
     * @param type
     */
    public void sendCode(String account, int type) {
        // type is an int sent with no range check, and the Object result reaches sendCodeSuccess
        // as it is.
        mRxManager.add(mModel.sendCode(account, type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.sendCodeSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.sendCodeFail(e.getMessage());
            }
        }));
    }

    /**
     * 验证码登录
     * @param account
     * @param password
     */
    public void codeLogin(String account, String password, String code, String ip) {
        mRxManager.add(mModel.codeLogin(account, password, code,ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.codeLoginSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // The local code is the error code of the exception, and it shadows the parameter
                // of the same name. An RxServerIOException gives that code, anything else gives
                // -1, and the message is passed in both cases.
                if(e instanceof RxServerIOException){
                    int code = ((RxServerIOException) e).getCode();
                    mView.codeLoginFail(code,e.getMessage());
                }else{
                    mView.codeLoginFail(-1,e.getMessage());
                }
            }
        }));
    }
}
