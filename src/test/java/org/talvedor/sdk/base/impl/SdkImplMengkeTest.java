/*
 * Runs the demo on the mengke channel through Main2Activity. It covers login, real-name
 * certification, role creation and pay, plus account switching and a cancelled certification.
 * KWSDKHost logs in with the mengke.account property, and tests change it to make the next login a
 * different account. certificationIsReportedOrRefused drives SdkImplMengke directly with a
 * callback that records CallbackCode values. tearDown clears the static paid flag and passes
 * KWSDKHost to Screen.reset.
 */
package org.talvedor.sdk.base.impl;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.mchsdk.sdk.host.KWSDKHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.util.CallbackCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Channel 116 (mengke) from the demo, with its parameters from the manifest's meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImplMengkeTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mengke.account", "mk_player");
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class, SdkChannelID.MENG_KE);
    }

    @After
    public void tearDown() throws Exception {
        KWSDKHost.setPaid(false);
        Screen.reset(KWSDKHost.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void runsFromInitToPay() {
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("认证");
        // Clicking 认证 after login completes the certification, and the game shows success.
        assertEquals("实名认证成功", toast());
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_pay");
        assertEquals("支付取消", toast());
        KWSDKHost.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
        // Neither the float control nor the exit view does anything for this channel.
        screen.click("port_user_hide_float");
        screen.click("port_exit");
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void switchingAccountLogsOutThenLogsInTheNewOne() throws Exception {
        screen.click("port_user_login");
        screen.click("认证");
        // first holds the toast left by the certification.
        String first = toast();
        System.setProperty("mengke.account", "mk_player2");
        // Drains earlier toasts, so the next newToasts returns only those from the switch.
        screen.newToasts();
        screen.click("账号切换");
        String toasts = screen.newToasts();
        // The switch shows exactly two toasts, in order: the logout, then a login with a uid.
        assertTrue(toasts, toasts.matches("toast: 退出账号成功\ntoast: 登录成功，uid:\\d+\n"));
        // The switch shows no repeat of the certification toast.
        assertFalse(toasts.contains(first));
    }

    @Test
    public void aCancelledCertificationReachesTheGame() {
        screen.click("port_user_login");
        screen.click("取消");
        // Cancelling the certification dialog is passed on to the game as a failure.
        assertEquals("实名认证失败", toast());
    }

    @Test
    public void certificationIsReportedOrRefused() {
        final List<Integer> codes = new ArrayList<>();
        SdkImplMengke mengke = new SdkImplMengke();
        // The adapter's callback records each code, in place of the demo's own callback.
        mengke.init(screen.activity, new InitModel(), (code, msg) -> codes.add(code));
        mengke.login(screen.activity, null);
        screen.click("认证");
        System.setProperty("mengke.account", "mk_player2");
        // reLogin with the new account brings a second Login; cancelling its certification then
        // brings RenzhengFail.
        mengke.reLogin(screen.activity, null);
        screen.click("取消");
        assertEquals(Arrays.asList(CallbackCode.CallBack_Start, CallbackCode.CallBack_Login, CallbackCode.CallBack_Renzheng,
                CallbackCode.CallBack_Login, CallbackCode.CallBack_RenzhengFail), codes);
    }
}
