/*
 * Eagerly created singleton that holds one callback per SDK operation. Callers register a listener
 * with its setter, and other code fetches it with the matching getter to report the outcome. Each
 * setter replaces the previous listener, and each getter returns null until its setter has been
 * called. Each nested interface pairs a success method with a failure method taking an error
 * string; PayListener adds a third method.
 */
package com.talvedor.sdk;

public class XXYManagerListener
{

    /**
     * Private so that singleton is the only instance.
     */
    private XXYManagerListener()
    {}

    /**
     * Built when the class is initialised, so getInstance never returns null and needs no locking.
     */
    private static final XXYManagerListener singleton = new XXYManagerListener();

    public static XXYManagerListener getInstance()
    {
        return singleton;
    }

    /**
     * Each field holds at most one listener; registering a second one drops the first, and all
     * start null.
     */
    private PrivateauthorizationSdkListener privateauthorizationSdkListener;
    private InitSdkListener initSdkListener;
    private LoginListener loginListener;
    private SmallToGameListener smallToGameListener;
    private ChangeSmallListener changeSmallListener;
    private UpdatePwdListener updatePwdListener;
    private RealNameAuthListener realNameAuthListener;
    private PayListener payListener;
    private UpdateRoleListener updateRoleListener;
    private ExitLoginListener exitLoginListener;
    private ChangeAccountListener changeAccountListener;
    private ChangeGameServiceListener changeGameServiceListener;
    
    /**
     * Success takes no arguments; failure carries an error message.
     */
    public interface PrivateauthorizationSdkListener
    {
        void privateauthorizationSdkSuccess();
        void privateauthorizationSdkFail(String error);
    }

    public interface InitSdkListener
    {
        void initSdkSuccess(String userId, String userToken);

        void initSdkFail(String error);
    }

    /**
     * Success delivers the user id and token as strings; failure carries only an error message.
     */
    public interface LoginListener
    {
        void loginSuccess(String userId, String userToken);
        void loginFail(String error);
    }

    public interface SmallToGameListener
    {
        void smallToGameSuccess(String userId, String userToken);
        void smallToGameFail(String error);
    }

    public interface ChangeSmallListener
    {
        void changeSmallSuccess(String userId, String userToken);
        void changeSmallFail(String error);
    }

    /**
     * Success passes a single password string.
     */
    public interface UpdatePwdListener
    {
        void updatePwdSuccess(String pwd);
        void updatePwdFail(String error);
    }

    /**
     * Success passes two strings, a real name and an id card value, in that order.
     */
    public interface RealNameAuthListener
    {
        void realNameAuthSuccess(String realName, String idCard);
        void realNameAuthFail(String error);
    }

    /**
     * Unlike the other callbacks, has a third outcome, payExit, besides success and failure.
     */
    public interface PayListener
    {
        void paySuccess();
        void payFail(String error);
        void payExit();
    }

    // 提交游戏玩家信息回调
    public interface UpdateRoleListener
    {
        void updateRoleSuccess();
        void updateRoleFail(String error);
    }

    // 退出登录回调
    public interface ExitLoginListener
    {
        void exitLoginSuccess();
        void exitLoginFail(String error);
    }

    // 切换游戏服务器回调
    public interface ChangeGameServiceListener
    {
        /**
         * Method names here start with a capital letter, unlike the rest; implementers must match
         * them exactly.
         */
        void ChangeGameServiceSuccess(String serverId, String serverName);
        void ChangeGameServiceFail(String error);
    }

    // 切换账号回调
    public interface ChangeAccountListener
    {
        void changeAccountSuccess(String userId, String userToken);
        void changeAccountFail(String error);
    }

    /**
     * Returns null if no listener has been registered, so callers must check before invoking it.
     */
    public PrivateauthorizationSdkListener getPrivateauthorizationSdkListener() {
        return privateauthorizationSdkListener;
    }

    /**
     * Passing null clears the listener.
     */
    public void setPrivateauthorizationSdkListener(PrivateauthorizationSdkListener privateauthorizationSdkListener) {
        this.privateauthorizationSdkListener = privateauthorizationSdkListener;
    }

    /**
     * Same contract for all getters below: null until the matching setter runs.
     */
    public InitSdkListener getInitSdkListener()
    {
        return initSdkListener;
    }

    public void setInitSdkListener(InitSdkListener initSdkListener)
    {
        this.initSdkListener = initSdkListener;
    }

    public LoginListener getLoginListener()
    {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener)
    {
        this.loginListener = loginListener;
    }

    public SmallToGameListener getSmallToGameListener()
    {
        return smallToGameListener;
    }

    public void setSmallToGameListener(SmallToGameListener smallToGameListener)
    {
        this.smallToGameListener = smallToGameListener;
    }

    public ChangeSmallListener getChangeSmallListener()
    {
        return changeSmallListener;
    }

    public void setChangeSmallListener(ChangeSmallListener changeSmallListener)
    {
        this.changeSmallListener = changeSmallListener;
    }

    public UpdatePwdListener getUpdatePwdListener()
    {
        return updatePwdListener;
    }

    public void setUpdatePwdListener(UpdatePwdListener updatePwdListener)
    {
        this.updatePwdListener = updatePwdListener;
    }

    public RealNameAuthListener getRealNameAuthListener()
    {
        return realNameAuthListener;
    }

    public void setRealNameAuthListener(RealNameAuthListener realNameAuthListener)
    {
        this.realNameAuthListener = realNameAuthListener;
    }

    public PayListener getPayListener()
    {
        return payListener;
    }

    public void setPayListener(PayListener payListener)
    {
        this.payListener = payListener;
    }

    public UpdateRoleListener getUpdateRoleListener()
    {
        return updateRoleListener;
    }

    public void setUpdateRoleListener(UpdateRoleListener updateRoleListener)
    {
        this.updateRoleListener = updateRoleListener;
    }

    public ExitLoginListener getExitLoginListener()
    {
        return exitLoginListener;
    }

    public void setExitLoginListener(ExitLoginListener exitLoginListener)
    {
        this.exitLoginListener = exitLoginListener;
    }

    public ChangeAccountListener getChangeAccountListener()
    {
        return changeAccountListener;
    }

    public void setChangeAccountListener(ChangeAccountListener changeAccountListener)
    {
        this.changeAccountListener = changeAccountListener;
    }

    public ChangeGameServiceListener getChangeGameServiceListener()
    {
        return changeGameServiceListener;
    }

    /**
     * Like every setter here, it only stores the reference, with no validation or notification.
     */
    public void setChangeGameServiceListener(ChangeGameServiceListener changeGameServiceListener)
    {
        this.changeGameServiceListener = changeGameServiceListener;
    }

}
