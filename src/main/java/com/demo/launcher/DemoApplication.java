package com.demo.launcher;

import android.content.Context;

import com.talvedor.sdk.XXYApplication;
import org.talvedor.sdk.poly.PolyGameSdk;

/**
 * The demo's Application, an XXYApplication: PolyGameSdk's application hooks must run from here.
 */
public class DemoApplication extends XXYApplication {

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
