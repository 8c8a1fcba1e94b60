/*
 * Drives platform-currency recharge through XXYSdkModel. getPayTypeList lists the payment methods
 * for a currency, getPayTypeAmtList lists the amounts for a chosen method, and recharge places the
 * order. The presenter neither enforces that order nor stores any choice, so the caller must pass
 * currencyId and methodId back in. Each outcome goes to RechargePlatformView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RechargePlatformView;

import io.reactivex.functions.Consumer;

public class RechargePlatformPresenter extends BasePresenter<RechargePlatformView, XXYSdkModel> {

    /**
     * 平台币充值
     */
    public void recharge(int rechargeType, String currencyId, String account, String amt, String methodId) {
        // The model call takes seven arguments, and this presenter fixes the third at 0 and the
        // sixth at null. Only rechargeType, currencyId, account, amt and methodId vary, and amt
        // stays a String that is not parsed here.
        mRxManager.add(mModel.currencyRecharge(rechargeType, currencyId, 0, account, amt, null, methodId).subscribe(new Consumer<XXYRechargeOrTransferBean>() {
            @Override
            public void accept(XXYRechargeOrTransferBean rechargeOrTransferBean) throws Exception {
                mView.rechargeSuccess(rechargeOrTransferBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.rechargeFail(e.getMessage());
            }
        }));
    }

    /**
     * 获取支付方式列表
     */
    public void getPayTypeList(String currencyId) {
        // The currencyId received here is used as both arguments of getPayTypeList.
        mRxManager.add(mModel.getPayTypeList(currencyId, currencyId).subscribe(new Consumer<XXYPayTypeBean>() {
            @Override
            public void accept(XXYPayTypeBean payTypeBeans) throws Exception {
                mView.getPayTypeListSuccess(payTypeBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getPayTypeListFail(e.getMessage());
            }
        }));
    }

    /**
     * 获取金额列表
     */
    public void getPayTypeAmtList(String methodId) {
        // methodId is forwarded as given, and the result is a single XXYPayTypeAmtBean rather than
        // a list.
        mRxManager.add(mModel.getPayTypeAmtList(methodId).subscribe(new Consumer<XXYPayTypeAmtBean>() {
            @Override
            public void accept(XXYPayTypeAmtBean payTypeAmtBeans) throws Exception {
                mView.getPayTypeAmtListSuccess(payTypeAmtBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getPayTypeAmtListFail(e.getMessage());
            }
        }));
    }
}
