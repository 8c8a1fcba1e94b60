package com.demo.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.utils.PreferenceUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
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

    /** The top activity: the one the steps act on. */
    public Activity activity;
    /** The activities under it, bottom first, and the request codes that started each next one. */
    private final List<ActivityController<?>> below = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private ActivityController<?> top;
    private int toastsSeen;
    private final StringBuilder results = new StringBuilder();
    private Object plugin;
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    static {
        // XXYSdkModel's requests run on RxJava's io scheduler; here they run on the caller's thread,
        // so that settle() finds them answered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A bound service (the chat's socket) is created and bound for real, as on a device.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private Screen(ActivityController<?> controller) {
        this.top = controller;
        this.activity = controller.get();
    }

    /**
     * Starts the platform server stand-in where xxy_juhe_config.txt points, and returns that url.
     */
    public static String startServer() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/xxy_juhe_config.txt")), StandardCharsets.UTF_8);
        String url = new JSONArray(config).getJSONObject(0).getString("url");
        PlatformServer.start(url);
        // The public-IP lookup the login screens make (pv.sohu.com) goes through the JVM's http
        // proxy, so it is answered by the stand-in on this machine.
        System.setProperty("http.proxyHost", new URL(url).getHost());
        System.setProperty("http.proxyPort", String.valueOf(new URL(url).getPort()));
        return url;
    }

    /**
     * Signs a new account up on the platform server stand-in and keeps its session as the login
     * screen does (token, uid, nickname and the saved account); returns the server's answer.
     */
    public static XXYLoginBean signUp(String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        List<XXYLoginBean> answer = new ArrayList<>();
        new XXYSdkModel().register(account, password, "acc", null, "127.0.0.1").subscribe(answer::add);
        shadowOf(Looper.getMainLooper()).idle();
        XXYLoginBean bean = answer.get(0);
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        AppConfig.setNickName(bean.getNickName());
        PreferenceUtil.putString(app, "account", bean.getAccount());
        return bean;
    }

    /**
     * On the secret guard manager: sets the secret question 您母亲的姓名是？ with the answer 王芳.
     */
    public void setSecretQuestion() {
        click("questionSetting");
        click("xxy_secret_question");
        click("您母亲的姓名是？");
        type("xxy_secret_question_answer", "王芳");
        click("xxy_bindSecret");
    }

    /**
     * Gives the app the manifest meta-data XXY_Channel_Id = channelId, as a game built for that
     * channel has it, and runs the Application's SDK hooks again, so that they and the next launch
     * use that channel's adapter.
     */
    public static void useChannel(int channelId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        metaData().putInt("XXY_Channel_Id", channelId);
        reset();
        PolyGameSdk.getInstance().attachBaseContext(app, app.getBaseContext());
        PolyGameSdk.getInstance().onCreateApplication(app);
    }

    /**
     * The app's manifest meta-data, to be changed as a game built with other values has it.
     */
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    public static Screen launch(Class<? extends Activity> activityClass) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /**
     * Launches the activity the intent names, with its extras, as another app or screen would start it.
     */
    public static Screen launch(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).setup());
        screen.settle();
        return screen;
    }

    /**
     * The activity class the intent names if the app's manifest declares it, else null.
     */
    private static Class<?> declared(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(intent.getComponent().getClassName())) {
                    return classOf(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts the app's activity of this simple name from the top one, as a menu does.
     */
    public void open(String simpleName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + simpleName)) {
                activity.startActivity(new Intent(activity, Class.forName(info.name)));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }

    /**
     * Launches as a game built for that channel would start: XXY_Channel_Id is set in the meta-data,
     * then the SDK is made anew and the Application's start run again, where PolyGameSdk reads it.
     */
    public static Screen launch(Class<? extends Activity> activityClass, int channelId) throws Exception {
        useChannel(channelId);
        return launch(activityClass);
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
        // EventBus's main-thread poster stays "active" for ever when the looper reset between tests
        // dropped its message (an event a download or socket thread posted late): a new bus each time.
        types.add(EventBus.class);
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
            boolean moved = follow();
            busy |= runServices();
            // a request that ended after the idle above has posted its answer: run that too
            if (!busy && !moved && !requestsInFlight() && shadowOf(Looper.getMainLooper()).isIdle()) {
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

    /**
     * Goes where a person would be taken: to each activity started meanwhile (on top of the one
     * that started it), and from a finished one back to the one under it, which gets its result.
     * Another program's screen (no component named) is one the person visits and comes back from;
     * one the manifest does not declare is only listed ("opens:"). Returns whether anything moved.
     */
    private boolean follow() {
        boolean moved = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() == null) {
                top.pause().stop().restart().resume();
                continue;
            }
            Class<?> type = declared(started.intent);
            if (type == null) {
                results.append("opens: ").append(started.intent.getComponent().getClassName()).append('\n');
                continue;
            }
            top.pause();
            below.add(top);
            requestCodes.add(started.requestCode);
            @SuppressWarnings("unchecked")
            ActivityController<?> next = Robolectric.buildActivity((Class<? extends Activity>) type, started.intent).setup();
            below.get(below.size() - 1).stop();
            top = next;
            activity = next.get();
            moved = true;
        }
        for (int i = below.size() - 1; i >= 0; i--) {
            if (below.get(i).get().isFinishing()) {
                below.remove(i).destroy();
                requestCodes.remove(i);
            }
        }
        if (activity.isFinishing() && !below.isEmpty()) {
            ShadowActivity finished = shadowOf(activity);
            top.pause().stop().destroy();
            top = below.remove(below.size() - 1);
            activity = top.get();
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            top.restart();
            if (requestCode >= 0) {
                shadowOf(activity).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
            }
            top.resume();
            return true;
        }
        return moved;
    }

    /**
     * Does as the system does with the services the app stopped and started (Robolectric only
     * records them): stops, then starts them; true if there were any.
     */
    @SuppressWarnings("unchecked")
    private boolean runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean any = false;
        for (Intent stop; (stop = app.getNextStoppedService()) != null; any = true) {
            ServiceController<?> running = services.remove(stop.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent start; (start = app.getNextStartedService()) != null; any = true) {
            String name = start.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), start).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(start).startCommand(0, 1);
        }
        return any;
    }

    private static boolean requestsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ApiRequest".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the visible view with this id name or text, or else the link (a ClickableSpan) whose text
     * is that word in a shown text.
     */
    public void click(String idName) {
        View view;
        try {
            view = find(idName);
        } catch (IllegalArgumentException none) {
            for (View window : windows()) {
                if (tapLink(window, idName)) {
                    settle();
                    return;
                }
            }
            throw none;
        }
        View row = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView && !view.hasOnClickListeners()) {
            // a row of a list: the list hears the tap
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            // A touch on a view that takes no clicks goes to the nearest one around it that does.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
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
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /**
     * Calls a public method of a library entry point (a class of ENTRY_PACKAGES) as a game or a host
     * would: on getInstance(activity) or getInstance(), or on the one instance kept of a plug-in
     * that has none (ChannelImpl). Context parameters get the activity, listener (interface) parameters one that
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
            try {
                target = type.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException none) {
                target = null;
            }
        }
        if (target == null) {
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
                            results.append(' ').append(text(value));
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
        Object value = method.invoke(target, args);
        if (method.getReturnType() != void.class) {
            results.append("result: ").append(methodName).append(' ').append(text(value)).append('\n');
        }
        settle();
    }

    private static String text(Object value) {
        return value == null || value.getClass().getName().startsWith("java.lang.") ? String.valueOf(value) : new Gson().toJson(value);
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
        for (View window : windows()) {
            view = view != null ? view : find(window, idName);
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + idName);
        }
        return view;
    }

    /**
     * What a person sees, topmost first: an open dialog, the activity, the floats.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (dialog() != null) {
            windows.add(dialog().getWindow().getDecorView());
        }
        windows.add(activity.getWindow().getDecorView());
        windows.addAll(floats());
        return windows;
    }

    /**
     * Taps each link (ClickableSpan) of the shown text in turn; the screens they start, which are
     * not followed.
     */
    public List<Intent> tapLinks(String idName) {
        TextView text = (TextView) find(idName);
        Spanned spanned = (Spanned) text.getText();
        List<Intent> started = new ArrayList<>();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            link.onClick(text);
            started.add(shadowOf(activity).getNextStartedActivityForResult().intent);
        }
        return started;
    }

    private static boolean tapLink(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (word.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                    link.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLink(((ViewGroup) view).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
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
     * The windows shown over the app (floats such as XXYSdk's float ball).
     */
    public static List<View> floats() {
        List<View> floats = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                floats.add(window);
            }
        }
        return floats;
    }

    /**
     * The topmost dialog that is showing over the top activity, or null. A dialog made in an
     * activity under the top one is hidden by it.
     */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || owner == activity)) {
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
        for (View window : floats()) {
            out.append("float:\n");
            views(window, out);
        }
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.append("started: ").append(started.getComponent() == null ? started.getData() : started.getComponent().getClassName().replaceAll(".*\\.", ""));
            for (String key : started.getExtras() == null ? new ArrayList<String>() : started.getExtras().keySet()) {
                out.append(' ').append(key).append('=').append(started.getExtras().get(key));
            }
            out.append('\n');
        }
        if (ShadowProcess.wasKilled(Process.myPid())) {
            out.append("process: ended\n");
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
        } else if (view instanceof ImageView && view.getId() != View.NO_ID
                && (view.hasOnClickListeners() || ((ImageView) view).getDrawable() != null)) {
            int picture = ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append("  image ").append(idName(view))
                    .append(picture > 0 ? ": " + view.getResources().getResourceEntryName(picture) : "").append('\n');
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
