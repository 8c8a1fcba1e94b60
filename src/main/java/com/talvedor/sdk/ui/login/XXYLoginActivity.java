/*
 * Runs the SDK login screen. It decides which login panels to show from AppConfig switches:
 * one-tap local phone, phone code, email code, account and password, QQ, WeChat, the companion box
 * app, and trial play. It checks user input, then passes each request to the LoginPresenter, which
 * answers through the LoginView callbacks. The login, registration, user-info and box callbacks
 * copy the returned profile into AppConfig and SharedPreferences and then call
 * checkIsOpenFloatPermission, which leads into toOpenSmall to finish the flow. A saved xytoken and
 * xyuid let isLogin skip the form and refresh the user after a delay. The client IP and WeChat
 * profiles arrive back on the main thread as EventBus events 32 and 1. The fields account,
 * password, code, ip and isThirdLogin carry state from a request to its callback.
 */
package com.talvedor.sdk.ui.login;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.utils.XYGDTAction;
import com.talvedor.sdk.utils.XYGameReportHelper;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginView so the presenter can report results back to this screen. It also implements
 * TextWatcher so that this one instance watches both the account and password fields.
 */
public class XXYLoginActivity extends BaseActivity<LoginPresenter, XXYSdkModel> implements LoginView, TextWatcher {
    private TextView xxy_login_used_box;
    private TextView xxy_login_used_tryPlay;
    private LinearLayout xxy_login_linear;
    private LinearLayout xxy_lineautomaticlogin;
    private ImageView xxy_other_login_back;
    private TextView xxy_automaticlogin;
    private TextView xxy_login_localphone;
    private Button xxy_cutlogin;
    private TextView xxy_login_title_title;
    private EditText xxy_editCode_emali;
    private TextView xxy_login_phone_area;
    private LinearLayout xxy_login_localphone_layout;

    private RelativeLayout xxy_login_title;
    private LinearLayout xxy_login_other_type;
    private LinearLayout xxy_login_email_layout;
    private LinearLayout xxy_login_phone_layout;
    private LinearLayout xxy_login_accout_type;
    private LinearLayout xxy_login_account_layout;
    private TextView xxy_login_accout_error;
    private TextView xxy_login_register_account;
    private TextView xxy_login_register_account_acc;
    private EditText xxy_login_account;
    private EditText xxy_login_password;
    private TextView xxy_login_password_error;
    private TextView xxy_login_forget_password;
    private TextView xxy_login_forget_password_acc;
    private TextView xxy_login;
    private TextView xxy_login_used_weChat;
    private TextView xxy_login_used_phone;
    private TextView xxy_login_used_email;
    private TextView xxy_login_used_qq;
    private TextView xxy_login_used_local_phone;
    private TextView xxy_countDown;
    private LinearLayout xxy_login_more_type;
    private ImageView xxy_login_title_back;
    private TextView xxy_login_used_account;
    private ImageView xxy_login_close;
    private TextView xxy_goNext;
    private TextView xxy_goNext_emali;
    private EditText xxy_editCode;
    private EditText xxy_login_phone;
    private EditText xxy_login_email;
    private TextView xxy_login_send_email_code;
    /**
     * These hold the values of the request in flight. Success callbacks save account and password
     * to preferences, so each path sets them before calling the presenter. The phone and email
     * code paths set password to null.
     */
    private String account, password, code;

    /**
     * There is one agreement box per panel: agreement for account, agreement2 for the phone code,
     * and agreement3 for the local phone. Their listeners keep them checked together.
     */
    private CheckBox xxy_login_agreement, xxy_login_agreement2, xxy_login_agreement3;
    private IWXAPI mWxApi;
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    /**
     * Set by the QQ and WeChat flows before isThirdLogin becomes true. While it is true, the
     * success callbacks use a non-empty nickname, avatar or sex from here in place of the server
     * values.
     */
    private XXYThirdLoginUserInfoBean userInfoBean;
    /**
     * When true, accountLoginSuccess and registerSuccess store empty strings for account and
     * password instead of the fields. The flag is set only by the third-party flows and is not
     * cleared in this class.
     */
    private boolean isThirdLogin;
    /**
     * Only one of the two timers runs at a time. sendCodeSuccess cancels both before starting the
     * one that matches the visible panel. onDestroy cancels both.
     */
    private MyCountDownTimer timer;
    private MyCountDownTimerEmail timerEmail;

    /**
     * Created in initAliYunSDK. The token listener built there refers back to this field to close
     * the auth page and detach itself.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * Time in milliseconds of the last accepted email-code click. A click within 1000 ms of it is
     * rejected. Because it starts at 0, the first click always passes.
     */
    private long nowTime = 0;
    /**
     * Filled in asynchronously by getIp through event 32. A login started before that event
     * arrives passes whatever the field holds at that moment, which may be null.
     */
    private String ip;

    /**
     * Read from preferences by isLogin and used later by the delayed handler message. These two
     * values make up the saved session.
     */
    private String xytoken;
    private String xyuid;

    private BoxLoginBroadcastReceiver boxLoginBroadcastReceiver;

    /**
     * Set when the user is sent to the overlay-permission settings. onStart reads it on the way
     * back, resets it, and continues the login.
     */
    private boolean isNeedOpenFloatPermission;

    /**
     * Main-thread Handler used as a one-shot timer for auto-login. isLogin posts message 0 with a
     * 1500 ms delay. Handling it asks the presenter for the user with the saved token and uid,
     * then clears both keys. After that, a later launch auto-logs in only if a success callback
     * stores them again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPresenter.getUserInfo(xytoken, xyuid);
            PreferenceUtil.putString(mContext, "xytoken", "");
            PreferenceUtil.putString(mContext, "xyuid", "");
        }
    };

    @Override
    protected int initLayoutId() {
        // The layout and every view below are looked up by resource name through MResource instead
        // of by generated R constants.
        return MResource.getLayoutId("xxy_activity_login");
    }

    @Override
    protected void initView() {
        initWindow();

        xxy_login_localphone = findViewById(MResource.getViewId("xxy_login_localphone"));
        xxy_login_linear = findViewById(MResource.getViewId("xxy_login_linear"));
        xxy_lineautomaticlogin = findViewById(MResource.getViewId("xxy_lineautomaticlogin"));
        xxy_automaticlogin = findViewById(MResource.getViewId("xxy_automaticlogin"));
        xxy_cutlogin = findViewById(MResource.getViewId("xxy_cutlogin"));
        // cutlogin gets its listener here because initListener does not cover it. The auto-login
        // row starts hidden until isLogin decides which row to show.
        xxy_cutlogin.setOnClickListener(this);
        xxy_lineautomaticlogin.setVisibility(View.GONE);

        xxy_login_title_title = findViewById(MResource.getViewId("xxy_login_title_title"));

        xxy_login_used_box = findViewById(MResource.getViewId("xxy_login_used_box"));
        xxy_login_used_tryPlay = findViewById(MResource.getViewId("xxy_login_used_tryPlay"));

        xxy_login_accout_error = findViewById(MResource.getViewId("xxy_login_accout_error"));
        xxy_login_password_error = findViewById(MResource.getViewId("xxy_login_password_error"));

        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        xxy_goNext_emali = findViewById(MResource.getViewId("xxy_goNext_emali"));
        xxy_editCode_emali = findViewById(MResource.getViewId("xxy_editCode_emali"));
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_title_back = findViewById(MResource.getViewId("xxy_login_title_back"));
        xxy_login_accout_type = findViewById(MResource.getViewId("xxy_login_accout_type"));
        xxy_login_title = findViewById(MResource.getViewId("xxy_login_title"));
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_login_close = findViewById(MResource.getViewId("xxy_login_close"));
        xxy_other_login_back = findViewById(MResource.getViewId("xxy_other_login_back"));

        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        xxy_login_phone_area = findViewById(MResource.getViewId("xxy_login_phone_area"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));

        xxy_login_email_layout = findViewById(MResource.getViewId("xxy_login_email_layout"));
        xxy_login_email = findViewById(MResource.getViewId("xxy_login_email"));
        xxy_login_send_email_code = findViewById(MResource.getViewId("xxy_login_send_email_code"));

        xxy_login_account_layout = findViewById(MResource.getViewId("xxy_login_account_layout"));
        xxy_login_localphone_layout = findViewById(MResource.getViewId("xxy_login_localphone_layout"));
        xxy_login_register_account = findViewById(MResource.getViewId("xxy_login_register_account"));
        xxy_login_register_account_acc = findViewById(MResource.getViewId("xxy_login_register_account_acc"));
        xxy_login_account = findViewById(MResource.getViewId("xxy_login_account"));

        xxy_login_password = findViewById(MResource.getViewId("xxy_login_password"));
        xxy_login_forget_password = findViewById(MResource.getViewId("xxy_login_forget_password"));
        xxy_login_forget_password_acc = findViewById(MResource.getViewId("xxy_login_forget_password_acc"));
        xxy_login = findViewById(MResource.getViewId("xxy_login"));

        xxy_login_used_account = findViewById(MResource.getViewId("xxy_login_used_account"));
        xxy_login_used_phone = findViewById(MResource.getViewId("xxy_login_used_phone"));
        xxy_login_used_email = findViewById(MResource.getViewId("xxy_login_used_email"));
        xxy_login_used_qq = findViewById(MResource.getViewId("xxy_login_used_qq"));
        xxy_login_used_weChat = findViewById(MResource.getViewId("xxy_login_used_weChat"));
        xxy_login_used_local_phone = findViewById(MResource.getViewId("xxy_login_used_local_phone"));
        xxy_login_more_type = findViewById(MResource.getViewId("xxy_login_more_type"));
        xxy_login_agreement = findViewById(MResource.getViewId("xxy_login_agreement"));
        xxy_login_agreement2 = findViewById(MResource.getViewId("xxy_login_agreement2"));
        xxy_login_agreement3 = findViewById(MResource.getViewId("xxy_login_agreement3"));

        // This set-up runs before isLogin. When there is no saved session, isLogin runs the same
        // calls again. registerBoxLoginReceiver unregisters its previous receiver first, so only
        // one stays registered.
        initUI();

        initListener();
        registerBoxLoginReceiver();

        initMoreLogin();

        // Starts the background IP lookup. Its result reaches the ip field later, through
        // mainThreadEvent.
        getIp();

        isLogin();
    }

    /**
     * Picks auto-login or the login form. Auto-login needs both saved keys to be non-empty. It
     * hides the form, shows the saved account name, and fires the handler after 1500 ms. Otherwise
     * the form is shown, the box app is asked for authorisation, and the first panel is chosen.
     * For example, xytoken "abc" with xyuid "" takes the form branch.
     */
    private void isLogin() {
        xytoken = PreferenceUtil.getString(mContext, "xytoken", "");
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");
        PreferenceUtil.getString(mContext, "xymuid", "");
        String automaticlogin = PreferenceUtil.getString(mContext, "account", "");
        if (xytoken != null && xytoken.length() > 0 && xyuid != null && xyuid.length() > 0) {

            xxy_login_linear.setVisibility(View.GONE);
            xxy_lineautomaticlogin.setVisibility(View.VISIBLE);
            xxy_automaticlogin.setText(automaticlogin);
            handler.sendEmptyMessageDelayed(0, 1500);
        } else {
            xxy_login_linear.setVisibility(View.VISIBLE);
            xxy_lineautomaticlogin.setVisibility(View.GONE);
            initUI();
            isZidongLogin();
            initListener();
            registerBoxLoginReceiver();

            initMoreLogin();

            getIp();
        }
    }

    /**
     * Applies the AppConfig switches to the shortcut buttons. The forget-password links use
     * INVISIBLE rather than GONE, so they keep their space in the layout when neither the secret
     * manager nor customer service is enabled.
     */
    private void initUI() {
        //判断是否隐藏快捷登录按钮
        xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
        xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
        xxy_login_used_qq.setVisibility(AppConfig.isIsOpenQQ() ? View.VISIBLE : View.GONE);
        xxy_login_used_weChat.setVisibility(AppConfig.isIsOpenWeChat() ? View.VISIBLE : View.GONE);
        xxy_login_used_local_phone.setVisibility(AppConfig.isIsOpenLocal() ? View.VISIBLE : View.GONE);
        xxy_login_register_account.setVisibility(AppConfig.isIsOpenRegister() ? View.VISIBLE : View.GONE);
        xxy_login_forget_password.setVisibility(AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer() ? View.VISIBLE : View.INVISIBLE);
        xxy_login_forget_password_acc.setVisibility(AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer() ? View.VISIBLE : View.INVISIBLE);

        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }
    }

    /**
     * First launches the box app's authorisation screen if a box package is configured, then
     * chooses which panel the form opens on.
     */
    private void isZidongLogin() {
        //跳转盒子授权，并展示登录界面
        skipOtherAppActivity();
        isShowUi();
    }

    /**
     * Chooses the first panel by priority: local phone, then phone code, then account. The email
     * panel is not a starting choice here. If none of the three is enabled, this method shows only
     * a toast and makes no panel visible.
     */
    private void isShowUi() {
        //判断需要展示的登录ui
        if (AppConfig.isIsOpenLocal()) {
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_phone.setEnabled(true);
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);

            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);

            // In the local-phone panel, the email and account shortcuts follow their switches
            // again, as initUI set them.
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (AppConfig.isIsOpenPhone()) {
            xxy_login_phone_layout.setVisibility(View.VISIBLE);

            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else if (AppConfig.isIsOpenAccount()) {
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(mContext, "请联系技术开启登录方式");
        }
    }

    /**
     * Sends almost all clicks to this activity's onClick, which dispatches on the view id. The box
     * and trial buttons get new listeners later in initMoreLogin. A view keeps only its latest
     * click listener, so that call must run after this one.
     */
    private void initListener() {

        xxy_login_localphone.setOnClickListener(this);
        xxy_login_used_box.setOnClickListener(this);
        xxy_login_used_tryPlay.setOnClickListener(this);

        //点击监听
        xxy_goNext_emali.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_login_title_back.setOnClickListener(this);
        xxy_login_close.setOnClickListener(this);
        xxy_other_login_back.setOnClickListener(this);
        xxy_login_send_email_code.setOnClickListener(this);
        xxy_login_register_account.setOnClickListener(this);
        xxy_login_register_account_acc.setOnClickListener(this);
        xxy_login_forget_password.setOnClickListener(this);
        xxy_login_forget_password_acc.setOnClickListener(this);
        xxy_login.setOnClickListener(this);
        xxy_login_used_account.setOnClickListener(this);
        xxy_login_used_phone.setOnClickListener(this);
        xxy_login_used_email.setOnClickListener(this);
        xxy_login_used_qq.setOnClickListener(this);
        xxy_login_used_weChat.setOnClickListener(this);
        xxy_login_used_local_phone.setOnClickListener(this);

        xxy_login_more_type.setOnClickListener(this);
        xxy_login_account.addTextChangedListener(this);
        xxy_login_password.addTextChangedListener(this);

        //手机号输入监听
        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                MyUtil.isMobile(editable.toString());
            }
        });

        //用户协议和隐私政策
        xxy_login_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);
                }
            }
        });
        xxy_login_agreement2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);
                }
            }
        });
        xxy_login_agreement3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);

                }
            }
        });
    }

    /**
     * Registers with EventBus so the IP (event 32) and WeChat (event 1) results can reach
     * mainThreadEvent. It then builds the agreement text, fills in saved credentials, and requests
     * the third-party app configuration.
     */
    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        EventBusUtils.register(this);

        //用户协议和隐私政策
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The spans index into this exact sentence, with an exclusive end. Range 7 to 13 covers
        // 《用户协议》 and range 14 to 20 covers 《隐私政策》. Changing the wording means recounting both
        // ranges.
        String str = "我已阅读并同意《用户协议》和《隐私政策》";
        builder.append(str);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens XXYWebActivity on a page bundled in the app's assets, passing isCheckToken
                // as false.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from a named colour resource, and the underline is
                // switched off, so the links differ from plain text only by colour.
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));//需要的话，为文字设置颜色
                ds.setUnderlineText(false);//设置是否需要展示下划线
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge outside the clickable
        // range.
        builder.setSpan(clickableSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));//需要的话，为文字设置颜色
                ds.setUnderlineText(false);//设置是否需要展示下划线
            }
        };
        builder.setSpan(clickableSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod. A highlight
        // colour of 0 removes the coloured background shown while a link is pressed.
        xxy_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        xxy_login_agreement.setHighlightColor(0);
        xxy_login_agreement.setText(builder, TextView.BufferType.SPANNABLE);

        xxy_login_agreement2.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        xxy_login_agreement2.setHighlightColor(0);
        // The same builder and span objects are given to all three boxes, so all three agreement
        // texts open the same two pages.
        xxy_login_agreement2.setText(builder, TextView.BufferType.SPANNABLE);

        xxy_login_agreement3.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        xxy_login_agreement3.setHighlightColor(0);
        xxy_login_agreement3.setText(builder, TextView.BufferType.SPANNABLE);

        // Fills the account form from the last saved credentials. Third-party logins save empty
        // strings, and empty values are skipped, so those fields stay blank.
        String account = PreferenceUtil.getString(mContext, "account");
        String password = PreferenceUtil.getString(mContext, "password");
        if (!MyUtil.isEmpty(account)) {
            xxy_login_account.setText(account);
        }
        if (!MyUtil.isEmpty(password)) {
            xxy_login_password.setText(password);
        }

        //获取第三方配置
        mPresenter.getThirdLoginConfig();
    }


    /**
     * Dispatches by comparing the clicked id with ids looked up by name through MResource, branch
     * by branch, until one matches.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == MResource.getViewId("xxy_login_close")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_login_register_account")) {
            // Both register links wait for request 1002. onActivityResult handles 1002 with result
            // 1003 only when no Intent data comes back.
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (viewId == MResource.getViewId("xxy_login_register_account_acc")) {
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (viewId == MResource.getViewId("xxy_login_forget_password")) {
            // Both forget-password links open the same mode screen, with forgetPassword set to
            // true and isdeleteuser set to false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_login_forget_password_acc")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_login")) {
            //账号登录
            account = xxy_login_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            password = xxy_login_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            accountLogin();
        } else if (viewId == MResource.getViewId("xxy_login_used_account")) {
            //选择账号登录
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
        } else if (viewId == MResource.getViewId("xxy_login_used_phone")) {
            //选择手机号登录
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);

            xxy_login_phone.setEnabled(true);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);

            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (viewId == MResource.getViewId("xxy_login_used_email")) {
            //选择邮箱登录
            xxy_login_title_title.setText(MResource.getStringId("xxy_email_login"));
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.VISIBLE);
            xxy_login_email.setEnabled(true);
            xxy_login_title.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else if (viewId == MResource.getViewId("xxy_login_used_qq")) {
            //qq快捷登录
            if (MyUtil.isEmpty(AppConfig.getQqAppId())) {
                ToastUtils.showToast(mContext, "QQAPPID为空");
                return;
            }
            if (mTencent != null) {
                mIUiListener = new BaseUiListener();
                mTencent.login(XXYLoginActivity.this, "all", mIUiListener);
            }
        } else if (viewId == MResource.getViewId("xxy_login_used_weChat")) {
            //微信快捷登录
            if (MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                ToastUtils.showToast(mContext, "微信APPID为空");
                return;
            }
            if (mWxApi != null && !mWxApi.isWXAppInstalled()) {
                ToastUtils.showToast(mContext, "您还未安装微信");
                return;
            }
            if (mWxApi == null) {
                mWxApi = WXAPIFactory.createWXAPI(getApplication(), AppConfig.getWeChatAppId(), true);
            }

            // Sends an authorisation request that asks for the user-info scope. The reply is not
            // handled in this method: mainThreadEvent treats event code 1 as a WeChat profile.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWxApi.sendReq(req);
        } else if (viewId == MResource.getViewId("xxy_login_used_local_phone")) {
            //本机号码一键快捷登录
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_phone.setEnabled(true);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (viewId == MResource.getViewId("xxy_login_localphone")) {
            //一键快捷登录
            if (xxy_login_localphone_layout.getVisibility() == View.VISIBLE) {
                if (!xxy_login_agreement3.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }
            }
            if (MyUtil.isEmpty(AppConfig.getLocalAppKey())) {
                ToastUtils.showToast(mContext, "阿里云APPKEY为空");
                return;
            }
            initAliYunSDK();
        } else if (viewId == MResource.getViewId("xxy_login_more_type")) {
            //更多登录方式
            if (xxy_login_account_layout.getVisibility() == View.VISIBLE) {
                if (!xxy_login_agreement.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }
            }
            if (xxy_login_phone_layout.getVisibility() == View.VISIBLE) {
                if (!xxy_login_agreement2.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }
            }
            if (xxy_login_localphone_layout.getVisibility() == View.VISIBLE) {
                if (!xxy_login_agreement3.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }
            }
            xxy_login_title_title.setText(MResource.getStringId("xxy_more_login_mode"));
            xxy_login_accout_type.setVisibility(View.GONE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.VISIBLE);

            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (viewId == MResource.getViewId("xxy_login_title_back")) {
            // Back from the email panel's title bar returns to the type area with the account
            // panel shown.
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
        } else if (viewId == MResource.getViewId("xxy_countDown")) {
            // Requests a phone code with type 1. On success, sendCodeSuccess starts the phone
            // timer, and its ticks lock the phone field and this button.
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            mPresenter.sendCode(phone, 1);
        } else if (viewId == MResource.getViewId("xxy_login_send_email_code")) {
            // Rejects clicks within 1000 ms of the last accepted one. nowTime is updated before
            // the email is checked, so a click rejected for format also starts a new window. For
            // example, a click at 5000 ms sets nowTime to 5000, and a click at 5600 is rejected.
            if (System.currentTimeMillis()-nowTime<1000){
                ToastUtils.showToast(mContext, "请不要重复点击");
                return;
            }
            nowTime=System.currentTimeMillis();
            String email = xxy_login_email.getText().toString().trim();
            if (MyUtil.isEmpty(email)) {
                ToastUtils.showToast(mContext, "请输入邮箱");
                return;
            }
            if (!MyUtil.isEmail(email)) {
                ToastUtils.showToast(mContext, "邮箱格式不正确");
                return;
            }
            // Type 2 asks for an email code. The email timer in sendCodeSuccess locks the email
            // field while it runs.
            mPresenter.sendCode(email, 2);
        } else if (viewId == MResource.getViewId("xxy_goNext")) {
            //手机验证码登录
            String code = xxy_editCode.getText().toString().trim();
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Accepts codes of exactly 4 or 6 characters. A 5-character code gets the error toast.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // The phone timer disables this field on its first tick, and its onFinish does not
            // enable it again. An enabled field is therefore read as no code sent yet. Switching
            // to the phone or local panel enables it again.
            if (xxy_login_phone.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            if (!xxy_login_agreement2.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            LoadingDialog.showLoading(mContext, "正在登录...");
            // Setting the fields here means codeLoginSuccess saves the phone as the account and
            // null as the password.
            account = phone;
            password = null;
            mPresenter.codeLogin(phone, null, code, ip);
        } else if (viewId == MResource.getViewId("xxy_goNext_emali")) {
            //邮箱登录
            String code = xxy_editCode_emali.getText().toString().trim();
            String email = xxy_login_email.getText().toString().trim();
            if (MyUtil.isEmpty(email)) {
                ToastUtils.showToast(mContext, "请输入邮箱");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // The email timer disables the email field while it ticks. An editable field here
            // means no email code has been sent.
            if (xxy_login_email.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            LoadingDialog.showLoading(mContext, "正在登录...");
            account = email;
            password = null;
            mPresenter.codeLogin(email, null, code, ip);
        } else if (viewId == MResource.getViewId("xxy_cutlogin")) {
            // Forgets the saved session and cancels a pending auto-login message before showing
            // the form. With the keys now empty, the isLogin call below takes the form branch.
            PreferenceUtil.putString(mContext, "xytoken", "");
            PreferenceUtil.putString(mContext, "xyuid", "");

            handler.removeMessages(0);

            xxy_login_linear.setVisibility(View.VISIBLE);
            xxy_lineautomaticlogin.setVisibility(View.GONE);

            initUI();
            initListener();
            registerBoxLoginReceiver();

            initMoreLogin();

            getIp();

            isLogin();
        } else if (viewId == MResource.getViewId("xxy_other_login_back")) {
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the account and password fields set by the caller, and passes null as the third
     * argument. The result comes back through accountLoginSuccess or accountLoginFail.
     */
    private void accountLogin() {
        LoadingDialog.showLoading(mContext, "正在登录...");
        mPresenter.accountLogin(account, password, null, ip);
    }

    /**
     * Runs when the user comes back from the overlay settings. The flag is reset first, so this
     * happens once. toOpenSmall runs whether or not the permission was granted; a toast is shown
     * when it was not.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedOpenFloatPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isNeedOpenFloatPermission = false;
            if (!Settings.canDrawOverlays(mContext)) {
                ToastUtils.showToast(mContext, "权限授予失败，无法开启悬浮窗");
            }
            toOpenSmall();
        }
    }

    /**
     * From API 23 on, drawing over other apps needs a runtime grant. Without it, the flag is set
     * before the settings screen opens, so onStart can continue the login on return. On older
     * versions, or once granted, the login continues at once.
     */
    private void checkIsOpenFloatPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                isNeedOpenFloatPermission = true;
                ToastUtils.showToast(mContext, "开启悬浮窗需要获取系统权限，请开启悬浮框权限");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                toOpenSmall();
            }
        } else {
            toOpenSmall();
        }
    }

    /**
     * Decides where a finished login goes. The to-game screen comes first. Otherwise, if binding
     * is not needed, or the register setting is 2, or the secret manager is off, it goes to
     * real-name auth or host notification. Otherwise it opens the secret-guard screen.
     */
    private void toOpenSmall() {
        if (AppConfig.isIsOpenToGame()) {
            Log.e("=====", "=====1");
            PreferenceUtil.putString(this, "isrealname", "1");
            readyGo(XXYSmallToGameActivity.class);
            // Closing goes through the close view's click, which reaches onClick and calls
            // finish().
            xxy_login_close.callOnClick();
        } else if (!AppConfig.isIsNeedBindSecret() || AppConfig.getRegSettingSecret() == 2 || !AppConfig.isIsOpenSecretManager()) {
            // Joining with an empty string turns the value into text, so only a value that prints
            // as 1 skips real-name auth. For example, 0 becomes "0" and leads to showRealNameAuth.
            if (!"1".equals("" + AppConfig.isIsFcm())) {
                //需要实名
                Log.e("=====", "=====4");
                PreferenceUtil.putString(this, "isrealname", "1");
                XXYSdk.getInstance(mContext).showRealNameAuth();
                xxy_login_close.callOnClick();
            } else {
                //登录成功回调
                Log.e("=====", "=====5");
                // Notifies the host with the uid from AppConfig and the account saved in
                // preferences, then shows the game tool and reports online status before closing.
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                //显示游戏工具
                XXYSdk.getInstance(mContext).showGameTool();
                //游戏数据上报
                XXYSdk.getInstance(mContext).uploadOnline();
                xxy_login_close.callOnClick();
            }
        } else {
            //跳转去密保管理界面
            Log.e("=====", "=====3");
            // The secret-guard screen is opened for request 1009. It must return 1010 with no
            // Intent data for onActivityResult to finish the login.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
        }
    }

    private void initMoreLogin() {
        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }

        // Replaces the onClick routing for these two buttons. The box button reopens the box
        // authorisation, and the trial button opens the trial screen for request 1002.
        xxy_login_used_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipOtherAppActivity();
            }
        });
        xxy_login_used_tryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // istryclose is reset before the trial screen opens. When that screen returns
                // 1003, true finishes this activity and false continues the login with binding
                // required.
                PreferenceUtil.putBoolean(mContext, "istryclose", false);
                readyGoForResult(XXYLoginTryActivity.class, 1002);
            }
        });
    }

    /**
     * Returns true if the package manager knows the package. A NameNotFoundException is logged and
     * turned into false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        boolean app_installed;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Opens the authorisation activity of the configured box package, with an action name and this
     * app's name as extras. An empty package name does nothing. A missing box app only logs the
     * ActivityNotFoundException. The outcome comes back as a broadcast to
     * BoxLoginBroadcastReceiver.
     */
    public void skipOtherAppActivity() {
        String appName = AppConfig.getPackageBox();
        String activityName = AppConfig.getPackageBox() + ".activity.ThirdAppPermissionActivity";
        if (appName.length() <= 0) {
            return;
        }
        try {
            ComponentName cn = new ComponentName(appName, activityName);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("action", "xxy.com.box.login.auth");
            bundle.putString("userPackageName", MyUtil.getAppName(mContext));
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches first on whether the result has data. With data, it handles the code-login handoff
     * (1000/1001), the password set after error 303 (1007/1008), and the QQ result (11101).
     * Without data, it handles trial or register (1002/1003) and secret guard (1009/1010). A 1002
     * or 1009 result that carries data matches nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1000 && resultCode == 1001) {
                code = data.getStringExtra("code");
                account = data.getStringExtra("account");
                LoadingDialog.showLoading(mContext, "正在登录...");
                mPresenter.codeLogin(account, null, code, ip);
            } else if (requestCode == 1007 && resultCode == 1008) {
                password = data.getStringExtra("password");
                LoadingDialog.showLoading(mContext, "正在登录...");
                // Resends the code login with the newly set password. It reads the code and
                // account from whichever panel is visible: email if the email layout is showing,
                // otherwise phone.
                if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
                    code = xxy_editCode_emali.getText().toString().trim();
                    account = xxy_login_email.getText().toString().trim();
                } else {
                    code = xxy_editCode.getText().toString().trim();
                    account = xxy_login_phone.getText().toString().trim();
                }
                mPresenter.codeLogin(account, password, code, ip);
            } else if (requestCode == 11101) {
                //QQ登录回调
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
            }
        } else {
            if (requestCode == 1002 && resultCode == 1003) {
                if (PreferenceUtil.getBoolean(this, "istryclose", false)) {
                    finish();
                } else {
                    // Marks binding as needed before continuing, so toOpenSmall goes to the
                    // secret-guard screen when the secret manager is on and the register setting
                    // is not 2.
                    AppConfig.setIsNeedBindSecret(true);
                    checkIsOpenFloatPermission();
                }
            } else if (requestCode == 1009 && resultCode == 1010) {
                // After the secret-guard screen, the same real-name check as in toOpenSmall
                // applies, and the activity closes either way.
                if (!"1".equals("" + AppConfig.isIsFcm())) {
                    //需要实名
                    PreferenceUtil.putString(this, "isrealname", "1");
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    //登录成功回调
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    //显示游戏工具
                    XXYSdk.getInstance(mContext).showGameTool();
                    //游戏上报
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
                xxy_login_close.callOnClick();
            }
        }
    }

    /**
     * Matches each config entry by its app name. qq and wechat also create their clients when the
     * id is non-empty, localphone stores its id and key, and sina and unknown names are ignored.
     * If a name appears twice, the later entry wins and replaces the client.
     */
    @Override
    public void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("qq".equals(list.get(i).getAppName())) {
                AppConfig.setQqAppId(list.get(i).getAppId());
                AppConfig.setQqAppKey(list.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getQqAppId())) {
                    mTencent = Tencent.createInstance(AppConfig.getQqAppId(), mContext.getApplicationContext());
                }
            } else if ("wechat".equals(list.get(i).getAppName())) {
                AppConfig.setWeChatAppId(list.get(i).getAppId());
                AppConfig.setWeChatAppKey(list.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                    mWxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeChatAppId(), true);
                    mWxApi.registerApp(AppConfig.getWeChatAppId());
                }
            } else if ("sina".equals(list.get(i).getAppName())) {

            } else if ("localphone".equals(list.get(i).getAppName())) {
                AppConfig.setLocalAppId(list.get(i).getAppId());
                AppConfig.setLocalAppKey(list.get(i).getAppKey());
            }
        }
    }

    @Override
    public void getThirdLoginConfigFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Handles the phone or email code login. It saves account and password from the fields, copies
     * the profile into AppConfig, stores the session keys for auto-login, and then continues to
     * the permission check.
     */
    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        XYGameReportHelper.onEventRegister("phone", true);
        XYGDTAction.onRegister("phone", true);

        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);

        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());

        // Binding is needed only when the account has none of phone, mail or question bound. For
        // example, bindPhone false with bindMail true gives false.
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    /**
     * Error 303 opens the password-setting screen for request 1007, and the password it returns is
     * used to resend the code login. Any other error goes to the host's loginFail and a toast.
     */
    @Override
    public void codeLoginFail(int code, String errorMsg) {
        LoadingDialog.dismissLoading();
        if (code == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginFail(errorMsg);
            ToastUtils.showToast(mContext, errorMsg);
        }
    }

    /**
     * Uses the account string as the password as well, then runs the account login.
     */
    @Override
    public void checkAccountIsRegisterSuccess(Object object) {
        password = account;
        accountLogin();
    }

    /**
     * For error 23, it registers the account with the account string as both name and password, in
     * "bind" mode. Other errors are shown as a toast.
     */
    @Override
    public void checkAccountIsRegisterFail(int code, String errorMsg) {
        Log.e("====check", code + errorMsg);
        if (code == 23) {
            password = account;
            mPresenter.register(account, password, "bind", null, ip);
        } else {
            ToastUtils.showToast(mContext, errorMsg);
        }
    }

    /**
     * After an account or third-party login, it saves credentials unless this is a third-party
     * login, stores the session, fills the profile, and continues to the permission check.
     */
    @Override
    public void accountLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        if (isThirdLogin) {
            // userInfoBean is set before isThirdLogin becomes true in both the QQ and WeChat
            // flows, so it is present here. A non-empty value from the provider takes priority
            // over the server's value.
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    /**
     * Shows inline errors only when the server message matches one of the two exact texts.
     * afterTextChanged hides them on the next edit. The host's loginFail is notified in every
     * case.
     */
    @Override
    public void accountLoginFail(String errorMsg) {
        LoadingDialog.dismissLoading();
        if ("账号不存在".equals(errorMsg)) {
            xxy_login_accout_error.setVisibility(View.VISIBLE);
        }
        if ("登录密码错误".equals(errorMsg)) {
            xxy_login_password_error.setVisibility(View.VISIBLE);
        }
        XXYManagerListener.getInstance().getLoginListener().loginFail(errorMsg);
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * Same storage as accountLoginSuccess, except that binding is marked as not needed without
     * reading any bind flags from the result.
     */
    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        AppConfig.setIsNeedBindSecret(false);
        checkIsOpenFloatPermission();
    }

    @Override
    public void registerFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * The one-tap login saves the returned phone as the account and an empty password, so the
     * account form later shows the phone number with no password.
     */
    @Override
    public void getAliYunPhoneSuccess(XXYLoginBean xxyLoginBean) {
        XYGameReportHelper.onEventRegister("AliYunPhone", true);
        XYGDTAction.onRegister("AliYunPhone", true);

        PreferenceUtil.putString(mContext, "account", xxyLoginBean.getPhone());
        PreferenceUtil.putString(mContext, "password", "");

        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void getAliYunPhoneFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * Uses the isFcm value from this response, not from AppConfig. If it does not print as 1,
     * real-name auth is shown. Otherwise the small-to-game listener gets the uid and mUid. The
     * activity closes in both cases.
     */
    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfo) {
        if (!"1".equals("" + xxySmallToGameInfo.getIsFcm())) {
            PreferenceUtil.putString(this, "isrealname", "3");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            //登录成功回调
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            //显示游戏工具
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
        }

        xxy_login_close.callOnClick();
    }

    @Override
    public void smallToGameFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void thirdLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }

        // The session keys stored here are what isLogin reads on the next launch to auto-login.
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }

        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());

        // Same binding rule as the other login callbacks: any bound phone, mail or question means
        // binding is not needed.
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void thirdLoginFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * Cancels both timers, then starts the one for the visible panel: the email timer if the email
     * layout is showing, otherwise the phone timer. Both run for 60 seconds with a 1 second tick.
     */
    @Override
    public void sendCodeSuccess(Object object) {
        if (timer != null) {
            timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
        if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
            timerEmail = new MyCountDownTimerEmail(60 * 1000, 1000);
            timerEmail.start();
        } else {
            timer = new MyCountDownTimer(60 * 1000, 1000);
            timer.start();
        }
    }

    @Override
    public void sendCodeFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * Handles the auto-login refresh. It writes the token and uid back to preferences after the
     * handler cleared them, so the next launch can auto-login again, and continues like a fresh
     * login.
     */
    @Override
    public void getUserInfoSuccess(XXYLoginBean xxyLoginBean) {
        PreferenceUtil.putString(mContext, "account", xxyLoginBean.getAccount());

        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.getIsFcm());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    /**
     * A failed refresh clears the saved session. isLogin then takes the form branch.
     */
    @Override
    public void getUserInfoFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        isLogin();
    }

    //账号输入对应的文本变化监听  可以打印后就发现他执行的顺序了 beforeTextChanged-onTextChanged-afterTextChanged
    @Override
    public void afterTextChanged(Editable s) {
        xxy_login_accout_error.setVisibility(View.GONE);
        xxy_login_password_error.setVisibility(View.GONE);
        String account = xxy_login_account.getText().toString().trim();
        if (!MyUtil.isEmpty(account)) {
            MyUtil.isEmpty(xxy_login_password.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
    }

    /**
     * Phone code countdown. Each tick locks the phone field and the send button. onFinish enables
     * only the button again.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            xxy_login_phone.setEnabled(false);
            // Integer division truncates. For example, 59400 ms left shows 59.
            String text = millisUntilFinished / 1000 + "秒后可发送";
            xxy_countDown.setText(text);//设置倒计时时间
            xxy_countDown.setEnabled(false);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            xxy_countDown.setText("发送验证码");
            //设置可点击
            xxy_countDown.setEnabled(true);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    /**
     * Email code countdown. Each tick locks the email field and its send button. onFinish enables
     * only the button again.
     */
    class MyCountDownTimerEmail extends CountDownTimer {

        public MyCountDownTimerEmail(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            String text = millisUntilFinished / 1000 + "秒后可发送";
            xxy_login_send_email_code.setEnabled(false);
            xxy_login_send_email_code.setText(text);//设置倒计时时间
            xxy_login_email.setEnabled(false);
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            xxy_login_send_email_code.setText("发送验证码");
            //设置可点击
            xxy_login_send_email_code.setEnabled(true);
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending auto-login message so the presenter is not asked for the user after
        // the screen is gone. It also unregisters EventBus and the box receiver and cancels the
        // timers.
        super.onDestroy();
        EventBusUtils.unregister(this);
        unregisterReceiver(boxLoginBroadcastReceiver);
        if (timer != null) {
            timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }

    }

    /**
     * Runs on the main thread. Code 1 carries a WeChat profile: its openId, with a "weixin" prefix
     * and passed through replaceStrSymbol, becomes the account for thirdLogin. Code 32 carries the
     * IP found by getIp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        if (event.getCode() == 1) {
            userInfoBean = (XXYThirdLoginUserInfoBean) event.getData();
            account = MyUtil.replaceStrSymbol("weixin" + userInfoBean.getOpenId());
            isThirdLogin = true;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.thirdLogin(account, "weixin", "", ip);
            XYGameReportHelper.onEventRegister("weixin", true);
            XYGDTAction.onRegister("weixin", true);
        } else if (event.getCode() == 32) {
            // getIp posts an empty string when the lookup fails, so ip can become empty here.
            ip = event.getData().toString();
        }
    }

    /**
     * Handles the two QQ steps. First it stores the access token and openid from the authorisation
     * response. Then it fetches the profile, and only a complete profile starts the server login.
     * A missing JSON key is caught and logged with no toast.
     */
    private class BaseUiListener extends DefaultUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject obj = (JSONObject) response;
            try {
                String token = obj.getString("access_token");
                final String expires = obj.getString("expires_in");
                final String openId = obj.getString("openid");
                // The token is applied only when all three values are non-empty. The session check
                // then decides whether to fetch the profile.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);
                }
                if (mTencent != null && mTencent.isSessionValid()) {
                    DefaultUiListener listener = new DefaultUiListener() {
                        @Override
                        public void onError(UiError e) {

                        }

                        @Override
                        public void onComplete(final Object response) {
                            JSONObject json = (JSONObject) response;
                            try {
                                // The figureurl key is treated as the sign of a complete profile.
                                // Without it, nothing happens and no message is shown.
                                // figureurl_qq_2 becomes the head image.
                                if (json.has("figureurl")) {
                                    String nickname = json.getString("nickname");
                                    String headImg = json.getString("figureurl_qq_2");
                                    String sex = json.getString("gender");

                                    userInfoBean = new XXYThirdLoginUserInfoBean();
                                    userInfoBean.setOpenId(openId);
                                    userInfoBean.setHeadImg(headImg);
                                    userInfoBean.setNickName(nickname);
                                    userInfoBean.setSex(sex);

                                    // The QQ openid, with a "qq" prefix and passed through
                                    // replaceStrSymbol, is the account name sent to thirdLogin
                                    // with the "QQ" type.
                                    account = MyUtil.replaceStrSymbol("qq" + openId);
                                    isThirdLogin = true;
                                    LoadingDialog.showLoading(mContext, "正在登录...");
                                    mPresenter.thirdLogin(account, "QQ", "", ip);

                                    XYGameReportHelper.onEventRegister("QQ", true);
                                    XYGDTAction.onRegister("QQ", true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
                    info.getUserInfo(listener);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(mContext, "授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(mContext, "授权取消");
        }

        @Override
        public void onWarning(int arg0) {

        }
    }

    /**
     * Starts the one-tap phone login. It builds the token listener, gets the helper with it, sets
     * the local app key, picks the auth page layout by screen orientation, and asks for a login
     * token. The listener reacts to result codes: 600000 closes the page, detaches the listener
     * and sends the token to the presenter; 600001 is only logged.
     */
    private void initAliYunSDK() {
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.e("TAG", "获取token成功");
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                        Log.i("TAG", "唤起授权页成功");
                    }
                    if ("600000".equals(ret.getCode())) {
                        Log.i("TAG", "获取token成功");
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPresenter.getAliYunPhone(ret.getToken(), null, ip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("TAG", "获取token失败：" + s);
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    ToastUtils.showToast(mContext, ret.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.getLocalAppKey());
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        // Both layouts hide the switch-account option and the status bar. The landscape layout
        // also sets fixed vertical offsets for the slogan, number field, privacy text and login
        // button.
        if (isScreenOriatationPortrait(mContext)) {
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .create());
        } else {
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .setSloganOffsetY(30)
                    .setNumFieldOffsetY(70)
                    .setPrivacyOffsetY_B(90)
                    .setLogBtnOffsetY_B(20)
                    .create());
        }

        mPhoneNumberAuthHelper.getLoginToken(mContext, 5000);
    }

    /**
     * True only for ORIENTATION_PORTRAIT. Landscape and undefined orientations both get the
     * landscape auth layout.
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Unregisters the current receiver before creating a new one, so repeated calls leave exactly
     * one registered. The action must match the one skipOtherAppActivity puts in its extras.
     */
    private void registerBoxLoginReceiver() {
        if (boxLoginBroadcastReceiver != null) {
            unregisterReceiver(boxLoginBroadcastReceiver);
        }
        //新建BroadcastReceiver对象
        boxLoginBroadcastReceiver = new BoxLoginBroadcastReceiver();
        //注册处理广播的Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("xxy.com.box.login.auth");
        registerReceiver(boxLoginBroadcastReceiver, filter);
    }

    /**
     * Code 1 copies the full profile from the broadcast extras, marks binding as not needed, and
     * continues the login. Code 2 means cancelled. Any other value, including the default 0 when
     * the extra is missing, shows the failure toast.
     */
    private class BoxLoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if ("xxy.com.box.login.auth".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                if (code == 1) {
                    //授权成功
                    ToastUtils.showToast(XXYLoginActivity.this.mContext, "授权成功");
                    account = intent.getStringExtra("account");
                    password = intent.getStringExtra("password");
                    PreferenceUtil.putString(mContext, "account", account);
                    PreferenceUtil.putString(mContext, "password", password);
                    AppConfig.setToken(intent.getStringExtra("token"));
                    AppConfig.setUid(intent.getStringExtra("uid"));
                    PreferenceUtil.putString(mContext, "xytoken", intent.getStringExtra("token"));
                    PreferenceUtil.putString(mContext, "xyuid", intent.getStringExtra("uid"));
                    AppConfig.setNickName(intent.getStringExtra("nickName"));
                    AppConfig.setHeaderImg(intent.getStringExtra("headerImg"));
                    AppConfig.setCity(intent.getStringExtra("city"));
                    AppConfig.setAddress(intent.getStringExtra("address"));
                    AppConfig.setSex(intent.getStringExtra("sex"));
                    AppConfig.setAge(intent.getIntExtra("age", 0));
                    AppConfig.setPhone(intent.getStringExtra("phone"));
                    AppConfig.setEmail(intent.getStringExtra("email"));
                    AppConfig.setWeChat(intent.getStringExtra("weChat"));
                    AppConfig.setQq(intent.getStringExtra("qq"));
                    AppConfig.setVipLevel(intent.getIntExtra("vipLevel", 0));
                    AppConfig.setCoin(intent.getIntExtra("coin", 0));
                    AppConfig.setIntegral(intent.getIntExtra("integral", 0));
                    AppConfig.setCount(intent.getIntExtra("count", 0));
                    // The box sends isFcm as a boolean, while AppConfig keeps a number. true
                    // becomes 1 and false becomes 0, which is what the real-name check in
                    // toOpenSmall compares against.
                    boolean isFcm = intent.getBooleanExtra("isFcm", false);
                    if (isFcm) {
                        AppConfig.setIsFcm(1);
                    } else {
                        AppConfig.setIsFcm(0);
                    }
                    AppConfig.setIsStarVip(intent.getBooleanExtra("isStarVip", false));
                    AppConfig.setIsPayPwd(intent.getBooleanExtra("isPayPwd", false));
                    AppConfig.setIsNeedBindSecret(false);
                    checkIsOpenFloatPermission();
                } else if (code == 2) {
                    //授权取消
                    ToastUtils.showToast(XXYLoginActivity.this.mContext, "授权取消");
                } else {
                    //授权失败
                    ToastUtils.showToast(XXYLoginActivity.this.mContext, "授权失败，请前往盒子登录");
                }
            }
        }
    }

    /**
     * Finds the public IP on a new thread. It reads the whole response body and takes the first
     * dotted quad in it. The result, or an empty string on any failure or non-200 status, is
     * posted as event 32 for mainThreadEvent to store.
     */
    public void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netIp = "";
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher matcher = pattern.matcher(sb.toString());
                        if (matcher.find()) {
                            netIp = matcher.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream and the connection whether or not the read succeeded.
                    // Errors while closing are only logged.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", netIp);
                EventBusUtils.sendEvent(new EventBusEvent<>(32, netIp));
            }
        }).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only calls the parent. Neither the form nor the one-tap auth layout is rebuilt when the
        // configuration changes.
        super.onConfigurationChanged(newConfig);
    }

}
