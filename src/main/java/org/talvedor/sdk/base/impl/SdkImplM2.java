/*
 * Forwards the platform's calls and the activity lifecycle to the WsdkManger singleton, fetching
 * it from getInstance with the given activity on every call. None of these methods returns a
 * result from WsdkManger, so outcomes arrive only through its registered listeners. mActivity is
 * set by privateauthorization and onStart and read only by onRequestPermissionsResult, so one of
 * those must run first. The user id is stored and returned exactly as given.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;

import com.sum.wsdk.WsdkManger;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

/**
 * Adapter for WsdkManger. Subclasses give init (which registers the init, switch-user, pay and
 * exit listeners), login, the name and the version; charge, roles, exit, float and the lifecycle go
 * to WsdkManger here, so those listeners report their results.
 */
public abstract class SdkImplM2 implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult {
    /**
     * The last activity seen by privateauthorization or onStart; it is null until one of them
     * runs.
     */
    private Activity mActivity;
    /**
     * This is set only through setUserId; the class never fills it from WsdkManger.
     */
    private String sdkUserId;

    @Override
    public void privateauthorization(Activity activity, PolyListener listener) {
        mActivity = activity;
        // Reports success at once without asking WsdkManger anything, so this adapter shows no
        // consent screen.
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    /**
     * The SDK's own account switch; its result goes to the switch-user listener.
     */
    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        WsdkManger.getInstance(activity).switchUser(activity);
    }

    /**
     * attach is the platform's order id and money the amount in yuan. A missing key is only
     * printed, and no payment screen opens.
     */
    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        try {
            // Only attach and money come from the JSON; the product name, role id and server id
            // come from PayModel.
            WsdkManger.getInstance(activity).pay(activity, jsonData.getString("attach"), jsonData.getString("money"),
                    payModel.productName, payModel.roleId, payModel.serverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitView(Activity activity) {
        WsdkManger.getInstance(activity).exit(activity);
    }

    @Override
    public boolean hasExitView() {
        // This is paired with showExitView, which hands the exit flow to WsdkManger.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        // A show value of true displays WsdkManger's floating view, and false hides it.
        if (show) {
            WsdkManger.getInstance(activity).showFloat(activity);
        } else {
            WsdkManger.getInstance(activity).hideFloat(activity);
        }
    }

    @Override
    public void roleLogin(Activity act, RoleModel role) {
        // Login, creation and upgrade all send the same role fields, so WsdkManger is not told
        // which of these events occurred.
        sendRoleInfo(act, role);
    }

    @Override
    public void roleCreate(Activity act, RoleModel role) {
        sendRoleInfo(act, role);
    }

    @Override
    public void roleUpgrade(Activity act, RoleModel role) {
        sendRoleInfo(act, role);
    }

    private void sendRoleInfo(Activity act, RoleModel role) {
        // The argument order is role id, name, level, server id, server name.
        WsdkManger.getInstance(act).setRoleData(role.roleId, role.roleName, role.roleLevel, role.serverId,
                role.serverName);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        sdkUserId = userId;
    }

    /**
     * Each lifecycle hook passes the activity straight through to the WsdkManger method of the
     * same name.
     */
    @Override
    public void onDestroy(Activity act) {
        WsdkManger.getInstance(act).onDestroy(act);
    }

    @Override
    public void onStart(Activity act) {
        // Refreshing mActivity here ties the permissions callback to the activity started most
        // recently.
        mActivity = act;
        WsdkManger.getInstance(act).onStart(act);
    }

    @Override
    public void onRestart(Activity act) {
        WsdkManger.getInstance(act).onRestart(act);
    }

    @Override
    public void onResume(Activity act) {
        WsdkManger.getInstance(act).onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        WsdkManger.getInstance(act).onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        WsdkManger.getInstance(act).onStop(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        WsdkManger.getInstance(act).onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        WsdkManger.getInstance(act).onNewIntent(act, intent);
    }

    /**
     * Uses the activity saved by privateauthorization or onStart. ArrayUtils.toPrimitive throws on a null
     * element.
     */
    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        // The boxed Integer[] results are unboxed into the int[] form that the platform's own
        // permission callback uses.
        WsdkManger.getInstance(mActivity).onRequestPermissionsResult(requestCode, permissions,
                ArrayUtils.toPrimitive(grantResults));
    }
}
