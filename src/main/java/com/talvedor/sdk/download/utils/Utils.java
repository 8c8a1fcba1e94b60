package com.talvedor.sdk.download.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.talvedor.sdk.utils.ToastUtils;

import java.io.File;

public class Utils {

    /**
     * Installs a downloaded package. From Android 8 the user must first allow this app to install
     * packages: the settings page opens with request 1004, whose result the caller handles by
     * calling installAPK.
     */
    public static void openFile(Activity activity, File file) {
        if (file == null || !file.exists()) {
            ToastUtils.showToast(activity, "安装包不存在");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1004);
            return;
        }
        installAPK(file, activity);
    }

    public static void installAPK(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Another app may read a file of this app only through a content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".xxy.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
