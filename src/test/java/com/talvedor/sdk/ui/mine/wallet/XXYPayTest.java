/*
 * Tests game-order payment (XXYSdk.pay) and the wallet's recharge, transfer and pay-password
 * screens with Robolectric against the local platform server. Helpers sign up an account through
 * LoginPresenter, put it in AppConfig, and fund it on the server's pay page. They open the pay
 * screen from Main2Activity and reset MyUtil's double-tap guard between pay taps. Alipay answers
 * come from PayTask, whose paid flag the tests set. WeChat answers are given by building
 * WXPayEntryActivity with an error code. Alipay answers arrive on another thread, so awaitToast
 * polls the main looper for them, while the other toasts are read at once through
 * Screen.newToasts.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.launcher.wxapi.WXPayEntryActivity;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginPresenter;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.view.LoginView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a game order (XXYSdk.pay) and the wallet: recharge, transfer, the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYPayTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        AppConfig.setGid("1001");
        // Recharge type 0 pays through the Alipay and WeChat apps; type 1 sends the user to a web
        // pay page instead.
        AppConfig.setRechargeType(0);
        // The account starts with no pay password, which is what makes the password-setting dialog
        // appear in the currency and transfer tests.
        AppConfig.setIsPayPwd(false);
        AppConfig.setIsFcm(1);
        // Unpaid until a test says otherwise; reset again in tearDown so a paid flag does not leak
        // into the next test.
        PayTask.setPaid(false);
        // Every test taps a pay button, and a tap within a second of an earlier one would be
        // ignored.
        allowClick();
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setPaid(false);
        Screen.reset();
    }

    @Test
    public void aGameOrderPaidByAlipayFailsUnpaidAndTheScreenLinksCustomerService() throws Exception {
        signIn("buyer");
        Screen pay = pay("6");
        assertTrue(pay.activity instanceof XXYRechargeGameActivity);
        assertEquals("支付宝", text(row(pay, "xxy_game_recharge_payTypeListView", 0), "xxy_item_pay_type_name"));

        pay.click("xxy_game_recharge");
        assertEquals("toast: 支付失败\n", awaitToast(pay));
        // A failed payment leaves the pay screen open, so the user can retry or reach customer
        // service.
        assertFalse(pay.activity.isFinishing());

        pay.click("xxy_game_recharge_customServer");
        assertEquals(XXYCustomerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGameOrderPaidByAlipayAfterAFailedTryClosesTheScreen() throws Exception {
        signIn("buyer");
        Screen pay = pay("6");
        Activity payScreen = pay.activity;
        pay.click("xxy_game_recharge");
        assertEquals("toast: 支付失败\n", awaitToast(pay));
        // the game's order number is tried again: the unpaid order is replaced
        PayTask.setPaid(true);
        // The retry comes well within a second of the first tap, so the guard must be reset or the
        // tap is dropped.
        allowClick();
        pay.click("xxy_game_recharge");
        assertEquals("toast: 支付成功\n", awaitToast(pay));
        assertTrue(payScreen.isFinishing());
    }

    @Test
    public void weChatPaysThroughTheAppsEntryActivity() throws Exception {
        signIn("buyer");
        Screen pay = pay("6");
        View weChat = row(pay, "xxy_game_recharge_payTypeListView", 1);
        ((AbsListView) weChat.getParent()).performItemClick(weChat, 1, 1);
        pay.click("xxy_game_recharge");
        // No toast yet: a WeChat payment gives no result until the entry activity gets the app's
        // answer.
        assertEquals("", pay.newToasts());

        // Error code -2 reports a failed payment and keeps the screen open; 0 reports success and
        // finishes it.
        wechatAnswers(-2);
        assertEquals("toast: 支付失败\n", pay.newToasts());
        assertFalse(pay.activity.isFinishing());
        wechatAnswers(0);
        assertEquals("toast: 支付成功\n", pay.newToasts());
        assertTrue(pay.activity.isFinishing());
    }

    @Test
    public void aCouponLowersThePriceAndWithoutOneThereIsNoPicker() throws Exception {
        signIn("buyer");
        Screen cheap = pay("1");
        cheap.click("xxy_game_recharge_coupon");
        // An order of 1 has no coupon it qualifies for, so the coupon tap only toasts.
        assertEquals("toast: 暂无可用优惠券\n", cheap.newToasts());

        Screen pay = pay("6");
        pay.click("xxy_game_recharge_coupon");
        View coupon = row(pay, "xxy_pop_forget_password_question_listView", 0);
        assertEquals("满6减5", text(coupon, "xxy_item_coupon_name"));
        ((AbsListView) coupon.getParent()).performItemClick(coupon, 0, 0);
        pay.settle();
        assertEquals("满6减5", text(pay.activity.getWindow().getDecorView(), "xxy_game_recharge_coupon"));
        // The order of 6 less the coupon's 5 leaves 1.0 to pay.
        assertEquals("1.0", text(pay.activity.getWindow().getDecorView(), "xxy_game_recharge_payAmt"));
    }

    @Test
    public void platformCurrencyCoveringTheOrderNeedsAPayPasswordSetAfterTheSecretCheck() throws Exception {
        String buyer = signIn("buyer");
        // fund turns 10 yuan into 100 platform currency, so the account holds 100.
        fund(buyer, "10");
        Screen pay = pay("6");
        row(pay, "xxy_game_recharge_currencyListView", 0).findViewById(id("xxy_item_platform_pay_input")).performClick();
        pay.type("xxy_dialog_input_amt_currency_num", "60");
        pay.click("xxy_dialog_input_amt_sure");
        // 60 currency covers the whole 6 order at 10 currency per yuan, leaving 0.0 to pay by
        // other means.
        assertEquals("0.0", text(pay.activity.getWindow().getDecorView(), "xxy_game_recharge_payAmt"));
        pay.type("xxy_game_recharge_payPwd", "123456");

        pay.click("xxy_game_recharge");
        // A pay password is needed, and none is set yet, so the tap shows the reminder dialog
        // instead of paying.
        assertEquals("您尚未设置密码，请先验证密保", ((TextView) pay.find("xxy_dialog_is_setting_remind")).getText().toString());
        pay.click("xxy_dialog_is_setting_sure");
        assertTrue(pay.activity instanceof XXYSecretGuardCheckModeActivity);
        // the secret check passed (its own screens are tested with the secret guard)
        pay.activity.setResult(1006);
        pay.activity.finish();
        pay.settle();

        // The same Screen now follows the pay password screen that replaced the secret check.
        Screen password = pay;
        assertTrue(password.activity instanceof XXYPayPasswordActivity);
        password.click("xxy_setting");
        assertEquals("toast: 支付密码不能为空\n", password.newToasts());
        password.type("xxy_payPassword", "123456");
        password.type("xxy_againPayPassword", "654321");
        password.click("xxy_setting");
        assertEquals("toast: 输入的两次密码不一致\n", password.newToasts());
        password.type("xxy_againPayPassword", "123456");
        password.click("xxy_setting");
        assertEquals("toast: 支付密码设置成功\n", password.newToasts());

        // Setting the password returns to the pay screen, which is on top of the Screen again.
        pay = password;
        allowClick();
        Activity payScreen = pay.activity;
        pay.click("xxy_game_recharge");
        // The order is paid only in currency, so it succeeds at once with no Alipay or WeChat
        // step.
        assertEquals("toast: 充值成功\n", pay.newToasts());
        assertTrue(payScreen.isFinishing());
        // 100 less the 60 spent leaves 40.
        assertEquals("40", text(wallet().activity.getWindow().getDecorView(), "xxy_item_wallet_amt"));
    }

    @Test
    public void rechargeType1PaysTheGameOrderOnItsPayPage() throws Exception {
        signIn("buyer");
        AppConfig.setRechargeType(1);
        Screen web = pay("6");
        assertTrue(web.activity instanceof XXYPayWebActivity);
        // Under type 1 the order goes to the server's pay page, whose URL is handed to the web
        // activity.
        assertTrue(web.activity.getIntent().getStringExtra("url").contains("/sdk/pay/XXY"));
    }

    @Test
    public void theWalletRechargesACurrencyByAlipayOrOnThePayPage() throws Exception {
        String account = signIn("wallet");
        // The wallet shows the account stored in preferences, so it must match the account just
        // signed up.
        PreferenceUtil.putString(app, "account", account);
        Screen wallet = wallet();
        assertEquals("平台币", text(wallet.activity.getWindow().getDecorView(), "xxy_item_wallet_name"));
        assertEquals("0", text(wallet.activity.getWindow().getDecorView(), "xxy_item_wallet_amt"));

        wallet.click("xxy_item_wallet_recharge");
        Screen recharge = wallet;
        assertTrue(recharge.activity instanceof XXYRechargePlatformActivity);
        // under rechargeType 0 the screen pays only through the apps: Alipay and WeChat
        assertEquals(2, ((AbsListView) recharge.find("xxy_platform_recharge_type_listView")).getCount());
        View thirty = row(recharge, "xxy_platform_recharge_gridView", 1);
        ((AbsListView) thirty.getParent()).performItemClick(thirty, 1, 1);
        // The second amount in the grid is 30 yuan, shown as 300 currency at 10 per yuan.
        assertEquals("300", text(recharge.activity.getWindow().getDecorView(), "xxy_platform_recharge_currency_num"));
        recharge.click("xxy_platform_recharge");
        assertEquals("toast: 支付失败\n", awaitToast(recharge));
        PayTask.setPaid(true);
        allowClick();
        recharge.click("xxy_platform_recharge");
        assertEquals("toast: 支付成功\n", awaitToast(recharge));
        // settle brings the wallet back on top after the successful recharge closes its screen.
        recharge.settle();
        wallet = recharge;

        AppConfig.setRechargeType(1);
        wallet.click("xxy_item_wallet_recharge");
        recharge = wallet;
        recharge.type("xxy_platform_recharge_customAmt", "10");
        allowClick();
        Activity rechargeScreen = recharge.activity;
        recharge.click("xxy_platform_recharge");
        Screen page = recharge;
        assertTrue(page.activity instanceof XXYWebActivity);
        // Requesting the pay URL with /done completes the order on the server, as a user finishing
        // the page would.
        new URL(page.activity.getIntent().getStringExtra("url") + "/done").openStream().close();
        page.click("xxy_web_back");
        // Going back from the finished page closes the recharge screen as well.
        assertTrue(rechargeScreen.isFinishing());
        assertEquals("100", text(wallet().activity.getWindow().getDecorView(), "xxy_item_wallet_amt"));
    }

    @Test
    public void anotherPayMethodAsksForTheAmountAgainAndAnyLengthConverts() throws Exception {
        signIn("wallet");
        Screen recharge = wallet();
        recharge.click("xxy_item_wallet_recharge");
        View thirty = row(recharge, "xxy_platform_recharge_gridView", 1);
        ((AbsListView) thirty.getParent()).performItemClick(thirty, 1, 1);
        View weChat = row(recharge, "xxy_platform_recharge_type_listView", 1);
        ((AbsListView) weChat.getParent()).performItemClick(weChat, 1, 1);
        recharge.settle();
        // Switching pay method shows the custom amount field and drops the grid choice, so the
        // amount must be given again.
        assertEquals(View.VISIBLE, recharge.find("xxy_platform_recharge_customAmt").getVisibility());
        // Reads and drops earlier toasts, so the check below sees only the next tap's toast.
        recharge.newToasts();
        allowClick();
        recharge.click("xxy_platform_recharge");
        assertEquals("toast: 请选择充值金额\n", recharge.newToasts());
        recharge.type("xxy_platform_recharge_customAmt", "12345678901");
        // An 11-digit amount gives 12345678901 × 10 = 123456789010 currency, beyond the range of a
        // Java int.
        assertEquals("123456789010", text(recharge.activity.getWindow().getDecorView(), "xxy_platform_recharge_currency_num"));
    }

    @Test
    public void aTransferIsCheckedAndNeedsThePayPassword() throws Exception {
        String payee = signIn("payee");
        // Signing in as the payer last leaves the payer's session in AppConfig, so the wallet and
        // transfer act for the payer.
        fund(signIn("payer"), "10");
        Screen wallet = wallet();
        wallet.click("xxy_item_wallet_transfer");
        Screen transfer = wallet;
        Activity transferScreen = transfer.activity;
        assertEquals("平台币:100", text(transfer.activity.getWindow().getDecorView(), "xxy_platform_transfer_currencyAmt"));
        transfer.click("xxy_platform_transfer");
        transfer.type("xxy_platform_transfer_account", payee);
        transfer.click("xxy_platform_transfer");
        transfer.type("xxy_platform_transfer_amt", "1.234");
        transfer.click("xxy_platform_transfer");
        transfer.type("xxy_platform_transfer_amt", "30");
        transfer.click("xxy_platform_transfer");
        // Each tap stops at the first check that fails, so the four taps give four toasts in
        // order: no account, no amount, 1.234 rejected, no password.
        assertEquals("toast: 账号不能为空\ntoast: 请输入转账金额\ntoast: 输入金额不对\ntoast: 请输入密码\n", transfer.newToasts());
        transfer.type("xxy_platform_transfer_payPwd", "123456");
        transfer.click("xxy_platform_transfer");
        assertEquals("您尚未设置密码，请先验证密保", ((TextView) transfer.find("xxy_dialog_is_setting_remind")).getText().toString());
        // Cancelling the dialog leaves the transfer screen open, with its fields kept, for the
        // retry after the password is set.
        transfer.click("xxy_dialog_is_setting_cancel");

        // The password is set on a directly launched screen instead of through the secret check
        // that the other test walks through.
        Screen password = Screen.launch(XXYPayPasswordActivity.class);
        password.type("xxy_payPassword", "123456");
        password.type("xxy_againPayPassword", "123456");
        password.click("xxy_setting");
        transfer.click("xxy_platform_transfer");
        // newToasts returns every toast since the last read, so the password screen's toast comes
        // before the transfer's.
        assertEquals("toast: 支付密码设置成功\ntoast: 转账成功\n", transfer.newToasts());
        assertTrue(transferScreen.isFinishing());
        // 100 less the 30 transferred leaves 70.
        assertEquals("70", text(wallet().activity.getWindow().getDecorView(), "xxy_item_wallet_amt"));
    }

    /** XXYSdk.pay called by the game, and the screen it opens. */
    private static Screen pay(String amount) throws Exception {
        Screen game = Screen.launch(Main2Activity.class);
        // The cp prefix plus nanoTime gives each call its own game order number, so orders from
        // one test do not collide.
        game.call("XXYSdk", "pay", "1", "勇者", "r1", amount, "cp" + System.nanoTime());
        // The same Screen follows the pay screen that the call opened.
        Screen pay = game;
        // Drops any toasts raised while opening, so tests read only the toasts their own taps
        // cause.
        pay.newToasts();
        return pay;
    }

    /** The wallet as the float ball's menu opens it. */
    private static Screen wallet() throws Exception {
        return Screen.launch(XXYMineWalletActivity.class);
    }

    /** The WeChat app hands its payment's answer to the app's pay entry activity. */
    private void wechatAnswers(int errCode) {
        // Building the entry activity with the error code extra delivers the answer as the WeChat
        // app would, then the looper runs so the pay screen shows the toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.RESP_ERRCODE, errCode)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers an account and keeps its session, as the login screen does; returns its name. */
    public static String signIn(String prefix) {
        // nanoTime modulo 100000000 keeps the suffix to at most eight digits while making names
        // unlikely to repeat.
        String account = prefix + System.nanoTime() % 100000000;
        XXYLoginBean[] bean = new XXYLoginBean[1];
        LoginPresenter login = new LoginPresenter();
        login.attachModel(new XXYSdkModel());
        // Only registerSuccess is recorded; every other LoginView call returns null and does
        // nothing.
        login.attachView((LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(), new Class<?>[]{LoginView.class}, (proxy, method, args) -> {
            if (method.getName().equals("registerSuccess")) {
                bean[0] = (XXYLoginBean) args[0];
            }
            return null;
        }));
        login.register(account, "secret1", "acc", null, "127.0.0.1");
        // The register answer is posted to the main looper; if it never arrives or registration
        // fails, bean[0] stays null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.setToken(bean[0].getToken());
        AppConfig.setUid(bean[0].getUid());
        return account;
    }

    /** Pays yuan into the account's platform currency on the server's pay page. */
    private static void fund(String account, String yuan) throws Exception {
        Screen wallet = wallet();
        PreferenceUtil.putString(wallet.activity, "account", account);
        // Type 1 sends the recharge to the server's pay page, where /done completes it without any
        // app.
        AppConfig.setRechargeType(1);
        wallet.click("xxy_item_wallet_recharge");
        Screen recharge = wallet;
        recharge.type("xxy_platform_recharge_customAmt", yuan);
        allowClick();
        recharge.click("xxy_platform_recharge");
        new URL(recharge.activity.getIntent().getStringExtra("url") + "/done").openStream().close();
        // Restores type 0 and the click guard, so the test continues as setUp left it.
        AppConfig.setRechargeType(0);
        allowClick();
    }

    /** Lets the next pay button through the one-second guard against double taps. */
    private static void allowClick() throws Exception {
        // Resetting the static last-click time to 0 makes the next tap look more than a second
        // after the last one.
        Field last = MyUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Waits for the toast of an answer that comes from another thread (Alipay's). */
    private static String awaitToast(Screen screen) throws Exception {
        // Polls about five seconds. If no toast appears it returns an empty string instead of
        // failing, so the caller's assertEquals reports the missing toast.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String toasts = screen.newToasts();
            if (!toasts.isEmpty()) {
                return toasts;
            }
            Thread.sleep(10);
        }
        return "";
    }

    /** Row i of a list on the screen, laid out as it is shown. */
    public static View row(Screen screen, String list, int i) {
        AbsListView view = (AbsListView) screen.find(list);
        // A list outside a laid-out window has no child views until it is measured and laid out.
        layOut(view);
        // getChildAt counts laid-out children, so a row beyond what fits in 4000 pixels is null.
        return view.getChildAt(i);
    }

    private static void layOut(AbsListView list) {
        // 1080 wide exactly, and up to 4000 tall, so every row of these short lists gets a child
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    private static String text(View parent, String idName) {
        return ((TextView) parent.findViewById(id(idName))).getText().toString();
    }

    public static int id(String idName) {
        // getIdentifier returns 0 when no id has that name in the app's package.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
