/*
 * Runs Aria downloads against a local HttpServer on a free port that serves a 200000-byte
 * patterned package. onEvent keeps only events whose data is a DownloadTask, and awaitEvent polls
 * the main looper until a given code arrives. The tests then check the written file byte for byte,
 * the rows DownloadFileUtil holds for uid "player1", and the Range header the server received on
 * resume. A missing package is also checked: it must fail and keep its row.
 */
package com.talvedor.sdk.download;

import android.os.Looper;

import com.demo.launcher.Screen;
import com.sun.net.httpserver.HttpServer;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download engine the app list and the download manager drive: a package fetched into the
 * user's download table, reported through EventBus 7 (running), 9 (failed) and 18 (complete).
 */
@RunWith(RobolectricTestRunner.class)
public class AriaTest {
    /**
     * Byte i holds i cast to byte, so the pattern repeats every 256 bytes and any bytes written at
     * the wrong offset fail the array comparison.
     */
    private final byte[] apk = new byte[200000];
    private final List<Integer> events = new ArrayList<>();
    /**
     * Holds each request's Range header, or "null" when absent, since String.valueOf of a null
     * reference gives "null".
     */
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String path;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent<Object> event) {
        if (event.getData() instanceof DownloadTask) {
            events.add(event.getCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        Screen.reset(); // a bus that a thread of an earlier test left waiting delivers nothing
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Serves the package, from the byte a Range header names when there is one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a context, so a request for /gone.apk gets the server's 404.
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // All non-digits are stripped, for example "bytes=50000-" gives 50000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A ranged request gets 206 with the remaining length, for example 200000 minus 50000
            // gives 150000 bytes; a plain request gets 200 with all of it.
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, apk.length - from);
            }
        });
        server.start();
        // This uid becomes the userID of every row the downloads create.
        AppConfig.setUid("player1");
        path = FileHelper.getFileDefaultPath() + "game.apk";
        // Deleting any leftover file makes start begin from zero rather than from an earlier
        // test's bytes.
        new File(path).delete();
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private void awaitEvent(int code) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper, because
        // MAIN-mode events reach onEvent only when it runs. The failure message lists the codes
        // received.
        for (int i = 0; i < 500 && !events.contains(code); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("event " + code + " in " + events, events.contains(code));
    }

    @Test
    public void aPackageIsStoredForTheUserAndCancelForgetsIt() throws Exception {
        Aria.download(this).load(url("game.apk"), "icon", "com.game").setDownloadPath(path).start();
        awaitEvent(18);

        // The first event must be the running code, 7.
        assertEquals(7, (int) events.get(0));
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(path).toPath()));
        List<DownloadEntity> rows = DownloadFileUtil.queryUserAll("player1");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isDownloadComplete());
        assertEquals("game.apk", rows.get(0).getFileName());
        assertEquals("com.game", rows.get(0).getApkPackage());
        assertEquals(apk.length, rows.get(0).getFileSize());
        assertEquals("player1", rows.get(0).getUserID());
        assertEquals("player1", DownloadFileUtil.queryUserSuccessAll("player1").get(0).getUserID());

        // Cancelling the same URL deletes both the file and the user's row.
        Aria.download(this).load(url("game.apk"), "icon", "com.game").cancel();
        assertFalse(new File(path).exists());
        assertEquals(0, DownloadFileUtil.queryUserAll("player1").size());
    }

    @Test
    public void aStoppedDownloadGoesOnFromTheBytesItHas() throws Exception {
        // The first 50000 bytes already exist, so resume must send exactly one request, ranged
        // from byte 50000, and finish with an identical file.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(apk, 0, 50000);
        }
        Aria.download(this).load(url("game.apk"), "icon", "com.game").setDownloadPath(path).resume();
        awaitEvent(18);

        assertEquals(Arrays.asList("bytes=50000-"), ranges);
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aMissingPackageFailsAndIsKeptToRetry() throws Exception {
        // The unknown package fails with event 9; its row stays with state 0, one recorded
        // failure, and not complete.
        Aria.download(this).load(url("gone.apk"), "icon", "com.game").setDownloadPath(path).start();
        awaitEvent(9);

        DownloadEntity row = DownloadFileUtil.query("player1", url("gone.apk"));
        assertEquals(0, row.getState());
        assertEquals(1, row.getFailNum());
        assertFalse(row.isDownloadComplete());
    }
}
