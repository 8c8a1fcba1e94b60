/*
 * Application lifecycle hooks for an implementer: attach and create must be implemented, while the
 * memory and configuration callbacks do nothing unless overridden.
 */
package org.talvedor.sdk.base.inter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {
    /**
     * Receives the application and the base context being attached to it; DemoApplication calls
     * this before onCreateApplication.
     */
    void attachBaseContext(Application application, Context context);

    void onCreateApplication(Application application);

    default void onLowMemory() {
    }

    default void onTrimMemory(int level) {
    }

    default void onConfigurationChanged(Configuration configuration) {
    }
}
