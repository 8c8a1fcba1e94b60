// Stand-in for the qcfx host framework's channel plug-in base (a host program that cannot be had
// here): the calls the host makes on a channel plug-in such as ChannelImpl. The lifecycle hooks are
// where the host's own work would run; this stand-in has none to do.
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public abstract class Channel {

    public abstract void init(Activity activity, HashMap<String, Object> params, ChannelCallBackListener listener);

    public abstract void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener listener);

    public abstract void logout(Activity activity, ChannelCallBackListener listener);

    public abstract void pay(Activity activity, String content, ChannelCallBackListener listener);

    public abstract void reportRoleInfo(Activity activity, String content, ChannelCallBackListener listener);

    public abstract String getSdkPlatform(Activity activity);

    public abstract void initChannel(String uid);

    public abstract boolean isNeedUploadRealNameInfo();

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, int orientation, Configuration newConfig) {
    }
}
