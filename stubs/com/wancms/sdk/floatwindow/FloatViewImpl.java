// Stand-in for the wancms channel SDK's float window: a button over the game that logs the user out.
package com.wancms.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLogoutListener;

public class FloatViewImpl {
    private static FloatViewImpl instance;
    private Context context;
    private Button floatView;
    private OnLogoutListener logoutListener;

    public static FloatViewImpl getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewImpl();
        }
        instance.context = context;
        return instance;
    }

    public void showFloat(OnLogoutListener listener) {
        logoutListener = listener;
        // It floats over the game's activity; without one there is nothing to show it on.
        if (!(context instanceof Activity) || floatView != null && floatView.getContext() == context) {
            return;
        }
        hidFloat();
        floatView = new Button(context);
        floatView.setText("注销");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0xFB, 0x7E, 0x1F));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutListener != null) {
                    logoutListener.logoutSuccess(new LogoutcallBack());
                }
            }
        });
        ((Activity) context).addContentView(floatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public static void hidFloat() {
        if (instance != null && instance.floatView != null) {
            ((ViewGroup) instance.floatView.getParent()).removeView(instance.floatView);
            instance.floatView = null;
        }
    }
}
