// Stand-in for the mengke channel SDK (com.mchsdk.sdk.host: a sign-in and billing service that cannot be had here): only what the project calls.
package com.mchsdk.sdk.host;

import android.app.Application;
import android.content.res.Configuration;

/**
 * The SDK's share of the game's Application: the host refuses to log in until onCreate has run.
 */
public class KWProxyApplication {
    static boolean created;

    public static void attachBaseContext(Application application) {
    }

    public static void onCreate() {
        created = true;
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onLowMemory() {
    }

    public static void onTrimMemory(int level) {
    }
}
