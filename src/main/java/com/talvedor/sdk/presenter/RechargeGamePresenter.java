package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RechargeGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RechargeGamePresenter extends BasePresenter<RechargeGameView, XXYSdkModel> {

    /**
     * 获取支付方式列表
     */
    public void getPayTypeList() {
        // gid and sid are read from AppConfig on every call, so the request uses whatever values
        // are set at that moment.
        mRxManager.add(mModel.getPayTypeList(AppConfig.getGid(), AppConfig.getSid()).subscribe(new Consumer<XXYPayTypeBean>() {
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
     * 获取代金券列表
     */
    public void getCouponList(String rechargeAmt) {
        mRxManager.add(mModel.getCouponList(rechargeAmt).subscribe(new Consumer<List<XXYCouponBean>>() {
            @Override
            public void accept(List<XXYCouponBean> couponBeans) throws Exception {
                // The coupon list is passed through as received. An empty list still counts as
                // success, not failure.
                mView.getCouponListSuccess(couponBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getCouponListFail(e.getMessage());
            }
        }));
    }

    /**
     * 获取支付参数
     *
     * @param rechargeAmt
     * @param currency
     * @param couponCode
     */
    public void getPayInfo(String rechargeAmt, String currency, String ticket, String methodId, String couponCode) {
        // All five parameters are Strings, so swapping two of them still compiles. They must match
        // the model's order: rechargeAmt, currency, ticket, methodId, couponCode.
        mRxManager.add(mModel.getPayInfo(rechargeAmt, currency, ticket, methodId, couponCode).subscribe(new Consumer<XXYPayInfoBean>() {
            @Override
            public void accept(XXYPayInfoBean payInfoBean) throws Exception {
                mView.getPayInfoSuccess(payInfoBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getPayInfoFail(e.getMessage());
            }
        }));
    }

    /**
     * 创建游戏充值订单
     * @param rechargeAmt
     * @param currency
     * @param ticket
     * @param methodId
     * @param couponCode
     * @param payPwd
     * @param gameSid
     * @param orderNo
     * @param roleNumber
     * @param roleName
     */
    public void createGameRechargeOrder(String rechargeAmt, String
            currency, String ticket, String methodId,
            String couponCode, String payPwd, String gameSid,
            String orderNo, String roleNumber, String roleName){
        // The ten String arguments are forwarded positionally, and a swap goes unnoticed by the
        // compiler. rechargeAmt stays a String and is not parsed or range-checked here.
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId,couponCode,payPwd,gameSid,orderNo,roleNumber,roleName).subscribe(
                new Consumer<XXYRechargeOrTransferBean>() {
                    @Override
                    public void accept(XXYRechargeOrTransferBean rechargeOrOrderBean) throws Exception {
                        mView.createGameRechargeOrderSuccess(rechargeOrOrderBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createGameRechargeOrderFail(e.getMessage());
                    }
                }));
    }
}
