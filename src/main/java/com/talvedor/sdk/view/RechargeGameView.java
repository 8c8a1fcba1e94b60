/*
 * Callbacks for the game recharge screen: the pay type bean, the coupon list, the pay info bean
 * and the created recharge order as an XXYRechargeOrTransferBean. Each of the four requests has a
 * failure callback taking only a message string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

import java.util.List;

public interface RechargeGameView extends BaseView {
    void getPayTypeListSuccess(XXYPayTypeBean xxyPayTypeBean);
    void getPayTypeListFail(String msg);
    void getCouponListSuccess(List<XXYCouponBean> list);
    void getCouponListFail(String msg);
    void getPayInfoSuccess(XXYPayInfoBean xxyPayInfoBean);
    void getPayInfoFail(String msg);
    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean xxyRechargeOrTransferBean);
    void createGameRechargeOrderFail(String msg);
}
