package com.talvedor.sdk.download;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded packages are kept.
 */
public class FileHelper {

    /**
     * The download folder (created if missing), ending with a separator so a file name can be
     * appended.
     */
    public static String getFileDefaultPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xxy");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
