/*
 * Runs the demo on channel 3011 through Main2Activity: init, login, role create and level-up, then
 * recharge unpaid and paid, and finally the float and exit. Outcomes come from the latest toast
 * and from the xiantu log tag. XTSDKApi logs in with the xiantu.account property. tearDown clears
 * its static paid flag and passes XTSDKApi to Screen.reset.
 */
package org.talvedor.sdk.base.impl;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.xiantu.sdk.open.XTSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Channel 63 (3011) from the demo, with its parameters from the manifest's meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImpl3011Test {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        System.setProperty("xiantu.account", "xt_player");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.s3011);
    }

    @After
    public void tearDown() throws Exception {
        XTSDKApi.setPaid(false);
        Screen.reset(XTSDKApi.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String lastRecharge() {
        // Returns the newest message under the xiantu tag, where each recharge logs its amount,
        // order and result.
        return ShadowLog.getLogsForTag("xiantu").get(ShadowLog.getLogsForTag("xiantu").size() - 1).msg;
    }

    @Test
    public void runsFromInitToPay() {
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
        // The recharge result is not passed on.
        screen.click("port_user_pay");
        // The logged result is 0 while unpaid; after setPaid(true) the next recharge ends in 1.
        assertTrue(lastRecharge(), lastRecharge().matches("recharge 100 for order XY\\d+: 0"));
        XTSDKApi.setPaid(true);
        screen.click("port_user_pay");
        assertTrue(lastRecharge(), lastRecharge().endsWith(": 1"));
        // The latest toast is still the level-up one, so the game hears nothing about the
        // recharge.
        assertEquals("更新角色成功", toast());
        screen.click("port_user_show_float");
        screen.click("port_exit");
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void theChannelsLogoutSucceedsOnceThenFails() {
        screen.click("port_user_login");
        // Clicks the button labelled 注销. The first click after login logs out; the second finds no
        // account and shows failure.
        screen.click("注销");
        assertEquals("退出账号成功", toast());
        screen.click("注销");
        assertEquals("退出账号失败", toast());
    }
}
