// Stand-in for the kyzh channel SDK (outside code that cannot be had here): only what the project calls.
package com.kyzh.sdk2.init;

import android.app.Application;

public class KyzhSdk {
    static Application application;

    /**
     * Must run in the Application's onCreate; KyzhLib.init fails until it has.
     */
    public static void init(Application app) {
        application = app;
    }
}
