package com.talvedor.sdk.presenter;

import android.os.Looper;

import com.demo.launcher.Screen;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.view.GuardManagerView;
import com.talvedor.sdk.view.GuardPhoneView;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.view.MineWalletView;
import com.talvedor.sdk.view.PayPasswordView;
import com.talvedor.sdk.view.RechargePlatformView;
import com.talvedor.sdk.view.SmallManagerView;
import com.talvedor.sdk.view.TransferAccountsView;
import com.talvedor.sdk.view.XXYCodeView;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvedor.sdk.poly.http.XXYSdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Presenters through XXYSdkModel, Api and the platform server's stand-in, one family each: what a
 * presenter sends comes back to its view from what the server was sent before.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRoundTripTest {

    /** What the views heard: the method's name, then its arguments. */
    private final List<Object[]> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        XXYSdk.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void accountsSignInWithTheirPasswordOnly() {
        LoginPresenter login = presenter(new LoginPresenter(), LoginView.class);
        login.accountLogin("player7", "secret7", null, "127.0.0.1");
        assertHeard("accountLoginFail", "账号不存在");
        login.register("player7", "secret7", "acc", null, "127.0.0.1");
        String uid = ((XXYLoginBean) next("registerSuccess")[1]).getUid();
        login.accountLogin("player7", "secret", null, "127.0.0.1");
        assertHeard("accountLoginFail", "登录密码错误");
        login.accountLogin("player7", "secret7", null, "127.0.0.1");
        assertEquals(uid, ((XXYLoginBean) next("accountLoginSuccess")[1]).getUid());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        String key = AppParamConfig.KEY;
        AppParamConfig.KEY = key + "x";
        try {
            presenter(new LoginPresenter(), LoginView.class).accountLogin("player8", "secret8", null, "127.0.0.1");
            assertHeard("accountLoginFail", "签名错误");
        } finally {
            AppParamConfig.KEY = key;
        }
    }

    @Test
    public void aPhoneBindsAsSecretGuardWithTheCodeSentToIt() {
        signIn("guard1");
        presenter(new XXYCodePresenter(), XXYCodeView.class).sendCode("13900000001", 1);
        next("sendCodeSuccess");
        String code = XXYSdkServer.code("13900000001");
        GuardPhonePresenter guard = presenter(new GuardPhonePresenter(), GuardPhoneView.class);
        guard.bindSecretGuard(1, "13900000001", null, code + "0", null, null);
        assertHeard("bindSecretGuardFail", "验证码错误");
        guard.bindSecretGuard(1, "13900000001", null, code, null, null);
        next("bindSecretGuardSuccess");
        presenter(new GuardManagerPresenter(), GuardManagerView.class).getSecretGuardManager();
        XXYSecretManagerBean guards = (XXYSecretManagerBean) next("getSecretGuardManagerSuccess")[1];
        assertTrue(guards.isBindPhone() && !guards.isBindEmail());
    }

    @Test
    public void aPaidRechargeFillsTheWalletAndATransferMovesIt() throws Exception {
        signIn("wallet2");
        signIn("wallet1");
        presenter(new RechargePlatformPresenter(), RechargePlatformView.class).recharge(0, "1", "", "10", "13");
        String payPage = ((XXYRechargeOrTransferBean) next("rechargeSuccess")[1]).getOrderCode();
        new URL(payPage + "/done").openStream().close();
        assertEquals(100, balance());

        TransferAccountsPresenter transfer = presenter(new TransferAccountsPresenter(), TransferAccountsView.class);
        transfer.transfer("1", "wallet2", "30", "123456");
        assertHeard("transferFail", "支付密码未设置或错误");
        presenter(new PayPasswordPresenter(), PayPasswordView.class).setPayPassword("123456");
        next("setPayPasswordSuccess");
        transfer.transfer("1", "wallet2", "300", "123456");
        assertHeard("transferFail", "平台币数量异常");
        transfer.transfer("1", "wallet2", "30", "123456");
        next("transferSuccess");
        assertEquals(70, balance());
    }

    @Test
    public void aCreatedSubAccountIsListedAndEntersTheGame() {
        signIn("small1");
        SmallManagerPresenter smalls = presenter(new SmallManagerPresenter(), SmallManagerView.class);
        smalls.createSmall("二号", "gid1001", false);
        next("createSmallSuccess");
        smalls.getSmallList(AppConfig.getToken());
        @SuppressWarnings("unchecked")
        List<XXYSmallListBean> list = (List<XXYSmallListBean>) next("getSmallListSuccess")[1];
        assertEquals("二号", list.get(list.size() - 1).getmName());
        smalls.smallToGame(list.get(list.size() - 1).getmUid());
        next("smallToGameSuccess");
        smalls.smallToGame("1");
        assertHeard("smallToGameFail", "用户id异常");
    }

    /** Registers the account and keeps its session, as the login screen does. */
    private void signIn(String account) {
        presenter(new LoginPresenter(), LoginView.class).register(account, "secret1", "acc", null, "127.0.0.1");
        XXYLoginBean bean = (XXYLoginBean) next("registerSuccess")[1];
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
    }

    private long balance() {
        presenter(new MineWalletPresenter(), MineWalletView.class).getCurrencyList();
        @SuppressWarnings("unchecked")
        List<XXYMyWalletBean> wallet = (List<XXYMyWalletBean>) next("getCurrencyListSuccess")[1];
        return wallet.get(0).getCurrencyAmt();
    }

    @SuppressWarnings("unchecked")
    private <V, P extends BasePresenter<V, XXYSdkModel>> P presenter(P presenter, Class<V> view) {
        presenter.attachView((V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : view.getName();
            }
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            heard.add(call);
            return null;
        }));
        presenter.attachModel(new XXYSdkModel());
        return presenter;
    }

    /** Runs the main thread until a view hears back, and checks that it heard method. */
    private Object[] next(String method) {
        for (int i = 0; heard.isEmpty() && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("no answer, expected " + method, !heard.isEmpty());
        Object[] call = heard.remove(0);
        assertEquals(Arrays.toString(call), method, call[0]);
        return call;
    }

    private void assertHeard(String method, String message) {
        assertEquals(message, next(method)[1]);
    }
}
