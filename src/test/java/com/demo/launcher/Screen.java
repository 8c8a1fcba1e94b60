package com.demo.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Drives an activity as a person would (click, type, back), calls the libraries on it as a game or a
 * host would (call), and tells what that person sees and what results came back. Shared
 * by the demo's start command (DemoRun) and the tests.
 */
public class Screen {

    /**
     * Where call() looks for the class it is given by its simple name.
     */
    private static final String[] ENTRY_PACKAGES = {"sdk.newsdk.com.juhesdk", "com.torsatro.gamesdk.channel", "com.talvedor.sdk"};

    public final Activity activity;
    private Screen previous;
    private int toastsSeen;
    private final StringBuilder results = new StringBuilder();
    private Object plugin;

    static {
        // XXYSdkModel's requests run on RxJava's io scheduler; here they run on the caller's thread,
        // so that settle() finds them answered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A bound service (the chat's socket) is created and bound for real, as on a device.
        System.setProperty("robolectric.bindRealServices", "true");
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

    /**
     * Gives the app the manifest meta-data XXY_Channel_Id = channelId, as a game built for that
     * channel has it, and runs the Application's SDK hooks again, so that they and the next launch
     * use that channel's adapter.
     */
    public static void useChannel(int channelId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("XXY_Channel_Id", channelId);
        reset();
        PolyGameSdk.getInstance().attachBaseContext(app, app.getBaseContext());
        PolyGameSdk.getInstance().onCreateApplication(app);
    }

    public static Screen launch(Class<? extends Activity> activityClass) {
        Screen screen = new Screen(Robolectric.buildActivity(activityClass).setup().get());
        screen.settle();
        return screen;
    }

    /**
     * Launches as a game built for that channel would start: XXY_Channel_Id is set in the meta-data,
     * then the SDK is made anew and the Application's start run again, where PolyGameSdk reads it.
     */
    public static Screen launch(Class<? extends Activity> activityClass, int channelId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("XXY_Channel_Id", channelId);
        reset();
        app.onCreate();
        return launch(activityClass);
    }

    /**
     * Starts the app's activity of this simple name from this one, as a menu does, and gives its
     * screen.
     */
    public Screen open(String simpleName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + simpleName)) {
                activity.startActivity(new Intent(activity, Class.forName(info.name)));
                return next();
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }

    /**
     * What the person sees next: the activity this one started (launched here as the system would),
     * or, when this one finished, the one it came from; else this one. Each started intent is told
     * in the results (one for another app, such as an install, leaves the screen as it is).
     */
    public Screen next() throws Exception {
        Screen next = this;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            next.results.append("started: ").append(intent).append('\n');
            if (intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Screen started = new Screen(Robolectric.buildActivity(type, intent).setup().get());
                started.previous = next;
                next = next.handOn(started);
                next.settle();
            }
        }
        while (next.activity.isFinishing() && next.previous != null) {
            next = next.handOn(next.previous);
        }
        return next;
    }

    private Screen handOn(Screen to) {
        to.toastsSeen = toastsSeen;
        to.results.append(newResults());
        return to;
    }

    /**
     * Forgets the singletons one run leaves behind (and those of the given classes), so that the next
     * test's Application starts clean.
     */
    public static void reset(Class<?>... more) throws Exception {
        List<Class<?>> types = new ArrayList<>(Arrays.asList(more));
        types.add(PolyGameSdk.class);
        types.add(juhexykjsdk.class);
        types.add(XXYSdk.class);
        for (Class<?> type : types) {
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
        View view = find(idName);
        // A touch on a view that takes no clicks goes to the nearest one around it that does (a list's row).
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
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

    /**
     * Calls a public method of a library entry point (a class of ENTRY_PACKAGES) as a game or a host
     * would: on getInstance(activity), or on the one instance kept of a plug-in that has none
     * (ChannelImpl). Context parameters get the activity, listener (interface) parameters one that
     * records each result it gets, the others take the words in turn: a String as written, any
     * other type as JSON (12, true, {"key":"value"}); missing words are null. Of the overloads, the
     * one taking the fewest words that still takes them all.
     */
    public void call(String className, String methodName, String... words) throws Exception {
        Class<?> type = null;
        for (String pkg : ENTRY_PACKAGES) {
            try {
                type = Class.forName(pkg + "." + className);
                break;
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("no entry point " + className);
        }
        Object target;
        try {
            target = type.getMethod("getInstance", Context.class).invoke(null, activity);
        } catch (NoSuchMethodException e) {
            if (!type.isInstance(plugin)) {
                plugin = type.newInstance();
            }
            target = plugin;
        }
        Method method = null;
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(methodName) && wordsTaken(candidate) >= words.length
                    && (method == null || wordsTaken(candidate) < wordsTaken(method))) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no method " + className + "." + methodName + " taking " + words.length + " words");
        }
        Object[] args = new Object[method.getParameterTypes().length];
        int next = 0;
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = method.getParameterTypes()[i];
            if (Context.class.isAssignableFrom(parameter)) {
                args[i] = activity;
            } else if (parameter.isInterface()) {
                args[i] = Proxy.newProxyInstance(parameter.getClassLoader(), new Class<?>[]{parameter}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method result, Object[] values) throws Exception {
                        if (result.getDeclaringClass() == Object.class) {
                            return result.invoke(this, values);
                        }
                        results.append("result: ").append(result.getName());
                        for (Object value : values == null ? new Object[0] : values) {
                            results.append(' ').append(value == null || value.getClass().getName().startsWith("java.lang.")
                                    ? String.valueOf(value) : new Gson().toJson(value));
                        }
                        results.append('\n');
                        return null;
                    }
                });
            } else if (next < words.length) {
                String word = words[next++];
                args[i] = parameter == String.class ? word : new Gson().fromJson(word, method.getGenericParameterTypes()[i]);
            }
        }
        method.invoke(target, args);
        settle();
    }

    private static int wordsTaken(Method method) {
        int taken = 0;
        for (Class<?> parameter : method.getParameterTypes()) {
            if (!Context.class.isAssignableFrom(parameter) && !parameter.isInterface()) {
                taken++;
            }
        }
        return taken;
    }

    /**
     * The results the listeners of call() got since the last call, one a line.
     */
    public String newResults() {
        String out = results.toString();
        results.setLength(0);
        return out;
    }

    /**
     * The visible view with this id name, or else with this text (views without an id, such as the
     * channels' floats).
     */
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
        if (idName.equals(idName(view)) || view instanceof TextView && idName.contentEquals(((TextView) view).getText())) {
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
        return out.append(newToasts()).append(newResults()).toString();
    }

    private static void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button ? "  button " : "  text ").append(idName(view)).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
            int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append("  image ").append(idName(view)).append(": ")
                    .append(picture > 0 ? view.getResources().getResourceEntryName(picture) : "picture").append('\n');
        } else if (!(view instanceof ViewGroup) && !(view instanceof TextView) && view.getContentDescription() != null) {
            out.append("  view ").append(idName(view)).append(": ").append(view.getContentDescription()).append('\n');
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
