/*
 * Shows the user's download list and drives each entry's download through the Aria download API.
 * initData asks the presenter for the stored entries, and querySuccess appends them to the shared
 * data list that the adapter also displays. The adapter calls back into the start, pause, resume,
 * delete and open methods by row position. EventBus progress events arrive on the main thread once
 * initView has registered the activity, and they update matching rows in place by comparing each
 * entry's download URL with the task key. A deletion records its row in currentPosition so that
 * the presenter's success callback can later remove that same row.
 */
package com.talvedor.sdk.ui.mine.download;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYDownLoadManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.download.utils.Utils;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.DownloadManagerPresenter;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.DownloadManagerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYDownloadManagerActivity extends BaseActivity<DownloadManagerPresenter, XXYSdkModel> implements DownloadManagerView, XXYDownLoadManagerAdapter.ManagerControlListener {
    private RecyclerView xxy_download_view;
    private ImageView xxy_switch_account_back, xxy_customServer;
    private XXYDownLoadManagerAdapter managerAdapter;
    /**
     * Shared with the adapter by reference, so every change made here must be followed by a notify
     * call on managerAdapter for the screen to match.
     */
    private List<DownloadEntity> data = new ArrayList<>();
    /**
     * Row chosen by the last deleteTask call. unInstallApkSuccess removes this index, so it only
     * points at the right entry while the list has not been reordered or shortened in between.
     */
    private int currentPosition;
    /**
     * File last handed to Utils.openFile by openApk, kept so that onActivityResult can install the
     * same file when request code 1004 returns.
     */
    private File apkFile;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_download_manager");
    }

    @Override
    protected void initView() {
        // Registration must happen before any progress event can be received; onDestroy undoes it.
        EventBusUtils.register(this);
        xxy_switch_account_back = findViewById(MResource.getViewId("xxy_switch_account_back"));
        xxy_customServer = findViewById(MResource.getViewId("xxy_customServer"));
        xxy_download_view = findViewById(MResource.getViewId("xxy_download_view"));

        xxy_download_view.setLayoutManager(new LinearLayoutManager(mContext));
        xxy_switch_account_back.setOnClickListener(this);
        xxy_customServer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_download_manager")));
        // The result comes back through querySuccess or queryFail.
        mPresenter.queryUserAll();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_switch_account_back")) {
            finish();

        } else if (id == MResource.getViewId("xxy_customServer")) {
            readyGo(XXYCustomerActivity.class);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressLoading(EventBusEvent<Object> event) {
        // Finds the entry whose download URL equals the task key, takes it out and inserts the
        // task's own entity at the head, so the top row now holds the newer object.
        if (event.getCode() == 18) {//移到列表顶部
            DownloadTask task = (DownloadTask) event.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getDownloadUrl(), task.getKey())) {
                    data.remove(i);
                    data.add(0, task.getDownloadEntity());
                    managerAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.getCode() == 8 || event.getCode() == 9) {//更新完成状态
            DownloadTask task = (DownloadTask) event.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getDownloadUrl(), task.getKey())) {
                    data.get(i).setIsDownloadComplete(task.getDownloadEntity().getIsDownloadComplete());
                    data.get(i).setState(task.getDownloadEntity().getState());
                    managerAdapter.notifyItemChanged(i, 1);
                }
            }
        } else if (event.getCode() == 7) {//下载中
            DownloadTask task = (DownloadTask) event.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getDownloadUrl(), task.getKey()) && !data.get(i).getIsDownloadComplete()) {
                    data.get(i).setCurrentProgress(task.getDownloadEntity().getCurrentProgress());
                    data.get(i).setFileSize(task.getDownloadEntity().getFileSize());
                    data.get(i).setState(task.getDownloadEntity().getState());
                    managerAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Override
    public void deleteTask(int position) {
        currentPosition = position;
        // Completed downloads go to the presenter for deletion of the package, and the row is
        // removed only later, in unInstallApkSuccess.
        if (data.get(position).isDownloadComplete()) {//下载完成，删除包体
            mPresenter.deleteApk(data.get(position));
        } else {//未下载完成，正在下载则取消下载，否则删除
            // A running task is cancelled through Aria and its row is dropped at once, with no
            // presenter call. Any other unfinished task is deleted through the presenter.
            if (data.get(position).getState() == DownloadEntity.STATE_RUNNING) {
                Aria.download(this)
                        .load(data.get(currentPosition).getDownloadUrl(), data.get(currentPosition).getApkImg(), data.get(currentPosition).getApkPackage())
                        .cancel();
                data.remove(currentPosition);
                managerAdapter.notifyDataSetChanged();
            } else {
                mPresenter.deleteApk(data.get(position));
            }

        }

    }

    @Override
    public void startTask(int position) {
        // The target path is the default download directory and the entry's file name joined by
        // plain concatenation, with no separator added.
        Aria.download(this)
                .load(data.get(position).getDownloadUrl(), data.get(position).getApkImg(), data.get(position).getApkPackage())
                .setDownloadPath(FileHelper.getFileDefaultPath() + data.get(position).getFileName())
                .start();
    }

    @Override
    public void pauseTask(int position) {
        // Pause and resume address the task by the same URL, image and package triple that
        // startTask uses.
        Aria.download(this)
                .load(data.get(position).getDownloadUrl(), data.get(position).getApkImg(), data.get(position).getApkPackage())
                .pause();
    }

    @Override
    public void resumeTask(int position) {
        Aria.download(this)
                .load(data.get(position).getDownloadUrl(), data.get(position).getApkImg(), data.get(position).getApkPackage())
                .resume();
    }

    @Override
    public void openApk(int position) {
        // If the package is already installed, its launch intent is started in a new task.
        // Otherwise the downloaded file at the entry's download path is handed to Utils.openFile.
        if (MyUtil.isAppInstalled(mContext, data.get(position).getApkPackage())) {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(data.get(position).getApkPackage());
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntentForPackage);
                } else {
                    ToastUtils.showToast(mContext, "包名不对");
                }
            }

        } else {
            apkFile = new File(data.get(position).getDownloadPath());
            Utils.openFile(this, apkFile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent, which shadows the list field. For request 1004 on
        // Android 8.0 and later, installation goes ahead only if the app may now request package
        // installs; below that version nothing happens.
        if (requestCode == 1004) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mContext.getPackageManager().canRequestPackageInstalls()) {
                    Utils.installAPK(apkFile, mContext);
                } else {
                    ToastUtils.showToast(mContext, "获取权限失败，请手动开启未知应用来源权限");
                }
            }
        }
    }

    @Override
    public void unInstallApkSuccess() {
        ToastUtils.showToast(mContext, "删除成功");
        // Removes the index saved by deleteTask, then refreshes the whole list.
        data.remove(currentPosition);
        managerAdapter.notifyDataSetChanged();
    }

    @Override
    public void unInstallApkFailed(String message) {
        ToastUtils.showToast(mContext, "刪除失败");
    }

    @Override
    public void querySuccess(List<DownloadEntity> bean) {
        // Appends rather than replaces, so a second query adds its entries after those already
        // shown. The adapter is created on the first result and reused after that.
        data.addAll(bean);
        if (managerAdapter == null) {
            managerAdapter = new XXYDownLoadManagerAdapter(mContext, data, this);
            xxy_download_view.setAdapter(managerAdapter);
        } else {
            managerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void queryFail(String message) {
        ToastUtils.showToast(mContext, message);
    }


}
