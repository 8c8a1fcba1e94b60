/*
 * Reads values from the application's own manifest meta-data Bundle, found through PackageManager
 * with GET_META_DATA for this app's package name. getChannelId feeds ChannelManager's choice of
 * channel adapter.
 */
package org.talvedor.sdk.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {
    public static String getMetaDataValue(Context context, String metaDataName) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data block, the result is null, the same as for a
            // missing key.
            if (null == appInfo.metaData) {
                return null;
            }
            value = appInfo.metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getMetaDataIntValue(Context context, String metaDataName) {
        // A result of -1 means there is no meta-data block; a missing or non-int key instead
        // yields 0, the default of Bundle.getInt.
        int value = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null == appInfo.metaData) {
                return -1;
            }
            value = appInfo.metaData.getInt(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The int read here is matched against SdkChannelID cases in ChannelManagerImpl.initImpl to
     * pick the adapter.
     */
    public static int getChannelId(Context context) {
        return getMetaDataIntValue(context, "XXY_Channel_Id");
    }
    /**
     * Same lookup as getChannelId but for a different key, with the same -1 and 0 fallbacks.
     */
    public static int getIsPrivateId(Context context) {
        return getMetaDataIntValue(context, "XXY_IsPrivate_Id");
    }
}
