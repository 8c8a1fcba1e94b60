/*
 * Calls XXYSdk.initSdk on the Robolectric application with consent already stored, so no dialog
 * intervenes. Each InitSdkListener outcome is recorded in heard as "success gid sid" or "fail
 * error". Each test runs the main looper before comparing heard, and tearDown resets Screen.
 */
package com.talvedor.sdk;

import android.app.Application;
import android.os.Looper;

import com.demo.launcher.Screen;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XXYSdk's init against the platform server stand-in that xxy_box.txt names.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYSdkTest {

    /**
     * Outcomes in arrival order; each test expects exactly one entry.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        // Stored consent lets initSdk go straight to the server.
        PreferenceUtil.putString(app, "agreement", "1");
        XXYManagerListener.getInstance().setInitSdkListener(new XXYManagerListener.InitSdkListener() {
            @Override
            public void initSdkSuccess(String gid, String sid) {
                heard.add("success " + gid + " " + sid);
            }

            @Override
            public void initSdkFail(String error) {
                heard.add("fail " + error);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    @Test
    public void initSdkReachesTheGameWithTheServersIds() {
        XXYSdk.getInstance(app).initSdk("1001", app.getPackageName(), app);
        // Idling the main looper runs the queued handling of the server's answer, which is what
        // puts the outcome into heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 1001 1]", heard.toString());
        assertTrue(AppConfig.isIsOpenAccount());
    }

    @Test
    public void aWrongKeyIsRefusedAsABadSign() {
        XXYSdk sdk = XXYSdk.getInstance(app);
        // KEY is changed after the instance exists and before initSdk, so the request carries a
        // signature the server rejects.
        AppParamConfig.KEY = "not-the-key";
        sdk.initSdk("1001", app.getPackageName(), app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertEquals("[fail 签名错误]", heard.toString());
    }
}
