/*
 * Lists the downloadable apps of one type and ties each row to its download and install state.
 * onStart asks AppListPresenter for the list; getAppListSuccess replaces data and requests all
 * stored download records. querySuccess merges those records with installed-package checks into a
 * status per item, then creates or refreshes the adapter. EventBus events from the hosting
 * activity reload the list with a search name, and download events update single rows. Row buttons
 * call back here to start, pause or resume an Aria download, install the saved APK or launch the
 * installed app.
 */
package com.talvedor.sdk.ui.mine.applist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvedor.sdk.adapter.XXYGameListAdapter;
import com.talvedor.sdk.base.BaseFragment;
import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.download.utils.Utils;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AppListPresenter;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AppListView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYAppListFragment extends BaseFragment<AppListPresenter, XXYSdkModel> implements AppListView, XXYGameListAdapter.OnDownloadClickListener {

    private ListView         xxy_GameList;
    private XXYGameListAdapter adapter;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<XXYAppListBean> data = new ArrayList<>();
    private int              type;
    /**
     * Set by installApk and read again in onActivityResult when the install-permission result
     * comes back.
     */
    private File             apkFile;

    public static XXYAppListFragment newInstance(int type) {
        XXYAppListFragment fragment = new XXYAppListFragment();
        Bundle                 bundle   = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_fragment_app_list");
    }

    @Override
    protected void initView() {
        EventBusUtils.register(this);
        xxy_GameList = mView.findViewById(MResource.getViewId("xxy_GameList"));
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads the unfiltered list and
        // recomputes every status.
        mPresenter.getAppList(null, type);
    }

    @Override
    public void getAppListSuccess(List<XXYAppListBean> result) {
        // The adapter is not notified here; rows are redrawn only in querySuccess, after the
        // download records are merged.
        mPresenter.queryUserAll();
        data.clear();
        data.addAll(result);
    }

    @Override
    public void getAppListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void querySuccess(List<DownloadEntity> result) {
        // Status is derived per item. An installed package gives 4, whatever its download record
        // says. Otherwise a record with the same URL gives 3 plus its saved path when complete, 1
        // while running and 2 in any other state. Items with no matching record keep the status
        // they arrived with. Example: an uninstalled app whose record is paused gets 2.
        for (int j = 0; j < data.size(); j++) {
            if (MyUtil.isAppInstalled(mContext, data.get(j).getApkPackage())) {
                data.get(j).setStatus(4);//已安装
            } else {
                for (int i = 0; i < result.size(); i++) {
                    if (data.get(j).getAndroidUrl().equals(result.get(i).getDownloadUrl())) {
                        if (result.get(i).isDownloadComplete()) {
                            //下载完成
                            data.get(j).setStatus(3);
                            data.get(j).setDownloadPath(result.get(i).getDownloadPath());
                        } else {
                            if (result.get(i).getState() == DownloadEntity.STATE_RUNNING)
                                data.get(j).setStatus(1);
                            else
                                data.get(j).setStatus(2);
                        }
                    }
                }
            }
        }
        // The adapter is created on the first merge and only notified after that.
        if (adapter == null) {
            adapter = new XXYGameListAdapter(mContext, data, this);
            xxy_GameList.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void queryFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressLoading(EventBusEvent<Object> message) {
        // Codes 23 to 25 carry a search name and set type to 0, 1 or 2 before reloading. The other
        // handled codes carry a DownloadTask and change only the first row whose URL equals the
        // task key.
        if (message.getCode() == 23) {
            //刷新数据
            type = 0;
            String appName = (String) message.getData();
            mPresenter.getAppList(appName, type);
        } else if (message.getCode() == 24) {
            //刷新数据
            type = 1;
            String appName = (String) message.getData();
            mPresenter.getAppList(appName, type);
        } else if (message.getCode() == 25) {
            //刷新数据
            type = 2;
            String appName = (String) message.getData();
            mPresenter.getAppList(appName, type);
        } else if (message.getCode() == 18) {
            // A finished task marks its row 3 and records the saved file path that installApk
            // later opens.
            DownloadTask task = (DownloadTask) message.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(3);
                    data.get(i).setDownloadPath(task.getDownloadEntity().getDownloadPath());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (message.getCode() == 8 || message.getCode() == 9) {
            // Either of these codes sets the row to 2, the same status querySuccess gives a record
            // that is not running; code 7 below sets 1, the running status.
            DownloadTask task = (DownloadTask) message.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(2);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (message.getCode() == 7) {
            DownloadTask task = (DownloadTask) message.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void startDownload(final int position) {
        // Both storage permissions are requested first; the download starts only when the request
        // reports them granted, and otherwise a toast explains that nothing can be saved.
        new RxPermissions(mActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    String downloadDir = FileHelper.getFileDefaultPath();
                    // The app name from the loaded list is appended to the default directory with
                    // no separator added here, so the result is checked against that directory
                    // before use.
                    String downloadPath = downloadDir + data.get(position).getAppName();
                    if (!isInDirectory(downloadDir, downloadPath)) {
                        ToastUtils.showToast(mContext, "下载路径无效");
                        return;
                    }
                    Aria.download(XXYAppListFragment.this)
                            .load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage())
                            .setDownloadPath(downloadPath)
                            .start();
                    readyGo(XXYDownloadManagerActivity.class);
                } else {
                    ToastUtils.showToast(mContext, "读写权限被拒绝，无法保存下载文件");
                }
            }
        });
    }

    /**
     * Resolves both paths with getCanonicalPath, which follows "..", "." and links, then requires
     * the target to start with the base plus a separator. Example: base /sdcard/dl gives the
     * prefix /sdcard/dl/, so /sdcard/dl/game passes, while /sdcard/dlx/game and /sdcard/dl/../x
     * fail. A path equal to the base also fails, and any IOException counts as outside.
     */
    private static boolean isInDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void pauseDownload(int position) {
        Aria.download(this).load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage()).pause();
    }

    @Override
    public void resumeDownload(int position) {
        Aria.download(this).load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage()).resume();
    }

    @Override
    public void installApk(int position) {
        apkFile = new File(data.get(position).getDownloadPath());
        Utils.openFile(mActivity, apkFile);
    }

    @Override
    public void openApk(int position) {
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            // getLaunchIntentForPackage gives null when the package has no launchable activity,
            // which is reported with a toast; NEW_TASK starts the app in its own task.
            Intent intent = packageManager.getLaunchIntentForPackage(data.get(position).getApkPackage());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                ToastUtils.showToast(mContext, "包名不对");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1004 is handled only on Android O and later, where
        // canRequestPackageInstalls decides between installing apkFile and asking the user to
        // allow unknown sources by hand; on earlier versions nothing happens here.
        if (requestCode == 1004) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //判断是否有权限安装
                if (mContext.getPackageManager().canRequestPackageInstalls()) {
                    Utils.installAPK(apkFile, mContext);
                } else {
                    ToastUtils.showToast(mContext, "获取权限失败，请手动开启未知应用来源权限");
                }
            }
        }
    }
}
