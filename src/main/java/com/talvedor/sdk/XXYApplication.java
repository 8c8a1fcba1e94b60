/*
 * Application subclass that, on creation, publishes itself in a static field, builds the download
 * database helper and registers with AppMonitor so that any toast is cancelled when the app goes
 * to the background or its UI is destroyed. Static accessors then hand out that instance, the
 * writable database and an Application recorded through getInstance(Application).
 */
package com.talvedor.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.talvedor.sdk.bean.XXYAssetsSplash;
import com.talvedor.sdk.db.DBDownManagerHelper;
import com.talvedor.sdk.utils.AppMonitor;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

public class XXYApplication extends MultiDexApplication
{
    private static XXYApplication xxyApplication;
    private static Application application;
    private static DBDownManagerHelper helper;
    /**
     * Defaults to true; only initAssets changes it.
     */
    private boolean splashEnabled = true;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        init();
    }

    public void init() {
        // Must precede initDb, which builds the helper from this static field.
        xxyApplication = this;
        initDb();
        AppMonitor.get().initialize(this);
        AppMonitor.get().register(new AppMonitor.Callback() {
            @Override
            public void onAppForeground() {}

            @Override
            public void onAppBackground() {
                ToastUtils.cancelToast();
            }

            @Override
            public void onAppUIDestroyed() {
                ToastUtils.cancelToast();
            }
        });
    }
    
    // 加载闪屏
    private void initAssets() {
        // Reads from the Application stored by getInstance(Application), not from this instance.
        String fileContent = FileUtils.redAssetFile(application,"xxy_splash.txt"); //文本
        if (!MyUtil.isEmpty(fileContent)) {
            XXYAssetsSplash splash = new Gson().fromJson(fileContent, XXYAssetsSplash.class);
            String isShow = splash.getIsShowSplash();
            // Only the exact lowercase strings change the flag; a missing value or "TRUE" keeps
            // the default true.
            if("false".equals(isShow) || "true".equals(isShow)){
                try {
                    splashEnabled = Boolean.parseBoolean(isShow);
                } catch (Exception e) {
                }
            }
        }
    }
    
    public void showSplash(boolean isShowSplash) {
        
    }

    private void initDb() {
        helper = new DBDownManagerHelper(xxyApplication);
    }
    /**
     * helper is only set by init(), so calling this earlier throws a NullPointerException.
     */
    public static SQLiteDatabase getDbHelper(){
        return helper.getWritableDatabase();
    }

    public static XXYApplication getInstance(Application application) {
        if(xxyApplication == null){
            xxyApplication = new XXYApplication();
        }
        // Overwrites any Application recorded by an earlier call.
        XXYApplication.application = application;
        return xxyApplication;
    }

    public static XXYApplication getInstance(){
        if(xxyApplication == null){
            xxyApplication = new XXYApplication();
        }
        return xxyApplication;
    }


    public static Application getSplashInstance() {
        return application;
    }
}
