/*
 * Callbacks for verifying through secret questions: the question list arrives typed, the answer
 * check gives an untyped result, and both failures carry a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

public interface SecretGuardCheckQuestionView extends BaseView {
    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans);
    void getSecretQuestionFail(String message);
    void checkSecretQuestionSuccess(Object object);
    void checkSecretQuestionFail(String message);
}
