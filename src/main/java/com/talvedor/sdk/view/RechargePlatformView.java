/*
 * Callbacks for platform recharge: the recharge result as an XXYRechargeOrTransferBean, the pay
 * type bean and the pay-type amount bean; each failure carries only a message string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

public interface RechargePlatformView extends BaseView {
    void rechargeSuccess(XXYRechargeOrTransferBean xxyRechargeOrTransferBean);
    void rechargeFail(String msg);
    void getPayTypeListSuccess(XXYPayTypeBean xxyPayTypeBean);
    void getPayTypeListFail(String msg);
    void getPayTypeAmtListSuccess(XXYPayTypeAmtBean xxyPayTypeAmtBean);
    void getPayTypeAmtListFail(String msg);
}
