/*
 * Drives the SDK's registration screen, which offers two paths from a chooser panel: account and
 * password, or phone and SMS code. The chooser, phone panel and account panel are shown and hidden
 * in onClick, which checks the input before it calls the presenter. The presenter answers through
 * the RegisterView callbacks, which store the returned session in AppConfig and PreferenceUtil and
 * swap the forms for a success panel. In parallel, initData starts getIp, whose background thread
 * posts an event with code 32 that mainThreadEvent turns into the ip field passed with every
 * register or login request. On the phone path, the countdown timer disables the phone field, and
 * that disabled state is what later lets the code-login step go ahead.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.utils.XYGDTAction;
import com.talvedor.sdk.utils.XYGameReportHelper;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the click listener (through BaseActivity's onClick) and the text watcher for the
 * three account-form fields, so one callback serves all of them.
 */
public class XXYRegisterActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView, TextWatcher {

    private RelativeLayout xxy_register_title_layout;
    private ImageView xxy_register_title_back;
    private TextView xxy_register_close, xxy_register_title, xxy_register_login;
    private LinearLayout xxy_login_phone_layout, xxy_register_account_layout;
    private LinearLayout xxy_login_other_type, xxy_register_sucess;
    private TextView xxy_register_phone, xxy_register_accout, xxy_countDown, xxy_goNext, xxy_register;
    private EditText xxy_login_phone, xxy_editCode, xxy_register_account, xxy_register_password, xxy_register_password_again;
    private CheckBox xxy_register_agreement, xxy_register_agreement_phone;
    /**
     * Filled by the click handlers just before a presenter call and read again by the success
     * callbacks, so they must hold the values of the request that is in flight; on the phone path
     * password is null unless a password was set after a 303 reply.
     */
    private String account, password, code;
    /**
     * Created only after a code is sent successfully, so it stays null until then; onDestroy
     * checks for that before cancelling.
     */
    private MyCountDownTimer timer;
    /**
     * Stays null until the event from getIp arrives, and becomes an empty string if the lookup
     * found no address; it is passed as it stands to register and codeLogin.
     */
    private String ip;

    @Override
    protected int initLayoutId() {
        // The layout is looked up by resource name through MResource rather than through a
        // generated R constant.
        return MResource.getLayoutId("xxy_activity_register");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_register_title_layout = findViewById(MResource.getViewId("xxy_register_title_layout"));
        xxy_register_login = findViewById(MResource.getViewId("xxy_register_login"));
        xxy_register_sucess = findViewById(MResource.getViewId("xxy_register_sucess"));
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_register_accout = findViewById(MResource.getViewId("xxy_register_accout"));
        xxy_register_title = findViewById(MResource.getViewId("xxy_register_title"));
        xxy_register_account_layout = findViewById(MResource.getViewId("xxy_register_account_layout"));
        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        // The phone panel starts hidden; only the phone-register button in the chooser shows it.
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_register_phone = findViewById(MResource.getViewId("xxy_register_phone"));
        // The phone-register choice appears only when AppConfig reports phone login as open, so
        // that path can't be reached otherwise.
        xxy_register_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
        xxy_register_close = findViewById(MResource.getViewId("xxy_register_close"));
        xxy_register_title_back = findViewById(MResource.getViewId("xxy_register_title_back"));
        xxy_register_account = findViewById(MResource.getViewId("xxy_register_account"));
        xxy_register_password = findViewById(MResource.getViewId("xxy_register_password"));
        xxy_register_password_again = findViewById(MResource.getViewId("xxy_register_password_again"));
        xxy_register = findViewById(MResource.getViewId("xxy_register"));
        xxy_register_agreement = findViewById(MResource.getViewId("xxy_register_agreement"));
        xxy_register_agreement_phone = findViewById(MResource.getViewId("xxy_register_agreement_phone"));

        xxy_register_login.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_register_phone.setOnClickListener(this);
        xxy_register_accout.setOnClickListener(this);
        xxy_register_close.setOnClickListener(this);
        xxy_register_title_back.setOnClickListener(this);
        xxy_register.setOnClickListener(this);

        // All three account fields share this activity's afterTextChanged, which reads every field
        // again on each edit rather than only the one that changed.
        xxy_register_account.addTextChangedListener(this);
        xxy_register_password.addTextChangedListener(this);
        xxy_register_password_again.addTextChangedListener(this);

        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                if (!MyUtil.isMobile(phone)) {
                    return;
                }
            }
        });

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Registered here so that the event posted by getIp, started at the end of this method,
        // has a subscriber; onDestroy unregisters it.
        EventBusUtils.register(this);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // Span offsets below count characters in this string. "《用户协议》" takes indices 7 to 12, so
        // the end-exclusive range 7..13 covers it. "《隐私政策》" takes 14 to 19, so 14..20 covers it.
        // Editing this text means recounting both ranges.
        spanBuilder.append("我已阅读并同意《用户协议》和《隐私政策》");
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolours the link text and removes the default underline, so the links match
                // the SDK palette.
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                // Both documents are local asset pages, so the web screen is told not to check a
                // token, which the user does not have yet.
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableSpan() {


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; a highlight colour
        // of 0 stops a coloured flash when a link is pressed.
        xxy_register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_register_agreement.setHighlightColor(0);
        xxy_register_agreement.setText(spanBuilder, TextView.BufferType.SPANNABLE);

        xxy_register_agreement_phone.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_register_agreement_phone.setHighlightColor(0);
        // The same builder is used for the phone form's checkbox, so both agreement texts carry
        // the same two links.
        xxy_register_agreement_phone.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        getIp();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_register_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_register_title_back")) {
            // Returns to the chooser and hides both forms; the fields keep what was typed.
            xxy_login_other_type.setVisibility(View.VISIBLE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_type"));
        } else if (id == MResource.getViewId("xxy_register")) {
            // Checks run in order and each stops at the first failure with a toast: account,
            // password, repeated password, equality of the two, then agreement. Trimming means a
            // password of only spaces counts as empty.
            account = xxy_register_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            password = xxy_register_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            String passwordAgain = xxy_register_password_again.getText().toString().trim();
            if (MyUtil.isEmpty(passwordAgain)) {
                ToastUtils.showToast(mContext, "请再次输入密码");
                return;
            }
            if (!password.equals(passwordAgain)) {
                ToastUtils.showToast(mContext, "两次密码不一致");
                return;
            }
            if (!xxy_register_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            LoadingDialog.showLoading(mContext, "正在注册...");
            // The "acc" type marks an account registration; the fourth argument is null on this
            // path.
            mPresenter.register(account, password, "acc", null, ip);
        } else if (id == MResource.getViewId("xxy_register_phone")) {
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            // Turning the phone field back on also means the user must send a fresh code before
            // "next" is accepted, because the goNext branch refuses while the field is enabled.
            xxy_login_phone.setEnabled(true);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_phone"));
        } else if (id == MResource.getViewId("xxy_register_accout")) {
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.VISIBLE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_accout"));
        } else if (id == MResource.getViewId("xxy_countDown")) {
            String telephone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(telephone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(telephone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            // Only starts the request; the countdown begins later in sendCodeSuccess, so a failed
            // send leaves the button usable.
            mPresenter.sendCode(telephone, 1);
        } else if (id == MResource.getViewId("xxy_goNext")) {
            code = xxy_editCode.getText().toString().trim();
            String telephone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(telephone)) {
                ToastUtils.showToast(mContext, "请输入手机号");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Accepts codes of length 4 or 6 only; for example a 5-digit entry gets the "incorrect
            // code" toast without a request being made.
            if (!(code.length() == 6 || code.length() == 4)) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // The phone field is disabled only by the countdown's onTick, so an enabled field
            // means no code has been sent since the phone form was opened.
            if (xxy_login_phone.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            if (!xxy_register_agreement_phone.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            LoadingDialog.showLoading(mContext, "正在注册...");
            account = telephone;
            // Phone registration has no password, so null is what registerSuccess-style storage
            // writes for "password" unless a 303 reply later leads to one being set.
            password = null;
            mPresenter.codeLogin(telephone, null, code, ip);
        } else if (id == MResource.getViewId("xxy_register_login")) {
            // Hands result 1003 back to the caller, which is expected to open its login screen.
            setResult(1003);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (timer != null) {
            // Stops further ticks, which would otherwise keep touching this activity's views after
            // it is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads all three fields again, since this one watcher is shared and the Editable passed
        // in could belong to any of them.
        String account = xxy_register_account.getText().toString().trim();
        String password = xxy_register_password.getText().toString().trim();
        String passwordAgain = xxy_register_password_again.getText().toString().trim();
        if (MyUtil.isEmpty(account) || MyUtil.isEmpty(password) || MyUtil.isEmpty(passwordAgain)) {
            xxy_register.setEnabled(true);
        } else {
            xxy_register.setEnabled(true);
        }
    }

    @Override
    public void registerSuccess(XXYLoginBean bean) {
        LoadingDialog.dismissLoading();
        // The type string "acc" is reported to both helpers so registrations can be told apart
        // from the "phone" ones in codeLoginSuccess.
        XYGameReportHelper.onEventRegister("acc", true);
        XYGDTAction.onRegister("acc", true);
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        // The session is kept in two places: in memory through AppConfig and persisted through
        // PreferenceUtil under the xy-prefixed keys.
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", bean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", bean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", bean.getmUid());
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
        // Showing the success panel and hiding the close button, the title bar and every form
        // leaves the success panel as the only content.
        xxy_register_sucess.setVisibility(View.VISIBLE);
        xxy_register_close.setVisibility(View.GONE);
        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void registerFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void sendCodeSuccess(Object msg) {
        // Runs for 60 seconds with one tick per second; each tick keeps the send button and phone
        // field disabled.
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void sendCodeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean bean) {
        LoadingDialog.dismissLoading();
        // Shares its storage steps with registerSuccess, but also sets the bind flag below and
        // leaves the close button visible.
        XYGameReportHelper.onEventRegister("phone", true);
        XYGDTAction.onRegister("phone", true);
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        AppConfig.setmUid(bean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", bean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", bean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", bean.getmUid());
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
        // The account needs a security binding only when none of phone, mail or security question
        // is bound; for example a bound mail alone sets the flag to false.
        if (bean.isBindPhone() || bean.isBindMail() || bean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        xxy_register_sucess.setVisibility(View.VISIBLE);
        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void codeLoginFail(int code, String msg) {
        LoadingDialog.dismissLoading();
        // A 303 reply opens the password screen with request 1007; the login is retried in
        // onActivityResult. Any other code is reported to the SDK's login listener and shown as a
        // toast.
        if (code == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
            ToastUtils.showToast(mContext, msg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when there is no result intent, so a back press from the password screen
        // does nothing.
        if (data == null) return;
        // Only result 1008 from request 1007 retries. The phone and code are read again from the
        // fields, which still hold the earlier input, and are sent together with the newly chosen
        // password.
        if (requestCode == 1007 && resultCode == 1008) {
            password = data.getStringExtra("password");
            LoadingDialog.showLoading(mContext, "正在登录...");
            code = xxy_editCode.getText().toString().trim();
            account = xxy_login_phone.getText().toString().trim();
            mPresenter.codeLogin(account, password, code, ip);
        }
    }

    /**
     * Delivered on the main thread, so ip is written on the same thread that later reads it in
     * onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        int code = event.getCode();
        // Code 32 is the event getIp posts; events with other codes are ignored here.
        if (code == 32) {
            ip = event.getData().toString();
        }
    }

    public void getIp() {
        // The network call runs on a new thread, since Android does not allow network access on
        // the main thread; its only output is the event sent at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ipline = "";
                HttpURLConnection connection = null;
                InputStream is = null;
                BufferedReader br = null;
                try {
                    String line = null;
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    connection = (HttpURLConnection) url.openConnection();
                    // Any status other than 200 skips the body, so ipline stays empty.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = connection.getInputStream();
                        // 将流转化为字符串
                        br = new BufferedReader(new InputStreamReader(is,
                                "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        while ((line = br.readLine()) != null) {
                            // Lines are joined again with newlines, so a match can be found
                            // anywhere in the body.
                            sb.append(line + "\n");
                        }
                        String ipStr = sb.toString();
                        // Matches four decimal octets from 0 to 255 joined by dots; only the first
                        // match in the body is kept.
                        String pattern = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                        Pattern r = Pattern.compile(pattern);
                        Matcher m = r.matcher(ipStr);
                        if (m.find()) {
                            ipline = m.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // If the connection failed before a stream was opened, is is still null;
                        // the catch of Exception below covers that case, and the disconnect is
                        // then skipped too.
                        is.close();
                        connection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", ipline);
                // Sent whether or not the lookup worked, so the subscriber always gets a value,
                // possibly an empty string.
                EventBusUtils.sendEvent(new EventBusEvent<>(32, ipline));
            }
        }).start();
    }

    /**
     * An inner class, so its callbacks change this activity's views directly; it is used only for
     * the send-code button.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are found by integer division, for example 45300 ms left gives "45".
            String second = String.valueOf(millisUntilFinished / 1000);
            xxy_countDown.setText(String.format("%s秒后可发送", second));
            xxy_countDown.setEnabled(false);
            // Disabling the phone field each tick locks the number the code was sent to and marks
            // that a code exists, which the goNext branch checks.
            xxy_login_phone.setEnabled(false);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            // Restores the button only; the phone field stays disabled, so "next" keeps working
            // with the number already sent.
            xxy_countDown.setText("发送验证码");
            xxy_countDown.setEnabled(true);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }

    }


}
