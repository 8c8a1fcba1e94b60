// Stand-in for the com.joke.sdk channel SDK (bamen; outside code that cannot be had here): only what the project calls.
package com.joke.sdk;

import android.app.Application;

public class BmHostInit {
    static boolean initialised;

    /**
     * Must run in the Application's onCreate; login is refused until it has.
     */
    public static void initBm(Application application) {
        initialised = true;
    }
}
