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
    public void getCouponList(String productId) {
        mRxManager.add(mModel.getCouponList(productId).subscribe(new Consumer<List<XXYCouponBean>>() {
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
     * @param productId
     * @param payType
     * @param extends_param
     */
    public void getPayInfo(String productId, String payType, String gameId, String serverId, String extends_param) {
        // All five parameters are Strings, so swapping two of them still compiles. They must match
        // the model's order: productId, payType, gameId, serverId, extends_param.
        mRxManager.add(mModel.getPayInfo(productId, payType, gameId, serverId, extends_param).subscribe(new Consumer<XXYPayInfoBean>() {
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
     * @param productId
     * @param sid
     * @param roleID
     * @param roleName
     * @param productName
     * @param amountFee
     * @param payType
     * @param paPromotionId
     * @param callbackUrl
     * @param extends_param
     */
    public void createGameRechargeOrder(String productId, String
            sid, String roleID, String roleName,
            String productName, String amountFee, String payType,
            String paPromotionId, String callbackUrl, String extends_param){
        // The ten String arguments are forwarded positionally, and a swap goes unnoticed by the
        // compiler. amountFee stays a String and is not parsed or range-checked here.
        mRxManager.add(mModel.createGameRechargeOrder(productId, sid, roleID, roleName,productName,amountFee,payType,paPromotionId,callbackUrl,extends_param).subscribe(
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
