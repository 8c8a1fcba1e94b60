/*
 * Callbacks for the SDK's core requests: SDK and system init, game recharge orders, role upload,
 * game service change, device, network, behavior and online-time uploads, logout, pay result, user
 * info, online reporting and order query. Each request has a success method and a failure method,
 * and every failure receives only a string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

public interface XXYSdkView extends BaseView {
    void initSdkSuccess(XXYInitSdkBean bean);
    void initSdkFail(String err);
    void initSystemSuccess(XXYInitSystemBean bean);
    void initSystemFail(String err);
    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean bean);
    void createGameRechargeOrderFail(String err);
    void uploadRoleSuccess(Object bean);
    void uploadRoleFail(String err);
    /**
     * changeGameServiceSuccess receives the same XXYInitSdkBean type as initSdkSuccess, so both
     * results can be handled alike.
     */
    void changeGameServiceSuccess(XXYInitSdkBean bean);
    void changeGameServiceFail(String err);
    void uploadDeviceInfoSuccess(Object bean);
    void uploadDeviceInfoFail(String message);
    void uploadNetInfoSuccess(Object bean);
    void uploadNetInfoFail(String message);
    void uploadUserBehaviorSuccess(Object bean);
    void uploadUserBehaviorFail(String message);
    void uploadUserOnlineTimeSuccess(Object bean);
    void uploadUserOnlineTimeFail(String message);
    void logoutLoginSuccess(Object bean);
    void logoutLoginFail(String err);
    void getPayResultSuccess(Object bean);
    void getPayResultFail(String err);
    void getUserInfoSuccess(XXYLoginBean bean);
    void getUserInfoFail(String err);
    void uploadOnLineSuccess(Object bean);
    void uploadOnLineFail(String err);
    void queryOrderSuccess(QueryOrderBean bean);
    void queryOrderFail(String err);
}
