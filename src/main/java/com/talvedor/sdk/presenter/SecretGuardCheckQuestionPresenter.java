/*
 * Loads the secret questions and submits an answer for checking. Each is one mModel request whose
 * Disposable goes to mRxManager, and each reports to its own SecretGuardCheckQuestionView Success
 * or Fail callback. The two calls are independent: the loaded list is not stored, and
 * getSecretQuestion is not required before checkSecretQuestion, so the questionId comes from the
 * caller.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SecretGuardCheckQuestionPresenter extends BasePresenter<SecretGuardCheckQuestionView, XXYSdkModel> {
    /***
     *  获取密保问题
     */
    public void getSecretQuestion() {
        // The list reaches the view exactly as the model emits it. Nothing here filters, sorts or
        // checks it for emptiness, so an empty list is reported as success.
        mRxManager.add(mModel.getSecretQuestion().subscribe(new Consumer<List<XXYSecretQuestionBean>>() {
            @Override
            public void accept(List<XXYSecretQuestionBean> result) throws Exception {
                mView.getSecretQuestionSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // The view gets only the message text, which can be null for a Throwable created
                // without one.
                mView.getSecretQuestionFail(e.getMessage());
            }
        }));
    }

    /***
     *  校验密保问题
     */
    public void checkSecretQuestion(String account, String questionId, String answer) {
        // account, questionId and answer are forwarded as given. Nothing here checks them for null
        // or empty, so that falls to the caller or the model.
        mRxManager.add(mModel.checkSecretQuestion(account, questionId, answer).subscribe(new Consumer<Object>() {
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
