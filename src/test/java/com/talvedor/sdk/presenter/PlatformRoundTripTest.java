/*
 * Runs one round trip for each family of platform calls: a presenter, then XXYSdkModel and the
 * server started by Screen, and back to that presenter's proxy view. Server rules are checked on
 * the way, such as login passwords, phone codes, wallet recharges and transfers, and which
 * sub-accounts may enter the game. presenter() attaches a fresh model and a proxy view that
 * appends to the shared heard list. next() idles the main looper, takes the oldest call and
 * asserts its method name, so callbacks are matched strictly in the order they arrive. signIn()
 * stores the new account's token and uid in AppConfig, and the calls that follow read them from
 * there.
 */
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
import java.util.List;

import org.junit.After;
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
 * One round trip per family of the platform server's calls, presenter -> XXYSdkModel -> ApiService ->
 * the stand-in -> the presenter's view, with the server's rules on the way: passwords, codes sent to
 * a phone, the wallet's payments and transfers, whose sub-accounts enter the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRoundTripTest {

    /** What the views heard: the method's name, then its first argument. */
    private final List<Object[]> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the SDK instance exists, and tearDown resets it through
        // Screen.reset.
        Screen.startServer();
        XXYSdk.getInstance(RuntimeEnvironment.getApplication());
        // Every test starts as game 1001 with no token; signIn sets a token and uid whenever a
        // test needs a session.
        AppConfig.setGid("1001");
        AppConfig.setToken(null);
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void accountsSignInWithTheirPasswordOnly() {
        // The nanoTime suffix keeps at most eight digits, so each run uses a new account name.
        String account = "player" + System.nanoTime() % 100000000;
        LoginPresenter login = presenter(new LoginPresenter(), LoginView.class);
        login.accountLogin(account, "secret1", null, "127.0.0.1");
        // Before the account is registered, the server refuses the login with its unknown-account
        // message.
        assertEquals("账号不存在", next("accountLoginFail"));
        signIn(account);
        login.accountLogin(account, "secret2", null, "127.0.0.1");
        // Once registered, a wrong password gets the server's wrong-password text instead.
        assertEquals("登录密码错误", next("accountLoginFail"));
        login.accountLogin(account, "secret1", null, "127.0.0.1");
        // The uid of a successful login matches the uid that signIn stored in AppConfig.
        assertEquals(AppConfig.getUid(), ((XXYLoginBean) next("accountLoginSuccess")).getUid());
    }

    @Test
    public void aPhoneBindsAsSecretGuardWithTheCodeSentToItOnly() {
        signIn("guard" + System.nanoTime() % 100000000);
        // Builds an 11-digit number: a remainder of 42 is padded to 00000042, which gives
        // 13900000042.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        presenter(new XXYCodePresenter(), XXYCodeView.class).sendCode(phone, 1);
        // XXYSdkServer.code(phone) can only be read once the code has been sent, so this call must
        // come first.
        next("sendCodeSuccess");
        GuardPhonePresenter guard = presenter(new GuardPhonePresenter(), GuardPhoneView.class);
        // Adding a digit makes a string that can never equal the code that was sent, so the bind
        // fails with the server's wrong-code text.
        guard.bindSecretGuard(1, phone, null, XXYSdkServer.code(phone) + "0", null, null);
        assertEquals("验证码错误", next("bindSecretGuardFail"));
        guard.bindSecretGuard(1, phone, null, XXYSdkServer.code(phone), null, null);
        next("bindSecretGuardSuccess");
        presenter(new GuardManagerPresenter(), GuardManagerView.class).getSecretGuardManager();
        // The guard manager then reports the phone as bound.
        assertTrue(((XXYSecretManagerBean) next("getSecretGuardManagerSuccess")).isBindPhone());
    }

    @Test
    public void aPaidRechargeFillsTheWalletAndATransferNeedsThePayPasswordAndTheBalance() throws Exception {
        String payee = "payee" + System.nanoTime() % 100000000;
        signIn(payee);
        signIn("payer" + System.nanoTime() % 100000000);
        // Creates a recharge order; the wallet stays empty until the returned page is paid.
        presenter(new RechargePlatformPresenter(), RechargePlatformView.class).recharge(0, "1", "", "10", "13");
        // For this order, getOrderCode carries the payment page's URL, which the next steps open.
        String payPage = ((XXYRechargeOrTransferBean) next("rechargeSuccess")).getOrderCode();
        assertEquals(0, balance());
        // Fetching the page's "/done" path marks the order paid; after that the balance reads 100.
        new URL(payPage + "/done").openStream().close();
        assertEquals(100, balance());

        TransferAccountsPresenter transfer = presenter(new TransferAccountsPresenter(), TransferAccountsView.class);
        transfer.transfer("1", payee, "30", "123456");
        // Without a pay password the transfer is refused, even though the balance covers 30.
        assertEquals("支付密码未设置或错误", next("transferFail"));
        presenter(new PayPasswordPresenter(), PayPasswordView.class).setPayPassword("123456");
        next("setPayPasswordSuccess");
        // 300 is more than the balance of 100, so the server rejects the amount.
        transfer.transfer("1", payee, "300", "123456");
        assertEquals("平台币数量异常", next("transferFail"));
        transfer.transfer("1", payee, "30", "123456");
        next("transferSuccess");
        // 100 - 30 leaves 70 after the one successful transfer.
        assertEquals(70, balance());
    }

    @Test
    public void onlyTheAccountsOwnSubAccountsEnterTheGame() {
        signIn("other" + System.nanoTime() % 100000000);
        SmallManagerPresenter smalls = presenter(new SmallManagerPresenter(), SmallManagerView.class);
        // A new account's list has at least one sub-account, because get(0) is read without a
        // check.
        smalls.getSmallList(AppConfig.getToken());
        @SuppressWarnings("unchecked")
        String others = ((List<XXYSmallListBean>) next("getSmallListSuccess")).get(0).getmUid();
        signIn("small" + System.nanoTime() % 100000000);
        // The same presenter is reused, but AppConfig now holds the second account's token.
        smalls.getSmallList(AppConfig.getToken());
        @SuppressWarnings("unchecked")
        String own = ((List<XXYSmallListBean>) next("getSmallListSuccess")).get(0).getmUid();
        smalls.smallToGame(own);
        next("smallToGameSuccess");
        // A sub-account belonging to another account is refused with the server's user-id error.
        smalls.smallToGame(others);
        assertEquals("用户id异常", next("smallToGameFail"));
    }

    /** Registers the account and keeps its session, as the login screen does. */
    private void signIn(String account) {
        // Registers with the password secret1, so tests can later log in with secret1.
        presenter(new LoginPresenter(), LoginView.class).register(account, "secret1", "acc", null, "127.0.0.1");
        XXYLoginBean bean = (XXYLoginBean) next("registerSuccess");
        // Later calls pick up the session from AppConfig, so both the token and the uid have to be
        // set here.
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
    }

    private long balance() {
        // Reads the balance through a new presenter, which adds its own call to heard before next
        // consumes it.
        presenter(new MineWalletPresenter(), MineWalletView.class).getCurrencyList();
        @SuppressWarnings("unchecked")
        List<XXYMyWalletBean> wallet = (List<XXYMyWalletBean>) next("getCurrencyListSuccess");
        // Only the first currency entry is read; the tests check it against the amounts recharged
        // and transferred.
        return wallet.get(0).getCurrencyAmt();
    }

    private <P extends BasePresenter> P presenter(P presenter, Class<?> view) {
        // Each helper call gets a new model, and every view appends to the one shared heard list.
        presenter.attachModel(new XXYSdkModel());
        // The proxy accepts any view interface and records the method name with args[0], which
        // assumes each callback has an argument.
        presenter.attachView(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            heard.add(new Object[]{method.getName(), args[0]});
            return null;
        }));
        return presenter;
    }

    /** The argument of the view's next call, which must be method. */
    private Object next(String method) {
        // Callbacks are posted to the main looper, so it has to be idled before the list is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with the expected method's name when nothing arrived, for example when the server
        // never replied.
        assertTrue("no answer, expected " + method, !heard.isEmpty());
        // Removes the oldest call first, so a test that skips a callback sees the wrong name on
        // its next assertion.
        Object[] call = heard.remove(0);
        assertEquals(method, call[0]);
        return call[1];
    }
}
