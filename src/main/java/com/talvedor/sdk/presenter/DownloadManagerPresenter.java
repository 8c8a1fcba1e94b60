/*
 * Manages the current user's downloaded APK records. queryUserAll reads them from the local
 * download store on an io thread and posts the list to the main thread. deleteApk removes one APK
 * file and then its stored record. Both read the user id from AppConfig when the subscription
 * starts and report to DownloadManagerView. deleteApk counts as successful only when the file is
 * deleted and the store returns exactly 1.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.utils.FileUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.DownloadManagerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView, XXYSdkModel> {

    public void queryUserAll(){
        // Observable.create catches any exception thrown by queryUserAll inside subscribe and
        // routes it to the error consumer below.
        mRxManager.add(Observable.create(new ObservableOnSubscribe<List<DownloadEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadEntity>> emitter) throws Exception {
                String uid = AppConfig.getUid();

                List<DownloadEntity> list = DownloadFileUtil.queryUserAll(uid);

                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadEntity>>() {
                    @Override
                    public void accept(List<DownloadEntity> list) throws Exception {
                        mView.querySuccess(list);
                    }
                }, new RxServerError(){

                    @Override
                    public void onError(Throwable e) {
                        mView.queryFail(e.getMessage());
                    }
                }));
    }


    public void deleteApk(DownloadEntity info){
        // No scheduler is applied, so the file and database work runs synchronously on the thread
        // that calls deleteApk, and the view callbacks run on that thread too.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The file is removed before the record, so if the file cannot be deleted the
                // record is kept and the view gets the fixed failure message.
                boolean isDelete = FileUtils.deleteFile(info.getDownloadPath());
                if (isDelete){
                    String uid = AppConfig.getUid();
                    // Only a return of exactly 1 counts as success; for example, a return of 0
                    // emits false even though the file has already been deleted.
                    if (DownloadFileUtil.delete(uid,info.getDownloadUrl()) == 1){
                        emitter.onNext(true);
                    }else {
                        emitter.onNext(false);
                    }
                }else {
                    emitter.onNext(false);
                }

            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mView.unInstallApkSuccess();
                } else {
                    mView.unInstallApkFailed("删除失败");
                }
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Reached when something in the chain throws, such as a null info.
                mView.unInstallApkFailed(e.getMessage());
            }
        });
    }
}
