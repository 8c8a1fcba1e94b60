/*
 * Walks XXYSdk.Login's screens as a player would, from Main2Activity against the platform server,
 * following what the SDK opens after each kind of login. setUp launches the demo activity,
 * registers the login, sub-account and init listeners through Screen.call, and subscribes to the
 * event bus. verified() uses XXYSdkModel directly to create accounts that already have a bound
 * phone and a saved real name, then clears the token. login() initialises and opens the login
 * screen for a gid and empties the result and toast logs, so later assertions see only new output.
 * Third-party logins are switched on per test through system properties, and tearDown clears all
 * of them.
 */
package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.time.Duration;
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
import org.talvedor.sdk.poly.http.XXYSdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XXYSdk.Login's screens as a game's player goes through them, against the platform server
 * stand-in, with the decision tree that follows a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Data of every code-32 event; the first one carries the login request's address.
     */
    private final List<Object> addresses = new ArrayList<>();
    private Screen screen;
    private Application app;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent<Object> event) {
        // Only code 32 is kept, so other bus traffic never shows up in addresses.
        if (event.getCode() == 32) {
            addresses.add(event.getData());
        }
    }

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        screen = Screen.launch(Main2Activity.class);
        // Each listener is set through the demo activity so its callbacks appear in
        // screen.newResults.
        for (String listener : new String[]{"setLoginListener", "setSmallToGameListener", "setInitSdkListener"}) {
            screen.call("XXYManagerListener", listener);
        }
        // Calls privateauthorization with "false" before any login screen opens.
        screen.call("XXYSdk", "privateauthorization", "false");
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtils.unregister(this);
        // These properties decide whether the QQ, WeChat, one-tap and box logins succeed, so
        // leaving them set would change later tests.
        for (String name : new String[]{"qq.openid", "wechat.openid", "gatewayauth.phone", "box.account", "box.password"}) {
            System.clearProperty(name);
        }
        Screen.reset();
    }

    /**
     * The gid chosen here decides which screens follow a login (1003 leads to the sub-account
     * list, 1004 to the box dialog).
     */
    private void login(String gid) throws Exception {
        screen.call("XXYSdk", "initSdk", gid, app.getPackageName());
        screen.call("XXYSdk", "Login", "1001", gid);
        // Drains the output of the init and the opening, so each test checks only its own.
        screen.newResults();
        screen.newToasts();
    }

    private void moreTypes() {
        // agreement3 is clicked before the more-types link on every path that goes past the first
        // screen.
        screen.click("xxy_login_agreement3");
        screen.click("xxy_login_more_type");
    }

    private void accountLogin(String account, String password) {
        screen.type("xxy_login_account", account);
        screen.type("xxy_login_password", password);
        // Types both fields and submits, so the server answers with a result or an error marker.
        screen.click("xxy_login");
    }

    /** An account with this phone bound and its real name saved, made through the server. */
    private void verified(String phone, String password) {
        XXYSdkModel model = new XXYSdkModel();
        // Sending the code first lets XXYSdkServer.code return the code that codeLogin needs.
        model.sendCode(phone, 1).subscribe(sent -> {
        });
        screen.settle();
        // The code login creates the account with this password, and its token is stored so that
        // saveRealNameAuth applies to it.
        model.codeLogin(phone, password, XXYSdkServer.code(phone), null).subscribe(bean -> AppConfig.setToken(bean.getToken()));
        screen.settle();
        model.saveRealNameAuth("张三", "11010519491231002X").subscribe(saved -> {
        });
        // Each settle lets the request before it finish, so the three calls run in order.
        screen.settle();
        // Leaves no session, so the test's own login starts signed out.
        AppConfig.setToken(null);
    }

    private String text(String idName) {
        return ((TextView) screen.find(idName)).getText().toString();
    }

    private boolean shown(String idName) {
        // Checks the view's own visibility only, not whether its parents are showing.
        return screen.activity.findViewById(MResource.getViewId(idName)).getVisibility() == View.VISIBLE;
    }

    @Test
    public void accountLoginChecksTheFormAndMarksAnUnknownAccountOrAWrongPassword() throws Exception {
        verified("13900000001", "abc12345");
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_account");
        screen.click("xxy_login");
        screen.type("xxy_login_account", "13900000001");
        screen.click("xxy_login");
        screen.type("xxy_login_password", "wrong123");
        screen.click("xxy_login_agreement");
        screen.click("xxy_login");
        // Each empty field stops the submit with its own toast, in the order account, password,
        // agreement.
        assertEquals("toast: 请输入账号\ntoast: 请输入密码\ntoast: 请确认同意用户协议与隐私政策\n", screen.newToasts());

        // With the agreement toggled again, the next submits go through to the server.
        screen.click("xxy_login_agreement");
        accountLogin("nobody01", "abc12345");
        // An unknown account marks the account field, while a wrong password marks the password
        // field.
        assertTrue(shown("xxy_login_accout_error"));
        accountLogin("13900000001", "wrong123");
        assertTrue(shown("xxy_login_password_error"));
        assertEquals("result: loginFail 账号不存在\nresult: loginFail 登录密码错误\n", screen.newResults());
        // The first code-32 event carries the loopback address passed with the login.
        assertEquals("[127.0.0.1]", addresses.subList(0, 1).toString());
    }

    @Test
    public void aVerifiedAccountWithASecretGuardLogsInAndGetsTheFloatBall() throws Exception {
        verified("13900000002", "abc12345");
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_account");
        accountLogin("13900000002", "abc12345");

        assertEquals(Main2Activity.class, screen.activity.getClass());
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000002\n", screen.newResults());
        // A verified account stays on the game activity and gets exactly one float ball.
        assertEquals(1, Screen.floats().size());
    }

    @Test
    public void aPhoneNumberNewToTheServerSetsAPasswordThenGoesToRealName() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_phone");
        screen.type("xxy_login_phone", "13900000003");
        screen.click("xxy_countDown");
        // Sending a code starts a 60-second countdown on the button.
        assertEquals("60秒后可发送", text("xxy_countDown"));
        screen.type("xxy_editCode", XXYSdkServer.code("13900000003"));
        screen.click("xxy_goNext");
        // A number the server has never seen goes on to set a password instead of logging in.
        assertEquals(XXYLoginSettingPasswordActivity.class, screen.activity.getClass());

        screen.type("xxy_login_setting_password", "abc12345");
        screen.click("xxy_login_setting_password_finish");
        assertEquals("13900000003", PreferenceUtil.getString(app, "account", ""));
        // After the password the account is saved and the real-name dialog follows, since it has
        // no real name yet.
        assertTrue(screen.describe().contains("XXYRealNameAuthDialog"));
    }

    @Test
    public void aKnownPhoneLogsInWithItsCodeAsThatAccount() throws Exception {
        verified("13900000010", "abc12345");
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_phone");
        screen.type("xxy_login_phone", "13900000010");
        screen.click("xxy_countDown");
        screen.type("xxy_editCode", XXYSdkServer.code("13900000010"));
        screen.click("xxy_goNext");
        // A known number's code logs in as that account without asking for a password.
        assertEquals("13900000010", PreferenceUtil.getString(app, "account", ""));
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000010\n", screen.newResults());
    }

    @Test
    public void anEmailAndItsCodeLogIn() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_email");
        screen.type("xxy_login_email", "player@example.com");
        screen.click("xxy_login_send_email_code");
        screen.click("xxy_login_send_email_code");
        // A second click while the first send is pending only shows the repeat-click toast.
        assertEquals("toast: 请不要重复点击\n", screen.newToasts());
        screen.type("xxy_editCode_emali", XXYSdkServer.code("player@example.com"));
        screen.click("xxy_goNext_emali");
        screen.type("xxy_login_setting_password", "abc12345");
        screen.click("xxy_login_setting_password_finish");

        assertEquals("player@example.com", PreferenceUtil.getString(app, "account", ""));
        assertTrue(screen.describe().contains("XXYRealNameAuthDialog"));
    }

    @Test
    public void registeringByAccountWantsMatchingPasswordsThenAsksForASecretGuard() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_account");
        screen.click("xxy_login_register_account_acc");
        screen.click("xxy_register_accout");
        screen.type("xxy_register_account", "newplayer1");
        screen.type("xxy_register_password", "abc12345");
        screen.type("xxy_register_password_again", "abc54321");
        screen.click("xxy_register_agreement");
        screen.click("xxy_register");
        // Different passwords are refused locally before anything is registered.
        assertEquals("toast: 两次密码不一致\n", screen.newToasts());

        screen.type("xxy_register_password_again", "abc12345");
        screen.click("xxy_register");
        assertTrue(shown("xxy_register_sucess"));
        screen.click("xxy_register_login");
        assertEquals("newplayer1", PreferenceUtil.getString(app, "account", ""));
        // A new account is sent to the secret-guard manager after its first login.
        assertTrue(screen.describe().contains("XXYSecretGuardManagerActivity"));
        // left, it goes on to the real name and is not opened again
        screen.click("xxy_back");
        assertFalse(screen.describe().contains("XXYSecretGuardManagerActivity"));
    }

    @Test
    public void registeringByPhoneSetsThePasswordOfTheNewNumber() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_account");
        screen.click("xxy_login_register_account_acc");
        screen.click("xxy_register_phone");
        screen.type("xxy_login_phone", "13900000004");
        screen.click("xxy_countDown");
        screen.type("xxy_editCode", XXYSdkServer.code("13900000004"));
        screen.click("xxy_register_agreement_phone");
        screen.click("xxy_goNext");
        screen.type("xxy_login_setting_password", "abc12345");
        screen.click("xxy_login_setting_password_finish");

        // The phone path ends back on the register screen, showing the same success view.
        assertEquals(XXYRegisterActivity.class, screen.activity.getClass());
        assertTrue(shown("xxy_register_sucess"));
    }

    @Test
    public void tryPlayRegistersAQuickAccountToCopyAndSave() throws Exception {
        // Saving the account image needs storage permission, so it is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_tryPlay");
        String account = text("xxy_login_try_account");
        String password = text("xxy_login_try_password");
        // The quick account's password is exactly eight digits, as the regex requires.
        assertTrue(password, password.matches("\\d{8}"));
        screen.click("xxy_login_try_save_photo");
        assertTrue(screen.newToasts().contains("账号信息已保存至相册"));

        screen.click("xxy_login_try_toGame");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Entering the game copies account and password to the clipboard in this fixed format.
        assertEquals("账号：" + account + "   密码" + password, clipboard.getText().toString());
        assertTrue(screen.describe().contains("XXYSecretGuardManagerActivity"));
    }

    @Test
    public void theSavedSessionLogsInAgainUnlessCancelledOrExpired() throws Exception {
        verified("13900000005", "abc12345");
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_account");
        accountLogin("13900000005", "abc12345");
        screen.newResults();

        screen.call("XXYSdk", "Login", "1001", "1001");
        // A saved session opens the automatic-login bar instead of the form.
        assertTrue(shown("xxy_lineautomaticlogin"));
        // Automatic login waits for a delay, so 1.5 seconds of looper time is run before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.settle();
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000005\n", screen.newResults());

        screen.call("XXYSdk", "Login", "1001", "1001");
        // Cutting the login during that delay shows the form and reports nothing.
        screen.click("xxy_cutlogin");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.settle();
        assertTrue(shown("xxy_login_linear"));
        assertEquals("", screen.newResults());
        screen.click("xxy_login_close");
        screen.newToasts();

        // An unknown token saved for this uid gives the expired-login toast and the form once the
        // delay has run.
        PreferenceUtil.putString(app, "xytoken", "expired");
        PreferenceUtil.putString(app, "xyuid", AppConfig.getUid());
        screen.call("XXYSdk", "Login", "1001", "1001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.settle();
        assertEquals("toast: 登录已过期,请重新登录\n", screen.newToasts());
        assertTrue(shown("xxy_login_linear"));
    }

    @Test
    public void qqSignsInWithTheRunsAccount() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_qq");
        // Without the openid property the QQ login is refused; with it the account goes on to the
        // guard manager like a new one.
        assertEquals("toast: 授权失败\n", screen.newToasts());

        System.setProperty("qq.openid", "qqplayer1");
        screen.click("xxy_login_used_qq");
        assertTrue(screen.describe().contains("XXYSecretGuardManagerActivity"));
    }

    @Test
    public void weChatAnswersThroughTheEntryActivity() throws Exception {
        login("1001");
        moreTypes();
        screen.click("xxy_login_used_weChat");
        // With no WeChat property the SDK reports WeChat as not installed.
        assertEquals("toast: 您还未安装微信\n", screen.newToasts());

        System.setProperty("wechat.openid", "wxplayer1");
        screen.click("xxy_login_used_weChat");
        assertTrue(screen.describe().contains("XXYSecretGuardManagerActivity"));
    }

    @Test
    public void oneTapSignsInWithThePhonesNumber() throws Exception {
        login("1001");
        screen.click("xxy_login_agreement3");
        screen.click("xxy_login_localphone");
        // One-tap login first needs a number from the property; it then stores the number and asks
        // for the real name.
        assertEquals("toast: 移动网络未开启\n", screen.newToasts());

        System.setProperty("gatewayauth.phone", "13900000006");
        screen.click("xxy_login_localphone");
        assertEquals("13900000006", AppConfig.getPhone());
        assertTrue(screen.describe().contains("XXYRealNameAuthDialog"));
    }

    @Test
    public void theBoxAppAnswersGrantedCancelledOrFailed() throws Exception {
        login("1004");
        // Game 1004 opens the box dialog at once; cancelling it shows the cancel toast.
        screen.click("取消");
        assertEquals("toast: 授权取消\n", screen.newToasts());
        screen.click("xxy_login_agreement3");
        screen.click("xxy_login_more_type");
        screen.click("xxy_login_used_box");
        screen.click("授权登录");
        // Granting without box credentials fails and points the player to the box.
        assertEquals("toast: 授权失败，请前往盒子登录\n", screen.newToasts());

        verified("13900000007", "abc12345");
        System.setProperty("box.account", "13900000007");
        System.setProperty("box.password", "abc12345");
        screen.click("xxy_login_used_box");
        screen.click("授权登录");
        // With the box account and password set, the grant logs in as that verified account.
        assertTrue(screen.newToasts().startsWith("toast: 授权成功\n"));
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000007\n", screen.newResults());
    }

    @Test
    public void subAccountsAreListedCreatedAndEnterTheGame() throws Exception {
        verified("13900000008", "abc12345");
        login("1003");
        moreTypes();
        screen.click("xxy_login_used_account");
        accountLogin("13900000008", "abc12345");
        // Game 1003 sends a login to the sub-account list instead of back to the game.
        assertEquals(XXYSmallToGameActivity.class, screen.activity.getClass());

        // The first click opens the name field, and the second creates the sub-account with the
        // typed name.
        screen.click("xxy_createSmall");
        screen.type("xxy_editSmall", "小号2");
        screen.click("xxy_createSmall");
        screen.click("小号2");
        // Entering reports both the account's uid and the chosen sub-account's mUid.
        assertEquals("result: smallToGameSuccess " + AppConfig.getUid() + " " + AppConfig.getmUid() + "\n", screen.newResults());
        assertEquals(Main2Activity.class, screen.activity.getClass());
    }

    @Test
    public void theMainAccountEntersAfterARefusedSubAccountAndTheGuard() throws Exception {
        verified("13900000012", "abc12345");
        login("1003");
        moreTypes();
        screen.click("xxy_login_used_account");
        accountLogin("13900000012", "abc12345");
        screen.click("xxy_createSmall");
        screen.type("xxy_editSmall", "小号2");
        screen.click("xxy_createSmall");
        AdapterView<?> list = (AdapterView<?>) screen.find("xxy_smallList");
        for (int i = 0; i < list.getCount(); i++) {
            XXYSmallToGameBean small = (XXYSmallToGameBean) list.getItemAtPosition(i);
            if ("小号2".equals(small.getAccount())) {
                // Deletes 小号2 on the server while its row stays in the list, so clicking it is
                // refused.
                new XXYSdkModel().deleteSmall(small.getmUid()).subscribe(deleted -> {
                });
            }
        }
        screen.settle();
        screen.click("小号2");
        screen.newResults();
        // Requires the guard before the main account enters, so the big-account row opens the
        // manager first.
        AppConfig.setIsNeedBindSecret(true);
        AppConfig.setIsOpenSecretManager(1);
        screen.click("xxy_line_bigaccount");
        screen.setSecretQuestion();
        screen.back();
        // After the question is set and the manager is left, the main account logs in.
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000012\n", screen.newResults());
    }

    @Test
    public void theMainAccountEntersTheGameFromTheSubAccountList() throws Exception {
        verified("13900000009", "abc12345");
        login("1003");
        moreTypes();
        screen.click("xxy_login_used_account");
        accountLogin("13900000009", "abc12345");
        // Without the guard requirement, the big-account row logs the main account straight into
        // the game.
        screen.click("xxy_line_bigaccount");
        assertEquals("result: loginSuccess " + AppConfig.getUid() + " 13900000009\n", screen.newResults());
    }
}
