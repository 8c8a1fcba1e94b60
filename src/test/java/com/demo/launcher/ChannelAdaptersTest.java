/*
 * Runs under Robolectric. setUp names the account each channel library signs in as through system
 * properties and starts the platform server via Screen; tearDown clears the libraries' paid flags
 * and resets Screen. Each end-to-end test picks a channel with Screen.useChannel, launches
 * Main2Activity, clicks views by id name and checks the newest toast. The paid flags start false,
 * so a first payment is cancelled and one after setPaid(true) succeeds. The last two tests call
 * the BingYue and FengLin adapters directly, with a lambda listener that records codes.
 */
package com.demo.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.kyzh.sdk2.init.KyzhLib;
import com.sum.wsdk.WsdkManger;
import com.wancms.sdk.WancmsSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImplBingYue;
import org.talvedor.sdk.base.impl.SdkImplFengLin;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.poly.http.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wancms, wsdk and kyzh channel adapters, each chosen by XXY_Channel_Id and driven from
 * Main2Activity through the SDK and the platform server, and the branches they have of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdaptersTest {

    /**
     * Set by each test that launches an Activity; floatButton reads it.
     */
    private Screen screen;

    /**
     * System properties outlive a test, so resetting all three accounts here undoes the switch to
     * player2 in gaoYang2SignsTheSwitchedAccountIn.
     */
    @Before
    public void setUp() throws Exception {
        System.setProperty("wancms.account", "player1");
        System.setProperty("wsdk.account", "player1");
        System.setProperty("kyzh.account", "player1");
        Screen.startServer();
    }

    /**
     * The paid flags are static, so without this a later test would find its first payment
     * succeeding.
     */
    @After
    public void tearDown() throws Exception {
        WancmsSDKManager.setPaid(false);
        WsdkManger.setPaid(false);
        KyzhLib.setPaid(false);
        Screen.reset();
    }

    /**
     * Only the newest toast is visible, so each check must come right after the click that raised
     * it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the touchable views of the Activity's decor view for a Button whose text equals text,
     * returning null when none matches.
     */
    private View floatButton(String text) {
        for (View view : screen.activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Init, login, role create and upgrade, pay unpaid then paid, the float window (floatText is
     * its button, null for none; hides tells whether hiding removes it) and the exit dialog.
     */
    private void runsEveryJob(int channelId, String floatText, boolean hides) throws Exception {
        // useChannel comes before launch so that the launched Activity drives the chosen adapter.
        Screen.useChannel(channelId);
        screen = Screen.launch(Main2Activity.class);
        // Init runs during launch, so its toast is already present.
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        // The uid is whatever digits the platform assigned; only the form of the message is
        // checked.
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
        screen.click("port_user_pay");
        // The paid flags are still false here, so the channel cancels; all three are then set so
        // the check need not know which library serves the channel.
        assertEquals("支付取消", toast());
        WancmsSDKManager.setPaid(true);
        WsdkManger.setPaid(true);
        KyzhLib.setPaid(true);
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
        // With hides false the button must survive hide_float, as for MiLiYou; with true it must
        // be gone.
        if (floatText != null) {
            screen.click("port_user_show_float");
            assertNotNull(floatButton(floatText));
            screen.click("port_user_hide_float");
            assertEquals(hides, floatButton(floatText) == null);
        }
        screen.click("port_exit");
        // button1 confirms the exit dialog, after which the Activity must be finishing.
        screen.click("button1");
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void miLiYou() throws Exception {
        runsEveryJob(SdkChannelID.MILI_YOU, "注销", false);
    }

    @Test
    public void shiKe() throws Exception {
        runsEveryJob(SdkChannelID.SHI_KE, "注销", true);
    }

    @Test
    public void dingXinCheng() throws Exception {
        runsEveryJob(SdkChannelID.DING_XIN_CHENG, "注销", true);
    }

    @Test
    public void shouZhiWan() throws Exception {
        runsEveryJob(SdkChannelID.SHOU_ZHI_WAN, "注销", false);
    }

    @Test
    public void gaoYang() throws Exception {
        runsEveryJob(SdkChannelID.GAO_YANG, "注销", false);
    }

    @Test
    public void shangJin() throws Exception {
        runsEveryJob(SdkChannelID.SHANG_JIN, "切换用户", true);
    }

    @Test
    public void gaoYang2() throws Exception {
        runsEveryJob(SdkChannelID.GAO_YANG2, "切换用户", true);
    }

    /**
     * A null floatText skips the float-window steps for BingYue and FengLin.
     */
    @Test
    public void bingYue() throws Exception {
        runsEveryJob(SdkChannelID.BING_YUE, null, false);
    }

    @Test
    public void fengLin() throws Exception {
        runsEveryJob(SdkChannelID.FENG_LIN, null, false);
    }

    /**
     * The resume before init already asks for the float window; these adapters show none until
     * their init has run, here never, as the platform server is down.
     */
    @Test
    public void miLiYouAndGaoYangShowNoFloatBeforeInit() throws Exception {
        PlatformServer.stop();
        for (int channelId : new int[]{SdkChannelID.MILI_YOU, SdkChannelID.GAO_YANG}) {
            Screen.useChannel(channelId);
            screen = Screen.launch(Main2Activity.class);
            assertEquals("初始化失败", toast());
            // show_float is pressed after the failed init, and still no 注销 button may appear.
            screen.click("port_user_show_float");
            assertNull(floatButton("注销"));
        }
    }

    @Test
    public void shangJinReportsTheSwitchOfUserAsALogout() throws Exception {
        Screen.useChannel(SdkChannelID.SHANG_JIN);
        screen = Screen.launch(Main2Activity.class);
        screen.click("port_user_login");
        // Switching after login must log out: the toast reports it and the login button is visible
        // again.
        screen.click("port_user_switch");
        assertEquals("退出账号成功", toast());
        assertEquals(View.VISIBLE, screen.activity.findViewById(com.talvedor.launcher.R.id.port_user_login).getVisibility());
    }

    @Test
    public void gaoYang2SignsTheSwitchedAccountIn() throws Exception {
        Screen.useChannel(SdkChannelID.GAO_YANG2);
        screen = Screen.launch(Main2Activity.class);
        screen.click("port_user_login");
        String first = toast();
        // Changing the account between login and switch gives the second login another uid, so the
        // two toasts differ.
        System.setProperty("wsdk.account", "player2");
        screen.click("port_user_switch");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        assertNotEquals(first, toast());
    }

    @Test
    public void bingYueInitFailsWithoutChannelParameters() {
        List<Integer> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // initMaps stays null here; the lambda records each code, and the first must be StartFail.
        new SdkImplBingYue().init(activity, new InitModel(), (code, msg) -> codes.add(code));
        assertEquals(CallbackCode.CallBack_StartFail, (int) codes.get(0));
    }

    /**
     * FengLin takes the paying role from the order's "charid", where BingYue takes the PayModel's.
     */
    @Test
    public void fengLinPaysOnlyWithTheOrdersRole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        JSONObject order = new JSONObject().put("cpOrderId", "XY100001").put("serverId", "1").put("amount", "1")
                .put("extinfo", "1700000000");
        PayModel payModel = new PayModel();
        payModel.roleId = "202005201314";
        List<Integer> codes = new ArrayList<>();
        SdkImplBingYue bingYue = new SdkImplBingYue();
        bingYue.privateauthorization(activity, (code, msg) -> codes.add(code));
        bingYue.charge(activity, payModel, order);
        SdkImplFengLin fengLin = new SdkImplFengLin();
        fengLin.privateauthorization(activity, (code, msg) -> codes.add(code));
        fengLin.charge(activity, payModel, order);
        // Copies the PayModel's roleId into the order as charid, so FengLin's last charge has the
        // role it reads.
        order.put("charid", payModel.roleId);
        fengLin.charge(activity, payModel, order);
        // Two privateauthorization calls and three charges record only four codes, so one charge
        // reports nothing to the listener by the time of the check.
        assertEquals("[" + CallbackCode.CallBack_PrivateauthorizationSuccess + ", " + CallbackCode.CallBack_PayFail
                + ", " + CallbackCode.CallBack_PrivateauthorizationSuccess + ", " + CallbackCode.CallBack_PayFail + "]",
                codes.toString());
    }
}
