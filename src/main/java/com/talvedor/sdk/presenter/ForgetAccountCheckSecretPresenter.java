package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetAccountCheckSecretView;

import io.reactivex.functions.Consumer;

public class ForgetAccountCheckSecretPresenter extends BasePresenter<ForgetAccountCheckSecretView, XXYSdkModel> {

    /**
     * Asks the model whether an account is bound to the given phone or e-mail account of kind
     * secretType. The raw result object goes to the view unchanged.
     */
    public void checkIsBindAccount(String account,int secretType){
        mRxManager.add(mModel.checkIsBindAccount(account,secretType).subscribe(new Consumer<Object>() {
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
