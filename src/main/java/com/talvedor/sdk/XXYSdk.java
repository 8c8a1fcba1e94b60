/*
 * Serves as the entry point a game calls for privacy consent, SDK startup, login, payment, role
 * upload, logout, account deletion and the floating toolbar. A lazily created singleton loads
 * server parameters into AppParamConfig when it is constructed. It passes most requests to the
 * presenter, and results return through the XXYSdkView callbacks, which copy data into AppConfig
 * and notify XXYManagerListener. Startup runs as a chain: consent is checked, initSdk reaches the
 * presenter, initSdkSuccess then requests initSystem, and only initSystemSuccess reports success
 * to the game. The static Context set by getInstance(Context) is used by every method that starts
 * activities, services or toasts.
 */
package com.talvedor.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.base.BaseSdk;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYAssetsConfig;
import com.talvedor.sdk.bean.XXYAssetsPrivate;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYSdkPresenter;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.utils.XYGDTAction;
import com.talvedor.sdk.utils.XYGameReportHelper;
import com.talvedor.sdk.view.XXYSdkView;
import com.talvedor.sdk.widget.CustomDialog;

/**
 * 外部调用的接口类
 */
public class XXYSdk extends BaseSdk<XXYSdkPresenter, XXYSdkModel> implements XXYSdkView {
    /**
     * Tag for the Log.d calls in the upload callbacks below.
     */
    private String TAG = XXYSdk.class.getSimpleName();

    /**
     * Created on the first getInstance call and never reset, so the constructor's config loading
     * runs once per process.
     */
    private static XXYSdk singleton = null;

    /**
     * 上下文对象
     */
    private static Context mContext;

    /**
     * The four titles are joined into TEXT and TEXT2, and the span offsets in setTextview and
     * setTextview2 point at where they land, so changing any title shifts those offsets.
     */
    private static String URL = "《隐私政策》";
    private static String URL2 = "《用户协议》";
    private static String URL3 = "《第三方信息共享清单》";
    private static String URL4 = "《应用权限使用规则》";

    /**
     * Message for the second panel of the consent dialog, which is shown after the user first
     * declines.
     */
    private static String  TEXT2 = "您需要同意用户协议和隐私政策后才能使用APP。 \n" +
            "若您不同意，我们将无法为您提供后续服务。 \n" +
            "您可以通过阅读完整的" + URL + "、" + URL2 + "、" + URL3 + "、" + URL4 + "来了解详细信息。";
    /**
     * Message for the first panel. Line one is 45 chars including " \n" and line two's prefix is
     * 47, so URL starts at 92. Line three's prefix is 21, which puts URL2 at 122 and the second
     * URL, after the one-char "和", at 129.
     */
    private static String  TEXT = "1、本游戏保护了你的个人隐私，并按法律法规要求，采取严格的安全保护措施，保护你的隐私。 \n" +
             "2、本游戏内嵌了第三方SDK，在提供和优化我们的服务时，可能会收集您的个人信息，详情内容请查看" + URL + "。 \n" +
             "3、请在使用游戏前，务必仔细阅读、充分理解" + URL2 + "和" + URL + "，当您点击同意并进入时，即表示您已理解并同意该条款内容，如您不同意将无法进入游戏。";
    public XXYSdk() {

        // Stored preferences take priority over the asset file. Once baseUrl has been saved,
        // xxy_box.txt is no longer read, so edits to that asset only take effect after the stored
        // values are cleared. The constructor reads mContext, so it relies on getInstance(Context)
        // having set it first.
        String baseUrl = PreferenceUtil.getString(mContext, "baseUrl");
        if (MyUtil.isEmpty(baseUrl)) {
            // Reached on first run, or whenever the stored baseUrl is empty. If the asset is
            // missing or empty, a toast is shown and AppParamConfig keeps the values it already
            // had.
            String configJson = FileUtils.redAssetFile(mContext, "xxy_box.txt");
            if (MyUtil.isEmpty(configJson)) {
                ToastUtils.showToast(mContext, "配置文件异常，请联系客服!");
            } else {
                // Each parsed field is set on AppParamConfig for this process and saved to
                // preferences under its own key for later runs.
                XXYAssetsConfig config = new Gson().fromJson(configJson,XXYAssetsConfig.class);
                AppParamConfig.BASE_URL = config.getUrl();
                AppParamConfig.PID = config.getPid();
                AppParamConfig.KEY = config.getKey();
                AppParamConfig.SOURCE_ID = config.getSourceId();
                AppParamConfig.BOX_NAME = config.getBoxName();
                AppParamConfig.PACKAGE_ID = config.getPackageId();
                AppParamConfig.INSTALL_ID = config.getInstallId();
                AppParamConfig.CHANNEL_ID = config.getChannelId();

                // These key names must match the reads in the else branch below, or the next
                // launch restores empty values.
                PreferenceUtil.putString(mContext, "baseUrl", config.getUrl());
                PreferenceUtil.putString(mContext, "pid", config.getPid());
                PreferenceUtil.putString(mContext, "key", config.getKey());
                PreferenceUtil.putString(mContext, "sourceId", config.getSourceId());
                PreferenceUtil.putString(mContext, "boxName", config.getBoxName());
                PreferenceUtil.putString(mContext, "packageId", config.getPackageId());
                PreferenceUtil.putString(mContext, "installId", config.getInstallId());
                PreferenceUtil.putString(mContext, "channelId", config.getChannelId());

            }
        }else {
            // Restores each parameter saved by the first-run branch, without touching the asset
            // file.
            AppParamConfig.BASE_URL = baseUrl;
            AppParamConfig.PID = PreferenceUtil.getString(mContext, "pid");
            AppParamConfig.KEY = PreferenceUtil.getString(mContext, "key");
            AppParamConfig.SOURCE_ID = PreferenceUtil.getString(mContext, "sourceId");
            AppParamConfig.BOX_NAME = PreferenceUtil.getString(mContext, "boxName");
            AppParamConfig.PACKAGE_ID = PreferenceUtil.getString(mContext, "packageId");
            AppParamConfig.INSTALL_ID = PreferenceUtil.getString(mContext, "installId");
            AppParamConfig.CHANNEL_ID = PreferenceUtil.getString(mContext, "channelId");
        }

    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static XXYSdk getInstance(Context context) {
        // Replaces the shared context on every call, even when the singleton already exists, so
        // later activity and service starts use the most recent context.
        mContext = context;
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static XXYSdk getInstance() {
        // Does not set mContext. If this overload creates the instance first, the constructor runs
        // with whatever mContext holds at that moment.
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }



    /**
     * 获取上下文
     *
     * @return 上下文对象
     */
    public static Context getInstanceContext() {
        // Returns the context last passed to getInstance(Context), or null if none has been
        // passed.
        return mContext;
    }

    /**
     * 隐私授权   初始化方法
     *
     * @param context 上下文
     */
    public void privateauthorization(Context context) {
        // A stored "agreement" of "1" means consent was already given, so the listener gets
        // success at once. Otherwise the dialog is shown unless xxy_private.txt turns it off; in
        // that case success is reported but consent is not stored, so the asset check repeats on
        // each call.
        if (!"1".equals(PreferenceUtil.getString(context, "agreement", ""))) {
            if (initAssets()) {
                showCaptainCarTimeAlertDialog(context);
            } else {
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
            }
        } else {
            XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
        }
    }

    /**
     * 隐私授权   初始化方法
     *
     * @param context   上下文
     * @param isPrivate true：显示隐私授权弹框 false：不显示隐私授权弹框，并且同意隐私协议
     */
    public void privateauthorization(Context context, boolean isPrivate) {

        // With isPrivate false, consent is stored as given and no listener method is called,
        // unlike every other path through these two methods.
        if (isPrivate) {
            if (!"1".equals(PreferenceUtil.getString(context, "agreement", ""))) {
                if (initAssets()) {
                    showCaptainCarTimeAlertDialog(context);
                } else {
                    XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
                }
            } else {
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
            }
        } else {
            // Writes through mContext rather than the context argument.
            PreferenceUtil.putString(mContext, "agreement", "1");
        }


    }

    /**
     * 初始化SDK方法
     *
     * @param gid     游戏包Id
     * @param bundles 游戏的bundles信息
     */
    public void initSdk(String gid, String bundles, Context context) {
        // 弹框隐私
        if (!"1".equals(PreferenceUtil.getString(context, "agreement", "")) && initAssets()) {
            // This dialog variant calls initSdk again once the user agrees. By then "agreement" is
            // "1", so that second call goes straight to the presenter instead of showing the
            // dialog again.
            showCaptainCarTimeAlertDialog(context, gid, bundles);
        } else {
            // The result comes back through initSdkSuccess or initSdkFail.
            mPresenter.initSdk(gid, bundles);
        }
    }

    private Boolean initAssets() {
        // Defaults to true, so a missing, empty or unrecognised asset still leads to the dialog
        // being shown.
        Boolean showPrivate = true;
        // Reads through mContext, not the context the callers received.
        String privateJson = FileUtils.redAssetFile(mContext, "xxy_private.txt");
        if (!MyUtil.isEmpty(privateJson)) {
            XXYAssetsPrivate assetsPrivate = new Gson().fromJson(privateJson,XXYAssetsPrivate.class);
            String isShow = assetsPrivate.getIsShowPrivate();
            // Only the exact strings "true" and "false" are used; values such as "False" or "0"
            // leave the default of true in place.
            if ("false".equals(isShow) || "true".equals(isShow)) {
                try {
                    showPrivate = Boolean.parseBoolean(isShow);
                }catch (Exception ignored){ }
            }
        }
        return showPrivate;
    }


    /**
     * Assigned by the consent dialog methods just before they call setTextview and setTextview2.
     * Both methods dereference these fields, so they need a dialog to have been built first, and
     * each new dialog overwrites them.
     */
    private TextView textview;
    private TextView textview2;

    public void setTextview() {


        // The builder wraps TEXT; spans added below turn two policy titles in it into links.
        SpannableStringBuilder builder = new SpannableStringBuilder(TEXT);


        // A relative size of 1 keeps the text at its normal size across the span from 92 to the
        // end.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1f);

        builder.setSpan(sizeSpan, 92, TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the bundled privacy page in XXYWebActivity, passing isCheckToken as false.
        ClickableSpan clickableSpan = new ClickableSpan() {//点击效果
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "隐私政策");
                bd.putString("url", "file:///android_asset/web/privacy_policy.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            // updateDrawState runs each time the span is drawn, colouring the link teal and
            // removing the default underline.
            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#12C0CC"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // Opens the bundled user agreement page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {//点击效果
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "用户协议");
                bd.putString("url", "file:///android_asset/web/user_agreement.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#12C0CC"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // A separate span object is needed for the second mention of URL, because setting the same
        // span instance again on a builder moves it instead of copying it.
        ClickableSpan clickableSpan3 = new ClickableSpan() {//点击效果
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "隐私政策");
                bd.putString("url", "file:///android_asset/web/privacy_policy.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#12C0CC"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // 92 to 98 covers the six chars of URL in line two.
        builder.setSpan(clickableSpan, 92, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 122 to 128 is URL2 in line three. The next range, 129 to 135, is URL after the one-char
        // "和".
        builder.setSpan(clickableSpan2, 122, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 129, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要设置这个才会有效果
        textview.setMovementMethod(LinkMovementMethod.getInstance());

        textview.setText(builder);
        // A white highlight replaces the default colour drawn over a link while it is pressed.
        textview.setHighlightColor(Color.parseColor("#ffffff"));
    }
    /**
     * Builds the second panel's message, linking all four titles in orange.
     */
    public void setTextview2() {


        SpannableStringBuilder builder = new SpannableStringBuilder(TEXT2);

        //点击效果
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                // The title differs from the first panel's link, but it opens the same privacy
                // asset.
                bd.putString("title", "APP隐私政策");
                bd.putString("url", "file:///android_asset/web/privacy_policy.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#FB7E1F"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //点击效果
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "APP用户协议");
                bd.putString("url", "file:///android_asset/web/user_agreement.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#FB7E1F"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //点击效果
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "第三方信息共享清单");
                // Opens the share list page, which only this panel links to.
                bd.putString("url", "file:///android_asset/web/share_listing.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#FB7E1F"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //点击效果
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "应用权限使用规则");
                // Opens the permission rules page, which only this panel links to.
                bd.putString("url", "file:///android_asset/web/access_rules.html");
                bd.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色

                ds.setColor(Color.parseColor("#FB7E1F"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // These offsets index into TEXT2 and are checked only when setSpan runs; an end past the
        // text length throws IndexOutOfBoundsException. The first line is 25 chars with " \n", the
        // second 22, and "您可以通过阅读完整的" adds 10, so URL begins at 57, and each title after it
        // follows a "、". Recount all four ranges if any of these strings change.
        builder.setSpan(clickableSpan, 57, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 64 is one char after URL ends at 63. URL3 is 11 chars (71 to 82) and URL4 is 10 chars
        // (83 to 93), which leaves the 8-char tail of TEXT2 unlinked.
        builder.setSpan(clickableSpan2, 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 71, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan4, 83, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要设置这个才会有效果
        textview2.setMovementMethod(LinkMovementMethod.getInstance());

        textview2.setText(builder);
        textview2.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * Starts activities from mContext rather than from any caller's context.
     * FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity context.
     * A null bundle starts the activity with no extras.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 弹框
     */
    public void showCaptainCarTimeAlertDialog(Context context) {
        // The dialog is not cancelable, so back presses and outside taps do nothing and only a
        // button closes it. The layout holds two panels. Here the first cancel reports failure to
        // the listener and shows the second panel, whose cancel opens the exit-game dialog.
        AlertDialog.Builder builderTime = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        // One layout holds both panels, line and line2 below. Declining only switches which panel
        // is visible; the dialog itself stays open.
        final View inflate = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        builderTime.setView(inflate);
        builderTime.setCancelable(false);

        final AlertDialog dialogTime = builderTime.create();

        dialogTime.setInverseBackgroundForced(true);
        dialogTime.show();

        LinearLayout line = inflate.findViewById(MResource.getViewId("xxy_line_dialog"));
        LinearLayout line2 = inflate.findViewById(MResource.getViewId("xxy_line_dialog2"));

        Button btn_confirm = inflate.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button btn_confirm2 = inflate.findViewById(MResource.getViewId("xxy_bottom_confirm2"));

        Button btn_cancel  = inflate.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button btn_cancel2  = inflate.findViewById(MResource.getViewId("xxy_bottom_cancel2"));

         // The shared fields are assigned before setTextview and setTextview2 read them; calling
         // those methods first would find the fields still null or holding the previous dialog's
         // views.
         textview = inflate.findViewById(MResource.getViewId("xxy_tv_mess"));
         textview2 = inflate.findViewById(MResource.getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();

        //不同意
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to the second panel instead of closing the dialog.
                line.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                // Failure is reported each time this button is pressed, but the dialog remains.
                // The listener can therefore receive success later from the second panel's agree
                // button.
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkFail("用户不同意隐私授权");
            }
        });
        //同意
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before the listener is notified, so a listener that calls back
                // into privateauthorization or initSdk already sees "1".
                PreferenceUtil.putString(mContext, "agreement", "1");
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
                dialogTime.dismiss();
            }
        });
        //不同意
        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exit dialog on top of this one without dismissing it. Cancelling there
                // returns the user to this panel.
                exitGame(context);
            }
        });
        //同意
        btn_confirm2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same effect as the first panel's agree button.
                PreferenceUtil.putString(mContext, "agreement", "1");
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
                dialogTime.dismiss();
            }
        });
        //关闭弹窗时调用
        dialogTime.setOnDismissListener((dialog) ->
        {

        });

    }
    /**
     * 弹框
     */
    public void showCaptainCarTimeAlertDialog(Context context,String gid,String bundles ) {
        // Same dialog as above, but agreeing continues into initSdk, the first cancel only shows the
        // second panel without reporting failure, and the second panel's cancel opens the exit-game dialog.
        AlertDialog.Builder builderTime = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        // Same layout, style and panel handling as the other overload; only the button actions
        // differ.
        final View inflate = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        builderTime.setView(inflate);
        builderTime.setCancelable(false);

        final AlertDialog dialogTime = builderTime.create();

        dialogTime.setInverseBackgroundForced(true);
        dialogTime.show();

        LinearLayout line = inflate.findViewById(MResource.getViewId("xxy_line_dialog"));
        LinearLayout line2 = inflate.findViewById(MResource.getViewId("xxy_line_dialog2"));
        Button btn_confirm = inflate.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button btn_confirm2 = inflate.findViewById(MResource.getViewId("xxy_bottom_confirm2"));
        Button btn_cancel  = inflate.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button btn_cancel2  = inflate.findViewById(MResource.getViewId("xxy_bottom_cancel2"));
        textview = inflate.findViewById(MResource.getViewId("xxy_tv_mess"));
        textview2 = inflate.findViewById(MResource.getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();
        //不同意
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No listener is called here, so the game hears nothing until the user agrees or
                // exits.
                line.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        });
        //同意
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving "1" first is what lets the nested initSdk call skip the dialog and go to
                // the presenter.
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid,bundles,context);
                dialogTime.dismiss();

            }
        });
        //不同意
        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitGame(context);
            }
        });
        //同意
        btn_confirm2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid,bundles,context);
                dialogTime.dismiss();
            }
        });
        //关闭弹窗时调用
        dialogTime.setOnDismissListener((dialog) -> {

        });

    }


    /**
     * 登录
     *
     * @param pid 渠道id
     * @param gid 游戏包id
     */
    public void Login(String pid, String gid) {
        // Passes pid and gid as extras to the login activity, started in a new task from mContext.
        Intent activityIntent = new Intent(mContext, XXYLoginActivity.class);
        activityIntent.putExtra("pid", pid);
        activityIntent.putExtra("gid", gid);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(activityIntent);
    }

    /**
     * 支付
     *
     * @param gameSid     服务器id
     * @param roleName    角色名称
     * @param roleNumber  角色id
     * @param rechargeAmt 充值金额
     * @param orderNo     CP内部订单号
     */
    public void pay(String gameSid, String roleName, String roleNumber,
                    String rechargeAmt, String orderNo) {
        // rechargeType is set in initSystemSuccess, so it reflects the server's choice only after
        // startup has finished. Type 0 opens the in-SDK recharge screen, type 1 creates the order
        // on the server at once, and any other value does nothing.
        if (AppConfig.getRechargeType() == 0) {
            Intent orderIntent = new Intent(mContext, XXYRechargeGameActivity.class);
            orderIntent.putExtra("gameSid", gameSid);
            orderIntent.putExtra("roleName", roleName);
            orderIntent.putExtra("roleNumber", roleNumber);
            orderIntent.putExtra("rechargeAmt", rechargeAmt);
            orderIntent.putExtra("orderNo", orderNo);
            orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(orderIntent);
        } else if (AppConfig.getRechargeType() == 1) {
            // The five nulls fill presenter parameters this path leaves empty. The result arrives
            // in createGameRechargeOrderSuccess or createGameRechargeOrderFail.
            mPresenter.createGameRechargeOrder(rechargeAmt, null, null, null, null, null,
                    gameSid, orderNo, roleNumber, roleName);
        }
    }


    /**
     * 显示实名认证弹框
     */
    public void showRealNameAuth() {
        // The real-name form is started as an activity in a new task.
        Intent realNameAuthIntent = new Intent(mContext, XXYRealNameAuthDialog.class);
        realNameAuthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(realNameAuthIntent);
    }

    /**
     * 上传角色信息
     *
     * @param serverName 角色服务器
     * @param serverId   服务器ID
     * @param roleName   角色名称
     * @param roleId     角色ID
     * @param roleLevel  角色等级
     * @param isCreateRole      是否创建角色 :true false
     * @param roleAction 角色行为 login 上次角色，logout 退出  createRole 创建 levelUp 升级
     * @param roleStatus 角色状态
     * @param vipLevel
     * @param balance
     * @param social
     * @param gangName
     * @param gangId
     * @param power
     */
    public void updateRole(String serverName, String serverId, String roleName,
                           String roleId, String roleLevel, String isCreateRole, String roleAction, String roleStatus, String vipLevel,
                           String balance, String social, String gangName, String gangId, String power) {
        // Passes every argument through unchanged, in the same order. Results come back in
        // uploadRoleSuccess or uploadRoleFail.
        mPresenter.uploadRole(serverName, serverId, roleName, roleId, roleLevel,isCreateRole, roleAction,
                roleStatus, vipLevel, balance, social, gangName, gangId, power);
    }

    /**
     * 切换游戏账号
     *
     * @param gid          游戏包id
     * @param channelGroup 渠道组（指定渠道对应的id）
     */
    public void changeGameService(String gid, String channelGroup, String token) {
        // The result arrives in changeGameServiceSuccess, which replaces gid and sid in AppConfig.
        mPresenter.changeGameService(gid, channelGroup, token);
    }

    /**
     * 注销账号
     *
     * @param context 上下文
     * @param isShow  true：显示弹框 false：不显示弹框
     */
    public void deleteuser(Context context, boolean isShow) {

        // Both branches end in XXYForgetModeActivity with the same two flags. isShow only decides
        // whether the user must confirm in a dialog first.
        if (isShow) {
            CustomDialog dialog_deleteuser = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_deleteuser"));
            dialog_deleteuser.show();
            dialog_deleteuser.setGravity(Gravity.CENTER);
            dialog_deleteuser.setCanceledOnTouchOutside(false);
            // Together with the line above, this blocks outside taps and back presses, so only the
            // dialog's two buttons close it.
            dialog_deleteuser.setCancelable(false);
            //展示注销协议。同意后视为已阅读该协议
            xxy_dialog_deleteuser_content = dialog_deleteuser.findViewById(MResource.getViewId("xxy_dialog_deleteuser_content"));
            // The content view must be assigned to the field before this call, because
            // setDeleteDialog writes straight into that field.
            setDeleteDialog(context);
            //取消-关闭弹框
            dialog_deleteuser.findViewById(MResource.getViewId("xxy_dialog_deleteuser_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_deleteuser.dismiss();
                }
            });
            //确认
            dialog_deleteuser.findViewById(MResource.getViewId("xxy_dialog_deleteuser_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_deleteuser.dismiss();
                    Bundle bundle = new Bundle();
                    // The verification activity receives forgetPassword and isdeleteuser as true;
                    // the deleteuser branch without a dialog sends the same pair.
                    bundle.putBoolean("forgetPassword",true);
                    bundle.putBoolean("isdeleteuser",true);
                    readyGo(XXYForgetModeActivity.class,bundle);

                }
            });
        } else {
            // 跳转到验证页面
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword",true);
            bundle.putBoolean("isdeleteuser",true);
            readyGo(XXYForgetModeActivity.class,bundle);
        }
    }

    /**
     * Assigned by deleteuser just before setDeleteDialog reads it.
     */
    TextView xxy_dialog_deleteuser_content;

    /**
     * 注销协议内容变化
     */
    public void setDeleteDialog(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The 5-char prefix "请认真阅读" puts the link at 5. The 8 chars "《账号销毁协议》" then end it at 13.
        String xy = "请认真阅读《账号销毁协议》，同意后视为已阅读该协议";
        spannableStringBuilder.append(xy);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bd = new Bundle();
                bd.putString("title", "账号销毁协议");
                // The URL is stored by initSystemSuccess, so it is only set once startup has
                // finished.
                bd.putString("url",AppConfig.getDeleteUserUrl());
                readyGo(XXYWebActivity.class,bd);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour is looked up by resource name through MResource, using the
                // context passed to setDeleteDialog.
                ds.setColor(context.getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        spannableStringBuilder.setSpan(clickable, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xxy_dialog_deleteuser_content.setMovementMethod(LinkMovementMethod.getInstance());//使链接响应触摸事件，否则就会失效
        xxy_dialog_deleteuser_content.setHighlightColor(Color.TRANSPARENT);//去除点击后的高亮
        xxy_dialog_deleteuser_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);//以SPANNABLE类型设置文本

    }

    /**
     * 销号成功
     *
     * @param context
     */
    public void deleteSucess(Context context) {
        // Performs the same cleanup as logoutLoginSuccess, except that it does not reopen the
        // login screen afterwards.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(context,"销号成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        // Clears the session both in memory and in preferences. The stored values are overwritten
        // with empty strings rather than removed.
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(context, "xytoken", "");
        PreferenceUtil.putString(context, "xyuid", "");
        PreferenceUtil.putString(context, "xymuid", "");
    }

    /**
     * 退出登录
     *
     * @param context 上下文
     * @param isShow  true：显示弹框 false：不显示弹框
     */
    public void logoutLogin(Context context, boolean isShow) {
        // Either path ends in mPresenter.logoutLogin, with the result in logoutLoginSuccess or
        // logoutLoginFail.
        if (isShow) {
            CustomDialog dialog_logout = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_logout"));
            dialog_logout.show();
            dialog_logout.setGravity(Gravity.CENTER);
            dialog_logout.setCanceledOnTouchOutside(false);
            dialog_logout.setCancelable(false);
            //取消-关闭弹框
            dialog_logout.findViewById(MResource.getViewId("xxy_dialog_logout_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_logout.dismiss();
                }
            });
            //确认
            dialog_logout.findViewById(MResource.getViewId("xxy_dialog_logout_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_logout.dismiss();
                    mPresenter.logoutLogin();
                }
            });
        } else {
            mPresenter.logoutLogin();
        }
    }

    /**
     * 退出游戏
     *
     * @param context 上下文
     */
    public void exitGame(Context context) {
        // Called directly by the game and also from the second panel of both consent dialogs.
        CustomDialog dialog_exit_game = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_exit_game"));
        dialog_exit_game.show();
        dialog_exit_game.setGravity(Gravity.CENTER);
        dialog_exit_game.setCanceledOnTouchOutside(false);
        dialog_exit_game.setCancelable(false);

        //取消-关闭弹框
        dialog_exit_game.findViewById(MResource.getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit_game.dismiss();
            }
        });
        //确认
        dialog_exit_game.findViewById(MResource.getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit_game.dismiss();
                // The activity stack is cleared and the float service stopped before the process
                // is killed, because nothing after killProcess runs.
                BaseAppManager.getInstance().clear();
                hideGameTool();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * 显示浮标
     */
    public void showGameTool() {
        // Any running float service is stopped first, so the service starts again with these
        // extras. An empty ordernumber is sent when no order applies.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
        Intent toolBarIntent = new Intent(mContext, XXYFloatService.class);
        toolBarIntent.putExtra("isShow", true);
        toolBarIntent.putExtra("ordernumber", "");
        mContext.startService(toolBarIntent);
    }

    /**
     * 显示浮标
     */
    public void showGameTool(String orderNumber) {
        // Same as the no-argument version, but passes the given orderNumber.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
        Intent toolBarIntent = new Intent(mContext, XXYFloatService.class);
        toolBarIntent.putExtra("isShow", true);
        toolBarIntent.putExtra("ordernumber", orderNumber);
        mContext.startService(toolBarIntent);
    }

    /**
     * 隐藏浮标
     */
    public void hideGameTool() {
        // Calling this is harmless when the service is not running.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String channelGroup, String gid) {
        // The result arrives in getUserInfoSuccess or getUserInfoFail.
        mPresenter.getUserInfo(channelGroup, gid);
    }

    /**
     * 初始化后使用  在登陆之前
     * 上传设备数据
     */

    public void uploadDeviceInfo() {
        mPresenter.uploadDeviceInfo();
    }

    public void uploadNetInfo() {
        mPresenter.uploadNetInfo();
    }


    /**
     * 上传用户行为记录
     */
    public void uploadUserBehavior(String currentFuncName) {
        // Kept so that uploadUserBehaviorSuccess can log which function was reported. A later call
        // overwrites it, so the log shows the most recent name.
        this.currentFuncName = currentFuncName;
        mPresenter.uploadUserBehavior(currentFuncName);
    }

    private String currentFuncName;

    /**
     * 上传用户在线时长
     */

    public void uploadUserOnlineTime(int onlineTime) {

        // The result is only logged in uploadUserOnlineTimeSuccess or uploadUserOnlineTimeFail.
        mPresenter.uploadUserOnlineTime(onlineTime);
    }


    /**
     * 上报上线
     */
    public void uploadOnline() {
        mPresenter.uploadOnLine();
    }

    public void queryOrder(String orders) {
        // The result arrives in queryOrderSuccess; queryOrderFail takes no action.
        mPresenter.queryOrder(orders);
    }

    public void getUserInfo() {
        mPresenter.getUserInfo();
    }

    public void getPayResult(String orders) {
        // The outcome is shown to the user as a toast in getPayResultSuccess or getPayResultFail.
        mPresenter.getPayResult(orders);
    }


    @Override
    public void initSdkSuccess(XXYInitSdkBean bean) {
        // gid and sid are stored as strings before the report helpers start and before initSystem
        // is requested, so both steps can read them from AppConfig.
        AppConfig.setGid(String.valueOf(bean.getGid()));
        AppConfig.setSid(String.valueOf(bean.getSid()));
        //游戏上报数据
        XYGameReportHelper.init(mContext);
        XYGDTAction.init(mContext);
        /**初始化请求，配置SDK信息**/
        mPresenter.initSystem();
    }

    @Override
    public void initSdkFail(String err) {
        // A failure at either startup step, here or in initSystemFail, reaches the same
        // initSdkFail listener and is also shown as a toast.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(err);
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void initSystemSuccess(XXYInitSystemBean bean) {
        /**系统参数配置*/
        AppConfig.setDeleteUserUrl(bean.getDeleteUserUrl());
        // Every server setting is copied into AppConfig before the listener is notified, so a
        // listener that reads AppConfig in initSdkSuccess sees the new values.
        AppConfig.setDefaultLoginMode(bean.getDefaultLoginMode());
        // This value decides which branch pay takes.
        AppConfig.setRechargeType(bean.getRechargeType());
        AppConfig.setIsOpenPhone(bean.isOpenPhone());
        AppConfig.setIsOpenEmail(bean.isOpenEmail());
        AppConfig.setIsOpenAccount(bean.isOpenAccount());
        AppConfig.setIsOpenBox(bean.isOpenBox());
        AppConfig.setIsOpenTryPlay(bean.isOpenTryPlay());
        AppConfig.setIsOpenQQ(bean.isOpenQQ());
        AppConfig.setIsOpenWeChat(bean.isOpenWeChat());
        AppConfig.setIsOpenWeiBo(bean.isOpenWeiBo());
        AppConfig.setIsOpenLocal(bean.isOpenLocal());
        AppConfig.setIsOpenRegister(bean.isOpenRegister());
        AppConfig.setUserAgreement(bean.getUserAgreement());
        AppConfig.setPrivatePolicy(bean.getPrivatePolicy());
        AppConfig.setBalledImg(bean.getBalledImg());
        AppConfig.setIsSettingPassword(bean.isSettingPassword());
        AppConfig.setIsOpenToGame(bean.isOpenToGame());
        AppConfig.setIsOpenSmall(bean.isOpenSmall());
        AppConfig.setIsOpenUpdatePassword(bean.isOpenUpdatePassword());
        AppConfig.setIsOpenWallet(bean.isOpenWallet());
        AppConfig.setIsOpenHome(bean.isOpenHome());
        AppConfig.setIsOpenCustomer(bean.isOpenCustomer());
        AppConfig.setIsOpenNews(bean.isOpenNews());
        AppConfig.setIsOpenSecretManager(bean.isOpenSecretManager());
        AppConfig.setIsOpenSecretPhone(bean.isOpenSecretPhone());
        AppConfig.setIsOpenSecretEmail(bean.isOpenSecretEmail());
        AppConfig.setIsOpenSecretQuestion(bean.isOpenSecretQuestion());
        AppConfig.setIsOpenRealNameAuth(bean.isOpenRealNameAuth());
        AppConfig.setIsOpenPayPassword(bean.isOpenPayPassword());
        AppConfig.setIsOpenDownloadManager(bean.isOpenDownloadManager());
        AppConfig.setIsOpenAppList(bean.isOpenAppList());
        AppConfig.setPackageBox(bean.getPackageBox());
        AppConfig.setRegSettingSecret(bean.getRegSettingSecret());
        AppConfig.setVersion(bean.getVersion());
        AppConfig.setUrl(bean.getUrl());

        // This is the only call to the game's initSdkSuccess in this class. It reports the gid and
        // sid that initSdkSuccess stored earlier.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkSuccess(AppConfig.getGid(), AppConfig.getSid());

    }

    @Override
    public void initSystemFail(String err) {
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(err);
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean bean) {
        // Only a rechargeType of 1 opens the payment page, with the order code passed as its url.
        // Any other type does nothing here.
        if (bean.getRechargeType() == 1) {
            Intent orderIntent = new Intent(mContext, XXYPayWebActivity.class);
            orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            orderIntent.putExtra("title", "充值");
            orderIntent.putExtra("url", bean.getOrderCode());
            orderIntent.putExtra("isRecharge", true);
            mContext.startActivity(orderIntent);
        }
    }

    @Override
    public void createGameRechargeOrderFail(String err) {
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void uploadRoleSuccess(Object bean) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleSuccess();
    }

    @Override
    public void uploadRoleFail(String err) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleFail(err);
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void changeGameServiceSuccess(XXYInitSdkBean bean) {
        // Replaces gid and sid the same way initSdkSuccess does, but does not request initSystem
        // again.
        AppConfig.setGid(String.valueOf(bean.getGid()));
        AppConfig.setSid(String.valueOf(bean.getSid()));
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceSuccess(AppConfig.getGid(), AppConfig.getSid());
    }

    @Override
    public void changeGameServiceFail(String err) {
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceFail(err);
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void uploadDeviceInfoSuccess(Object bean) {
        Log.d(TAG, "设备数据上传成功");
    }

    @Override
    public void uploadDeviceInfoFail(String message) {
        // Failures of background uploads are only logged, not shown to the user.
        Log.d(TAG, message);
    }

    @Override
    public void uploadNetInfoSuccess(Object bean) {
        Log.d(TAG, "网络数据上传成功");
    }

    @Override
    public void uploadNetInfoFail(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void uploadUserBehaviorSuccess(Object bean) {
        // Logs the function name stored by uploadUserBehavior.
        Log.d(TAG, "用户进入“" + currentFuncName + "”");
    }

    @Override
    public void uploadUserBehaviorFail(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void uploadUserOnlineTimeSuccess(Object bean) {
        Log.d(TAG, "用户时长上传成功");

    }

    @Override
    public void uploadUserOnlineTimeFail(String message) {
        Log.d(TAG, message);

    }

    @Override
    public void logoutLoginSuccess(Object bean) {
        // The listener is notified first. The activity stack and float service are then cleared,
        // and the session is wiped from memory and preferences.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "退出登录成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");
        // The login screen reopens only when both PID and gid are non-empty; otherwise the user is
        // left logged out with no screen opened.
        if (AppParamConfig.PID != null && AppParamConfig.PID.length() > 0) {
            if (AppConfig.getGid() != null && AppConfig.getGid().length() > 0) {
                Login(AppParamConfig.PID, AppConfig.getGid());
            }
        }
    }

    @Override
    public void logoutLoginFail(String err) {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginFail(err);
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void getPayResultSuccess(Object bean) {
        ToastUtils.showToast(mContext, "支付成功");
    }

    @Override
    public void getPayResultFail(String err) {
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void getUserInfoSuccess(XXYLoginBean bean) {
        // Copies the profile fields into AppConfig, where other screens can read them.
        AppConfig.setNickName(bean.getNickName());
        AppConfig.setHeaderImg(bean.getHeadUrl());
        AppConfig.setCity(bean.getCity());
        AppConfig.setAddress(bean.getAddress());
        AppConfig.setSex(bean.getSex());
        AppConfig.setAge(bean.getAge());
        AppConfig.setPhone(bean.getPhone());
        AppConfig.setEmail(bean.getMail());
        AppConfig.setWeChat(bean.getWeixin());
        AppConfig.setQq(bean.getQq());
        AppConfig.setVipLevel(bean.getVip());
        AppConfig.setCoin(bean.getCurrency());
        AppConfig.setIntegral(bean.getIntegral());
        AppConfig.setCount(bean.getPoints());
        AppConfig.setIsFcm(bean.getIsFcm());
        AppConfig.setIsStarVip(bean.isSvip());
        AppConfig.setIsPayPwd(bean.isPay());
        // Event code 3 is sent on both success and failure, so it fires whether or not the fetch
        // succeeded.
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void getUserInfoFail(String err) {
        ToastUtils.showToast(mContext, err);
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void uploadOnLineSuccess(Object bean) {
        Log.d(TAG, "上线上报成功");
    }

    @Override
    public void uploadOnLineFail(String err) {
        // Unlike the other upload callbacks, which only log failures, this one shows a toast.
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void queryOrderSuccess(QueryOrderBean bean) {
        // Only a trade status of "已完结" is acted on. Any other status leaves the "query" flag
        // unchanged and reports nothing.
        if ("已完结".equals(bean.getTrade_status())) {
            // Clears the stored "query" flag once the order is confirmed finished.
            PreferenceUtil.putBoolean(mContext, "query", false);

            final String payTypeName = bean.getTrade_paytype_name();
            final double money = bean.getTrade_money();
            // intValue truncates toward zero, so 6.99 becomes 6 for the report helper, which takes
            // whole yuan.
            int amount = new Double(money).intValue();
            // Reports the purchase with fixed item values and the payment type name from the
            // order.
            XYGameReportHelper.onEventPurchase("gift", "flower", "008", 1, payTypeName, "¥", true, amount);

            // paySuccess is sent only here, after the order query confirms completion.
            XXYManagerListener.getInstance().getPayListener().paySuccess();


            // This call gets the amount in cents, so 6.99 becomes 699.
            XYGDTAction.onPurchase("装备", "枪支", "AK47", 1, "支付",
                    payTypeName, (int) Math.round(money * 100), true);
        }

    }

    @Override
    public void queryOrderFail(String err) {
    }
}
