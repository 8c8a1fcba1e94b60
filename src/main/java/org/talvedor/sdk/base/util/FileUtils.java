package org.talvedor.sdk.base.util;

import android.content.Context;

import sdk.newsdk.com.juhesdk.juhexykjsdk;

public class FileUtils {
    /**
     * Returns "" when the asset cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        return juhexykjsdk.redAssetFile(context, fileName);
    }
}
