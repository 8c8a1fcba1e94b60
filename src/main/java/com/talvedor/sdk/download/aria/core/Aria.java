package com.talvedor.sdk.download.aria.core;

import com.talvedor.sdk.download.aria.core.download.DownloadTask;

/**
 * The SDK's download engine: Aria.download(owner).load(url, icon, package) gives the task for that
 * URL, which is started, paused, resumed or cancelled. Tasks report through EventBus (7 running,
 * 8 stopped, 9 failed, 18 complete, each carrying the DownloadTask) and keep their record in the
 * download table of the logged-in user.
 */
public class Aria {

    /**
     * The owner (the screen asking) is not kept: every screen sees the same tasks.
     */
    public static Aria download(Object owner) {
        return new Aria();
    }

    public DownloadTask load(String url, String apkImg, String apkPackage) {
        return DownloadTask.get(url, apkImg, apkPackage);
    }
}
