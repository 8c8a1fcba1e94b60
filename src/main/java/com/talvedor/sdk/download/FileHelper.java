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
        // The external storage's download folder, under the root the install FileProvider shares.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + File.separator + "xxy");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
