/*
 * Requests the customer info bean from the model on each getCustomerInfo call and forwards it, or
 * the error message, to CustomerView, registering the subscription with mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.CustomerView;

import io.reactivex.functions.Consumer;

public class CustomerPresenter extends BasePresenter<CustomerView, XXYSdkModel> {

    public void getCustomerInfo(){
        mRxManager.add(mModel.getCustomerInfo().subscribe(new Consumer<XXYCustomerInfoBean>() {
            @Override
            public void accept(XXYCustomerInfoBean responseBean) throws Exception {
                mView.getCustomerInfoSuccess(responseBean);
            }
        }, new RxServerError()  {
            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null for an exception built without a message, so the view
                // must accept a null text.
                mView.getCustomerInfoFail(e.getMessage());
            }
        }));
    }

}
