/*
 * Runs the demo on the hunluo channel through Main2Activity from init to pay. Each step is checked
 * by the latest toast or by finding a view by its text. The channel's parameters come from the
 * platform server's init, and initFailsWithoutTheChannelParameters shows init failing when some
 * are absent. tearDown clears the static paid flag and passes GameSdkLogic and RoundView to
 * Screen.reset.
 */
package org.talvedor.sdk.base.impl;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.hl.sdklibrary.call.GameSdkLogic;
import com.hl.sdklibrary.mvp.view.RoundView;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.model.InitModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Channel 37 (hunluo) from the demo, with AppId, AppKey and chanNel from the platform server's init.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImplHunLuoTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        System.setProperty("hunluo.account", "hl_player");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.HUN_LUO);
    }

    @After
    public void tearDown() throws Exception {
        GameSdkLogic.setPaid(false);
        Screen.reset(GameSdkLogic.class, RoundView.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void runsFromInitToPay() {
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        // After login a view with the text 悬浮球 is on screen.
        assertNotNull(screen.find("悬浮球"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
        screen.click("port_user_pay");
        assertEquals("支付取消", toast());
        GameSdkLogic.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
        // The channel has no float control and no exit view of its own.
        screen.click("port_user_hide_float");
        // Hiding the float leaves the 悬浮球 view in place.
        assertNotNull(screen.find("悬浮球"));
        screen.click("port_exit");
        assertNull(screen.dialog());
        // Exit shows no dialog and does not finish the activity.
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void initFailsWithoutTheChannelParameters() {
        InitModel model = new InitModel();
        // Only AppId is given, so init reports failure through the activity's own callback, which
        // shows 初始化失败.
        model.initMaps = new LinkedHashMap<>();
        model.initMaps.put("AppId", "hl10086");
        new SdkImplHunLuo().init(screen.activity, model, (Main2Activity) screen.activity);
        assertEquals("初始化失败", toast());
    }
}
