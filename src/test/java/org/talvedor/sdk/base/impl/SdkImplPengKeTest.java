/*
 * Robolectric tests that drive the demo launcher through the pengke channel and check what the
 * game side sees. Each test starts from the same setUp: a login account in a system property, the
 * test server started, and Main2Activity launched for PENG_KE. Tests click buttons by their id
 * name, then read the latest toast or the last "PolySdk" log line. tearDown clears the static paid
 * flag and hands PKGameSDK to Screen.reset so that the next test starts unpaid.
 */
package org.talvedor.sdk.base.impl;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.hnxd.pksuper.protocol.sdk.PKGameSDK;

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
 * Channel 50 (pengke) from the demo.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImplPengKeTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // Login reads this property when it is clicked, not at launch: the second test clears it
        // after launch and gets code 1001.
        System.setProperty("pengke.account", "pk_player");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.PENG_KE);
    }

    @After
    public void tearDown() throws Exception {
        // The paid flag is static, so without this a paid test would leave the next one paid.
        PKGameSDK.setPaid(false);
        Screen.reset(PKGameSDK.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String lastLog() {
        // Takes the newest entry of the tag's log list; with no entries, get(-1) throws
        // IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag("PolySdk").get(ShadowLog.getLogsForTag("PolySdk").size() - 1).msg;
    }

    @Test
    public void runsFromInitToPay() {
        // Launch alone runs init, so this toast is there before any click.
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
        // The channel's pay result is only logged.
        screen.click("port_user_pay");
        assertEquals("pay code : 2001", lastLog());
        PKGameSDK.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("pay code : 2000", lastLog());
        // Still the role update's toast, so neither pay call showed a toast of its own.
        assertEquals("更新角色成功", toast());
        screen.click("port_user_show_float");
        screen.click("port_exit");
        // Exit opens no dialog and leaves the activity running.
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void aLoginCodeOtherThan1000Fails() {
        System.clearProperty("pengke.account");
        screen.click("port_user_login");
        assertEquals("登录失败", toast());
        assertEquals("login code : 1001   loginInfo : PkUserInfo{publish_user_id=null, cp_user_token=null}", lastLog());
    }
}
