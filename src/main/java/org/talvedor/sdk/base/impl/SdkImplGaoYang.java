/*
 * Calls WancmsSDKManager.showLogin(Context, OnLoginListener) by reflection with the inherited
 * onLoginListener, and shows the SDK float view only when controlFlow is turned on after the
 * inherited init.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.OnLoginListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.util.Logger;

/**
 * Builds on SdkImplMiLiWan; only login, the float view, the version and the name change here.
 */
public class SdkImplGaoYang extends SdkImplMiLiWan {

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Runs before the reflective call, which passes the inherited onLoginListener.
        initListener();
        try {
            Logger.d("invoke sdk new login method start...");

            // 通过反射调用新版的登录方法
            Class<?> cls = WancmsSDKManager.getInstance(activity).getClass();
            // Looked up by name at run time; if the SDK has no such public method,
            // NoSuchMethodException is only logged and no login happens.
            Method m = cls.getMethod("showLogin", Context.class, OnLoginListener.class);
            m.invoke(WancmsSDKManager.getInstance(activity), activity, onLoginListener);

            Logger.d("invoke sdk new login method end");

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void controlFlow(Activity activity, boolean controlFlow) {
        // Does nothing until the inherited isInit flag is set; false also does nothing, so the
        // float view is never hidden here.
        if (!isInit) {
            return;
        }
        if (controlFlow) {
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
        }
    }

    @Override
    public String getChannelVersion() {
        return "1.5";
    }

    @Override
    public String getChannelName() {
        return "gaoyang";
    }
}
