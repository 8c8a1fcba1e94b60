/*
 * Handles the security-question path of password recovery. It checks whether the account has a
 * question bound, fetches the list of available questions, checks a chosen question and answer,
 * and can delete the user. Each call is a separate model request whose subscription goes to
 * mRxManager, and no state is shared between calls. Every success passes the model's value
 * straight to ForgetPasswordQuestionView, and every failure passes only the exception message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ForgetPasswordQuestionPresenter extends BasePresenter<ForgetPasswordQuestionView, XXYSdkModel> {

    /**
     * 校验是否绑定密保问题
     * @param account
     * @param secretType
     */
    public void checkIsBindSecret(String account, int secretType){
        // This is the same model call as the secret check in the phone and e-mail flow; only the
        // view that receives the result differs.
        mRxManager.add(mModel.checkIsBindSecret(account,secretType)
                .subscribe(new Consumer<Object>() {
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

    /**
     * 获取安全问题集合
     */
    public void getSecretQuestion(){
        mRxManager.add(mModel.getSecretQuestion()
                .subscribe(new Consumer<List<XXYSecretQuestionBean>>() {
                    @Override
                    public void accept(List<XXYSecretQuestionBean> result) throws Exception {
                        mView.getSecretQuestionSuccess(result);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getSecretQuestionFail(e.getMessage());
                    }
                }));
    }

    public void deleteUser(){
        // Like deleteUser in the secret-check presenter, the model call takes no account, so the
        // model chooses the target user.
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

    /**
     * 检查密保问题
     * @param account
     * @param questionId
     * @param answer
     */
    public void checkSecretQuestion(String account,String questionId,String answer){
        // questionId and answer are sent as given, with no trimming or case change here.
        mRxManager.add(mModel.checkSecretQuestion(account,questionId,answer)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        mView.checkSecretQuestionSuccess(result);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.checkSecretQuestionFail(e.getMessage());
                    }
                }));
    }

}
