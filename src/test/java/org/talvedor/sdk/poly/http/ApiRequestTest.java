/*
 * Robolectric tests of how PolyGameSdk steps through its list of ConfigBean server entries during
 * init, login, pay and switch. Screen.startServer gives a working base URL, and unreachable()
 * builds an entry pointing at a closed local port. Init walks forward from the first entry, and
 * login starts at the last entry and walks back. getIndex() shows which entry won. Some tests stop
 * PlatformServer, so tearDown starts the server again before Screen.reset.
 */
package org.talvedor.sdk.poly.http;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.poly.PolyGameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * How the SDK walks its platform server entries, through Main2Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("wancms.account", "player1");
        Screen.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Screen.startServer();
        Screen.reset();
    }

    private static ConfigBean unreachable() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        ConfigBean bean = new ConfigBean();
        bean.setUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        bean.setPid("1");
        bean.setGid("1");
        return bean;
    }

    @Test
    public void initMovesToTheNextEntry() throws Exception {
        ConfigBean good = new ConfigBean();
        good.setUrl(Screen.startServer());
        good.setPid("1");
        good.setGid("1");
        // The refused entry goes in before the working one, so init fails on it and must move on
        // to the next entry.
        PolyGameSdk.getInstance().getConfigBeans().add(unreachable());
        PolyGameSdk.getInstance().getConfigBeans().add(good);
        Screen.launch(Main2Activity.class);
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // Index 1 is the working entry added second.
        assertEquals(1, PolyGameSdk.getInstance().getIndex());
    }

    @Test
    public void initFailsPastTheLastEntry() {
        // With the server stopped every entry fails, so init runs past the last entry and reports
        // failure.
        PlatformServer.stop();
        Screen.launch(Main2Activity.class);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeepsTheAccountOnItsEntry() {
        Screen screen = Screen.launch(Main2Activity.class);
        screen.click("port_user_login");
        ConfigBean bean = PolyGameSdk.getInstance().getCurrentConfig();
        assertEquals("登录成功，uid:" + bean.getUid(), ShadowToast.getTextOfLatestToast());
        assertFalse(bean.getSid().isEmpty());
        assertEquals("player1", bean.getUname());
    }

    @Test
    public void loginStartsAtTheLastEntryAndMovesBack() throws Exception {
        Screen screen = Screen.launch(Main2Activity.class);
        // Added after launch, so the refused entry is last. Login tries it first and ends back at
        // index 0.
        PolyGameSdk.getInstance().getConfigBeans().add(unreachable());
        screen.click("port_user_login");
        assertEquals(0, PolyGameSdk.getInstance().getIndex());
        assertEquals("登录成功，uid:" + PolyGameSdk.getInstance().getCurrentConfig().getUid(),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedOrderOrLoginReachesTheGame() {
        Screen screen = Screen.launch(Main2Activity.class);
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        // The server is stopped only after login and role creation. The later pay and switch calls
        // then fail, and the game hears of each failure as a toast.
        PlatformServer.stop();
        screen.click("port_user_pay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        screen.click("port_user_switch");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
