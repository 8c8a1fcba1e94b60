/*
 * Runs one HTTP download per URL on its own thread and keeps its DownloadEntity record in step.
 * get hands out a single shared task per URL from a static map, built from the stored record or as
 * a new stopped record. setDownloadPath must come before start, which otherwise counts a failure
 * at once. start spawns the thread; run streams into the file and resumes with a Range request;
 * pause and cancel only set volatile flags, which the read loop checks. Each change of state is
 * saved to the download table and posted on EventBus with code 7, 8, 9 or 18 and the task as data.
 */
package com.talvedor.sdk.download.aria.core.download;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.utils.FileUtils;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download of one URL (its key) into one file, on its own thread. A stopped or failed
 * download goes on from the bytes already in the file.
 */
public class DownloadTask implements Runnable {
    /**
     * Keyed by URL alone, not by user. An entry leaves the map only through cancel, so a completed
     * task stays and get keeps returning it.
     */
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();
    /**
     * Milliseconds between progress saves and posts, so a running download sends at most about two
     * progress events a second.
     */
    private static final long REPORT_INTERVAL = 500;

    private final DownloadEntity entity;
    /**
     * Written by callers under the task's lock but read by the download thread without it;
     * volatile makes a pause visible to the loop at its next read. running stays true from start
     * until run returns.
     */
    private volatile boolean running;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    private DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    /**
     * The task of url: the one in hand, else one from the user's stored record, else a new one.
     */
    public static synchronized DownloadTask get(String url, String apkImg, String apkPackage) {
        // get is synchronized, so two callers asking for a new URL at the same time cannot build
        // two tasks for it.
        DownloadTask task = TASKS.get(url);
        if (task == null) {
            // Looks up the stored record for the current uid and this URL, so a previous
            // download's path, progress and failure count come back.
            DownloadEntity entity = DownloadFileUtil.query(AppConfig.getUid(), url);
            if (entity == null) {
                entity = new DownloadEntity();
                entity.setUserID(AppConfig.getUid());
                entity.setDownloadUrl(url);
                // A new record starts stopped, and its path stays null until setDownloadPath is
                // called.
                entity.setState(DownloadEntity.STATE_STOP);
            }
            // The icon and package from this call overwrite stored ones, but only when the task is
            // first built; later calls for the same URL ignore their icon and package.
            entity.setApkImg(apkImg);
            entity.setApkPackage(apkPackage);
            task = new DownloadTask(entity);
            TASKS.put(url, task);
        }
        return task;
    }

    public String getKey() {
        return entity.getDownloadUrl();
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public DownloadTask setDownloadPath(String path) {
        entity.setDownloadPath(path);
        // Takes the last path segment, so ".../xxy/game.apk" gives "game.apk". Returning this lets
        // calls chain, as in load(...).setDownloadPath(p).start().
        entity.setFileName(new File(path).getName());
        return this;
    }

    public synchronized void start() {
        // A second start while the thread is running is ignored, so a task never runs two threads.
        if (running) {
            return;
        }
        // Without a path there is nothing to write to, so start records a failure (state 0,
        // failNum + 1, event 9) and starts no thread.
        if (entity.getDownloadPath() == null) {
            fail();
            return;
        }
        running = true;
        // Clears flags left over from an earlier pause or cancel; without this the new thread
        // would stop before its first read.
        stopped = false;
        cancelled = false;
        entity.setIsDownloadComplete(false);
        entity.setState(DownloadEntity.STATE_RUNNING);
        // The record is saved as running before the thread starts, so the table already shows the
        // new state.
        DownloadFileUtil.saveData(entity);
        new Thread(this, "xxy-download").start();
    }

    /**
     * Resuming is the same as starting; run picks up from the length of the file already on disk.
     */
    public void resume() {
        start();
    }

    public synchronized void pause() {
        // While the thread runs, pause only raises stopped; the thread then saves STATE_STOP and
        // posts 8 after its current read. When idle and not complete, pause marks the record
        // stopped and posts 8 here. A completed task is left as it is.
        if (running) {
            stopped = true;
        } else if (!entity.isDownloadComplete()) {
            entity.setState(DownloadEntity.STATE_STOP);
            DownloadFileUtil.saveData(entity);
            post(8);
        }
    }

    /**
     * Stops the download and removes its file and record.
     */
    public synchronized void cancel() {
        // cancelled is written before stopped, so once the thread sees stopped as true it also
        // sees cancelled as true and skips the stop save.
        cancelled = true;
        stopped = true;
        // Dropping the task from the map means the next get for this URL builds a fresh task, and
        // since the record is deleted too, it starts from zero.
        TASKS.remove(getKey());
        FileUtils.deleteFile(entity.getDownloadPath());
        // Deletes by the user stored on the record, not by whoever is logged in now.
        DownloadFileUtil.delete(entity.getUserID(), getKey());
    }

    @Override
    public void run() {
        File file = new File(entity.getDownloadPath());
        HttpURLConnection conn = null;
        try {
            // The resume point is the length of the file on disk: with 3,000,000 bytes present the
            // request carries "bytes=3000000-".
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(getKey()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // No Range header when the file is missing or empty, so a fresh download asks for the
            // whole file.
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // A 200 reply means the server ignored the Range and is sending the whole file, so
            // done goes back to 0 and the file is opened without append, overwriting it. A 206
            // reply keeps done. Any other status, such as 416 when the file is already whole,
            // throws and ends in fail.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // -1 when the length is unknown; taking the max with 0 leaves fileSize equal to done,
            // to be raised as bytes arrive. With 3,000,000 bytes done and 7,000,000 remaining,
            // fileSize becomes 10,000,000.
            long length = conn.getContentLengthLong();
            entity.setFileSize(done + Math.max(length, 0));
            entity.setCurrentProgress(done);
            // Posted before any byte is read, so listeners see the starting size and progress;
            // this first event is not saved to the table.
            post(7);
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            long lastDone = done;
            // Appends only when done > 0, which after the check above happens only on a 206 reply.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                int n;
                // stopped is checked before each read, so a pause or cancel takes effect after at
                // most one read of up to 8192 bytes, or after the 15-second read timeout.
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // a stopped or cancelled download reports no more (a cancelled one's record stays gone)
                    if (!stopped && now - lastReport >= REPORT_INTERVAL) {
                        // now - lastReport is at least 500 here, so there is no division by zero.
                        // For example, 1,048,576 bytes in 512 ms gives 2,048,000 bytes/s, shown as
                        // "2000KB/s".
                        long speed = (done - lastDone) * 1000 / (now - lastReport);
                        entity.setSpeed(speed);
                        entity.setConvertSpeed(speed / 1024 + "KB/s");
                        entity.setCurrentProgress(done);
                        // Raises the size when the server gave no length, so progress never
                        // exceeds it.
                        entity.setFileSize(Math.max(entity.getFileSize(), done));
                        DownloadFileUtil.saveData(entity);
                        post(7);
                        lastReport = now;
                        lastDone = done;
                    }
                }
            }
            // Records the bytes written since the last report, which the loop alone would not have
            // saved.
            entity.setCurrentProgress(done);
            entity.setFileSize(Math.max(entity.getFileSize(), done));
            // A cancelled download returns without saving or posting; running is cleared so that a
            // later start is not ignored.
            if (cancelled) {
                running = false;
                return;
            }
            if (stopped) {
                running = false;
                entity.setState(DownloadEntity.STATE_STOP);
                DownloadFileUtil.saveData(entity);
                post(8);
                return;
            }
            // The stream ended with no stop: the record is marked complete with its finish time,
            // saved, and event 18 is posted.
            running = false;
            entity.setState(DownloadEntity.STATE_COMPLETE);
            entity.setIsDownloadComplete(true);
            entity.setCompleteTime(System.currentTimeMillis());
            DownloadFileUtil.saveData(entity);
            post(18);
        } catch (Exception e) {
            e.printStackTrace();
            running = false;
            if (!cancelled) {
                fail();
            }
        } finally {
            // Runs on every path out of run, the early returns included, so the connection is
            // always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sets the state to failed, counts one more failure, saves and posts 9; it is called from
     * start on the caller's thread and from run on the download thread.
     */
    private void fail() {
        entity.setState(DownloadEntity.STATE_FAIL);
        entity.setFailNum(entity.getFailNum() + 1);
        DownloadFileUtil.saveData(entity);
        post(9);
    }

    /**
     * Every event carries this task, so a listener reads getKey or getDownloadEntity. Posts from
     * run happen on the download thread, where EventBus delivers them unless the subscriber asks
     * for another thread.
     */
    private void post(int code) {
        EventBusUtils.sendEvent(new EventBusEvent<>(code, this));
    }
}
