/*
 * Keeps the current toast in a static field and cancels it before showing a new short one, which
 * is built on the application context so that no activity is held.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只保留一个吐司，新的替换旧的
 */
public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
