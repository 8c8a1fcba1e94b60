/*
 * Verifies the account's security phone or email with a one-time code. initData reads the
 * "account", "secretType" and "isdeleteuser" extras and immediately asks the presenter to send a
 * code under a loading dialog. Each successful send shows where the code went and starts a
 * 60-second countdown that keeps the resend button disabled. Submitting a 4- or 6-character code
 * asks the presenter to verify it. On success the page either starts account deletion or returns
 * result 1006 carrying phone, email and code to its caller.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SecretGuardCheckPresenter;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckView;
import com.talvedor.sdk.widget.LoadingDialog;

/**
 * Description 密保认证页面
 */
public class XXYSecretGuardCheckActivity extends BaseActivity<SecretGuardCheckPresenter, XXYSdkModel>
        implements SecretGuardCheckView {

    private ImageView xxy_secret_check_back;
    private TextView xxy_secret_check_account;
    private EditText xxy_secret_check_code;
    private TextView xxy_secret_check_send_code;
    private TextView xxy_secret_check_finish_auth;
    private int secretType;
    private String account;
    /**
     * phone and email come from the latest successful send and stay null until one succeeds. code
     * holds the last submitted value, and all three go into the 1006 result.
     */
    private String phone;
    private String email;
    private String code;
    /**
     * Only one countdown is kept. It is cancelled before a replacement starts, and again in
     * onDestroy so ticks stop updating views once the page is gone.
     */
    private MyCountDownTimer timer;
    private boolean isdeleteuser;//是不是注销账号

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check");
    }

    @Override
    protected void initView() {
        xxy_secret_check_back = findViewById(MResource.getViewId("xxy_secret_check_back"));
        xxy_secret_check_account = findViewById(MResource.getViewId("xxy_secret_check_account"));
        xxy_secret_check_code = findViewById(MResource.getViewId("xxy_secret_check_code"));
        xxy_secret_check_send_code = findViewById(MResource.getViewId("xxy_secret_check_send_code"));
        xxy_secret_check_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_finish_auth"));

        xxy_secret_check_back.setOnClickListener(this);
        xxy_secret_check_send_code.setOnClickListener(this);
        xxy_secret_check_finish_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Defaults to false, so callers that omit the extra get the verify-and-return path.
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        account = getIntent().getStringExtra("account");
        secretType = getIntent().getIntExtra("secretType", 0);

        xxy_secret_check_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables finish, and a trimmed length of 4 or 6 enables it. Any
                // other length leaves the current state, so going from 4 to 5 characters keeps it
                // enabled and the click handler's length check decides.
                if (MyUtil.isEmpty(s.toString().trim())) {
                    xxy_secret_check_finish_auth.setEnabled(false);
                } else {
                    if (s.toString().trim().length() == 4 || s.toString().trim().length() == 6) {
                        xxy_secret_check_finish_auth.setEnabled(true);
                    }
                }

            }
        });

        // Both send callbacks dismiss this dialog. The resend button path in onClick calls the
        // presenter without showing it.
        LoadingDialog.showLoading(mContext);
        mPresenter.getSecretPhoneOrEmailCode(account, secretType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_secret_check_back")) {

            finish();

        } else if (id == MResource.getViewId("xxy_secret_check_send_code")) {

            //获取密保手机或密保邮箱验证码
            mPresenter.getSecretPhoneOrEmailCode(account, secretType);

        } else if (id == MResource.getViewId("xxy_secret_check_finish_auth")) {

            code = xxy_secret_check_code.getText().toString().trim();
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }

            // Applies the same 4-or-6 rule as the text watcher. For example, "12345" gets a toast
            // here before any presenter call.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }

            //检测密保
            mPresenter.checkSecretPhoneOrEmail(account, secretType, code);

        }
    }

    @Override
    public void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean result) {
        LoadingDialog.dismissLoading();
        phone = result.getPhone();
        email = result.getEmail();
        // Disabled at once. After that, the timer's ticks and onFinish control its text and
        // enabled state.
        xxy_secret_check_send_code.setEnabled(false);
        if (secretType == 1) {

            xxy_secret_check_account.setText(String.format("验证码已发送至%s的密保手机", phone));

        } else if (secretType == 2) {

            xxy_secret_check_account.setText(String.format("验证码已发送至%s的密保邮箱", email));

        }
        xxy_secret_check_account.setVisibility(View.VISIBLE);
        // 60000 ms total with a tick every 1000 ms, about 60 ticks. A countdown still running from
        // an earlier request is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void getSecretPhoneOrEmailCodeFail(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, message);
        // Hides the destination line so an earlier success message is not left showing after a
        // failed send.
        xxy_secret_check_account.setVisibility(View.GONE);
    }

    @Override
    public void checkSecretPhoneOrEmailSuccess(Object result) {
        // With isdeleteuser the verified code is not returned. The presenter's deleteUser runs
        // instead, and its success opens XXYDeleteUserActivity.
        if (isdeleteuser) {

            //发起注销账号申请请求
            mPresenter.deleteUser();

        } else {

            ToastUtils.showToast(mContext, "认证成功");
            Intent data = new Intent();
            data.putExtra("phone", phone);
            data.putExtra("email", email);
            data.putExtra("code", code);
            // 1006 is the result code XXYSecretGuardCheckModeActivity expects for its request
            // 1005.
            setResult(1006,data);
            finish();

        }
    }

    @Override
    public void checkSecretPhoneOrEmailFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void deleteUserSuccess(Object result) {
        //跳转到注销账号的页面
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null){
            timer.cancel();
        }
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated. For example, 59980 ms remaining shows 59. Each
            // tick also re-disables the button.
            String sTime = String.format("获取验证码(%s)", String.valueOf(millisUntilFinished / 1000));
            xxy_secret_check_send_code.setText(sTime);
            xxy_secret_check_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables resend when the countdown ends.
            xxy_secret_check_send_code.setText("获取验证码");
            xxy_secret_check_send_code.setEnabled(true);
        }
    }

}
