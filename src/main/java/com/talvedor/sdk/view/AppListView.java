/*
 * Presenter callbacks for the app list screen: the server's app list and the local download
 * records, each with a failure message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.bean.XXYAppListBean;

import java.util.List;

public interface AppListView extends BaseView {
    void getAppListSuccess(List<XXYAppListBean> result);
    void getAppListFail(String msg);
    void querySuccess(List<DownloadEntity> result);
    void queryFail(String msg);
}
