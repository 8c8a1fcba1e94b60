package com.talvedor.sdk.presenter;

import android.app.Application;
import android.os.Looper;

import com.demo.launcher.Screen;
import com.google.gson.Gson;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.view.GuardManagerView;
import com.talvedor.sdk.view.GuardQuestionView;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.view.MineWalletView;
import com.talvedor.sdk.view.SmallManagerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One round trip per family of the platform server's calls, presenter -> XXYSdkModel -> ApiService ->
 * the stand-in -> the presenter's view, on a new account signed in through LoginPresenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFamiliesTest {

    private final List<String> heard = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private String account;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        Application app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        AppConfig.setGid("1001");
        AppConfig.setToken(null);
        account = "p" + System.nanoTime() % 100000000;
        LoginPresenter login = presenter(new LoginPresenter(), LoginView.class);
        login.register(account, "secret1", "acc", null, "127.0.0.1");
        heard();
        XXYLoginBean bean = (XXYLoginBean) results.get(0);
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        heard.clear();
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    /**
     * The presenter on a new XXYSdkModel, its view recording each call with its argument as JSON.
     */
    private <P extends BasePresenter> P presenter(P presenter, Class<?> view) {
        presenter.attachModel(new XXYSdkModel());
        presenter.attachView(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            results.add(args[0]);
            heard.add(method.getName() + " " + new Gson().toJson(args[0]));
            return null;
        }));
        return presenter;
    }

    private String heard() {
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    @Test
    public void loginChecksThePassword() {
        LoginPresenter login = presenter(new LoginPresenter(), LoginView.class);
        login.accountLogin(account, "secret2", null, "127.0.0.1");
        assertEquals("[accountLoginFail \"登录密码错误\"]", heard());
        login.accountLogin(account, "secret1", null, "127.0.0.1");
        assertTrue(heard(), heard.get(1).startsWith("accountLoginSuccess {\"token\":"));
        assertEquals(account, ((XXYLoginBean) results.get(results.size() - 1)).getAccount());
    }

    @Test
    public void aBoundSecretQuestionShowsInTheManager() {
        presenter(new GuardQuestionPresenter(), GuardQuestionView.class).bindSecretGuard(3, null, null, null, "1", "张三");
        presenter(new GuardManagerPresenter(), GuardManagerView.class).getSecretGuardManager();
        assertEquals("[bindSecretGuardSuccess \"\", getSecretGuardManagerSuccess "
                + "{\"isBindPhone\":false,\"isBindEmail\":false,\"isBindQuestion\":true}]", heard());
    }

    @Test
    public void theWalletListsTheCurrenciesWithTheBalance() {
        presenter(new MineWalletPresenter(), MineWalletView.class).getCurrencyList();
        assertEquals("[getCurrencyListSuccess [{\"currencyId\":\"1\",\"currencyName\":\"平台币\",\"currencyAmt\":0},"
                + "{\"currencyId\":\"2\",\"currencyName\":\"代金券\",\"currencyAmt\":0}]]", heard());
    }

    @Test
    public void aCreatedSmallAccountIsListed() {
        SmallManagerPresenter small = presenter(new SmallManagerPresenter(), SmallManagerView.class);
        small.createSmall("小号2", "gid1001", false);
        small.getSmallList(AppConfig.getToken());
        assertTrue(heard(), heard.get(1).matches("getSmallListSuccess \\[\\{.*\"mName\":\"小号1\".*\\},\\{.*\"mName\":\"小号2\".*\\}\\]"));
    }
}
