/*
 * Opens the Wancms login screen by looking up showLogin reflectively on the manager's runtime
 * class. The login result is delivered to the inherited onLoginListener.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.OnLoginListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.talvedor.sdk.base.model.LoginModel;

/**
 * Overrides only the channel name, the version and login. Everything else comes from
 * SdkImplMiLiWan.
 */
public class SdkImplShiKe extends SdkImplMiLiWan {
    @Override
    public String getChannelVersion() {
        return "1.1.1";
    }

    @Override
    public String getChannelName() {
        return "shi_ke";
    }

    @Override
    public void login(Activity activity, LoginModel loginParams) {
        // initListener runs before the lookup. The inherited onLoginListener field is then passed
        // as the callback.
        initListener();
        Class<? extends WancmsSDKManager> wancmsSDKManagerClass = WancmsSDKManager.getInstance(activity).getClass();
        try {
            // getMethod matches only a public showLogin(Context, OnLoginListener) on the runtime
            // class or its supertypes. If the lookup or the call fails, the stack trace is printed
            // and no login result is sent.
            Method showLogin = wancmsSDKManagerClass.getMethod("showLogin", Context.class, OnLoginListener.class);
            showLogin.invoke(WancmsSDKManager.getInstance(activity), activity, onLoginListener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
