/*
 * Facade the game calls for channel operations. The constructor reads the channel id from manifest
 * meta-data, and ChannelManagerImpl turns that id into a single CommonInterface adapter, which
 * most public methods then forward to. Core calls such as charge, roleLogin or showExitView go
 * straight to the adapter. Optional hooks (application, activity lifecycle, permissions, order
 * lookup) are forwarded only when the adapter also implements the matching interface and are
 * skipped otherwise. Only init, privateauthorization and login report a missing adapter, with a
 * toast; the direct-call methods require that the channel id resolved.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.IOrder;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PolyToast;

public class ChannelManager {
    private static String TAG = ChannelManager.class.getSimpleName();
    private Context mContext;
    private CommonInterface mCommonInterface;
    private int channelId;
    private PolyListener mListener;

    /**
     * Reports a result through mListener.onSuccess and does nothing while no listener is set.
     */
    private void onNotifyCallBack(int code, Object data) {
        if (mListener != null) {
            mListener.onSuccess(code, data);
        }
    }

    /**
     * The adapter is resolved once here and kept for the life of this object; an id with no
     * matching case leaves mCommonInterface null.
     */
    public ChannelManager(Context context) {
        mContext = context;
        mCommonInterface = init(context);
    }

    /**
     * Also records channelId as a side effect. getChannelId returns -1 when the manifest has no
     * meta-data block, and the id is then looked up in ChannelManagerImpl's adapter table.
     */
    private CommonInterface init(Context context) {
        channelId = MetaDataUtil.getChannelId(context);
        return ChannelManagerImpl.initImpl(context, channelId);
    }

    /****************/
    /** Others API **/
    /****************/
    /**
     * 获取扩展功能接口
     *
     * @param function       扩展API接口名称
     * @param functionParams 请求数据
     * @return 当前始终返回 null
     */
    public Object extendFunctionExecute(Activity activity, String function, String functionParams) {
        // Delegates with a null callback, so both overloads give the same result.
        return extendFunctionExecute(activity, function, functionParams, null);
    }

    public Object extendFunctionExecute(Activity activity, String function, String functionParams, Object callback) {
        // Ignores all its arguments and returns null for every function name.
        return null;
    }

    /************************/
    /*****   IApplication ***/
    /************************/
    public void attachBaseContext(Application app, Context base) {
        // A null adapter also fails instanceof, so this and onCreateApplication do nothing when no
        // channel resolved.
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).attachBaseContext(app, base);
        }
    }

    public void onCreateApplication(Application app) {
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).onCreateApplication(app);
        }
    }


    /************************/
    /***** CommonInterface Begin ***/
    /************************/
    public void init(Activity activity, InitModel initModel, PolyListener listener) {
        // With no adapter, the user sees a toast and the method returns without ever calling
        // listener, so a caller waiting on it gets no reply.
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        this.mCommonInterface.init(activity, initModel, listener);
        // Logged after delegation; the channel name and version come from the adapter.
        Logger.d("init channel:" + mCommonInterface.getChannelName() + ", version:" + mCommonInterface.getChannelVersion());
    }

    public void privateauthorization(Activity activity, PolyListener listener) {
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        this.mCommonInterface.privateauthorization(activity, listener);
    }


    public void login(Activity activity) {
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        // The adapter receives null for its listener argument, and reLogin does the same.
        this.mCommonInterface.login(activity, null);
    }

    public void reLogin(Activity activity) {
        // Unlike login, there is no null check here, so this call needs a resolved adapter; the
        // same precondition holds for every direct call below.
        mCommonInterface.reLogin(activity, null);
    }

    public void charge(Activity activity, PayModel payModel, JSONObject payExtra) {
        // payModel is passed by reference, so any changes the adapter makes to its fields are
        // visible to the caller afterwards.
        mCommonInterface.charge(activity, payModel, payExtra);
    }

    public void getOrderId(Activity activity, PayModel payModel, PolyListener listener) {
        // When the adapter does not implement IOrder, nothing happens and listener is never
        // called.
        if (mCommonInterface instanceof IOrder) {
            ((IOrder) mCommonInterface).getOrderId(activity, payModel, listener);
        }
    }

    //游戏退出接口
    public void showExitView(Activity activity) {
        mCommonInterface.showExitView(activity);
    }

    public boolean hasExitView() {
        return mCommonInterface.hasExitView();
    }

    public void roleLogin(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleLogin(activity, roleModel);
    }

    public void roleCreate(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleCreate(activity, roleModel);
    }

    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleUpgrade(activity, roleModel);
    }


    public void showPersonView(Activity activity) {
        mCommonInterface.showPersonView(activity);
    }

    public void openRealNamePage(Activity activity) {
        mCommonInterface.openRealNamePage(activity);
    }

    public String getUserId() {
        return this.mCommonInterface.getUserId();
    }

    public void setUserId(String userId) {
        this.mCommonInterface.setUserId(userId);
    }

    public String getChannelVersion() {
        return this.mCommonInterface.getChannelVersion();
    }

    public String getChannelName() {
        return this.mCommonInterface.getChannelName();
    }

    public void onDestroy(Activity activity) {
        this.mCommonInterface.onDestroy(activity);
    }

    public void controlFlow(Activity activity, boolean show) {
        mCommonInterface.controlFlow(activity, show);
    }

    /************************/
    /** IActivityCycle Begin  **/
    /***********************/
    public void onStart(Activity activity) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        // Switches the adapter's flow control on before the optional onResume hook. Because
        // controlFlow is called directly, this method needs a resolved adapter, unlike the
        // instanceof-only lifecycle methods.
        mCommonInterface.controlFlow(activity, true);
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        // Mirror of onResume: flow control is switched off before the adapter's own onPause runs.
        mCommonInterface.controlFlow(activity, false);
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onStop(activity);
        }
    }


    public void onActivityResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {
        // Forwarded only to IActivityCycle adapters, like onStart, onRestart, onStop and
        // onNewIntent.
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onNewIntent(activity, intent);
        }
    }


    /************************/
    /** IActivityOnRequestPermissionsResult Begin  **/
    /***********************/
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        // Android delivers grant results as int[], but this method takes Integer[], so callers
        // must box the array before passing it.
        if (mCommonInterface instanceof IActivityOnRequestPermissionsResult) {
            ((IActivityOnRequestPermissionsResult) mCommonInterface).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



}
