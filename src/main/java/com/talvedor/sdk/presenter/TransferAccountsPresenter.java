package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.TransferAccountsView;

import io.reactivex.functions.Consumer;

public class TransferAccountsPresenter extends BasePresenter<TransferAccountsView, XXYSdkModel> {
    /**
     * 转账
     */
    public void transfer(String currencyId, String account, String amt, String payPwd) {
        // The second argument is always 1 and the last always null here. Only currencyId,
        // account, amt and payPwd come from the caller.
        mRxManager.add(mModel.currencyTransfer(currencyId, 1, account, amt, payPwd, null).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                mView.transferSuccess(result);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.transferFail(e.getMessage());
            }
        }));
    }
}
