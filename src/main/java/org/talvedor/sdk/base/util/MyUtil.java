/*
 * isEmpty delegates to juhexykjsdk; getAppName returns the application label from the package
 * manager, as text.
 */
package org.talvedor.sdk.base.util;

import android.content.Context;

import sdk.newsdk.com.juhesdk.juhexykjsdk;

public class MyUtil {
    public static boolean isEmpty(String str) {
        return juhexykjsdk.isEmpty(str);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
