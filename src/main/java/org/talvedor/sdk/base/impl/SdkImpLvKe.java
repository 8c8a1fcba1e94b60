/*
 * Adapts the shared channel interfaces to LvkeApi. The Application hook calls LvkeApi.onCreate,
 * init reads gameId and gameKey from the init map, and login, payment and role reporting are
 * forwarded to the SDK. Results come back through the PolyListener stored by privateauthorization
 * or init, so one of them must run before login, whose callbacks use it. Login data is flattened
 * by reflection into a string map, payment parameters are copied from JSON into a string map, and
 * role events become a five-key map tagged levelUp or create. Most lifecycle hooks are empty.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sw.lvke.bean.LoginBean;
import com.sw.lvke.callback.LvkeLoginCallBack;
import com.sw.lvke.sdk.LvkeApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

public class SdkImpLvKe implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult, IApplication {
    private Activity mActivity;
    /**
     * Receives the results this class reports; privateauthorization and init both overwrite it, so
     * whichever ran last wins.
     */
    private PolyListener mPolyListener;
    /**
     * Set only through setUserId; login does not fill it.
     */
    private String sdkUserId;

    @Override
    public void privateauthorization(Activity activity, PolyListener listener) {

        this.mPolyListener = listener;
        this.mActivity = activity;
        // Reports success at once; no SDK call is made for authorization.
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");

    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener listener) {

        this.mPolyListener = listener;
        this.mActivity = activity;
        LinkedHashMap<String, String> initMaps = initModel.initMaps;

        // A missing or non-numeric gameId makes Integer.valueOf throw NumberFormatException before
        // the SDK is called; "1024" becomes the int 1024.
        String gameId = initMaps.get("gameId");
        String gameKey = initMaps.get("gameKey");

        LvkeApi.init(activity, Integer.valueOf(gameId), gameKey);
        // Start is reported as soon as LvkeApi.init returns, with an empty message.
        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");

    }

    @Override
    public void login(final Activity activity, LoginModel loginModel) {

        LvkeApi.login(activity, new LvkeLoginCallBack() {
            @Override
            public void onLoginSuccess(LoginBean loginBean) {
                try {
                    // The login bean becomes a map of its own fields; if reflection fails, the
                    // stack trace is printed and no callback is sent.
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, getObjectToMap(loginBean));

                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onLoginFailed(String s) {

                // Failure also goes through onSuccess; only the LoginFail code tells it apart,
                // with the SDK's message as the payload.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, s);

            }
        });

    }

    /**
     * Reads only fields declared on the object's own class, so inherited fields are left out and
     * static ones are included, in the order reflection returns them. A null value maps to the
     * empty string, so a field uid holding 42 gives uid→"42". A null obj throws
     * NullPointerException at getClass.
     */
    public LinkedHashMap<String, String> getObjectToMap(Object obj) throws IllegalAccessException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        Class<?> clazz = obj.getClass();

        System.out.println(clazz);
        for (Field field : clazz.getDeclaredFields()) {

            // Without this, reading a private field would throw IllegalAccessException.
            field.setAccessible(true);
            String fieldName = field.getName();
            Object fieldValue = field.get(obj);
            String value = fieldValue == null ? null : fieldValue.toString();
            if (null == value) {
                value = "";
            }

            map.put(fieldName, value);

        }
        return map;
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {

        // Starts a fresh login the same way as login; loginModel is not used by either.
        login(activity, loginModel);

    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject params) {

        // A null or empty params starts no payment and sends no callback. A JSONException on any
        // key abandons the whole payment.
        if (null != params) {
            if (params.length() > 0) {
                String key;
                String value;
                try {
                    Iterator<String> it = params.keys();
                    LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
                    while (it.hasNext()) {
                        key = it.next();
                        // Android's getString turns non-string values into text, so an amount of 6
                        // is passed as "6"; the LinkedHashMap keeps the keys in iterator order.
                        value = params.getString(key);
                        reqParams.put(key, value);
                    }

                    // No result is reported to mPolyListener from here.
                    LvkeApi.pay(activity, reqParams);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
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

    }

    /**
     * 以 levelUp 事件上报角色信息。
     * 参数为null时原样上报。
     *
     * @param roleInfo 相关角色信息
     */
    private void sendRoleInfo(Activity activity, RoleModel roleInfo) {
        // 角色ID
        String roleId = roleInfo.roleId;
        // 角色名
        String roleName = roleInfo.roleName;
        // 角色等级
        String role_lv = roleInfo.roleLevel;
        // 服务器ID
        String serverId = roleInfo.serverId;
        // 服务器名
        String serverName = roleInfo.serverName;

        // HashMap does not keep insertion order; roleLevel is sent under the key level.
        HashMap<String, String> roleMap = new HashMap<>();
        roleMap.put("serverId", serverId);
        roleMap.put("serverName", serverName);
        roleMap.put("roleId", roleId);
        roleMap.put("roleName", roleName);
        roleMap.put("level", role_lv);
        // Both roleLogin and roleUpgrade reach the SDK as this same levelUp event.
        LvkeApi.upRoleInfo(activity, "levelUp", roleMap);

    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleInfo) {

        sendRoleInfo(activity, roleInfo);


    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleInfo) {


        // 角色ID
        String roleId = roleInfo.roleId;
        // 角色名
        String roleName = roleInfo.roleName;
        // 角色等级
        String role_lv = roleInfo.roleLevel;
        // 服务器ID
        String serverId = roleInfo.serverId;
        // 服务器名
        String serverName = roleInfo.serverName;

        // Same five keys as sendRoleInfo; only the event name differs.
        HashMap<String, String> roleMap = new HashMap<>();
        roleMap.put("serverId", serverId);
        roleMap.put("serverName", serverName);
        roleMap.put("roleId", roleId);
        roleMap.put("roleName", roleName);
        roleMap.put("level", role_lv);

        LvkeApi.upRoleInfo(activity, "create", roleMap);

    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleInfo) {

        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public String getUserId() {
        // Null until setUserId is called.
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }


    @Override
    public String getChannelVersion() {
        // Fixed text, not read from the SDK.
        return "1.1.1";
    }

    @Override
    public String getChannelName() {
        return "LvKe";
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {

        // Unboxing each Integer throws NullPointerException on a null element.
        int[] reP = new int[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            reP[i] = grantResults[i];
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Delegates to the IApplication default implementation, as the two memory hooks below also
        // do.
        IApplication.super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {

        IApplication.super.onLowMemory();

    }

    @Override
    public void onTrimMemory(int level) {

        IApplication.super.onTrimMemory(level);
    }

    @Override
    public void onCreateApplication(Application application) {
        // The only Application hook forwarded to the SDK; attachBaseContext does nothing.
        LvkeApi.onCreate(application);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }


}
