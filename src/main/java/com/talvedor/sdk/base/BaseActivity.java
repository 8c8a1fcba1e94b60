/*
 * Base class for activities that builds a presenter and model by reflection from the subclass's
 * two type arguments, wires them together, then drives setup through three abstract hooks.
 * onCreate attaches them, calls super.onCreate, then init (which registers with BaseAppManager and
 * sets the content view), then initView and initData. Because of that order, subclasses find
 * mPresenter, mContext and the layout ready inside those hooks. Helpers size and place the window,
 * start other activities and colour the status bar. onDestroy detaches the presenter and clears
 * mRxManager, while the finish override removes the activity from BaseAppManager.
 */
package com.talvedor.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvedor.sdk.rx.RxManager;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.StatusBarUtils;
import com.talvedor.sdk.utils.SystemUtils;
import com.talvedor.sdk.utils.XYGDTAction;
import com.talvedor.sdk.utils.XYGameReportHelper;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends Activity implements BaseView, View.OnClickListener {

    /**
     * Set to this in init, so it is null until onCreate reaches init; the initWindow methods read
     * it and must run after that point.
     */
    protected Context mContext;
    /**
     * Null when SystemUtils.getGenericInstance returns null for the first type argument; every use
     * in this class checks for null first.
     */
    protected T mPresenter;
    protected E mModel;
    protected RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取泛型并反射初始化
        mPresenter = (T) SystemUtils.getGenericInstance(this, 0);
        mModel = (E) SystemUtils.getGenericInstance(this, 1);
        // Without a presenter the model is still created but never attached, so it is reachable
        // only through mModel.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            if (mModel != null) mPresenter.attachModel(mModel);
        }
        // One RxManager per activity instance; onDestroy clears it.
        mRxManager = new RxManager();
        super.onCreate(savedInstanceState);
        // init must come before initView so the content view exists when subclasses look up
        // widgets.
        init();
        initView();
        initData();
    }

    private void init() {
        mContext = this;
        BaseAppManager.getInstance().addActivity(this);

        // A layout id of 0 is rejected with IllegalArgumentException, so every subclass must
        // return a real resource id; initLayoutId is called twice here, so it should return the
        // same value each time.
        if (initLayoutId() == 0)
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        else {
            setContentView(initLayoutId());
        }
    }

    // 设置窗口初始化位置  中央
    public void initWindow() {
        // WRAP_CONTENT (-2) falls into the pixel branch of windowDeploy and passes through
        // unchanged, so the height wraps content.
        windowDeploy(MyUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Fixed 455 by 343 dp window, centred.
     */
    public void initWindow2() {
        windowDeploy(MyUtil.dip2px(mContext, 455), MyUtil.dip2px(mContext, 343), Gravity.CENTER);
    }

    public void initWindow3() {
        windowDeploy(MyUtil.dip2px(mContext, 320), MyUtil.dip2px(mContext, 538), Gravity.CENTER);
    }

    /**
     * Same width as initWindow3 but wraps the content height.
     */
    public void initWindow4() {
        windowDeploy(MyUtil.dip2px(mContext, 320), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * 全局的window部署
     * 宽高为0时自适应，在(0,1]之间时按屏幕比例，否则按像素
     */
    protected void windowDeploy(float W, float H, int G) {
        Window window = getWindow();

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Each dimension takes one of three cases: 0 gives WRAP_CONTENT, a value in (0,1] is a
        // fraction of the screen, and anything else is cast to whole pixels. For example, 0.5 on a
        // 1080-pixel-wide screen gives 540, and 300.7 gives 300. Exactly 1 means the full screen
        // size, not one pixel. A negative value such as MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // falls into the last case and is kept as is.
        if (W == 0) {
            attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (W > 0 && W <= 1) {
            DisplayMetrics display = getResources().getDisplayMetrics();
            attr.width = (int) (display.widthPixels * W);
        } else {
            attr.width = (int) W;
        }

        // Height follows the same three cases, using heightPixels for the fractional one.
        if (H == 0) {
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (H > 0 && H <= 1) {
            DisplayMetrics display = getResources().getDisplayMetrics();
            attr.height = (int) (display.heightPixels * H);
        } else {
            attr.height = (int) H;
        }

        // A negative vertical margin moves the window off the position its gravity gives, by a
        // tenth of the container height.
        attr.verticalMargin = -0.1f;
        // Changes to attr take effect only once setAttributes is called; gravity is applied
        // afterwards.
        window.setAttributes(attr);
        window.setGravity(G);
    }

    /**
     * 设置layout
     */
    protected abstract int initLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 销毁解绑presenter和model
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and mRxManager cleared on every destroy, whether or not
        // finish() was called.
        if (null != mPresenter) {
            mPresenter.detach();
        }
        if (null != mRxManager) {
            mRxManager.clear();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Undoes the addActivity call made in init; removal happens here rather than in onDestroy.
        BaseAppManager.getInstance().removeActivity(this);
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle just starts the activity without extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts the target, then finishes this activity, which also removes it from BaseAppManager
     * through the finish override.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The result arrives in onActivityResult with the same requestCode.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void initStatusColor(int color, boolean isChange) {
        StatusBarUtils.setStatusColor(getWindow(), color);
        StatusBarUtils.setStatusIconColor(getWindow(), isChange);
    }

    /**
     * Empty default, so subclasses that use this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with XYGameReportHelper.onPause in onPause; both run after the super call.
        XYGameReportHelper.onResume(this);
        XYGDTAction.logAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYGameReportHelper.onPause(this);
    }
}
