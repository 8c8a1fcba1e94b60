/*
 * Callbacks for password recovery through secret questions: the bind check, typed question list,
 * answer check and user deletion each have a success callback and a failure callback carrying a
 * message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

public interface ForgetPasswordQuestionView extends BaseView {
    void checkIsBindSecretSuccess(Object data);
    void checkIsBindSecretFail(String errorMessage);
    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> questionBeans);
    void getSecretQuestionFail(String errorMessage);
    void deleteUserSuccess(Object data);
    void deleteUserFail(String errorMessage);
    void checkSecretQuestionSuccess(Object data);
    void checkSecretQuestionFail(String errorMessage);
}
