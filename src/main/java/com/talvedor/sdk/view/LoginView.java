/*
 * Callbacks for the login screen: third-party login config, code, account and third-party login,
 * registration, the getAliYunPhone lookup, smallToGame, sending a code and user info. Every
 * login-type success, including registration and user info, carries an XXYLoginBean.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;

import java.util.List;

public interface LoginView extends BaseView {
    void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> list);
    void getThirdLoginConfigFail(String msg);
    void codeLoginSuccess(XXYLoginBean xxyLoginBean);
    /**
     * Only codeLoginFail and checkAccountIsRegisterFail pass a numeric code with the message, so
     * an implementation can branch on it; the other failures give text alone.
     */
    void codeLoginFail(int code, String errorMsg);
    void checkAccountIsRegisterSuccess(Object object);
    void checkAccountIsRegisterFail(int code, String errorMsg);
    void accountLoginSuccess(XXYLoginBean xxyLoginBean);
    void accountLoginFail(String errorMsg);
    void thirdLoginSuccess(XXYLoginBean xxyLoginBean);
    void thirdLoginFail(String errorMsg);
    void registerSuccess(XXYLoginBean xxyLoginBean);
    void registerFail(String errorMsg);
    void getAliYunPhoneSuccess(XXYLoginBean xxyLoginBean);
    void getAliYunPhoneFail(String errorMsg);
    void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfo);
    void smallToGameFail(String errorMsg);
    void sendCodeSuccess(Object object);
    void sendCodeFail(String errorMsg);
    void getUserInfoSuccess(XXYLoginBean xxyLoginBean);
    void getUserInfoFail(String errorMsg);
}
