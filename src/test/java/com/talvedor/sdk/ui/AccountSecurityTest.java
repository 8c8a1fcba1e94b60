/*
 * Runs account recovery, the secret guard and account deletion through their activities, driven by
 * Screen against the platform server. setUp starts the server, stores the agreement preference and
 * initialises the SDK with gid 1001 behind a no-op init listener. It then signs up a new account,
 * which every test works on. Bindings the screens depend on are made straight through XXYSdkModel,
 * wrapped in answer(), which waits for exactly one result. Codes are read back with
 * XXYSdkServer.code, so a test can type the right code or a wrong one made by wrong().
 */
package com.talvedor.sdk.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.login.forget.account.XXYForgetAccountCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvedor.sdk.poly.http.PlatformServer;
import org.talvedor.sdk.poly.http.XXYSdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account recovery, the secret guard and deleting the account, through their screens against the
 * platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * The Robolectric application, used both for intents and for preferences.
     */
    private Application app;
    /**
     * Used to prepare server state (bindings, logins) without going through any screen.
     */
    private final XXYSdkModel model = new XXYSdkModel();
    /**
     * The account signed up in setUp, which each test recovers, secures or deletes.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        // Stores "1" under "agreement" before the SDK starts, so screens that read this key find
        // it set.
        PreferenceUtil.putString(app, "agreement", "1");
        // initSdk reports through this listener, so an empty one is registered before it runs.
        XXYManagerListener.getInstance().setInitSdkListener(new XXYManagerListener.InitSdkListener() {
            @Override
            public void initSdkSuccess(String gid, String sid) {
            }

            @Override
            public void initSdkFail(String error) {
            }
        });
        XXYSdk.getInstance(app).initSdk("1001", app.getPackageName(), app);
        // Lets the init reply land before any screen is launched.
        shadowOf(Looper.getMainLooper()).idle();
        account = "user" + System.nanoTime() % 100000000;
        // A nanoTime-based name gives each test its own account.
        Screen.signUp(account, "secret1");
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void aForgottenAccountIsFoundByItsSecretPhoneAndKept() throws Exception {
        // The recovery below finds the account by this number, so it must be bound first.
        String phone = bindPhone();
        // Blanks the saved account so the later preference check shows that recovery wrote it.
        PreferenceUtil.putString(app, "account", "");
        // 找回账号 is offered on the password recovery's check screen
        Screen screen = Screen.launch(new Intent(app, XXYForgetModeActivity.class).putExtra("forgetPassword", true));
        screen.click("xxy_forget_password_account");
        screen.type("xxy_forget_account_secret_phone", phone);
        screen.click("xxy_forget_account_send_code");
        screen.type("xxy_code_edit", XXYSdkServer.code(phone));
        screen.click("xxy_code_confirm");
        // The success screen shows the account found, and the last assertion checks that it was
        // also saved to preferences.
        assertEquals(account, text(screen, "xxy_forget_account_success_account"));
        assertEquals(account, PreferenceUtil.getString(app, "account"));
    }

    @Test
    public void anUnboundEmailOrAWrongCodeFindsNoAccount() throws Exception {
        String email = account + "@mail.com";
        // secretType 2 is the email path here, matching the bindSecretGuard(2, ...) call with the
        // email below.
        Screen screen = Screen.launch(new Intent(app, XXYForgetAccountCheckSecretActivity.class).putExtra("secretType", 2));
        screen.type("xxy_forget_account_secret_phone", email);
        screen.click("xxy_forget_account_send_code");
        // Before the email is bound, sending a code is refused with the server's unbound-email
        // toast.
        assertEquals("toast: 绑定邮箱不存在\n", screen.newToasts());

        answer(model.sendCode(email, 2));
        // Binds the email as secret guard through the model, using the code the server issued for
        // it.
        answer(model.bindSecretGuard(2, null, email, XXYSdkServer.code(email), null, null));
        screen.click("xxy_forget_account_send_code");
        screen.type("xxy_code_edit", wrong(XXYSdkServer.code(email)));
        screen.click("xxy_code_confirm");
        // A wrong code puts the failure title on the result screen and leaves its login button
        // disabled.
        assertEquals("账号找回失败", text(screen, "xxy_forget_account_success_title"));
        assertFalse(screen.find("xxy_forget_account_success_login").isEnabled());
    }

    @Test
    public void aPasswordIsResetWithTheSecretPhonesCodeAndThenSignsIn() throws Exception {
        String phone = bindPhone();
        Screen screen = Screen.launch(new Intent(app, XXYForgetModeActivity.class).putExtra("forgetPassword", true));
        // The account name picks the bound phone, and the check screen sends the code to it.
        screen.type("xxy_forget_password_email_account", account);
        screen.click("xxy_secret_check_send_code");
        String code = XXYSdkServer.code(phone);
        // wrong(code) changes only the last character, so the code's length is not what is being
        // tested.
        screen.type("xxy_secret_check_code", wrong(code));
        screen.click("xxy_secret_check_finish_auth");
        // A wrong code is refused with a toast, and the screen stays put for another try.
        assertEquals("toast: 验证码错误\n", screen.newToasts());
        screen.type("xxy_secret_check_code", code);
        screen.click("xxy_secret_check_finish_auth");
        // The right code moves on to the new-password screen.
        assertEquals(XXYForgetPasswordActivity.class, screen.activity.getClass());

        screen.type("xxy_forget_password_success_setting_password", "newpass1");
        screen.type("xxy_forget_password_success_setting_password_sure", "newpass2");
        screen.click("xxy_forget_password_success_finish");
        // endsWith is used because earlier toasts may still be waiting in the list.
        assertTrue(screen.newToasts().endsWith("toast: 两次密码输入不一致\n"));
        screen.type("xxy_forget_password_success_setting_password_sure", "newpass1");
        screen.click("xxy_forget_password_success_finish");
        // Matching passwords show the reset-success view.
        assertEquals(View.VISIBLE, screen.find("xxy__reset_sucess").getVisibility());
        // The new password then works for a direct login through the model.
        assertEquals(account, answer(model.accountLogin(account, "newpass1", null, "127.0.0.1")).getAccount());
    }

    @Test
    public void aPasswordIsResetByTheSecretQuestionOnlyWithItsAnswer() throws Exception {
        // Binds a secret question by its id with the answer; the screen below picks it by its
        // text.
        answer(model.bindSecretGuard(3, null, null, null, "2", "杭州"));
        Screen screen = Screen.launch(new Intent(app, XXYForgetPasswordQuestionActivity.class));
        screen.type("xxy_forget_password_question_account", account);
        screen.click("xxy_forget_password_question");
        screen.click("您的出生地是？");
        screen.type("xxy_forget_password_question_answer", "北京");
        screen.click("xxy_forget_password_question_reset");
        // A wrong answer is refused by the server, and the screen can be retried.
        assertEquals("toast: 密保答案不存在\n", screen.newToasts());
        screen.type("xxy_forget_password_question_answer", "杭州");
        screen.click("xxy_forget_password_question_reset");

        screen.type("xxy_forget_password_success_setting_password", "newpass3");
        screen.type("xxy_forget_password_success_setting_password_sure", "newpass3");
        screen.click("xxy_forget_password_success_finish");
        // The right answer leads to the same new-password screen, and the new password then logs
        // in.
        assertEquals(account, answer(model.accountLogin(account, "newpass3", null, "127.0.0.1")).getAccount());
    }

    @Test
    public void theManagerBindsAndClearsAPhoneWithItsCodesAndSetsTheQuestion() throws Exception {
        // A new number that no test has bound yet.
        String phone = phone();
        Screen screen = Screen.launch(new Intent(app, XXYSecretGuardManagerActivity.class));
        // The manager shows the row as not set until the bind succeeds.
        assertEquals("未设置", text(screen, "phoneIsSetting"));
        screen.click("phoneSetting");
        screen.type("xxy_etPhone", phone);
        screen.click("xxy_sendCode");
        screen.type("xxy_code_edit", XXYSdkServer.code(phone));
        screen.click("xxy_code_confirm");
        // The same row first binds the phone with its code and later unbinds it.
        assertTrue(screen.newToasts().endsWith("toast: 密保绑定成功\n"));
        assertEquals("已设置", text(screen, "phoneIsSetting"));

        screen.click("phoneSetting");
        // Unbinding with a different number is refused before any code is sent.
        screen.type("xxy_etPhone", phone());
        screen.click("xxy_sendCode");
        assertEquals("toast: 绑定手机号不存在\n", screen.newToasts());
        screen.type("xxy_etPhone", phone);
        screen.click("xxy_sendCode");
        screen.type("xxy_code_edit", XXYSdkServer.code(phone));
        screen.click("xxy_code_confirm");
        // The bound number and its new code clear the binding, and the row goes back to not set.
        assertTrue(screen.newToasts().endsWith("toast: 密保解绑成功\n"));
        assertEquals("未设置", text(screen, "phoneIsSetting"));

        // Screen.setSecretQuestion sets the question through the manager's own rows.
        screen.setSecretQuestion();
        assertEquals("已设置", text(screen, "questionIsSetting"));
    }

    @Test
    public void theManagersRowsWaitForItsState() throws Exception {
        // With the server stopped the manager never gets its state, so clicking a row must leave
        // the activity where it is.
        PlatformServer.stop();
        Screen screen = Screen.launch(new Intent(app, XXYSecretGuardManagerActivity.class));
        screen.click("phoneSetting");
        assertEquals(XXYSecretGuardManagerActivity.class, screen.activity.getClass());
    }

    @Test
    public void atLoginARequiredGuardKeepsTheWayBackClosedUntilOneIsSet() throws Exception {
        // Requires a secret guard at registration; the isLogin extra opens the manager as part of
        // login.
        AppConfig.setRegSettingSecret(1);
        Screen screen = Screen.launch(new Intent(app, XXYSecretGuardManagerActivity.class).putExtra("isLogin", true));
        // While a guard is required, the back control is hidden, and a back press does not finish
        // the activity.
        assertEquals(View.GONE, screen.activity.findViewById(com.talvedor.sdk.utils.MResource.getViewId("xxy_back")).getVisibility());
        screen.back();
        assertFalse(screen.activity.isFinishing());

        screen.setSecretQuestion();
        screen.back();
        assertTrue(screen.activity.isFinishing());
        // Once a question is set, back finishes with result 1010.
        assertEquals(1010, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void theSecretCheckBeforeAPayPasswordAnswers1006() throws Exception {
        // The check-mode screen offers the bound phone; with no email bound, the email choice only
        // shows a toast.
        String phone = bindPhone();
        Screen screen = Screen.launch(new Intent(app, XXYSecretGuardCheckModeActivity.class));
        screen.click("xxy_secret_check_email");
        assertEquals("toast: 绑定邮箱不存在\n", screen.newToasts());
        screen.click("xxy_secret_check_phone");
        assertEquals(XXYSecretGuardCheckActivity.class, screen.activity.getClass());
        // The phone is masked with its middle four digits hidden: 13900000042 is shown as
        // 139****0042, from substring(0, 3) and substring(7).
        assertEquals("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7) + "的密保手机",
                text(screen, "xxy_secret_check_account"));
        screen.type("xxy_secret_check_code", XXYSdkServer.code(phone));
        screen.click("xxy_secret_check_finish_auth");
        assertEquals(XXYSecretGuardCheckModeActivity.class, screen.activity.getClass());
        assertTrue(screen.activity.isFinishing());
        // A correct code finishes the mode screen with result 1006.
        assertEquals(1006, shadowOf(screen.activity).getResultCode());

        // Adds a question so the second half can check the question path, which must answer with
        // the same 1006.
        answer(model.bindSecretGuard(3, null, null, null, "3", "李老师"));
        screen = Screen.launch(new Intent(app, XXYSecretGuardCheckModeActivity.class));
        screen.click("xxy_secret_check_question");
        screen.click("xxy_secret_check_question");
        screen.click("您小学班主任的名字是？");
        screen.type("xxy_secret_check_question_answer", "李老师");
        screen.click("xxy_secret_check_question_finish_auth");
        assertEquals(1006, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void deletingTheAccountChecksTheSecretPhoneThenEndsTheSession() throws Exception {
        String phone = bindPhone();
        Screen screen = Screen.launch(Main2Activity.class);
        // Registers the exit-login listener through the demo activity, so the session's end shows
        // up as a result.
        screen.call("XXYManagerListener", "setExitLoginListener");
        screen.call("XXYSdk", "deleteuser", "true");
        TextView agreement = (TextView) screen.find("xxy_dialog_deleteuser_content");
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        screen.settle();
        // The opened screen carries the bundled asset page in its "url" extra.
        assertEquals("file:///android_asset/web/delete_user.html", screen.activity.getIntent().getStringExtra("url"));
        screen.back();
        // Confirming the deletion leads to the secret check, already filled in with the account
        // name.
        screen.click("xxy_dialog_deleteuser_sure");

        assertEquals(XXYForgetPasswordCheckSecretActivity.class, screen.activity.getClass());
        assertEquals(account, text(screen, "xxy_forget_password_email_account"));
        screen.click("xxy_secret_check_send_code");
        screen.type("xxy_secret_check_code", XXYSdkServer.code(phone));
        screen.click("xxy_secret_check_finish_auth");
        // The secret phone's code leads to the delete screen; its button ends the session.
        assertEquals(XXYDeleteUserActivity.class, screen.activity.getClass());
        screen.click("xxy_delete_sucucess");
        assertEquals("result: exitLoginSuccess\n", screen.newResults());
        assertTrue(screen.newToasts().endsWith("toast: 销号成功\n"));
        // Deletion clears both the in-memory token and the saved "xytoken" preference.
        assertEquals(null, AppConfig.getToken());
        assertEquals("", PreferenceUtil.getString(app, "xytoken"));
        List<String> refused = new ArrayList<>();
        // The model's Observable reports either a login or the error message, so a refused login
        // is recorded as its text.
        model.accountLogin(account, "secret1", null, "127.0.0.1").subscribe(bean -> refused.add("signed in"), e -> refused.add(e.getMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        // The deleted account no longer exists on the server, so the login fails as an unknown
        // account.
        assertEquals("[账号不存在]", refused.toString());
    }

    @Test
    public void withoutASecretPhoneTheChoiceAsksForOne() throws Exception {
        // With the secret phone switched off, the mode screen opened for deletion shows a toast
        // and finishes at once.
        AppConfig.setIsOpenSecretPhone(0);
        Screen screen = Screen.launch(new Intent(app, XXYForgetModeActivity.class).putExtra("forgetPassword", true).putExtra("isdeleteuser", true));
        assertEquals("toast: 请开启密保手机\n", screen.newToasts());
        assertTrue(screen.activity.isFinishing());
    }

    /** Registers the account and keeps its session as the login screen does. */
    private String bindPhone() {
        // Sends a code to a new number and binds it as secret guard type 1 with the code the
        // server issued, then returns the number.
        String phone = phone();
        answer(model.sendCode(phone, 1));
        answer(model.bindSecretGuard(1, phone, null, XXYSdkServer.code(phone), null, null));
        return phone;
    }

    private static String phone() {
        // 139 followed by eight zero-padded digits from nanoTime, so each call normally gives a
        // new number.
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    private static String wrong(String code) {
        // Keeps the first five characters and sets the sixth to one that differs: "123456" becomes
        // "123450" and "123450" becomes "123451". The code needs at least six characters.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private static String text(Screen screen, String idName) {
        // Finds the view by its resource name and reads its current text.
        return ((TextView) screen.find(idName)).getText().toString();
    }

    /** The server's answer to a request of the model, which must succeed. */
    private static <T> T answer(Observable<T> request) {
        List<T> out = new ArrayList<>();
        // An error from the request fails the test at once as an AssertionError.
        request.subscribe(out::add, e -> {
            throw new AssertionError(e);
        });
        // Results are delivered on the main looper, so it is idled before out is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one emission is expected; none means the request never completed.
        assertEquals(1, out.size());
        return out.get(0);
    }
}
