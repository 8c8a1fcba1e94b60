/*
 * Runs six channel adapters through the demo, each chosen by its channel id, and drives some
 * adapters directly with a callback that records CallbackCode values. playsTheGame holds the
 * shared path from init to a paid payment. Each test passes it a Runnable that flips its channel's
 * fake SDK to paid, because a payment is cancelled until then. setUp gives every fake SDK the
 * account player1 and starts the platform server. tearDown clears all five static paid flags and
 * resets Screen.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.chuanchao.sdklibrary.call.GameSdkLogic;
import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.game.sdk.HuosdkManager;
import com.huosdk.gamesdk.HuoSdkManager;
import com.joke.sdk.BMApi;
import com.sdk.yimisdk.sdkutils.YMGameSDK;
import com.talvedor.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.poly.PolyGameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The 9wan, binghuhuyu, feiyu (GuoPan), bamen, benjiangshan and chuangchao adapters, each chosen
 * through XXY_Channel_Id and driven from the demo through juhexykjsdk and the platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkImplChannelsTest {

    /**
     * System properties that name the account each fake channel SDK logs in as; tests clear or
     * change one to make a login fail or switch accounts.
     */
    private static final String[] ACCOUNTS = {"gamesdk.account", "huosdk.account", "bamen.account", "yimisdk.account", "chuanchao.account"};

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        for (String account : ACCOUNTS) {
            System.setProperty(account, "player1");
        }
        Screen.startServer();
    }

    @After
    public void tearDown() throws Exception {
        HuosdkManager.setPaid(false);
        HuoSdkManager.setPaid(false);
        BMApi.setPaid(false);
        YMGameSDK.setPaid(false);
        GameSdkLogic.setPaid(false);
        Screen.reset();
    }

    /**
     * Starts the demo as a game built for the channel: its XXY_Channel_Id, then the Application's
     * hooks again and the activity.
     */
    private void launch(int channelId) throws Exception {
        screen = Screen.launch(Main2Activity.class, channelId);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Init, login, a role created and levelled up, a payment unpaid and then paid, the float shown
     * and hidden: what the demo shows for each.
     */
    private void playsTheGame(Runnable setPaid) {
        assertEquals("初始化成功", toast());
        screen.click("port_user_login");
        assertTrue(toast(), toast().matches("登录成功，uid:\\d+"));
        screen.click("port_user_create_role");
        assertEquals("创建角色成功", toast());
        screen.click("port_user_role_level_up");
        assertEquals("更新角色成功", toast());
        screen.click("port_user_pay");
        // Cancelled because the SDK is still unpaid; setPaid then lets the same click succeed.
        assertEquals("支付取消", toast());
        setPaid.run();
        screen.click("port_user_pay");
        assertEquals("支付成功", toast());
        screen.click("port_user_hide_float");
        screen.click("port_user_show_float");
    }

    @Test
    public void nineWan() throws Exception {
        launch(SdkChannelID.s9_WAN);
        playsTheGame(() -> HuosdkManager.setPaid(true));
        screen.click("port_exit");
        assertNull(screen.dialog());
    }

    @Test
    public void nineWanSwitchLogsOutWithTypeTwoAndShowsTheLoginAgain() throws Exception {
        launch(SdkChannelID.s9_WAN);
        screen.click("port_user_login");
        String first = toast();
        // The login made by the switch reads player2, so its toast differs from the first login's.
        System.setProperty("gamesdk.account", "player2");
        screen.click("port_user_switch");
        assertTrue(toast(), toast().startsWith("登录成功，uid:"));
        assertNotEquals(first, toast());
    }

    @Test
    public void binghuHuyuShowsItsFloatOnLogin() throws Exception {
        launch(SdkChannelID.BINGHU_HUYU);
        playsTheGame(() -> HuosdkManager.setPaid(true));
        boolean floatShown = false;
        for (View view : screen.activity.getWindow().getDecorView().getTouchables()) {
            // Scans the touchable views for a Button labelled 注销. |= keeps floatShown true once
            // any button matches.
            floatShown |= view instanceof Button && "注销".contentEquals(((Button) view).getText());
        }
        assertTrue(floatShown);
        screen.click("port_exit");
        assertNull(screen.dialog());
    }

    @Test
    public void guoPan() throws Exception {
        launch(SdkChannelID.Fei_Yu);
        playsTheGame(() -> HuoSdkManager.setPaid(true));
        screen.click("port_exit");
        assertNull(screen.dialog());
    }

    @Test
    public void guoPanLoginErrorForgetsTheUser() throws Exception {
        launch(SdkChannelID.Fei_Yu);
        screen.click("port_user_login");
        // With no account, the switch's login fails and the adapter drops the earlier user, so pay
        // then answers 还未登录!.
        System.clearProperty("huosdk.account");
        screen.click("port_user_switch");
        assertEquals("登录失败", toast());
        screen.activity.findViewById(R.id.port_user_pay).performClick();
        assertEquals("还未登录!", toast());
    }

    @Test
    public void baMen() throws Exception {
        launch(SdkChannelID.BA_MEN);
        playsTheGame(() -> BMApi.setPaid(true));
        screen.click("port_exit");
        assertNull(screen.dialog());
    }

    @Test
    public void benJiangShanExitsThroughTheChannelsDialog() throws Exception {
        launch(SdkChannelID.BenJiangShan);
        playsTheGame(() -> YMGameSDK.setPaid(true));
        screen.click("port_exit");
        assertNotNull(screen.dialog());
        // button1 is the dialog's positive button; pressing it finishes the activity.
        screen.click("button1");
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void benJiangShanLoginAnswerWithoutCodeOneIsNotReported() throws Exception {
        launch(SdkChannelID.BenJiangShan);
        System.clearProperty("yimisdk.account");
        screen.click("port_user_login");
        // The latest toast is still init's: a login answer without code 1 reaches the game as
        // nothing, and the login button stays visible.
        assertEquals("初始化成功", toast());
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.port_user_login).getVisibility());
    }

    @Test
    public void chuangChaoExitIsTheChannelsLogout() throws Exception {
        launch(SdkChannelID.CHUANG_CHAO);
        playsTheGame(() -> GameSdkLogic.setPaid(true));
        screen.click("port_exit");
        assertEquals("退出游戏成功", toast());
        // the channel has logged out: a second exit fails
        screen.click("port_exit");
        // The first exit logged the channel out, so there is nothing left to exit from.
        assertEquals("退出游戏失败", toast());
    }

    @Test
    public void chuangChaoLogsInAgainWhenTheLoginExpires() throws Exception {
        launch(SdkChannelID.CHUANG_CHAO);
        screen.click("port_user_login");
        // Expiry codes 203 and 204 each bring exactly one new toast, a fresh login. Code 205,
        // below, brings none.
        for (int code : new int[]{203, 204}) {
            int shown = ShadowToast.shownToastCount();
            GameSdkLogic.expireLogin(code);
            screen.settle();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertTrue(toast(), toast().startsWith("登录成功，uid:"));
        }
        int shown = ShadowToast.shownToastCount();
        GameSdkLogic.expireLogin(205);
        screen.settle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void chuangChaoReportsEachRoleAndPayResultOnce() throws Exception {
        List<Integer> codes = new ArrayList<>();
        SdkImplChuangChao channel = new SdkImplChuangChao();
        channel.onCreateApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.init(activity, new InitModel(), (code, msg) -> codes.add(code));
        GameSdkLogic.expireLogin(0); // no channel session left over from an earlier test
        JSONObject order = new JSONObject().put("GoodDes", "").put("GoodName", "goods_100").put("uId", "10001")
                .put("GoodPrice", "1").put("RoleName", "r").put("ServerId", "1").put("ServerName", "s")
                .put("OrderId", "XY100001").put("Time", "0");
        // Charging before login is reported as PayFail.
        channel.charge(activity, new PayModel(), order);
        channel.login(activity, null);
        RoleModel role = new RoleModel();
        role.serverId = "1";
        role.roleName = "r";
        channel.roleCreate(activity, role);
        channel.charge(activity, new PayModel(), order);
        // Start comes from init, PayFail from the charge before login, then Login and CreatRole.
        // PayExit comes from the charge after login, since this fake SDK is never set to paid
        // here.
        assertEquals(Arrays.asList(CallbackCode.CallBack_Start, CallbackCode.CallBack_PayFail, CallbackCode.CallBack_Login,
                CallbackCode.CallBack_CreatRole, CallbackCode.CallBack_PayExit), codes);
    }

    /**
     * 9wan and binghuhuyu: a refused login reaches the game, the pass-through goes in the order's
     * ext, and an order missing a key fails without opening the pay window.
     */
    @Test
    public void huosdkChannelsReportARefusedLoginAndAnIncompleteOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set to paid throughout, so the only pay failure expected is the incomplete order.
        HuosdkManager.setPaid(true);
        for (CommonInterface channel : new CommonInterface[]{new SdkImpl9Wan(), new SdkImplBinghuHuyu()}) {
            List<Integer> codes = new ArrayList<>();
            channel.init(activity, new InitModel(), (code, msg) -> codes.add(code));
            // With no account the first login is refused (LoginFail). The second login, with
            // player1 restored, succeeds.
            System.clearProperty("gamesdk.account");
            channel.login(activity, null);
            System.setProperty("gamesdk.account", "player1");
            channel.login(activity, null);
            // This order has only cp_order_id and product_price, so charge reports PayFail without
            // opening the pay window.
            JSONObject order = new JSONObject().put("cp_order_id", "XY1").put("product_price", "6.00");
            channel.charge(activity, new PayModel(), order);
            assertEquals(Arrays.asList(CallbackCode.CallBack_Start, CallbackCode.CallBack_LoginFail,
                    CallbackCode.CallBack_Login, CallbackCode.CallBack_PayFail), codes);
            RoleModel role = new RoleModel();
            role.roleLevel = role.vipLevel = "1";
            role.roleLastMoney = "0";
            channel.roleCreate(activity, role);
            // With ext added, the last gamesdk log line ends with "(ext pass)".
            channel.charge(activity, new PayModel(), order.put("ext", "pass"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("gamesdk");
            assertTrue(logs.get(logs.size() - 1).msg.endsWith("(ext pass)"));
        }
    }

    @Test
    public void guoPanReportsARoleWithoutAVipLevel() throws Exception {
        launch(SdkChannelID.Fei_Yu);
        screen.click("port_user_login");
        RoleModel role = new RoleModel();
        role.roleId = "r1";
        role.serverId = "1";
        role.roleLevel = "3";
        // An empty vipLevel does not stop the report; the huosdk log shows event 2 with the role
        // id, level and server.
        role.vipLevel = "";
        PolyGameSdk.getInstance().roleCreate(role);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("huosdk");
        assertEquals("role event 2: r1 lv3 on 1", logs.get(logs.size() - 1).msg);
    }
}
