// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's store; it must be set up from the Application before the SDK is initialised.
 */
public class SPDataUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("hl_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferences get() {
        return preferences;
    }
}
