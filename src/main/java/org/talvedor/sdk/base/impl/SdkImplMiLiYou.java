/*
 * Reuses the parent adapter's login, charge, role and lifecycle code, and replaces only init,
 * float-view control, listener setup and application start. This init never fetches the manager
 * itself, leaving that to later calls. Here the float view can only be shown, never hidden, and
 * HumdataInit is reached through the manager instance built from the Application.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

/**
 * Variant that builds its listeners lazily and checks isInit before showing the float view. The
 * fields it uses are inherited from SdkImplMiLiWan.
 */
public class SdkImplMiLiYou extends SdkImplMiLiWan implements IApplication {

    /**
     * Set from onCreateApplication; nothing else in this class reads it.
     */
    Application mcontext;

    @Override
    public String getChannelVersion() { return "1.0";}

    @Override
    public String getChannelName() { return "miliyou";}

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        appId = MetaDataUtil.getMetaDataIntValue(activity,"WANCMS_APPID");
        polyListener.onSuccess(CallbackCode.CallBack_Start, "");
        initListener();
        isInit = true;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        // Before init this returns without touching the SDK; initListener is run again so that a
        // non-null logoutListener is passed to showFloatView.
        if(!isInit) return;
        if(show){
            initListener();
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener );
        }
    }

    /**
     * Same null-guarded construction as the parent's; since the fields are shared, whichever call
     * runs first builds the listeners.
     */
    @Override
    public void initListener() {
        if(logoutListener == null){
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG","退出成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
                }
                @Override
                public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                    Log.e("TAG","退出失败");
                }
            };
        }
        if(onLoginListener == null){
            onLoginListener = new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    Map<String,String> map = new HashMap<>();
                    map.put("appid",""+appId);
                    map.put("logintime",""+logincallBack.logintime);
                    map.put("username",""+logincallBack.username);
                    map.put("sign",""+logincallBack.sign);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login,map);
                }
                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail,loginErrorMsg.msg);
                }
            };
        }
    }

    @Override
    public void onCreateApplication(Application application) {
        mcontext = application;
        // HumdataInit is looked up by reflection on the SDK manager's class
        Class<?> aClass = WancmsSDKManager.getInstance(application).getClass();
        try {
            // getMethod only finds a public method with exactly one Context parameter; if there is
            // none, the exception is printed and startup continues without the call.
            Method hum = aClass.getMethod("HumdataInit",Context.class);
            // The manager instance is passed as the receiver, and the Application as the Context
            // argument.
            hum.invoke(WancmsSDKManager.getInstance(application),application);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context context) {}
}
