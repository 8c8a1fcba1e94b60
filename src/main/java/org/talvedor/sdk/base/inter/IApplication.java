package org.talvedor.sdk.base.inter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {
    void attachBaseContext(Application application, Context context);

    void onCreateApplication(Application application);

    default void onLowMemory() {
        IApplication$_CC.$default$onLowMemory(this);
    }

    default void onTrimMemory(int level) {
        IApplication$_CC.$default$onTrimMemory(this, level);
    }

    default void onConfigurationChanged(Configuration configuration) {
        IApplication$_CC.$default$onConfigurationChanged(this, configuration);
    }
}
