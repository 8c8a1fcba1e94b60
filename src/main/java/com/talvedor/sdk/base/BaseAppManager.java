/*
 * Keeps one process-wide list of open SDK activities. Pages add and remove themselves, and clear
 * finishes them all. The list methods lock on the instance, while getInstance locks on the class.
 */
package com.talvedor.sdk.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 打开的页面栈
 */
public class BaseAppManager {
    private static BaseAppManager instance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are allowed: adding an activity twice keeps two entries, and each
        // removeActivity call drops only the first match.
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public synchronized void clear() {
        // A copy is iterated, so a removal made during finish on this thread cannot break the loop
        // over the live list.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // The references are dropped at once. A later removeActivity for one of these activities
        // finds nothing and has no effect.
        mActivities.clear();
    }
}
