package com.demo.launcher;

import android.view.View;
import android.widget.Button;

import com.talvedor.launcher.R;
import com.wancms.sdk.WancmsSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each of the demo's buttons, through Main2Activity, the SDK, channel 105 and the platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * Rebuilt for every test by setUp, so no test sees another's activity.
     */
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        System.setProperty("wancms.account", "player1");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class);
    }

    @After
    public void tearDown() throws Exception {
        // setPaid is static, so a true left here would make the next test's first pay succeed
        // instead of being cancelled.
        WancmsSDKManager.setPaid(false);
        Screen.reset();
    }

    /**
     * Only the most recent toast is returned, so each assertion must follow the click whose toast
     * it checks.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private int visibility(int id) {
        return screen.activity.findViewById(id).getVisibility();
    }

    /**
     * Searches only the activity window's touchables for a Button reading 注销, and returns null
     * when none is shown.
     */
    private View findFloat() {
        for (View view : screen.activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && "注销".contentEquals(((Button) view).getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void startInitialisesTheSdk() {
        assertEquals("初始化成功", toast());
    }

    @Test
    public void loginShowsTheUidAndTheLoggedInButtons() {
        screen.click("port_user_login");
        // The toast is also the failure message, so a mismatch shows the actual text.
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        assertEquals(View.GONE, visibility(R.id.port_user_login));
        assertEquals(View.VISIBLE, visibility(R.id.port_user_switch));
    }

    @Test
    public void loginWithoutAnAccountFails() {
        System.clearProperty("wancms.account");
        screen.click("port_user_login");
        assertEquals("登录失败", toast());
    }

    @Test
    public void createRole() {
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
    }

    @Test
    public void levelUpNeedsTheRoleOnTheServer() {
        // A fresh account has no role on the server, so levelling up fails until create_role has
        // run.
        System.setProperty("wancms.account", "newcomer");
        screen.click("port_user_login");
        screen.click("port_user_role_level_up");
        assertEquals("升级角色失败", toast());
        screen.click("port_user_create_role");
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
    }

    @Test
    public void payIsRefusedBeforeLoginAndBeforeARole() {
        screen.click("port_user_pay");
        assertEquals("还未登录!", toast());
        screen.click("port_user_login");
        screen.click("port_user_pay");
        assertEquals("请先发送角色统计接口", toast());
    }

    @Test
    public void payReportsTheChannelsResult() {
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        screen.click("port_user_pay");
        assertEquals("支付取消", toast());
        // With the flag false the same click gave 支付取消; with it true it gives 支付成功.
        WancmsSDKManager.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
    }

    @Test
    public void floatShowsHidesAndLogsOut() {
        screen.click("port_user_login");
        screen.click("port_user_hide_float");
        assertNull(findFloat());
        screen.click("port_user_show_float");
        findFloat().performClick();
        assertEquals("退出账号成功", toast());
    }

    @Test
    public void switchLogsInTheNewAccount() {
        screen.click("port_user_login");
        String first = toast();
        // Switching reads the property at tap time, so the new account logs in and its toast
        // differs from the first.
        System.setProperty("wancms.account", "player2");
        screen.click("port_user_switch");
        assertTrue(toast(), toast().startsWith("登录成功，uid:"));
        assertNotEquals(first, toast());
    }

    @Test
    public void logoutForgetsTheUser() {
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        screen.click("port_user_logout");
        assertEquals("退出账号成功", toast());
        assertEquals(View.VISIBLE, visibility(R.id.port_user_login));
        // findViewById and performClick reach the button whatever its visibility, whereas
        // screen.click finds only visible views.
        screen.activity.findViewById(R.id.port_user_pay).performClick();
        assertEquals("还未登录!", toast());
    }

    @Test
    public void exitShowsTheChannelsDialog() {
        screen.click("port_exit");
        assertTrue(screen.dialog() != null);
        // button1 is the id name of the dialog's positive button.
        screen.click("button1");
        assertTrue(screen.activity.isFinishing());
    }
}
