/*
 * Tests the float ball's menu and the personal-centre web screens with Robolectric, starting from
 * the demo Main2Activity with a session in AppConfig and the account and token in preferences. The
 * menu test toggles the AppConfig switches and checks which screens the menu items start. The web
 * tests build XXYMineActivity directly and call its bridge methods (GetAccount, CloseWindow,
 * ChangeAccount, settitle) and its WebViewClient by hand. They check the loaded URL, started
 * intents, the finishing state and the session values. The switch-account test follows the page
 * into XXYSwitchAccountActivity and checks that its bridge answers only pages on the same origin.
 */
package com.talvedor.sdk.ui.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.wallet.XXYMineWalletActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The float ball's menu and the personal centre's pages with their JS bridge (Robolectric loads no
 * page, so the bridge is called as the page would call it).
 */
@RunWith(RobolectricTestRunner.class)
public class XXYMineActivityTest {
    /**
     * The personal centre loads AppConfig's URL, so this URL both points it at the local server
     * and serves as the origin the switch page trusts.
     */
    private static final String MINE = "http://127.0.0.1:18686/sdk/mine";
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        screen = Screen.launch(Main2Activity.class);
        // The SDK must be created with the activity before any call through Screen reaches XXYSdk.
        XXYSdk.getInstance(screen.activity);
        // Registering the exit-login listener is what makes the change-account test see an
        // exitLoginSuccess line in the demo's results.
        screen.call("XXYManagerListener", "setExitLoginListener");
        AppConfig.setUrl(MINE);
        AppConfig.setToken("t1");
        AppConfig.setUid("u1");
        AppConfig.setGid("1001");
        // GetAccount reads the account name and token from these preference keys.
        PreferenceUtil.putString(screen.activity, "account", "player1");
        PreferenceUtil.putString(screen.activity, "xytoken", "t1");
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void theFloatBallsMenuOpensTheScreensItsSwitchesAllow() throws Exception {
        AppConfig.setIsOpenHome(1);
        // With the wallet switch at 0, the wallet item stays hidden when the menu opens.
        AppConfig.setIsOpenWallet(0);
        AppConfig.setIsOpenSecretManager(1);
        screen.call("XXYSdk", "showGameTool");
        assertEquals(1, Screen.floats().size());
        View window = Screen.floats().get(0);
        screen.click("xxy_float_ball");
        // isShown is false for a view that is gone or has a hidden parent, so this checks the item
        // as the user would see it.
        assertFalse(window.findViewById(MResource.getViewId("xxy_float_wallet")).isShown());

        screen.click("个人中心");
        assertEquals(XXYMineActivity.class.getName(), next().getComponent().getClassName());
        // Choosing an item closes the menu; the ball has to be tapped again to reopen it for the
        // next item.
        assertFalse(window.findViewById(MResource.getViewId("xxy_float_menu")).isShown());
        screen.click("xxy_float_ball");
        screen.click("xxy_float_secret");
        Intent secret = next();
        assertEquals(XXYSecretGuardManagerActivity.class.getName(), secret.getComponent().getClassName());
        // The default of true would pass if the extra were missing, so false here shows that the
        // menu explicitly sends isLogin=false.
        assertFalse(secret.getBooleanExtra("isLogin", true));

        // Turning the switch on between menu openings shows that the wallet item follows the
        // switch's current value when the menu is shown.
        AppConfig.setIsOpenWallet(1);
        screen.click("xxy_float_ball");
        screen.click("我的钱包");
        assertEquals(XXYMineWalletActivity.class.getName(), next().getComponent().getClassName());

        screen.call("XXYSdk", "hideGameTool");
        // Hiding the tool removes the float window, leaving no floats.
        assertTrue(Screen.floats().isEmpty());
    }

    @Test
    public void thePersonalCentreLoadsInitSystemsPageAndItsBridgeAnswers() throws Exception {
        XXYMineActivity mine = Robolectric.buildActivity(XXYMineActivity.class).setup().get();
        WebView web = mine.findViewById(MResource.getViewId("xxyindividual_webView"));
        assertEquals(MINE, shadowOf(web).getLastLoadedUrl());
        // GetAccount returns a JSON string; the argument is ignored by these calls, so an empty
        // string is passed.
        JSONObject account = new JSONObject(mine.GetAccount(""));
        assertEquals("player1", account.getString("uname"));
        assertEquals("t1", account.getString("token"));

        mine.CloseWindow("");
        // CloseWindow's finish is posted, so the looper must run before isFinishing turns true.
        screen.settle();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aPageOffThePlatformOpensOutsideAndAnEmptyTitleShowsEmpty() throws Exception {
        XXYMineActivity mine = Robolectric.buildActivity(XXYMineActivity.class).setup().get();
        WebView web = mine.findViewById(MResource.getViewId("xxyindividual_webView"));
        // Returning true means the WebView does not follow the link, so the last loaded URL stays
        // the personal centre's, and an ACTION_VIEW intent hands the link to another app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
        assertEquals(MINE, shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(mine).getNextStartedActivity().getAction());

        // An empty title parameter gives an empty title view.
        mine.settitle(MINE + "?title=");
        assertEquals("", ((TextView) mine.findViewById(MResource.getViewId("xxyindividual_web_title"))).getText().toString());
    }

    @Test
    public void thePersonalCentresChangeAccountEndsTheSession() throws Exception {
        XXYMineActivity mine = Robolectric.buildActivity(XXYMineActivity.class).setup().get();
        mine.ChangeAccount("");
        screen.settle();
        // The session end reaches the game through the listener set in setUp, recorded by Screen
        // as one result line.
        assertEquals("result: exitLoginSuccess\n", screen.newResults());
        assertNull(AppConfig.getToken());
        // Both the AppConfig token and the stored token are cleared, so a restart does not sign in
        // again with the old one.
        assertEquals("", PreferenceUtil.getString(mine, "xytoken"));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void theSwitchPageAnswersGetAccountOnlyToItsOwnOrigin() throws Exception {
        ActivityController<XXYMineActivity> controller = Robolectric.buildActivity(XXYMineActivity.class).setup();
        WebView web = controller.get().findViewById(MResource.getViewId("xxyindividual_webView"));
        // A URL on the personal centre's origin that carries a screen parameter is opened as the
        // switch-account screen, not loaded in place.
        String page = MINE + "?screen=s&title=%E5%88%87%E6%8D%A2%E8%B4%A6%E5%8F%B7";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page));
        // The switch screen is started for a result, so its back button's result code reaches the
        // personal centre.
        Intent intent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(XXYSwitchAccountActivity.class.getName(), intent.getComponent().getClassName());

        XXYSwitchAccountActivity switcher = Robolectric.buildActivity(XXYSwitchAccountActivity.class, intent).setup().get();
        WebView switchWeb = switcher.findViewById(MResource.getViewId("xxyindividual_webView"));
        shadowOf(switchWeb).getWebViewClient().onPageStarted(switchWeb, "http://127.0.0.2:18686/sdk/mine", null);
        assertEquals("{}", switcher.GetAccount(""));
        shadowOf(switchWeb).getWebViewClient().onPageStarted(switchWeb, page, null);
        // Once a page from the trusted origin has started, the same call returns the stored
        // account.
        assertEquals("player1", new JSONObject(switcher.GetAccount("")).getString("uname"));

        switcher.findViewById(MResource.getViewId("xxy_text_web_back")).performClick();
        // Going back from the switch screen sets result code 20 for the screen that opened it.
        assertEquals(20, shadowOf(switcher).getResultCode());
    }

    private Intent next() {
        // Returns and removes the next intent the application started; null if none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
