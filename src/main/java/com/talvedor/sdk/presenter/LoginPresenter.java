/*
 * Turns each login-screen request into a call on the shared XXYSdkModel and sends the result back
 * to LoginView. Every public method follows one pattern: call the model, then subscribe with two
 * handlers. A Consumer passes the value to the view's matching Success method, and an
 * RxServerError passes the failure to the matching Fail method. The subscription is then handed to
 * mRxManager. The methods share only the inherited mModel, mView and mRxManager and need no call
 * order. On failure, codeLogin and checkAccountIsRegister also forward a numeric code, while the
 * others forward only the message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView, XXYSdkModel> {

    /**
     * 获取三方登录配置列表
     */
    public void getThirdLoginConfig() {
        // The list goes to the view exactly as received, with no filtering or empty check here, so
        // an empty list still reaches getThirdLoginConfigSuccess.
        mRxManager.add(mModel.getThirdLoginConfig().subscribe(new Consumer<List<XXYThirdLoginConfigBean>>() {
            @Override
            public void accept(List<XXYThirdLoginConfigBean> thirdLoginConfigBeans) throws Exception {
                mView.getThirdLoginConfigSuccess(thirdLoginConfigBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getThirdLoginConfigFail(e.getMessage());
            }
        }));
    }

    /**
     * 验证码登录
     *
     * @param account
     * @param password
     */
    public void codeLogin(String account, String password, String code, String ip) {
        // The arguments go to the model in the order account, password, code, ip; all four are
        // Strings, so swapping two still compiles.
        mRxManager.add(mModel.codeLogin(account, password, code, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.codeLoginSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Inside this handler, code is the error code read from the exception, and it
                // shadows the verification-code parameter of codeLogin. An RxServerIOException
                // carrying code 5 gives codeLoginFail(5, message). Any other throwable, such as a
                // parse failure, gives codeLoginFail(-1, message), so -1 stands for every failure
                // that was not an RxServerIOException.
                if (e instanceof RxServerIOException) {
                    int code = ((RxServerIOException) e).getCode();
                    mView.codeLoginFail(code, e.getMessage());
                } else {
                    mView.codeLoginFail(-1, e.getMessage());
                }
            }
        }));
    }

    /**
     * 账号检查（是否已注册）
     *
     * @param account
     */
    public void checkAccountIsRegister(String account) {
        // The success value is an untyped Object passed straight to the view; this presenter does
        // not inspect it to decide whether the account is registered.
        mRxManager.add(mModel.checkAccountIsRegister(account).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.checkAccountIsRegisterSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // This is the same split as in codeLogin: the code of an
                        // RxServerIOException, otherwise -1, with the message passed in both
                        // cases.
                        if (e instanceof RxServerIOException) {
                            int code = ((RxServerIOException) e).getCode();
                            mView.checkAccountIsRegisterFail(code, e.getMessage());
                        } else {
                            mView.checkAccountIsRegisterFail(-1, e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 账号登录
     *
     * @param account
     * @param password
     */
    public void accountLogin(String account, String password, String gid, String ip) {
        // Unlike codeLogin, a failure here keeps only the message, so any code an
        // RxServerIOException carries is dropped; getMessage may return null.
        mRxManager.add(mModel.accountLogin(account, password, gid, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.accountLoginSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.accountLoginFail(e.getMessage());
            }
        }));
    }

    /**
     * 第三方登录
     *
     * @param openId
     * @param type
     */
    public void thirdLogin(String openId, String type, String gid, String ip) {
        // openId and type are forwarded as given, followed by gid and ip, and nothing here checks
        // them for null or empty.
        mRxManager.add(mModel.thirdLogin(openId, type, gid, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginSuccessBean) throws Exception {
                mView.thirdLoginSuccess(xxyLoginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.thirdLoginFail(e.getMessage());
            }
        }));
    }

    /**
     * 注册
     *
     * @param account
     * @param password
     */
    public void register(String account, String password, String type, String gid, String ip) {
        // The five Strings go in the order account, password, type, gid, ip, matching the call in
        // RegisterPresenter.register.
        mRxManager.add(mModel.register(account, password, type, gid, ip).subscribe(new Consumer<XXYLoginBean>() {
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
     * 获取运营商token
     */
    public void getAliYunPhone(String accessToken, String gid, String ip) {
        // The model answers with an XXYLoginBean, the same type the login calls return, and it
        // reaches the view unchanged.
        mRxManager.add(mModel.getAliYunPhone(accessToken, gid, ip).subscribe(
                new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean aliPhoneBean) throws Exception {
                        mView.getAliYunPhoneSuccess(aliPhoneBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getAliYunPhoneFail(e.getMessage());
                    }
                }));
    }

    /**
     * 小号转正信息
     *
     * @param mUid
     */
    public void smallToGame(String mUid) {
        // mUid is the only argument, and the XXYSmallToGameInfoBean result is not checked before
        // reaching the view.
        mRxManager.add(mModel.smallToGame(mUid).subscribe(
                new Consumer<XXYSmallToGameInfoBean>() {
                    @Override
                    public void accept(XXYSmallToGameInfoBean gameInfoBean) throws Exception {
                        mView.smallToGameSuccess(gameInfoBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.smallToGameFail(e.getMessage());
                    }
                }));
    }

    /**
     * 发送验证码
     *
     * @param account
     * @param type
     */
    public void sendCode(String account, int type) {
        // type is an int passed through with no range check, and the Object result reaches
        // sendCodeSuccess unexamined.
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
     * 获取用户信息
     *
     * @param token
     * @param userId
     */
    public void getUserInfo(String token, String userId) {
        // token and userId go to the model as given, and a failure delivers only its message to
        // getUserInfoFail.
        mRxManager.add(mModel.getUserInfo(token, userId).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean loginSuccessBean) throws Exception {
                mView.getUserInfoSuccess(loginSuccessBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getUserInfoFail(e.getMessage());
            }
        }));
    }
}
