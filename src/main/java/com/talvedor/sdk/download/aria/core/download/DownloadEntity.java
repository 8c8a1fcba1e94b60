/*
 * Stored record of one download: the owning user and URL, the target path and file name, size and
 * progress in bytes, speed, failure count, state and completion, plus the package's icon and
 * package name. DownloadTask fills it in and saves it as the download moves along. Its state codes
 * (0, 1, 2, 4) differ from the EventBus codes the task posts (7, 8, 9, 18), so the two sets must
 * not be mixed up. The completion flag has two getters, isDownloadComplete and
 * getIsDownloadComplete, so tools using either naming style find it.
 */
package com.talvedor.sdk.download.aria.core.download;

/**
 * One download as the download table stores it. state: 0 failed, 1 complete, 2 stopped,
 * 4 running.
 */
public class DownloadEntity {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_RUNNING = 4;

    /**
     * DownloadTask never assigns this, so it keeps the value from the stored record, or 0 for a
     * record built new.
     */
    private long id;
    private String userID;
    /**
     * Bytes per second, which DownloadTask works out as bytes over elapsed milliseconds times
     * 1000; convertSpeed holds the same rate as whole KB/s text, so 2048 becomes "2KB/s".
     */
    private long speed;
    private String convertSpeed;
    /**
     * Raised by one on each DownloadTask.fail; nothing in the task resets it, so it counts every
     * failure the record has seen.
     */
    private int failNum;
    private String downloadUrl;
    /**
     * The full target path; fileName is its last segment, and DownloadTask.setDownloadPath sets
     * the two together.
     */
    private String downloadPath;
    private String fileName;
    /**
     * Both are byte counts. On a resumed download fileSize is the bytes already on disk plus the
     * remaining length the server reports, and it is raised to the progress whenever the server
     * gave no length.
     */
    private long fileSize;
    /**
     * Holds one of the STATE_ constants; a record that DownloadTask.get builds new starts at
     * STATE_STOP.
     */
    private int state;
    /**
     * Set to true only when a download completes, and back to false by every DownloadTask.start.
     * DownloadTask.pause checks this flag, not state, to leave a finished download alone.
     */
    private boolean isDownloadComplete;
    private long currentProgress;
    /**
     * Milliseconds since the epoch from System.currentTimeMillis at completion; 0 until then.
     */
    private long completeTime;
    private boolean isRedirect;
    private String redirectUrl;
    private String apkImg;
    private String apkPackage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    public void setConvertSpeed(String convertSpeed) {
        this.convertSpeed = convertSpeed;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    public boolean getIsDownloadComplete() {
        return isDownloadComplete;
    }

    public void setIsDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    public void setIsRedirect(boolean isRedirect) {
        this.isRedirect = isRedirect;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getApkImg() {
        return apkImg;
    }

    public void setApkImg(String apkImg) {
        this.apkImg = apkImg;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }
}
