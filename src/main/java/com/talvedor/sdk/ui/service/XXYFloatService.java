package com.talvedor.sdk.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.ui.mine.XXYMineActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;

/**
 * The float ball over the game while the player is logged in (XXYSdk.showGameTool starts it,
 * hideGameTool stops it). Extras: isShow shows the ball; a non-empty ordernumber has that order
 * checked, so a finished payment is reported. Tapping the ball opens the personal centre.
 */
public class XXYFloatService extends Service {
    private static final String TAG = "XXYFloatService";
    private WindowManager windowManager;
    private ImageView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getBooleanExtra("isShow", false)) {
                showFloat();
            }
            String orderNumber = intent.getStringExtra("ordernumber");
            if (!MyUtil.isEmpty(orderNumber)) {
                XXYSdk.getInstance(this).queryOrder(orderNumber);
            }
        }
        return START_NOT_STICKY;
    }

    private void showFloat() {
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = new ImageView(this);
        floatView.setImageResource(MResource.getDrawableId("xxy_float_ball"));
        floatView.setContentDescription("xxy_float_ball");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mine = new Intent(XXYFloatService.this, XXYMineActivity.class);
                mine.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mine);
                // The screens of the personal centre show the ball again when they close.
                XXYSdk.getInstance(XXYFloatService.this).hideGameTool();
            }
        });
        int size = (int) MyUtil.dip2px(this, 48);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            // Without the overlay permission (asked for at login) there is no ball.
            Log.e(TAG, "悬浮窗显示失败：" + e.getMessage());
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
