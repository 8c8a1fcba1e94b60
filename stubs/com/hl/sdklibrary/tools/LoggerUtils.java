// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.tools;

import android.util.Log;

public class LoggerUtils {
    public static void i(String msg) {
        Log.i("hunluo", msg);
    }
}
