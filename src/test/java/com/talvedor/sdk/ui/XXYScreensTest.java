/*
 * Checks two single screens on their own, launched with Robolectric: the code screen, and a web
 * page opened as a recharge. setUp starts the server and registers the test with EventBusUtils, so
 * onEvent collects the code of each EventBusEvent posted on the main thread. tearDown unregisters
 * it before Screen.reset.
 */
package com.talvedor.sdk.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.demo.launcher.Screen;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.utils.MResource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code screen and a recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYScreensTest {
    /**
     * Codes of every EventBusEvent seen while the test is registered, in the order they arrive.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent<Object> event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        // Must be matched by the unregister in tearDown, or later tests would keep delivering
        // events to an old instance.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtils.unregister(this);
        Screen.reset();
    }

    @Test
    public void theCodeScreenSendsACodeAndReturnsTheTypedOneWith1001() {
        Intent intent = new Intent(app, XXYCodeActivity.class).putExtra("account", "13800000000").putExtra("contactType", 1);
        // setup() takes the activity through create, start and resume, and the code is sent during
        // that.
        XXYCodeActivity activity = Robolectric.buildActivity(XXYCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the send's reply arrive and show the sent toast.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(MResource.getViewId("xxy_code_edit"))).setText("4321");
        activity.findViewById(MResource.getViewId("xxy_code_confirm")).performClick();

        // Confirming finishes with result 1001 and puts the typed text in the "code" extra.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("4321", shadowOf(activity).getResultIntent().getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingARechargePageClosesTheRechargeScreens() {
        Intent intent = new Intent(app, XXYWebActivity.class).putExtra("title", "游戏充值")
                .putExtra("url", "http://127.0.0.1:1/pay").putExtra("isRecharge", true);
        XXYWebActivity activity = Robolectric.buildActivity(XXYWebActivity.class, intent).setup().get();

        activity.findViewById(MResource.getViewId("xxy_web_back")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Closing a recharge page posts event code 2, which is what closes the other recharge
        // screens.
        assertTrue(events.contains(2));
    }
}
