/*
 * Robolectric tests of the privacy consent gate that the XXY_IsPrivate_Id meta-data value turns
 * on. With the gate on, launch holds init back until the player confirms one of two consent
 * panels. Declining both panels brings up an exit prompt. Consent is stored as "1" under the
 * "agreement" preference, and a stored value skips the gate. The tests also call
 * privateauthorization directly on a plain Activity, with or without its dialog, and check the
 * asset pages that the panels' links open.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.talvedor.sdk.ui.XXYWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.util.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The privacy consent gate that XXY_IsPrivate_Id = 1 puts before init.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        // Set before each launch, so every test runs with the gate on.
        Screen.metaData().putInt("XXY_IsPrivate_Id", 1);
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void initWaitsForConsentAndDecliningAsksToLeave() {
        Screen screen = Screen.launch(Main2Activity.class);
        // No toast yet, which shows that init is waiting for consent.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Cancel on the first panel brings the second panel up, and cancel there brings up the
        // exit prompt. Cancelling the prompt returns to the second panel, whose confirm lets init
        // run.
        screen.click("xxy_bottom_cancel");
        screen.click("xxy_bottom_cancel2");
        screen.click("xxy_dialog_exit_game_cancel");
        screen.click("xxy_bottom_confirm2");
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PreferenceUtil.getString(screen.activity, "agreement"));
        assertNull(screen.dialog());
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        // The stored agreement is in place before launch, so init runs at once with no dialog.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        Screen screen = Screen.launch(Main2Activity.class);
        assertTrue(screen.dialog() == null);
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateauthorizationAsksFirst() throws Exception {
        // A bare Activity, so nothing but the privateauthorization call opens the dialog.
        Screen screen = Screen.launch(Activity.class);
        screen.call("juhexykjsdk", "privateauthorization");
        // No result until the player answers the dialog.
        assertEquals("", screen.newResults());
        screen.click("xxy_bottom_confirm");
        assertEquals("result: onSuccess 20 授权成功\n", screen.newResults());
        assertEquals("1", PreferenceUtil.getString(screen.activity, "agreement"));
        assertNull(screen.dialog());
    }

    @Test
    public void rejectingTheSecondPanelAsksToLeave() throws Exception {
        Screen screen = Screen.launch(Activity.class);
        screen.call("juhexykjsdk", "privateauthorization");
        screen.click("xxy_bottom_cancel");
        // Each find shows that the step was reached: first the second panel's text, then the exit
        // prompt's confirm button.
        screen.find("xxy_tv_mess2");
        screen.click("xxy_bottom_cancel2");
        screen.find("xxy_dialog_exit_game_sure");
        assertEquals("", screen.newResults());
        // The empty default shows that nothing was stored after both panels were declined.
        assertEquals("", PreferenceUtil.getString(screen.activity, "agreement", ""));
    }

    @Test
    public void bothPanelsLinksOpenTheirAssetPages() throws Exception {
        Screen screen = Screen.launch(Activity.class);
        screen.call("juhexykjsdk", "privateauthorization");
        String pages = pages(screen, "xxy_tv_mess");
        screen.click("xxy_bottom_cancel");
        // The second panel links to the same four pages, in the same order, as the first.
        assertEquals(pages, pages(screen, "xxy_tv_mess2"));
        assertEquals("[web/privacy_policy.html, web/user_agreement.html, web/share_listing.html, web/access_rules.html]", pages);
        // Tapping the link by its text opens the web page with a matching title.
        screen.click("《APP用户协议》");
        assertEquals("APP用户协议", ((TextView) screen.find("xxy_web_title")).getText().toString());
    }

    /**
     * Taps each link of the text in turn; the asset pages they would open.
     */
    private static String pages(Screen screen, String idName) {
        List<String> pages = new ArrayList<>();
        for (Intent page : screen.tapLinks(idName)) {
            // Every link must open XXYWebActivity.
            assertEquals(XXYWebActivity.class.getName(), page.getComponent().getClassName());
            pages.add(page.getStringExtra("url").substring("file:///android_asset/".length()));
        }
        return pages.toString();
    }

    @Test
    public void privateauthorizationWithoutTheDialogOnlyStoresTheAgreement() throws Exception {
        Screen screen = Screen.launch(Activity.class);
        // With "false" no dialog opens and no result is sent, but the agreement is still stored.
        screen.call("juhexykjsdk", "privateauthorization", "false");
        assertNull(screen.dialog());
        assertEquals("", screen.newResults());
        assertEquals("1", PreferenceUtil.getString(screen.activity, "agreement"));
    }
}
