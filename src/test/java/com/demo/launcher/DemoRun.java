package com.demo.launcher;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.talvedor.sdk.poly.http.XXYSdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The demo app's start: Main2Activity hosted by Robolectric, with the platform server stand-in
 * in-process, for the channel of -Dchannel.id (in place of the manifest's XXY_Channel_Id). Performs
 * the steps of -Dsteps, separated by ';' ("click <view id name>", "type <view id name> <text>",
 * "back", "call <class> <method> [words]": see Screen.call; "type <id> code:<to>" types the code
 * the server last sent to <to>; "open <activity's simple name>": started as a menu does;
 * "wait <seconds>"), and prints what a person sees after each. -Dprivate.id sets the meta-data
 * XXY_IsPrivate_Id.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRun {

    @Test
    public void run() throws Exception {
        Screen.startServer();
        if (System.getProperty("channel.id") != null) {
            Screen.useChannel(Integer.parseInt(System.getProperty("channel.id")));
        }
        // The person has allowed the app what it asks: its permissions and installing packages.
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("private.id") != null) {
            // the meta-data XXY_IsPrivate_Id, as a game built with it has it
            Screen.metaData().putInt("XXY_IsPrivate_Id", Integer.parseInt(System.getProperty("private.id")));
        }
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // xxy.account: a player the platform signs up and in before the steps (xxy.password, else secret1).
        if (System.getProperty("xxy.account") != null) {
            Screen.signUp(System.getProperty("xxy.account"), System.getProperty("xxy.password", "secret1"));
        }
        Screen screen = Screen.launch(Main2Activity.class);
        System.out.println("== start\n" + screen.describe());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].equals("click")) {
                screen.click(words[1]);
            } else if (words[0].equals("type")) {
                String text = words.length > 2 ? words[2] : "";
                // "code:<phone or e-mail>" types the verification code the server last sent there
                screen.type(words[1], text.startsWith("code:") ? XXYSdkServer.code(text.substring(5)) : text);
            } else if (words[0].equals("back")) {
                screen.back();
            } else if (words[0].equals("open")) {
                screen.open(words[1]);
            } else if (words[0].equals("wait")) {
                long millis = (long) (Double.parseDouble(words[1]) * 1000);
                Thread.sleep(millis);
                // the main looper's clock moves on too, so that work posted with a delay runs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                screen.settle();
            } else if (words[0].equals("call")) {
                String[] call = step.trim().split(" +");
                screen.call(call[1], call[2], Arrays.copyOfRange(call, 3, call.length));
            } else {
                continue;
            }
            System.out.println("== " + step.trim() + "\n" + screen.describe());
        }
    }
}
