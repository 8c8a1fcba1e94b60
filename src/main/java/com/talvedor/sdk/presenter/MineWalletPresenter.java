/*
 * Fetches the currency list from XXYSdkModel on each getCurrencyList call and hands either the
 * list or the failure message to MineWalletView; the subscription is kept in mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.MineWalletView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MineWalletPresenter extends BasePresenter<MineWalletView, XXYSdkModel> {
    /**
     * 获取货币列表
     */
    public void getCurrencyList() {
        mRxManager.add(mModel.getCurrencyList().subscribe(new Consumer<List<XXYMyWalletBean>>() {
            @Override
            public void accept(List<XXYMyWalletBean> xxyMyWalletBeans) throws Exception {
                // The list is passed exactly as received, including when it is empty.
                mView.getCurrencyListSuccess(xxyMyWalletBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Only the failure's message reaches the view, and it may be null.
                mView.getCurrencyListFail(e.getMessage());
            }
        }));
    }
}
