/*
 * Connects the app-list screen to two data sources. One method asks the model for an app list
 * filtered by name and category. The other reads the current user's download records from the
 * local store on an RxJava io thread. Each subscription's Disposable is handed to mRxManager from
 * BasePresenter. Every outcome becomes a success or fail call on mView, and a failure passes only
 * the throwable's message, which may be null.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.AppListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppListPresenter extends BasePresenter<AppListView, XXYSdkModel> {

    public void getAppList(String appName, int category){
        // This presenter applies no scheduler to the model's Observable, so threading is whatever
        // the model sets and the mView callbacks run wherever the model emits.
        mRxManager.add(mModel.getAppList(appName,category).subscribe(new Consumer<List<XXYAppListBean>>() {
            @Override
            public void accept(List<XXYAppListBean> responseBean) throws Exception {
                mView.getAppListSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.getAppListFail(e.getMessage());
            }
        }));
    }

    public void queryUserAll(){
        mRxManager.add(Observable.create(new ObservableOnSubscribe<List<DownloadEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadEntity>> emitter) throws Exception {
                // The uid is read inside subscribe, so it is taken on the io thread when the
                // subscription starts, not when queryUserAll is called.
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
}
