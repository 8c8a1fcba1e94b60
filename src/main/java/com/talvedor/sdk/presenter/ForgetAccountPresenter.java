package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetAccountView;

import io.reactivex.functions.Consumer;

public class ForgetAccountPresenter extends BasePresenter<ForgetAccountView, XXYSdkModel> {

    /**
     * Looks up an account from phone, account and code for the given secretType. The view receives
     * the returned string or the error message.
     */
    public void findAccount(String phone,String account,String code,int secretType){
        mRxManager.add(mModel.findAccount(phone,account,code,secretType).subscribe(new Consumer<String>() {
            @Override
            public void accept(String responseBean) throws Exception {
                mView.findAccountSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                mView.findAccountFail(e.getMessage());
            }
        }));
    }
}
