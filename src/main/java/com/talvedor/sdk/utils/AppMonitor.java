/*
 * Keeps one process-wide lifecycle listener and turns activity counts into app-level events.
 * started rises and falls with started activities: its step from 0 to 1 reports foreground, and
 * its step from 1 to 0 reports background. created counts live activities, and its fall to zero
 * reports that every screen is gone. initialize must run before the first activity is created for
 * the counts to be complete.
 */
package com.talvedor.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用进入前台、后台和界面全部销毁
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onAppForeground();

        void onAppBackground();

        void onAppUIDestroyed();
    }

    private static final AppMonitor INSTANCE = new AppMonitor();
    private final List<Callback> callbacks = new ArrayList<>();
    private Application application;
    private int started;
    private int created;

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        // Re-initializing detaches from the previous application first, so no activity is counted
        // twice.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(Callback callback) {
        // There is no duplicate check, so a callback registered twice is called twice.
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            // Iterating over a copy lets a callback call register during the loop.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving from activity A to B, B starts (count 2) before A stops (count 1), so switching
        // screens inside the app never reports background.
        if (--started == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (--created == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppUIDestroyed();
            }
        }
    }
}
