package com.demo.launcher;

import android.app.Application;
import android.content.Context;

import org.talvedor.sdk.poly.PolyGameSdk;

/**
 * The demo's Application: PolyGameSdk's application hooks must run from here.
 */
public class DemoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PolyGameSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PolyGameSdk.getInstance().onCreateApplication(this);
    }
}
