/*
 * Runs as a started service that places an overlay window, holding a ball and a hidden menu, over
 * the game. Each start command is read on its own terms: isShow adds the window once, and an order
 * number goes to XXYSdk.queryOrder whether or not the ball is shown. floatView is non-null exactly
 * while the window is added, because it is cleared when addView fails and in onDestroy. openMenu
 * re-reads the AppConfig switches on every open, so a changed switch shows on the next tap. Each
 * entry closes the menu and starts its activity in a new task.
 */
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
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.ui.message.XXYChatActivity;
import com.talvedor.sdk.ui.mine.XXYMineActivity;
import com.talvedor.sdk.ui.mine.XXYUpdateHeadActivity;
import com.talvedor.sdk.ui.mine.XXYUpdateNickNameActivity;
import com.talvedor.sdk.ui.mine.XXYUpdatePasswordActivity;
import com.talvedor.sdk.ui.mine.applist.XXYAppListActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYMineWalletActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;

/**
 * The float ball over the game while the player is logged in (XXYSdk.showGameTool starts it,
 * hideGameTool stops it). Extras: isShow shows the ball; a non-empty ordernumber has that order
 * checked, so a finished payment is reported. Tapping the ball opens or closes its menu: the
 * personal centre and the screens of the account, each as initSystem's switches allow.
 */
public class XXYFloatService extends Service {
    private static final String TAG = "XXYFloatService";
    private WindowManager windowManager;
    private View floatView;
    private View menu;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand may receive a null intent, and in that case nothing is done.
        if (intent != null) {
            if (intent.getBooleanExtra("isShow", false)) {
                showFloat();
            }
            String orderNumber = intent.getStringExtra("ordernumber");
            if (!MyUtil.isEmpty(orderNumber)) {
                XXYSdk.getInstance(this).queryOrder(orderNumber);
            }
        }
        // Not sticky: if the process is killed the service is not recreated, so the ball returns
        // only with a new start.
        return START_NOT_STICKY;
    }

    private void showFloat() {
        // Repeated isShow starts reuse the window already added instead of stacking another ball.
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = View.inflate(this, MResource.getLayoutId("xxy_float_window"), null);
        menu = floatView.findViewById(MResource.getViewId("xxy_float_menu"));
        ImageView ball = floatView.findViewById(MResource.getViewId("xxy_float_ball"));
        if (!MyUtil.isEmpty(AppConfig.getBalledImg())) {
            ImageLoaderUtil.getInstance(this).loadImage(AppConfig.getBalledImg(), ball, MResource.getDrawableId("xxy_float_ball"));
        }
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the menu; opening goes through openMenu so the entries follow
                // the current switches.
                if (menu.getVisibility() == View.VISIBLE) {
                    menu.setVisibility(View.GONE);
                } else {
                    openMenu();
                }
            }
        });
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before
        // it; FLAG_NOT_FOCUSABLE keeps key input and the back key going to the game rather than to
        // the ball.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            // Without the overlay permission (asked for at login) there is no ball.
            Log.e(TAG, "悬浮窗显示失败：" + e.getMessage());
            // Clearing floatView lets a later isShow start try again instead of returning early.
            floatView = null;
        }
    }

    private void openMenu() {
        // Ten entries are set up; the nick name and head entries are shown unconditionally, and
        // the rest follow their switches.
        item("xxy_float_mine", XXYMineActivity.class, AppConfig.isIsOpenHome());
        item("xxy_float_wallet", XXYMineWalletActivity.class, AppConfig.isIsOpenWallet());
        item("xxy_float_news", XXYChatActivity.class, AppConfig.isIsOpenNews());
        item("xxy_float_app_list", XXYAppListActivity.class, AppConfig.isIsOpenAppList());
        item("xxy_float_small", XXYSmallManagerActivity.class, AppConfig.isIsOpenSmall());
        item("xxy_float_secret", XXYSecretGuardManagerActivity.class, AppConfig.isIsOpenSecretManager());
        item("xxy_float_real_name", XXYRealNameAuthActivity.class, AppConfig.isIsOpenRealNameAuth());
        item("xxy_float_nick_name", XXYUpdateNickNameActivity.class, true);
        item("xxy_float_head", XXYUpdateHeadActivity.class, true);
        item("xxy_float_password", XXYUpdatePasswordActivity.class, AppConfig.isIsOpenUpdatePassword());
        menu.setVisibility(View.VISIBLE);
    }

    /**
     * A menu entry, shown when its switch is on, that opens its screen; the secret guard manager
     * opens as the menu's (isLogin false), not as the login's.
     */
    private void item(String id, final Class<?> screen, boolean open) {
        // Each id must exist in xxy_float_window, or findViewById returns null and the call fails;
        // the click listener is replaced on every open.
        View item = floatView.findViewById(MResource.getViewId(id));
        item.setVisibility(open ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                Intent intent = new Intent(XXYFloatService.this, screen);
                intent.putExtra("isLogin", false);
                // A service has no task of its own, so starting an activity from it requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a window that was actually added is removed; removing one that never reached the
        // WindowManager would throw.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
