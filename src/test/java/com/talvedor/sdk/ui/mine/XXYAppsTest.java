package com.talvedor.sdk.ui.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.demo.launcher.Main2Activity;
import com.demo.launcher.Screen;
import com.sun.net.httpserver.HttpServer;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.mine.applist.XXYAppListActivity;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.poly.http.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game list and the download manager against the platform server stand-in: each app's state,
 * a download, install and open; the user's downloads, pause, start again, delete; customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class XXYAppsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screen.reset(); // a bus that a thread of an earlier test left waiting delivers nothing
        // The server must be up before signUp and before any screen asks it for the app list or
        // contacts.
        Screen.startServer();
        app = RuntimeEnvironment.getApplication();
        // Game id 1001 is the game whose list and downloads the server answers for.
        AppConfig.setGid("1001");
        // Downloads write to external storage, so both permissions are granted before any download
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The suffix is nanoTime modulo 100000000, so the name has at most eight digits after the
        // prefix and is unlikely to repeat between tests or runs.
        Screen.signUp("player" + System.nanoTime() % 100000000, "secret1");
    }

    @After
    public void tearDown() throws Exception {
        Screen.reset();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all. It drains the main
     * looper on each pass so that callbacks posted by download or network threads run before the
     * next check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that never turns true fails here after the last poll; it does not hang the
        // test.
        assertTrue(done.getAsBoolean());
    }

    /** The screen a tap opened is on top; the person goes back from it to the list. */
    private static void leave(Screen screen, Class<?> opened) {
        // Checks that the tap really opened the expected screen before finishing it, so a wrong
        // target fails here rather than in a later lookup.
        assertEquals(opened, screen.activity.getClass());
        screen.activity.finish();
        // settle lets the finished activity go and the list underneath come back to the top of the
        // Screen.
        screen.settle();
    }

    private static String text(Screen screen, String idName) {
        // The id is looked up by name through Screen, and the view is assumed to be a TextView;
        // any other view type throws ClassCastException.
        return ((TextView) screen.find(idName)).getText().toString();
    }

    @Test
    public void theListShowsEachAppsStateDownloadsInstallsAndOpens() throws Exception {
        // A package with no launcher activity: it counts as installed, but there is nothing to
        // open, which the open tap below reports with a toast.
        PackageInfo box = new PackageInfo();
        box.packageName = "com.talvedor.box";
        box.applicationInfo = new ApplicationInfo();
        box.applicationInfo.packageName = box.packageName;
        shadowOf(app.getPackageManager()).installPackage(box);
        // Without this permission the install tap would not start the package installer intent
        // that is checked at the end.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Screen screen = Screen.launch(XXYAppListActivity.class);

        // This app itself is installed and opens.
        assertEquals("演示游戏", text(screen, "xxy_item_game_list_appName"));
        screen.click("打开");
        // Opening the game's own package starts Main2Activity, the demo launcher's screen.
        leave(screen, Main2Activity.class);

        // Installed, but nothing to launch.
        screen.click("xxy_app_list_app");
        assertEquals("游戏盒子", text(screen, "xxy_item_game_list_appName"));
        screen.click("打开");
        assertEquals("包名不对", ShadowToast.getTextOfLatestToast());

        screen.click("xxy_app_list_recommend");
        assertEquals("推荐游戏", text(screen, "xxy_item_game_list_appName"));
        screen.click("下载");
        // Starting a download also opens the download manager; leaving it returns to the list,
        // whose row then tracks the download's progress.
        leave(screen, XXYDownloadManagerActivity.class);
        // The row's button label changes to the install text only after the whole file is on disk,
        // so this waits for the download to finish.
        await(() -> "安装".equals(text(screen, "xxy_item_game_list_download")));
        // The file is named after the app as shown in the list, with no extension, under the
        // default download path.
        File apk = new File(FileHelper.getFileDefaultPath() + "推荐游戏");
        // The server's package is 256 × 1024 = 262144 bytes, so a shorter file would mean the
        // download stopped early.
        assertEquals(256 * 1024, apk.length());

        screen.click("安装");
        // The install tap starts a view intent for the package-archive MIME type, which is how the
        // platform installer is reached.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadThatCannotReachItsHostFailsAndOffersToGoOn() throws Exception {
        Screen screen = Screen.launch(XXYAppListActivity.class);
        screen.click("xxy_app_list_app");
        // Stopping the server after the list has loaded means only the download request fails, not
        // the list itself.
        PlatformServer.stop();

        screen.click("下载");
        leave(screen, XXYDownloadManagerActivity.class);
        // A failed download puts the continue label on the row instead of leaving the download
        // label.
        await(() -> "继续".equals(text(screen, "xxy_item_game_list_download")));
        // The record is keyed by user id and URL; a single failed attempt leaves the fail count at
        // exactly 1.
        assertEquals(1, DownloadFileUtil.query(AppConfig.getUid(), "http://127.0.0.1:18686/sdk/app/box.apk").getFailNum());
    }

    @Test
    public void theManagerListsTheUsersDownloadsDeletesOneAndLinksToCustomerService() throws Exception {
        String path = FileHelper.getFileDefaultPath() + "demo.apk";
        // Starts a download directly through Aria, bypassing the list, so the manager opens with
        // one finished record for this user.
        Aria.download(this).load("http://127.0.0.1:18686/sdk/app/demo.apk", "", "com.talvedor.demo").setDownloadPath(path).start();
        // Waits on both the full file size and the completed flag in the record, because the
        // manager shows the complete state from the record.
        await(() -> new File(path).length() == 256 * 1024 && DownloadFileUtil.query(AppConfig.getUid(), "http://127.0.0.1:18686/sdk/app/demo.apk").isDownloadComplete());
        Screen screen = Screen.launch(XXYDownloadManagerActivity.class);

        assertEquals("demo.apk", text(screen, "xxy_app_name"));
        // The progress bar's content description carries the state text, which lets the test read
        // the state without looking at drawn progress.
        assertEquals("下载完成", screen.find("xxy_progressBar").getContentDescription());
        screen.click("xxy_dele");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path).exists());
        // Deleting removes both the file and the user's record, so no download of this user is
        // left.
        assertEquals(0, DownloadFileUtil.queryUserAll(AppConfig.getUid()).size());

        screen.click("xxy_customServer");
        // The customer-service link starts XXYCustomerActivity, checked by class name in the
        // started intent.
        assertEquals(XXYCustomerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDownloadWhoseFileStaysIsNotDeleted() throws Exception {
        // a folder with something in it where the package is: File.delete refuses it
        File busy = new File(FileHelper.getFileDefaultPath() + "busy.apk");
        // mkdirs creates busy.apk as a directory holding "part"; File.delete returns false on a
        // non-empty directory, so the delete must fail.
        new File(busy, "part").mkdirs();
        DownloadEntity entity = new DownloadEntity();
        entity.setUserID(AppConfig.getUid());
        entity.setDownloadUrl("http://127.0.0.1:18686/sdk/app/busy.apk");
        entity.setDownloadPath(busy.getPath());
        entity.setFileName("busy.apk");
        // The record is saved as complete with no real download behind it, so the manager lists it
        // as a finished file.
        entity.setIsDownloadComplete(true);
        DownloadFileUtil.saveData(entity);
        Screen screen = Screen.launch(XXYDownloadManagerActivity.class);

        screen.click("xxy_dele");
        assertEquals("刪除失败", ShadowToast.getTextOfLatestToast());
        assertEquals("busy.apk", text(screen, "xxy_app_name"));
        // After the failed delete, the row stays on screen and the record stays in the store.
        assertEquals(1, DownloadFileUtil.queryUserAll(AppConfig.getUid()).size());
    }

    @Test
    public void aRunningDownloadPausesStartsAgainAndIsDeletedWhileRunning() throws Exception {
        // A package host that sends the first part, then waits for each go-ahead to send the rest.
        byte[] apk = new byte[100000];
        // No permits at first: each handler blocks after its first 10000 bytes until the test
        // releases one.
        Semaphore goAhead = new Semaphore(0);
        // Port 0 lets the system pick a free port, which is read back into the URL below.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/slow.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Removing non-digits turns a header like "bytes=10000-" into 10000. With no Range
            // header the body starts at 0 with status 200; a range gets 206 and only the remaining
            // length.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, 10000);
                out.flush();
                // Blocks this exchange's thread until the test releases a permit, holding the
                // download part-way.
                goAhead.acquireUninterruptibly();
                // Sends everything after the first 10000 bytes from the requested offset, so one
                // resumed request finishes the file.
                out.write(apk, from + 10000, apk.length - from - 10000);
            } catch (Exception e) {
                // the download went away
            }
        });
        host.start();
        try {
            String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/slow.apk";
            String path = FileHelper.getFileDefaultPath() + "slow.apk";
            // Removes any file left by an earlier run, so the length checks below see only this
            // download's bytes.
            new File(path).delete();
            Aria.download(this).load(url, "", "com.talvedor.slow").setDownloadPath(path).start();
            Screen screen = Screen.launch(XXYDownloadManagerActivity.class);
            assertEquals("slow.apk", text(screen, "xxy_app_name"));
            // Waits until the first 10000 bytes are on disk, which proves the handler is now
            // blocked on the semaphore.
            await(() -> new File(path).length() >= 10000);

            // This tap pauses the running download; the release then lets the blocked handler
            // finish its write so the connection can close.
            screen.click("xxy_down_status");
            goAhead.release();
            await(() -> "暂停".equals(screen.find("xxy_progressBar").getContentDescription()));
            long kept = new File(path).length();
            // The paused file holds some but not all of the 100000 bytes, which is what the resume
            // request's Range starts from.
            assertTrue(kept > 0 && kept < apk.length);

            screen.click("xxy_down_status");
            // Resuming shows a percentage again and grows the file past what the pause kept, so
            // the second request really ran.
            await(() -> screen.find("xxy_progressBar").getContentDescription().toString().endsWith("%") && new File(path).length() > kept);
            screen.click("xxy_dele");
            // Deleting while running removes the row from the adapter at once, without waiting for
            // the download thread.
            assertEquals(0, ((RecyclerView) screen.find("xxy_download_view")).getAdapter().getItemCount());
            // the cancelled download reads what was on its way, and ends
            goAhead.release(10);
            // Waits until no thread named xxy-download is left, so the file and record checks
            // below are not raced by a still-writing download.
            await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "xxy-download".equals(t.getName())));
            assertFalse(new File(path).exists());
            assertEquals(0, DownloadFileUtil.queryUserAll(AppConfig.getUid()).size());
        } finally {
            // Releasing permits and stopping the host in finally keeps a failed assertion from
            // leaving handler threads blocked or the port bound.
            goAhead.release(10);
            host.stop(0);
        }
    }

    @Test
    public void customerServiceShowsTheServersContacts() throws Exception {
        Screen screen = Screen.launch(XXYCustomerActivity.class);
        // The contact texts come from the server's answer, so these checks show that the screen
        // loaded them.
        assertEquals("客服QQ：800800800", text(screen, "xxy_customer_qq"));
        assertEquals("客服电话：400-800-8000", text(screen, "xxy_customer_phone"));
    }
}
