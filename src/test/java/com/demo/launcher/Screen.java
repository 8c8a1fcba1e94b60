package com.demo.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.talvedor.sdk.XXYSdk;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.poly.PolyGameSdk;
import org.talvedor.sdk.poly.http.PlatformServer;

import sdk.newsdk.com.juhesdk.juhexykjsdk;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives an activity as a person would (click, type, back) and tells what that person sees. Shared
 * by the demo's start command (DemoRun) and the tests.
 */
public class Screen {

    public final Activity activity;
    private int toastsSeen;

    static {
        // XXYSdkModel's requests run on RxJava's io scheduler; here they run on the caller's thread,
        // so that settle() finds them answered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private Screen(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the platform server stand-in where xxy_juhe_config.txt points, and returns that url.
     */
    public static String startServer() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/xxy_juhe_config.txt")), StandardCharsets.UTF_8);
        String url = new JSONArray(config).getJSONObject(0).getString("url");
        PlatformServer.start(url);
        return url;
    }

    public static Screen launch(Class<? extends Activity> activityClass) {
        Screen screen = new Screen(Robolectric.buildActivity(activityClass).setup().get());
        screen.settle();
        return screen;
    }

    /**
     * Forgets the singletons one run leaves behind, so that the next test's Application starts clean.
     */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{PolyGameSdk.class, juhexykjsdk.class, XXYSdk.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Runs the main thread until no request to the platform server is left in flight.
     */
    public void settle() {
        for (int i = 0; i < 1000; i++) {
            boolean busy = requestsInFlight();
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && !requestsInFlight()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the platform server did not answer");
    }

    private static boolean requestsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ApiRequest".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }

    public void click(String idName) {
        find(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity.onBackPressed();
        }
        settle();
    }

    public View find(String idName) {
        View view = null;
        if (dialog() != null) {
            view = find(dialog().getWindow().getDecorView(), idName);
        }
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), idName);
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + idName);
        }
        return view;
    }

    private static View find(View view, String idName) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The topmost dialog that is showing, or null.
     */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The toasts shown since the last call.
     */
    public String newToasts() throws Exception {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        StringBuilder out = new StringBuilder();
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("toast: ").append(text.get(shadowOf(toasts.get(toastsSeen)))).append('\n');
        }
        return out.toString();
    }

    /**
     * The top activity, its visible buttons and texts, an open dialog's, and new toasts.
     */
    public String describe() throws Exception {
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getSimpleName())
                .append(activity.isFinishing() ? " (finished)" : "").append('\n');
        views(activity.getWindow().getDecorView(), out);
        if (dialog() != null) {
            out.append("dialog:\n");
            views(dialog().getWindow().getDecorView(), out);
        }
        return out.append(newToasts()).toString();
    }

    private static void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button ? "  button " : "  text ").append(idName(view)).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }
}
