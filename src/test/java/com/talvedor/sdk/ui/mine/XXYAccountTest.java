/*
 * Exercises the SDK's account screens under Robolectric: real-name verification in activity and
 * dialog form, nickname and head changes, the password change, and the sub-account manager. setUp
 * starts the server, initialises XXYSdk, and installs a recording proxy for five listeners, so
 * each callback lands in heard as its method name and arguments. Each test signs in through the
 * shared signIn helper and drives screens by view id. It then compares the toasts collected since
 * the previous newToasts call, and the whole of heard.
 */
package com.talvedor.sdk.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talvedor.sdk.ui.mine.wallet.XXYPayTest.id;
import static com.talvedor.sdk.ui.mine.wallet.XXYPayTest.row;
import static com.talvedor.sdk.ui.mine.wallet.XXYPayTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Real-name verification, the profile's nickname, head and password, and the sub-accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYAccountTest {
    private static final String ID_CARD = "110101199003070011";

    /** What the game's listeners heard: the method, then its arguments. */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        AppConfig.setGid("1001");
        // Real-name checking is switched on before every test; the tests then set IsFcm and
        // isrealname themselves.
        AppConfig.setIsOpenRealNameAuth(1);
        XXYManagerListener listeners = XXYManagerListener.getInstance();
        listeners.setRealNameAuthListener(listener(XXYManagerListener.RealNameAuthListener.class));
        listeners.setLoginListener(listener(XXYManagerListener.LoginListener.class));
        listeners.setSmallToGameListener(listener(XXYManagerListener.SmallToGameListener.class));
        listeners.setUpdatePwdListener(listener(XXYManagerListener.UpdatePwdListener.class));
        listeners.setExitLoginListener(listener(XXYManagerListener.ExitLoginListener.class));
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void realNameIsCheckedVerifiedAndThenShownMasked() throws Exception {
        signIn("real");
        AppConfig.setIsFcm(0);
        Screen auth = Screen.launch(XXYRealNameAuthActivity.class);
        // Three failing submits come first: no name, a four-character card number, then a Latin
        // name with a valid card. heard holds only one realNameAuthFail, so the first two are
        // rejected on the screen before any listener call.
        auth.click("xxy_submit");
        auth.type("xxy_name", "zhang");
        auth.type("xxy_cardId", "1234");
        auth.click("xxy_submit");
        auth.type("xxy_cardId", ID_CARD);
        auth.click("xxy_submit");
        assertEquals("toast: 用户名为空\ntoast: 身份证号格式错误\ntoast: 真实姓名错误\n", auth.newToasts());
        auth.type("xxy_name", "张三");
        auth.click("xxy_submit");
        assertEquals("toast: 实名认证成功\n", auth.newToasts());
        assertEquals("[realNameAuthFail 真实姓名错误, realNameAuthSuccess 张三 " + ID_CARD + "]", heard.toString());
        assertTrue(auth.activity.isFinishing());

        Screen shown = Screen.launch(XXYRealNameAuthActivity.class);
        // The name shows as its first character followed by **. The 18-character number keeps its
        // first six and last four characters, with eight asterisks between. The submit button is
        // gone.
        assertEquals("张**", text(shown, "xxy_name"));
        assertEquals("110101******0011", text(shown, "xxy_cardId"));
        assertEquals(View.GONE, shown.activity.findViewById(id("xxy_submit")).getVisibility());
    }

    @Test
    public void theLoginWaitsWhileTheRealNameCheckIsRefusedOrPending() throws Exception {
        String account = signIn("pending");
        PreferenceUtil.putString(app, "account", account);
        // With the saved account and isrealname 1, showRealNameAuth opens the dialog, and the same
        // Screen is then expected to wrap that dialog activity.
        PreferenceUtil.putString(app, "isrealname", "1");
        AppConfig.setIsFcm(-1);
        Screen game = Screen.launch(Main2Activity.class);
        game.call("XXYSdk", "showRealNameAuth");
        Screen dialog = game;
        // Discards the toasts from opening the game, so the next assertion sees only the refresh
        // result.
        dialog.newToasts();
        assertTrue(dialog.activity instanceof XXYRealNameAuthDialog);
        Activity shown = dialog.activity;
        dialog.click("xxy_dialog_relename_refresh");
        // This refusal is only a toast; a refresh adds nothing to heard.
        assertEquals("toast: 实名认证失败\n", dialog.newToasts());

        dialog.type("xxy_real_name_auth_name", "张三");
        // A 15-digit number puts the check in its pending state: the waiting view shows, and a
        // refresh repeats the pending toast.
        dialog.type("xxy_real_name_auth_idCard", "110101900307001");
        dialog.click("xxy_real_name_auth_commit");
        assertEquals("toast: 实名认证中...\n", dialog.newToasts());
        assertEquals(View.VISIBLE, dialog.find("xxy_dialog_relename_lineing").getVisibility());
        dialog.click("xxy_dialog_relename_refresh");
        assertEquals("toast: 实名认证中...\n", dialog.newToasts());

        // The editor reopens the form, and a full number then completes the check. The login that
        // was waiting on it is reported with uid and account, after the single pending failure.
        dialog.click("xxy_dialog_relename_editor");
        dialog.type("xxy_real_name_auth_idCard", ID_CARD);
        dialog.click("xxy_real_name_auth_commit");
        assertEquals("toast: 实名认证成功\n", dialog.newToasts());
        assertEquals("[realNameAuthFail 实名认证中..., loginSuccess " + AppConfig.getUid() + " " + account + "]", heard.toString());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aSubAccountEnteringAfterTheRealNameCheckIsReportedAsSuch() throws Exception {
        signIn("small");
        AppConfig.setmUid("30001");
        // With a sub-account uid set and isrealname 3, a passed check is reported as
        // smallToGameSuccess with the main uid and the sub-account's uid, not as a login.
        PreferenceUtil.putString(app, "isrealname", "3");
        AppConfig.setIsFcm(0);
        Screen dialog = Screen.launch(XXYRealNameAuthDialog.class);
        dialog.type("xxy_real_name_auth_name", "张三");
        dialog.type("xxy_real_name_auth_idCard", ID_CARD);
        dialog.click("xxy_real_name_auth_commit");
        assertEquals("[smallToGameSuccess " + AppConfig.getUid() + " 30001]", heard.toString());
    }

    @Test
    public void theNicknameAndTheHeadPictureAreChanged() throws Exception {
        signIn("profile");
        Screen nick = Screen.launch(XXYUpdateNickNameActivity.class);
        nick.type("xxy_update_new_nick_name", "小明");
        nick.click("xxy_update_nick_name_confirm");
        assertEquals("toast: 昵称修改成功\n", nick.newToasts());
        // A successful change is stored in AppConfig at once.
        assertEquals("小明", AppConfig.getNickName());

        Screen head = Screen.launch(XXYUpdateHeadActivity.class);
        // Drops the toasts from opening the screen.
        head.newToasts();
        View second = row(head, "xxy_update_head_gridView", 1);
        ((AbsListView) second.getParent()).performItemClick(second, 1, 1);
        head.settle();
        assertEquals("toast: 头像更新成功\n", head.newToasts());
        assertTrue(AppConfig.getHeaderImg().endsWith("/sdk/head/2.png"));
    }

    @Test
    public void aPasswordChangeIsCheckedAndEndsTheSession() throws Exception {
        signIn("password");
        Screen update = Screen.launch(XXYUpdatePasswordActivity.class);
        // The three failures come in this order: nothing entered, new passwords that differ, and a
        // wrong old password. Only the last one reaches updatePwdFail.
        update.click("xxy_mine_update_password_confirm");
        update.type("xxy_mine_update_password_old_password", "wrong1");
        update.type("xxy_mine_update_password_new_password", "secret2");
        update.type("xxy_mine_update_password_again_new_password", "secret3");
        update.click("xxy_mine_update_password_confirm");
        update.type("xxy_mine_update_password_again_new_password", "secret2");
        update.click("xxy_mine_update_password_confirm");
        assertEquals("toast: 请输入旧密码\ntoast: 两次新密码不一致\ntoast: 登录密码错误\n", update.newToasts());
        // With the right old password the change succeeds: the listener hears the new password,
        // the token is cleared and the screen finishes.
        update.type("xxy_mine_update_password_old_password", "secret1");
        update.click("xxy_mine_update_password_confirm");
        assertEquals("toast: 密码修改成功\n", update.newToasts());
        assertEquals("[updatePwdFail 登录密码错误, updatePwdSuccess secret2]", heard.toString());
        assertEquals(null, AppConfig.getToken());
        assertTrue(update.activity.isFinishing());
    }

    @Test
    public void subAccountsAreCreatedRenamedMadeDefaultDeletedAndLeft() throws Exception {
        signIn("manager");
        Screen smalls = Screen.launch(XXYSmallManagerActivity.class);
        AbsListView list = (AbsListView) smalls.find("xxy_smallList");
        // Makes the first sub-account the current one, so after a second is created only row 0
        // shows the current marker.
        AppConfig.setmUid(((XXYSmallListBean) list.getAdapter().getItem(0)).getmUid());
        smalls.click("xxy_addSmall");
        smalls.click("xxy_createSmall");
        assertEquals("toast: 小号名称不能为空\n", smalls.newToasts());
        smalls.type("xxy_editSmall", "小号二");
        smalls.click("xxy_createSmall");
        assertEquals(2, list.getCount());
        assertEquals(View.VISIBLE, row(smalls, "xxy_smallList", 0).findViewById(id("xxy_item_small_current")).getVisibility());
        assertEquals(View.GONE, row(smalls, "xxy_smallList", 1).findViewById(id("xxy_item_small_current")).getVisibility());

        row(smalls, "xxy_smallList", 1).findViewById(id("xxy_item_small_edit")).performClick();
        smalls.type("xxy_editSmall", "小号三");
        smalls.click("xxy_createSmall");
        View renamed = row(smalls, "xxy_smallList", 1);
        assertEquals("小号三", ((TextView) renamed.findViewById(id("xxy_item_small_name"))).getText().toString());
        // Selecting row 1 and settling moves it to the top of the adapter, so item 0 then carries
        // the new name.
        list.performItemClick(renamed, 1, 1);
        smalls.settle();
        assertEquals("小号三", ((XXYSmallListBean) list.getAdapter().getItem(0)).getmName());

        row(smalls, "xxy_smallList", 0).findViewById(id("xxy_item_small_del")).performClick();
        assertEquals("即将删除  小号三", ((TextView) smalls.find("xxy_small_name")).getText().toString());
        // xxy_back cancels the delete prompt and leaves both rows; xxy_delete confirms it.
        smalls.click("xxy_back");
        assertEquals(2, list.getCount());
        row(smalls, "xxy_smallList", 0).findViewById(id("xxy_item_small_del")).performClick();
        smalls.click("xxy_delete");
        assertEquals(1, list.getCount());

        // Switching account and confirming ends the session; exitLoginSuccess is the only callback
        // in the whole test.
        smalls.click("xxy_switchAccount_ima");
        smalls.click("xxy_dialog_changeaccount_sure");
        assertEquals("[exitLoginSuccess]", heard.toString());
        assertTrue(smalls.activity.isFinishing());
    }

    private <T> T listener(Class<T> type) {
        // Each call is recorded as the method name followed by each argument's toString, separated
        // by spaces. A call without arguments passes null args and records just the name, for
        // example exitLoginSuccess. The handler returns null, which suits methods returning void
        // or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg);
            }
            heard.add(call.toString());
            return null;
        }));
    }

    /**
     * Reads the current text of the view with that id name as a String.
     */
    private static String text(Screen screen, String idName) {
        return ((TextView) screen.find(idName)).getText().toString();
    }
}
