/*
 * Callbacks for a secret question guard screen: the available questions arrive as a typed list,
 * while bind and unbind report an untyped result; every failure carries a message string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

public interface GuardQuestionView extends BaseView {
    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans);
    void getSecretQuestionFail(String message);
    void bindSecretGuardSuccess(Object object);
    void bindSecretGuardFail(String message);
    void unBindSecretGuardSuccess(Object object);
    void unBindSecretGuardFail(String message);
}
