/*
 * Walks the demo's buttons on channel 115 through the qcfx SDK: init, login, role create and
 * level-up, then pay while unpaid and after paying. Each step is checked by the latest toast.
 * setUp puts GAME_ID and serverKey into the meta-data that Screen supplies and sets the account
 * before launching. tearDown clears the static paid flag and resets Screen.
 */
package org.talvedor.sdk.base.impl;

import android.os.Bundle;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.torsatro.qcfx.sdk.GameSdkFrameEntrance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The demo's buttons on channel 115 (欢聚游), through the qcfx SDK and the platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImplHuanJuYouTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // These values are filled in before Screen.launch, which starts the channel.
        Bundle metaData = Screen.metaData();
        metaData.putInt("GAME_ID", 2001);
        metaData.putString("serverKey", "k2001");
        System.setProperty("qcfx.account", "hjy1");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.HUAN_JU_YOU);
    }

    @After
    public void tearDown() throws Exception {
        GameSdkFrameEntrance.setPaid(false);
        Screen.reset();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void initSucceeds() {
        // Init runs during launch, so its toast is already showing.
        assertEquals("初始化成功", toast());
    }

    @Test
    public void loginShowsThePlatformUid() {
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
    }

    @Test
    public void rolesAreCreatedAndUpdated() {
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
    }

    @Test
    public void payReportsTheSdksResult() {
        screen.click("port_user_login");
        screen.click("port_user_create_role");
        screen.click("port_user_pay");
        // The SDK starts unpaid, so the first payment is cancelled; after setPaid(true) the same
        // button succeeds.
        assertEquals("支付取消", toast());
        GameSdkFrameEntrance.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
    }
}
