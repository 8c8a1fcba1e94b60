/*
 * Sends every message to the Android log under one tag, so a single logcat filter shows them all.
 */
package org.talvedor.sdk.base.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "PolySdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
