/*
 * Drives ChannelImpl through Screen.call, the way a host invokes it by name. Each callback is read
 * back as one line of screen.newResults(), in the form "result: <callback> <argument>". setUp sets
 * the account the channel SDK logs in as, starts the platform server and launches a plain
 * Activity. tearDown clears the paid flag and resets Screen, so no state carries into the next
 * test. Most steps need init first, and pay and logout also need a login and a role, which
 * initLoginAndCreateRole supplies.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.res.AssetManager;

import com.demo.launcher.Screen;
import com.wancms.sdk.WancmsSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ChannelImpl as its host calls it (the `call` step), through juhexykjsdk, channel 105 and the
 * platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelImplTest {

    /**
     * Role JSON for reportRoleInfo. The first %s is the upload type and the second is the level,
     * so String.format(ROLE, "CREATE_ROLE", "1") reports role r1 at level 1 on server 1.
     */
    private static final String ROLE = "{\"upload_type\":\"%s\",\"roleid\":\"r1\",\"rolename\":\"勇者\",\"level\":\"%s\",\"sid\":\"1\",\"sname\":\"一区\"}";

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // Set before launch; loginHandsTheAccountToTheHost expects this name back as uname.
        System.setProperty("wancms.account", "host1");
        Screen.startServer();
        screen = Screen.launch(Activity.class);
    }

    @After
    public void tearDown() throws Exception {
        // setPaid is static, so it is cleared here to keep a paid state from reaching later tests.
        WancmsSDKManager.setPaid(false);
        Screen.reset();
    }

    private void initLoginAndCreateRole() throws Exception {
        screen.call("ChannelImpl", "init");
        screen.call("ChannelImpl", "login");
        screen.call("ChannelImpl", "reportRoleInfo", String.format(ROLE, "CREATE_ROLE", "1"));
        // Drains the results of the three calls above, so a test sees only the callbacks of its
        // own steps.
        screen.newResults();
    }

    @Test
    public void initReadsConfigJson() throws Exception {
        screen.call("ChannelImpl", "init");
        assertEquals("result: onInitResult true\n", screen.newResults());
    }

    /**
     * A host app packaged without config.json.
     */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Returning no AssetManager means config.json cannot be read, and init reports false.
            return null;
        }
    }

    @Test
    public void initWithoutConfigJsonFails() throws Exception {
        screen = Screen.launch(NoAssetsActivity.class);
        screen.call("ChannelImpl", "init");
        assertTrue(screen.newResults().startsWith("result: onInitResult false\n"));
    }

    @Test
    public void loginHandsTheAccountToTheHost() throws Exception {
        screen.call("ChannelImpl", "init");
        screen.newResults();
        screen.call("ChannelImpl", "login");
        // Splits "result: onLoginResult {json}" into at most three parts, so the JSON stays whole
        // in result[2] even if it contains spaces.
        String[] result = screen.newResults().split(" ", 3);
        assertEquals("onLoginResult", result[1]);
        JSONObject login = new JSONObject(result[2]);
        assertEquals("SUCCESS", login.getString("type"));
        // The account fields arrive as a JSON string inside extra, so they are parsed a second
        // time.
        JSONObject account = new JSONObject(login.getString("extra"));
        assertEquals("host1", account.getString("uname"));
        assertTrue(account.getString("uid").matches("\\d+"));
        assertTrue(account.getString("token").length() > 0);
        assertEquals("1", account.getString("type"));
        assertEquals("18", account.getString("value"));
    }

    @Test
    public void roleCreateAndUpdateBothReport() throws Exception {
        screen.call("ChannelImpl", "init");
        screen.call("ChannelImpl", "login");
        screen.newResults();
        screen.call("ChannelImpl", "reportRoleInfo", String.format(ROLE, "CREATE_ROLE", "1"));
        assertEquals("result: onReportRoleResult true\n", screen.newResults());
        screen.call("ChannelImpl", "reportRoleInfo", String.format(ROLE, "LEVEL_UP", "2"));
        assertEquals("result: onReportRoleResult true\n", screen.newResults());
    }

    @Test
    public void payIsCancelledWhileUnpaid() throws Exception {
        initLoginAndCreateRole();
        screen.call("ChannelImpl", "pay", "{\"other\":\"o1\",\"money\":\"6\",\"goodid\":\"g1\",\"goodname\":\"元宝\",\"roleid\":\"r1\",\"rolename\":\"勇者\",\"curcode\":\"CNY\"}");
        // The channel SDK starts unpaid, so pay reports CANCEL rather than FAILED.
        assertEquals("result: onPayResult {\"type\":\"CANCEL\"}\n", screen.newResults());
    }

    @Test
    public void logoutReachesTheHost() throws Exception {
        initLoginAndCreateRole();
        screen.call("ChannelImpl", "logout");
        assertEquals("result: onLogout\n", screen.newResults());
    }

    @Test
    public void contentThatIsNotJsonFails() throws Exception {
        screen.call("ChannelImpl", "init");
        screen.newResults();
        screen.call("ChannelImpl", "pay", "not-json");
        // Text that is not JSON makes pay report FAILED and reportRoleInfo report false. Here only
        // init has run, with no login.
        assertEquals("result: onPayResult {\"type\":\"FAILED\"}\n", screen.newResults());
        screen.call("ChannelImpl", "reportRoleInfo", "not-json");
        assertEquals("result: onReportRoleResult false\n", screen.newResults());
    }
}
