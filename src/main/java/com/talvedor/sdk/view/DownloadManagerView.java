/*
 * Callbacks for a download manager screen: the queried DownloadEntity list or a message, and
 * whether an APK uninstall succeeded.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import java.util.List;

public interface DownloadManagerView extends BaseView {
    void querySuccess(List<DownloadEntity> bean);
    void queryFail(String message);
    void unInstallApkSuccess();
    void unInstallApkFailed(String message);
}
