// Stand-in for the 3011 channel SDK (com.xiantu.sdk: a sign-in and billing service that cannot be had here): only what the project calls.
package com.xiantu.sdk.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Context context;

    /**
     * The SDK sets this when it is registered.
     */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
