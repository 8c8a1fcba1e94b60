package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for the security-question screens. Each method starts one request through mModel,
 * keeps the returned Disposable in mRxManager, and reports the result to mView through a matching
 * Success or Fail callback.
 */
public class GuardQuestionPresenter extends BasePresenter<GuardQuestionView, XXYSdkModel> {

    /**
     * The question list is handed to the view as received, so an empty list counts as success
     * rather than failure.
     */
    public void getSecretQuestion(){
        mRxManager.add(mModel.getSecretQuestion().subscribe(new Consumer<List<XXYSecretQuestionBean>>() {
            @Override
            public void accept(List<XXYSecretQuestionBean> xxyQuestionBeans) throws Exception {
                mView.getSecretQuestionSuccess(xxyQuestionBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSecretQuestionFail(e.getMessage());
            }
        }));
    }

    /**
     * 绑定账号安全
     * @param secretType
     * @param phone
     * @param email
     * @param code
     * @param questionId
     * @param answer
     */
    public void bindSecretGuard(int secretType, String phone, String email, String code, String questionId, String answer) {
        // The arguments are forwarded in the order given, and secretType is passed without any
        // range check. On failure only the message reaches the view, and Throwable.getMessage may
        // be null.
        mRxManager.add(mModel.bindSecretGuard(secretType, phone, email, code, questionId, answer).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.bindSecretGuardSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.bindSecretGuardFail(e.getMessage());
                    }
                }));
    }

    /**
     * 清除安全密保
     * @param secretType
     * @param phone
     * @param email
     * @param code
     * @param questionId
     * @param answer
     */
    public void unBindSecretGuard(int secretType, String phone, String email, String code, String questionId, String answer) {
        // This takes the same arguments in the same order as bindSecretGuard, so a caller can
        // reuse the same values for both.
        mRxManager.add(mModel.unBindSecretGuard(secretType, phone, email, code, questionId, answer).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.unBindSecretGuardSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.unBindSecretGuardFail(e.getMessage());
                    }
                }));
    }
}
