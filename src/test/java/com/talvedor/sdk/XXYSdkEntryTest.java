/*
 * Drives XXYSdk's public entry points through Screen's call helper under Robolectric, with a local
 * server started for every test, and reads the outcomes from three places: result lines in
 * screen.newResults, toasts in screen.newToasts, and EventBus codes gathered by onEvent. setUp
 * clears the session, launches Main2Activity, creates the XXYSdk instance for it, sets six
 * listeners, drains earlier toasts, then registers for events. tearDown undoes the registration
 * and the Screen state. Tests that need a session call signIn first; it creates a server account
 * and stores the account's token in preferences.
 */
package com.talvedor.sdk;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XXYSdk's entry points as a game calls them (the start command's call step), against the platform
 * server stand-in; the listeners the game sets in XXYManagerListener report the results.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYSdkEntryTest {
    private Screen screen;
    /**
     * Holds the code of each EventBusEvent posted while this test is registered, in arrival order;
     * the user-info test compares the whole list.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * With ThreadMode.MAIN, delivery happens on the main thread, so a code lands in events only
     * once that thread processes the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent<Object> event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        // AppConfig is changed through static setters, so a token or uid left by an earlier test
        // would otherwise carry into this one.
        AppConfig.setToken(null);
        AppConfig.setUid(null);
        screen = Screen.launch(Main2Activity.class);
        XXYSdk.getInstance(screen.activity);
        // Each name becomes a setter name, for example "InitSdk" gives "setInitSdkListener",
        // called on XXYManagerListener so that later calls can report into newResults.
        for (String listener : new String[]{"PrivateauthorizationSdk", "InitSdk", "Pay", "UpdateRole", "ExitLogin", "ChangeGameService"}) {
            screen.call("XXYManagerListener", "set" + listener + "Listener");
        }
        // Discards the toasts raised during launch, so each test's toast assertions see only its
        // own toasts.
        screen.newToasts();
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering before the reset stops a finished test's subscriber from receiving events
        // from later work.
        EventBusUtils.unregister(this);
        Screen.reset();
    }

    @Test
    public void consentGivenInTheDialogIsStoredAndReported() throws Exception {
        screen.call("XXYSdk", "privateauthorization");
        // Confirming produces exactly one success line, stores "1" under "agreement", and closes
        // the dialog.
        screen.click("xxy_bottom_confirm");
        assertEquals("result: privateauthorizationSdkSuccess\n", screen.newResults());
        assertEquals("1", PreferenceUtil.getString(screen.activity, "agreement"));
        assertNull(screen.dialog());
    }

    @Test
    public void refusingTwiceReportsTheRefusalThenOffersTheExit() throws Exception {
        screen.call("XXYSdk", "privateauthorization");
        // The first refusal is reported at once; the second cancel brings up the exit-game dialog.
        // Cancelling that dialog returns to the panel whose confirm2 still grants consent.
        screen.click("xxy_bottom_cancel");
        assertEquals("result: privateauthorizationSdkFail 用户不同意隐私授权\n", screen.newResults());
        screen.click("xxy_bottom_cancel2");
        screen.find("xxy_dialog_exit_game_sure");
        screen.click("xxy_dialog_exit_game_cancel");
        screen.click("xxy_bottom_confirm2");
        assertEquals("result: privateauthorizationSdkSuccess\n", screen.newResults());
    }

    @Test
    public void storedConsentOrTheSilentFormShowsNoDialog() throws Exception {
        // With no consent stored, the "false" form reports nothing. The "true" form reports
        // success with no dialog open.
        screen.call("XXYSdk", "privateauthorization", "false");
        assertEquals("", screen.newResults());
        screen.call("XXYSdk", "privateauthorization", "true");
        assertNull(screen.dialog());
        assertEquals("result: privateauthorizationSdkSuccess\n", screen.newResults());
    }

    @Test
    public void theConsentsFourLinksOpenTheirAssetPages() throws Exception {
        screen.call("XXYSdk", "privateauthorization");
        // The linked text xxy_tv_mess2 is checked after one refusal, which is where the test
        // expects to find it.
        screen.click("xxy_bottom_cancel");
        List<String> pages = new ArrayList<>();
        for (Intent page : screen.tapLinks("xxy_tv_mess2")) {
            assertEquals(XXYWebActivity.class.getName(), page.getComponent().getClassName());
            pages.add(page.getStringExtra("url").substring("file:///android_asset/".length()));
            RuntimeEnvironment.getApplication().getAssets().open(pages.get(pages.size() - 1)).close();
        }
        assertEquals("[web/privacy_policy.html, web/user_agreement.html, web/share_listing.html, web/access_rules.html]", pages.toString());
        Spanned text = (Spanned) ((TextView) screen.find("xxy_tv_mess2")).getText();
        List<String> titles = new ArrayList<>();
        // The test collects the text each clickable span covers, so the four visible titles are
        // checked alongside the four pages they open.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            titles.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals("[《隐私政策》, 《用户协议》, 《第三方信息共享清单》, 《应用权限使用规则》]", titles.toString());
    }

    @Test
    public void initWithoutConsentAsksFirstThenReportsTheServersIds() throws Exception {
        // Without stored consent, init waits: no result appears until the dialog is confirmed.
        // Init then reports gid 1002 and sid 2 and stores the server's /sdk/mine address.
        screen.call("XXYSdk", "initSdk", "1002", "com.talvedor.launcher");
        assertEquals("", screen.newResults());
        screen.click("xxy_bottom_confirm");
        assertEquals("result: initSdkSuccess 1002 2\n", screen.newResults());
        assertEquals("http://127.0.0.1:18686/sdk/mine", AppConfig.getUrl());
    }

    @Test
    public void initsConsentRefusedOnceOffersTheSecondPanel() throws Exception {
        // Refusing once and then confirming on the second panel still completes init with the same
        // ids.
        screen.call("XXYSdk", "initSdk", "1002", "com.talvedor.launcher");
        screen.click("xxy_bottom_cancel");
        screen.click("xxy_bottom_confirm2");
        assertEquals("result: initSdkSuccess 1002 2\n", screen.newResults());
    }

    @Test
    public void initSdkFailsForAnUnknownGameAndTellsTheGame() throws Exception {
        // Consent is stored beforehand so init goes straight to the server; gid 999 yields a fail
        // line plus at least one toast.
        PreferenceUtil.putString(screen.activity, "agreement", "1");
        screen.call("XXYSdk", "initSdk", "999", "com.talvedor.launcher");
        assertTrue(screen.newResults().startsWith("result: initSdkFail "));
        assertFalse(screen.newToasts().isEmpty());
    }

    @Test
    public void initSystemFailingAfterInitSdkReachesTheGame() {
        PreferenceUtil.putString(screen.activity, "agreement", "1");
        // Called directly rather than through screen.call, so the main looper has not run before
        // KEY is changed below.
        XXYSdk.getInstance(screen.activity).initSdk("1001", "com.talvedor.launcher", screen.activity);
        // initSdk has been answered, its answer not yet handled: initSystem goes out under a key
        // the server does not know
        AppParamConfig.KEY = "not-the-key";
        // Running the main looper handles the queued answer. The follow-up request, signed with
        // the wrong key, then fails, and the failure is reported both as a result line and as the
        // latest toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("result: initSdkFail 签名错误\n", screen.newResults());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensTheLoginScreen() throws Exception {
        screen.call("XXYSdk", "Login", "1001", "1001");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XXYLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void payOfType0OpensTheRechargeScreen() throws Exception {
        // Recharge type 0 routes pay to XXYRechargeGameActivity. The last argument, "cp1", arrives
        // there as the "orderNo" extra.
        AppConfig.setRechargeType(0);
        AppConfig.setIsFcm(1); // no real-name check in front of it
        screen.call("XXYSdk", "pay", "1", "勇者", "r1", "6", "cp1");
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XXYRechargeGameActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("cp1", pay.getStringExtra("orderNo"));
    }

    @Test
    public void payOfType1OpensThePayPageAndTheFinishedOrderIsReported() throws Exception {
        signIn();
        AppConfig.setRechargeType(1);
        // The nanoTime suffix gives every run a fresh order number, so an order already on the
        // server cannot match.
        String cpOrder = "cp" + System.nanoTime();
        screen.call("XXYSdk", "pay", "1", "勇者", "r1", "6", cpOrder);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XXYPayWebActivity.class.getName(), pay.getComponent().getClassName());
        String page = pay.getStringExtra("url");
        assertTrue(page.startsWith("http://127.0.0.1:18686/sdk/pay/"));

        // Before payment, neither queryOrder nor getPayResult reports to the listener; only the
        // "not paid" toast appears.
        screen.call("XXYSdk", "queryOrder", cpOrder);
        screen.call("XXYSdk", "getPayResult", cpOrder);
        assertEquals("", screen.newResults());
        assertEquals("toast: 订单未支付\n", screen.newToasts());

        // Fetching the pay page's "/done" address is what the test does before expecting the
        // server to treat the order as paid. After that, queryOrder reports paySuccess and
        // getPayResult toasts success.
        new URL(page + "/done").openStream().close();
        screen.call("XXYSdk", "queryOrder", cpOrder);
        assertEquals("result: paySuccess\n", screen.newResults());
        screen.call("XXYSdk", "getPayResult", cpOrder);
        assertEquals("toast: 支付成功\n", screen.newToasts());
    }

    @Test
    public void theFloatBallGivenAnOrderNumberReportsItsPayment() throws Exception {
        signIn();
        AppConfig.setRechargeType(1);
        String cpOrder = "cp" + System.nanoTime();
        screen.call("XXYSdk", "pay", "1", "勇者", "r1", "6", cpOrder);
        String page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        // Unpaid, showGameTool reports nothing; paid, it reports paySuccess. After both calls
        // exactly one float exists.
        screen.call("XXYSdk", "showGameTool", cpOrder);
        assertEquals("", screen.newResults());
        new URL(page + "/done").openStream().close();
        screen.call("XXYSdk", "showGameTool", cpOrder);
        assertEquals("result: paySuccess\n", screen.newResults());
        assertEquals(1, Screen.floats().size());
    }

    @Test
    public void aRoleIsReportedAndOneWithoutIdRefused() throws Exception {
        signIn();
        // The full argument form with role id "r1" is accepted.
        screen.call("XXYSdk", "updateRole", "一区", "1", "勇者", "r1", "1", "true", "createRole", "1", "0", "0", "", "", "", "100");
        assertEquals("result: updateRoleSuccess\n", screen.newResults());
        // The short form with an empty role id is refused with the role-check message.
        screen.call("XXYSdk", "updateRole", "一区", "1", "勇者", "", "2");
        assertEquals("result: updateRoleFail 角色验证不通过\n", screen.newResults());
    }

    @Test
    public void changingTheServiceTakesTheOtherGamesIds() throws Exception {
        signIn();
        // Switching to game 1002 with the current token reports that game's ids, 1002 and 2, and
        // makes 1002 the stored gid.
        screen.call("XXYSdk", "changeGameService", "1002", "g1", AppConfig.getToken());
        assertEquals("result: ChangeGameServiceSuccess 1002 2\n", screen.newResults());
        assertEquals("1002", AppConfig.getGid());
    }

    @Test
    public void theUserInfoIsRefreshedWithTheSessionOrRefusedWithout() throws Exception {
        signIn();
        // The nickname is cleared so that a non-null value afterwards shows the call refreshed it.
        AppConfig.setNickName(null);
        screen.call("XXYSdk", "getUserInfo");
        assertNotNull(AppConfig.getNickName());
        // the game's form: its channel group and gid, with the session
        screen.call("XXYSdk", "getUserInfo", "g1", "1001");
        // Each of the two calls posts one event with code 3, and neither raises a toast.
        assertEquals("[3, 3]", events.toString());
        assertEquals("", screen.newToasts());
        // Without a token, the call toasts the login prompt but still posts one more code-3 event.
        AppConfig.setToken(null);
        screen.call("XXYSdk", "getUserInfo");
        assertEquals("toast: 请登录\n", screen.newToasts());
        assertEquals("[3, 3, 3]", events.toString());
    }

    @Test
    public void theReportsReachTheServer() throws Exception {
        signIn();
        // The log is cleared so that only the XXYSdk-tagged messages from the five calls below are
        // compared, in order.
        ShadowLog.clear();
        screen.call("XXYSdk", "uploadDeviceInfo");
        screen.call("XXYSdk", "uploadNetInfo");
        screen.call("XXYSdk", "uploadUserBehavior", "我的钱包");
        screen.call("XXYSdk", "uploadUserOnlineTime", "60");
        screen.call("XXYSdk", "uploadOnline");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XXYSdk")) {
            logs.add(item.msg);
        }
        assertEquals("[设备数据上传成功, 网络数据上传成功, 用户进入“我的钱包”, 用户时长上传成功, 上线上报成功]", logs.toString());
        // With the token cleared, uploadOnline refuses with the login prompt.
        AppConfig.setToken(null);
        screen.call("XXYSdk", "uploadOnline");
        assertEquals("toast: 请登录\n", screen.newToasts());
    }

    @Test
    public void logoutAfterTheDialogWipesTheSessionAndOpensLoginAgain() throws Exception {
        signIn();
        AppConfig.setGid("1001");
        // The "true" form asks first. Confirming reports exitLoginSuccess and toasts, nulls the
        // token, sets "xytoken" to "", and starts the login screen.
        screen.call("XXYSdk", "logoutLogin", "true");
        screen.click("xxy_dialog_logout_sure");
        assertEquals("result: exitLoginSuccess\n", screen.newResults());
        assertEquals("toast: 退出登录成功\n", screen.newToasts());
        assertNull(AppConfig.getToken());
        assertEquals("", PreferenceUtil.getString(screen.activity, "xytoken"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XXYLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theLogoutDialogsCancelKeepsTheSession() throws Exception {
        signIn();
        String token = AppConfig.getToken();
        screen.call("XXYSdk", "logoutLogin", "true");
        // Cancelling closes the dialog with no result and leaves the token unchanged.
        screen.click("xxy_dialog_logout_cancel");
        assertNull(screen.dialog());
        assertEquals("", screen.newResults());
        assertEquals(token, AppConfig.getToken());
    }

    @Test
    public void exitingTheGameEndsTheProcess() throws Exception {
        // Cancelling the exit dialog leaves the process alive; only the confirm button kills it,
        // which ShadowProcess records.
        screen.call("XXYSdk", "exitGame");
        screen.click("xxy_dialog_exit_game_cancel");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        screen.call("XXYSdk", "exitGame");
        screen.click("xxy_dialog_exit_game_sure");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Registers a new account and keeps its session as the login screen does; returns its uid.
     */
    private String signIn() {
        // The name takes the last eight digits of nanoTime, for example 1234567890123 gives
        // "game67890123", so each call registers a new account. The gid is set to 1001 and the
        // token is stored under "xytoken".
        XXYLoginBean bean = Screen.signUp("game" + System.nanoTime() % 100000000, "secret1");
        AppConfig.setGid("1001");
        PreferenceUtil.putString(screen.activity, "xytoken", bean.getToken());
        return bean.getUid();
    }
}
