/*
 * Backs account switching. It fetches the login records kept for this device, logs in with a
 * chosen account, and removes a record. Each method subscribes to one mModel stream, stores the
 * Disposable in mRxManager, and forwards the outcome to a SwitchAccountView Success and Fail pair.
 * No record list is cached, so the view must call getDeviceLoginRecord again after deleteAccount
 * to show the removal.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SwitchAccountView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SwitchAccountPresenter extends BasePresenter<SwitchAccountView, XXYSdkModel> {
    /***
     *  获取设备登录记录
     */
    public void getDeviceLoginRecord() {
        mRxManager.add(mModel.getDeviceLoginRecord().subscribe(new Consumer<List<XXYSwitchAccountBean>>() {
            @Override
            public void accept(List<XXYSwitchAccountBean> result) throws Exception {
                mView.getDeviceLoginRecordSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getDeviceLoginRecordFail(e.getMessage());
            }
        }));
    }

    /***
     *  切换账号
     */
    public void switchAccount(String account, String password, String selectType) {
        // account, password and selectType go to the model exactly as received, with no hashing or
        // trimming here. The resulting XXYLoginBean is handed to the view unchanged.
        mRxManager.add(mModel.switchAccount(account, password, selectType).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean result) throws Exception {
                mView.switchAccountSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // A failed switch reports only the message text, so the view cannot tell different
                // kinds of failure apart by exception type.
                mView.switchAccountFail(e.getMessage());
            }
        }));
    }

    /***
     *  删除账号记录
     */
    public void deleteAccount(String account, String selectType) {
        mRxManager.add(mModel.deleteAccount(account, selectType).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.deleteAccountSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.deleteAccountFail(e.getMessage());
            }
        }));
    }
}
