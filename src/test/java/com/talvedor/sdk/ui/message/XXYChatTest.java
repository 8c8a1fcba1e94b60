/*
 * Drives the chat screen under Robolectric against a server started on this machine. setUp signs
 * up a fresh player. chat() opens XXYChatActivity, the test acts on it by view id, and messages()
 * reads the rendered list back as text. Results that arrive asynchronously are polled with await,
 * which idles the main looper between sleeps so that callbacks posted there run. tearDown destroys
 * every screen that was opened, then calls Screen.reset.
 */
package com.talvedor.sdk.ui.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.demo.launcher.Screen;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.talvedor.sdk.poly.http.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat against the platform server stand-in and its chat server: the chat types as tabs, the
 * history, a message sent and one received, the socket closing and connecting again.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYChatTest {
    private XXYLoginBean me;
    /**
     * Every screen that chat() opens is kept here so tearDown can destroy each one, even after a
     * test fails midway.
     */
    private final List<Screen> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screen.reset(); // a bus that a thread of an earlier test left waiting delivers nothing
        Screen.startServer();
        AppConfig.setGid("1001");
        // The account name takes the last eight decimal digits of nanoTime, so repeated runs
        // against the same server rarely reuse a name.
        me = Screen.signUp("player" + System.nanoTime() % 100000000, "secret1");
    }

    /** Opens the chat; it is closed (destroyed) after the test, its socket with it. */
    private Screen chat() {
        Screen screen = Screen.launch(XXYChatActivity.class);
        opened.add(screen);
        return screen;
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so each activity still gets its destroy call before
        // Screen.reset.
        for (Screen screen : opened) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen.activity);
        }
        Screen.reset();
    }

    private static XXYLoginBean signUp() {
        AtomicReference<XXYLoginBean> bean = new AtomicReference<>();
        // The subscriber stores the registered bean. Idling the main looper lets results posted
        // there arrive; if none has arrived by then, the method returns null.
        new XXYSdkModel().register("player" + System.nanoTime() % 100000000, "secret1", "acc", null, "127.0.0.1").subscribe(bean::set);
        shadowOf(Looper.getMainLooper()).idle();
        return bean.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each round. The final assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The messages shown, each as "name: text". */
    private static String messages(Screen screen) {
        RecyclerView list = (RecyclerView) screen.find("xxy_chat_content");
        // tall enough for every row to be laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        StringBuilder out = new StringBuilder();
        // getChildCount only counts rows that have been laid out, hence the forced measure and
        // layout above. Rows are read in layout order, so the text lists messages from top to
        // bottom. Row view ids are resolved by name at runtime through getIdentifier.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(row.getResources().getIdentifier("xxy_chat_nickName", "id", row.getContext().getPackageName()))).getText())
                    .append(": ").append(((TextView) row.findViewById(row.getResources().getIdentifier("xxy_chat_msg", "id", row.getContext().getPackageName()))).getText())
                    .append('\n');
        }
        return out.toString();
    }

    @Test
    public void theChatShowsItsTypesSendsAndReceivesAndKeepsTheHistory() throws Exception {
        Screen screen = chat();
        // Looking up both tab labels checks that the chat types arrived as tabs.
        screen.find("客服");
        screen.find("公告");

        screen.type("xxy_chat_input_msg", "你好");
        screen.click("xxy_chat_send_msg");
        // Your own message appears under your account name.
        await(() -> messages(screen).endsWith(me.getAccount() + ": 你好\n"));

        // Another player, on a socket of their own.
        XXYLoginBean other = signUp();
        // A bare client plays the second player; its callbacks are empty because only the effect
        // on the screen is checked.
        WebSocketClient socket = new WebSocketClient(URI.create("ws://127.0.0.1:18687/chat")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        socket.connectBlocking();
        // The Code 0 frame carrying the other player's token is sent before the Code 1 frame,
        // which carries ReadId, Type 1 and the text.
        socket.send("{\"Code\":0,\"Data\":{\"Token\":\"" + other.getToken() + "\"}}");
        socket.send("{\"Code\":1,\"Data\":{\"ReadId\":\"1\",\"Type\":1,\"Message\":\"欢迎\"}}");
        await(() -> messages(screen).endsWith(other.getAccount() + ": 欢迎\n"));
        socket.closeBlocking();

        screen.click("公告");
        // Switching to the second tab empties the list, so the message just received is shown
        // under the first type only.
        assertEquals("", messages(screen));

        // A freshly opened chat has to rebuild both messages from history, in the order they were
        // sent.
        Screen again = chat();
        String history = messages(again);
        assertTrue(history, history.endsWith(me.getAccount() + ": 你好\n" + other.getAccount() + ": 欢迎\n"));
    }

    @Test
    public void aMessageShowsInItsOwnChatOnly() throws Exception {
        Screen screen = chat();
        String shown = messages(screen);
        // Event 22 hands the open chat a Type 2 frame, and the list shown must not change. Every
        // broadcast the application then sent must name the app's own package.
        EventBusUtils.sendEvent(new EventBusEvent<Object>(22, "{\"Code\":1,\"Data\":{\"ReadId\":2,\"Type\":2,\"SendName\":\"系统\",\"Message\":\"公告一\"}}"));
        assertEquals(shown, messages(screen));
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
        }
    }

    @Test
    public void aClosedSocketConnectsAgainAndSendsOn() throws Exception {
        Screen screen = chat();
        // The private client field is read only once. So await(client::isOpen) passes only if the
        // activity reopens this same instance rather than replacing it.
        Field field = XXYChatActivity.class.getDeclaredField("client");
        field.setAccessible(true);
        WebSocketClient client = (WebSocketClient) field.get(screen.activity);
        assertTrue(client.isOpen());

        client.closeBlocking();
        await(client::isOpen);
        screen.type("xxy_chat_input_msg", "又连上了");
        screen.click("xxy_chat_send_msg");
        // Only the text suffix is checked; the sender name is not asserted here.
        await(() -> messages(screen).endsWith(": 又连上了\n"));
    }

    @Test
    public void withoutChatTypesTheEmptyViewShows() throws Exception {
        Path data = Files.createTempFile("xxy_server", ".json");
        // The regex empties the chatTypes array up to its first closing bracket, so it only works
        // while that array has no nested brackets. The file is read and written as UTF-8.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/org/talvedor/sdk/poly/http/xxy_server.json")), "UTF-8")
                .replaceAll("\"chatTypes\": \\[[^\\]]*\\]", "\"chatTypes\": []").getBytes("UTF-8"));
        // The running server is stopped so that the restart reads the temporary file named by the
        // xxy.server.data property. setUp is run again to sign up against it.
        PlatformServer.stop();
        System.setProperty("xxy.server.data", data.toString());
        try {
            Screen.startServer();
            setUp();
            Screen screen = chat();
            assertEquals(View.VISIBLE, screen.find("xxy_chat_empty").getVisibility());
        } finally {
            // This cleanup is in finally so the property and the restarted server do not carry
            // into other tests, even when the assertion fails.
            System.clearProperty("xxy.server.data");
            PlatformServer.stop();
        }
    }
}
