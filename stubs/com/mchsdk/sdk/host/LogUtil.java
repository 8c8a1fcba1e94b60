// Stand-in for the mengke channel SDK (com.mchsdk.sdk.host: a sign-in and billing service that cannot be had here): only what the project calls.
package com.mchsdk.sdk.host;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("mengke", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
