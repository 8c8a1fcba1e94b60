/*
 * Loads the secret guard management bean from the model and hands it, or the error message, to
 * GuardManagerView. Each call makes a fresh request whose subscription is registered with
 * mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardManagerView;

import io.reactivex.functions.Consumer;

public class GuardManagerPresenter extends BasePresenter<GuardManagerView, XXYSdkModel> {

    public void getSecretGuardManager(){
        // The bean is forwarded without being read, so its contents are decided by the model and
        // the view.
        mRxManager.add(mModel.getSecretGuardManager().subscribe(new Consumer<XXYSecretManagerBean>() {
            @Override
            public void accept(XXYSecretManagerBean responseBean) throws Exception {
                mView.getSecretGuardManagerSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.getSecretGuardManagerFail(e.getMessage());
            }
        }));
    }
}
