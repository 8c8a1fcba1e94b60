/*
 * Runs the demo on the LvKe channel from init to pay through Main2Activity. Outcomes are read from
 * the latest toast and from the lvke log tag. It also checks how SdkImpLvKe turns a LoginBean into
 * a map. LvkeApi logs in with the lvke.account property set before launch, and tearDown clears its
 * static paid flag and resets Screen.
 */
package org.talvedor.sdk.base.impl;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.sw.lvke.bean.LoginBean;
import com.sw.lvke.sdk.LvkeApi;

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
 * Channel 117 (LvKe) from the demo, with gameId and gameKey from the platform server's init.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImpLvKeTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        System.setProperty("lvke.account", "lk_player");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.LV_KE);
    }

    @After
    public void tearDown() throws Exception {
        LvkeApi.setPaid(false);
        Screen.reset();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String lastPay() {
        // Returns the newest message logged under the lvke tag; the index is out of range if
        // nothing was logged.
        return ShadowLog.getLogsForTag("lvke").get(ShadowLog.getLogsForTag("lvke").size() - 1).msg;
    }

    @Test
    public void runsFromInitToPay() {
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        // The whole order goes to the channel, which has no pay result for the game.
        screen.click("port_user_pay");
        // While unpaid, the log shows the whole order, with an attach field holding XY followed by
        // digits.
        assertTrue(lastPay(), lastPay().matches("unpaid \\{.*attach=XY\\d+.*"));
        LvkeApi.setPaid(true);
        screen.click("port_user_pay");
        assertTrue(lastPay(), lastPay().startsWith("paid "));
        // No new toast after paying: the latest is still the role creation's, since no pay result
        // reaches the game.
        assertEquals("创建角色成功", toast());
        screen.click("port_user_show_float");
        screen.click("port_exit");
        // Exit opens no dialog and leaves the activity running.
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void theLoginMapHoldsTheBeansFieldsInOrder() throws Exception {
        // The map's keys follow the bean's field order, and the null token shows as an empty
        // string.
        assertEquals("{uid=lk_player, token=, loginTime=1700000000}",
                new SdkImpLvKe().getObjectToMap(new LoginBean("lk_player", null, 1700000000L)).toString());
    }
}
