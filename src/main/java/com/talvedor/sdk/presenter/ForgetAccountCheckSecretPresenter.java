package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetAccountCheckSecretView;

import io.reactivex.functions.Consumer;

public class ForgetAccountCheckSecretPresenter extends BasePresenter<ForgetAccountCheckSecretView, XXYSdkModel> {

    /**
     * Asks the model whether an account is bound to the given secretType and secretCode. The raw
     * result object goes to the view unchanged.
     */
    public void checkIsBindAccount(String secretType,int secretCode){
        mRxManager.add(mModel.checkIsBindAccount(secretType,secretCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.checkIsBindAccountSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.checkIsBindAccountFail(e.getMessage());
            }
        }));
    }

}
