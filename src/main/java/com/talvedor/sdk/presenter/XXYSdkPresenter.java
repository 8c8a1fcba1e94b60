/*
 * Connects the SDK's view to its model for every server request. Each public method asks mModel
 * for a stream, then subscribes with two handlers. The success Consumer forwards the emitted item
 * to the matching mView ...Success method. The RxServerError first rewrites the throwable, then
 * forwards only its message to the matching ...Fail method. The Disposable that subscribe returns
 * is passed to mRxManager. No method returns a value, and nothing here orders one request after
 * another, so the view must cope with replies in any order.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.XXYSdkView;

import io.reactivex.functions.Consumer;

/**
 * The type arguments give the inherited mView and mModel the XXYSdkView and XXYSdkModel types
 * whose methods are called below; the class keeps no fields of its own.
 */
public class XXYSdkPresenter extends BasePresenter<XXYSdkView, XXYSdkModel> {

    /**
     * 初始化sdk
     *
     * @param gid
     * @param bundles
     */
    public void initSdk(String gid, String bundles) {
        // In RxJava 2, subscribe(onNext, onError) returns a Disposable; here it goes straight to
        // mRxManager rather than being stored, so this presenter cannot cancel one request on its
        // own.
        mRxManager.add(mModel.initSdk(gid, bundles).subscribe(new Consumer<XXYInitSdkBean>() {
            @Override
            public void accept(XXYInitSdkBean xxyInitSdkBean) throws Exception {
                // Called once for each item the model's stream emits, with the bean unchanged.
                mView.initSdkSuccess(xxyInitSdkBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Only the text reaches the view, so the numeric code of an RxServerException is
                // lost here. For a throwable that RxServerError passes through unchanged,
                // getMessage() may be null.
                mView.initSdkFail(e.getMessage());
            }
        }));
    }

    /**
     * 初始化本渠道
     */
    public void initSystem() {
        // Follows the same success/failure routing as initSdk and takes no arguments, so any
        // context the request needs must come from the model.
        mRxManager.add(mModel.initSystem().subscribe(new Consumer<XXYInitSystemBean>() {
            @Override
            public void accept(XXYInitSystemBean xxyInitSystemBean) throws Exception {
                mView.initSystemSuccess(xxyInitSystemBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.initSystemFail(e.getMessage());
            }
        }));
    }

    /**
     * 请求生成充值订单，参数按顺序原样交给model
     */
    public void createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId,
                                        String couponCode, String payPwd, String gameSid, String orderNo,
                                        String roleNumber, String roleName) {
        // Each call starts its own request, and nothing here checks for a repeated orderNo. An
        // RxServerException with code 8 would reach createGameRechargeOrderFail as the ErrorCode
        // text for OrderAlreadyExists, not the server's own text.
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, couponCode,
                payPwd, gameSid, orderNo, roleNumber, roleName)
                .subscribe(new Consumer<XXYRechargeOrTransferBean>() {
                    @Override
                    public void accept(XXYRechargeOrTransferBean xxyRechargeOrTransferBean) throws Exception {
                        // The whole order bean goes to the view, not a flag, so whatever the next
                        // payment step needs must come from this object.
                        mView.createGameRechargeOrderSuccess(xxyRechargeOrTransferBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createGameRechargeOrderFail(e.getMessage());
                    }
                }));
    }

    /**
     * 角色信息上传
     *
     * @param serverName
     * @param serverId
     * @param roleName
     * @param roleId
     * @param roleLevel
     * @param isCreateRole
     * @param roleAction
     * @param roleStatus
     * @param vipLevel
     * @param balance
     * @param social
     * @param gangName
     * @param gangId
     * @param power
     */
    public void uploadRole(String serverName, String serverId, String roleName, String roleId,
                               String roleLevel, String isCreateRole, String roleAction, String roleStatus, String vipLevel,
                               String balance, String social, String gangName, String gangId, String power) {
        // Arguments keep the declared order with serverName first. All are String, so a swapped pair
        // still compiles and is sent as is.
        mRxManager.add(mModel.uploadRole(serverName,serverId, roleName, roleId, roleLevel, isCreateRole, roleAction, roleStatus,
                vipLevel, balance, social, gangName, gangId, power)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Upload results are typed as Object, so the view gets whatever the model
                        // emits with no parsing done here.
                        mView.uploadRoleSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadRoleFail(e.getMessage());
                    }
                }));
    }

    /**
     * 切换区服
     * @param gid
     * @param channelGroup
     * @param token
     */
    public void changeGameService(String gid, String channelGroup, String token) {
        // The success item is typed XXYInitSdkBean, the same bean initSdk delivers, but it goes to
        // the separate changeGameServiceSuccess callback.
        mRxManager.add(mModel.changeGameService(gid, channelGroup, token)
                .subscribe(new Consumer<XXYInitSdkBean>() {
                    @Override
                    public void accept(XXYInitSdkBean xxyChangeGameServiceBean) throws Exception {
                        mView.changeGameServiceSuccess(xxyChangeGameServiceBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.changeGameServiceFail(e.getMessage());
                    }
                }));
    }

    /**
     * 设备信息上传
     */
    public void uploadDeviceInfo() {
        // Takes no arguments, so the device data being uploaded is gathered by the model, not
        // passed in from the caller.
        mRxManager.add(mModel.uploadDeviceInfo()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.uploadDeviceInfoSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadDeviceInfoFail(e.getMessage());
                    }
                }));
    }

    /**
     * 网络信息上传
     */
    public void uploadNetInfo() {
        // Follows the same pattern as uploadDeviceInfo: the model supplies the network data, and
        // the Object result goes to the view untouched.
        mRxManager.add(mModel.uploadNetInfo()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.uploadNetInfoSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadNetInfoFail(e.getMessage());
                    }
                }));
    }

    /**
     * 用户行为上传
     *
     * @param behavior
     */
    public void uploadUserBehavior(String behavior) {
        // behavior is passed through unchecked; a null or empty string reaches the model as is.
        mRxManager.add(mModel.uploadUserBehavior(behavior)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.uploadUserBehaviorSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadUserBehaviorFail(e.getMessage());
                    }
                }));
    }

    /**
     * 上线时长上传
     *
     * @param onlineTime
     */
    public void uploadUserOnlineTime(int onlineTime) {
        // This is the only method here taking a non-String argument; onlineTime goes to the model
        // as an int with no range check, so zero or negative values are sent too.
        mRxManager.add(mModel.uploadUserOnlineTime(onlineTime)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.uploadUserOnlineTimeSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadUserOnlineTimeFail(e.getMessage());
                    }
                }));
    }

    /**
     * 通过登出接口向服务器传递登出成功的状态
     */
    public void logoutLogin() {
        // The view decides what to do after logout; a failure here only reports text and does not
        // undo any logout already done on the client.
        mRxManager.add(mModel.logoutLogin()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.logoutLoginSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.logoutLoginFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取支付状态
     * @param orderNo
     */
    public void getPayResult(String orderNo) {
        // Shares its orderNo input with queryOrder but delivers an untyped Object, whereas
        // queryOrder delivers a QueryOrderBean.
        mRxManager.add(mModel.getPayResult(orderNo)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.getPayResultSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayResultFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取用户信息
     *
     * @param channelGroup
     * @param gid
     */
    public void getUserInfo(String channelGroup,String gid) {
        // This calls mModel.getGameUserInfo, not mModel.getUserInfo, with channelGroup before gid.
        // Both getUserInfo overloads report to the same getUserInfoSuccess/getUserInfoFail
        // callbacks, so the view cannot tell which overload replied.
        mRxManager.add(mModel.getGameUserInfo(channelGroup,gid)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.getUserInfoSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getUserInfoFail(e.getMessage());
                    }
                }));
    }

    /**
     * 在线上报
     */
    public void uploadOnLine() {
        mRxManager.add(mModel.uploadOnLine()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.uploadOnLineSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadOnLineFail(e.getMessage());
                    }
                }));
    }

    /**
     * Looks up an order by orderNo and hands the typed QueryOrderBean to queryOrderSuccess, or the
     * rewritten error text to queryOrderFail.
     */
    public void queryOrder(String orderNo) {
        mRxManager.add(mModel.queryOrder(orderNo)
                .subscribe(new Consumer<QueryOrderBean>() {
                    @Override
                    public void accept(QueryOrderBean queryOrderBean) throws Exception {
                        mView.queryOrderSuccess(queryOrderBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.queryOrderFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // This is the no-argument overload; it shares its view callbacks with
        // getUserInfo(channelGroup, gid), so overlapping calls to both give results the view
        // cannot separate.
        mRxManager.add(mModel.getUserInfo()
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.getUserInfoSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getUserInfoFail(e.getMessage());
                    }
                }));
    }
}
