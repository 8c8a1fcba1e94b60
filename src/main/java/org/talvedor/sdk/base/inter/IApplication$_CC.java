package org.talvedor.sdk.base.inter;

import android.content.res.Configuration;

public final class IApplication$_CC {
    /**
     * Empty bodies, so these callbacks do nothing unless an implementation supplies its own.
     */
    public static void $default$onLowMemory(IApplication _this) {
    }

    public static void $default$onTrimMemory(IApplication _this, int i) {
    }

    public static void $default$onConfigurationChanged(IApplication _this, Configuration configuration) {
    }

}
