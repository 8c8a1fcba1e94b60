/*
 * Verifies that the user owns an account with a code sent to the bound phone (secretType 1) or
 * email (secretType 2). This serves a password reset or, when the isdeleteuser extra is true,
 * deletion of the current user. Sending a code takes two presenter round trips: checkIsBindSecret
 * confirms the contact is bound, then its success callback requests the code and starts a
 * 60-second countdown on the send button. Submitting the code calls checkSecretPhoneOrEmail. On
 * success the screen either asks the presenter to delete the user or passes account, contact, code
 * and type to the new-password screen. Click handlers and callbacks share the account, phone,
 * email and code fields, so later steps read what earlier ones wrote.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordCheckSecretPresenter;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;
import com.talvedor.sdk.widget.LoadingDialog;

public class XXYForgetPasswordCheckSecretActivity extends BaseActivity<ForgetPasswordCheckSecretPresenter, XXYSdkModel> implements ForgetPasswordCheckSecretView, TextWatcher {

    private ImageView xxy_forget_password_email_back;
    private TextView xxy_forget_password_email_close, xxy_secret_check_send_code, xxy_forget_password_title;
    private EditText xxy_forget_password_email_account, xxy_secret_check_code;
    private TextView xxy_secret_check_finish_auth;
    /**
     * account and code are re-read from the inputs on each button press. phone and email are set
     * only by the code-sent callback, and only the one matching secretType.
     */
    private String account, email, phone, code;
    private int secretType;
    /**
     * True when the screen is launched for user deletion. It fixes the account to the current
     * nickname and sends a successful check to deleteUser.
     */
    private boolean isdeleteuser;

    /**
     * A new timer is created on each successful code send. It is kept in a field so onDestroy can
     * cancel it.
     */
    private MyCountDownTimer timer;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password_check_secret");
    }

    @Override
    protected void initView() {
        initWindow();

        xxy_secret_check_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_finish_auth"));
        xxy_secret_check_code = findViewById(MResource.getViewId("xxy_secret_check_code"));

        xxy_forget_password_email_back = findViewById(MResource.getViewId("xxy_forget_password_email_back"));
        xxy_forget_password_email_close = findViewById(MResource.getViewId("xxy_forget_password_email_close"));
        xxy_forget_password_email_account = findViewById(MResource.getViewId("xxy_forget_password_email_account"));
        xxy_forget_password_title = findViewById(MResource.getViewId("xxy_forget_password_title"));

        xxy_secret_check_send_code = findViewById(MResource.getViewId("xxy_secret_check_send_code"));

        xxy_forget_password_email_account.addTextChangedListener(this);

        xxy_forget_password_email_back.setOnClickListener(this);
        xxy_forget_password_email_close.setOnClickListener(this);
        xxy_secret_check_send_code.setOnClickListener(this);
        xxy_secret_check_finish_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);

        // Types other than 1 and 2 leave the title as laid out. getSecretPhoneOrEmailCodeSuccess
        // treats such types like email.
        secretType = getIntent().getIntExtra("secretType", 0);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        if (isdeleteuser) {
            xxy_forget_password_email_account.setText(AppConfig.getNickName());
            // In delete mode the account comes from AppConfig's nickname and the field cannot take
            // focus, so no other account can be typed.
            xxy_forget_password_email_account.setFocusable(false);
        }

        if (secretType == 1) {
            if (isdeleteuser) {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_delete_user")));
            } else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_rest_password")));
            }
        } else if (secretType == 2) {
            if (isdeleteuser) {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_delete_user")));
            } else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_reset_password")));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == MResource.getViewId("xxy_forget_password_email_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_email_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_account")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", false);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (id == MResource.getViewId("xxy_secret_check_send_code")) {
            // account is read from the field at send time. Editing the field after sending changes
            // which account the finish step verifies.
            account = xxy_forget_password_email_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
            } else {
                //判断是否绑定手机或邮箱
                mPresenter.checkIsBindSecret(account, secretType);
            }

        } else if (id == MResource.getViewId("xxy_secret_check_finish_auth")) {
            account = xxy_forget_password_email_account.getText().toString().trim();
            code = xxy_secret_check_code.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
            } else if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
            } else if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
            } else {
                //验证手机或邮箱的验证码
                mPresenter.checkSecretPhoneOrEmail(account, secretType, code);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        MyUtil.isEmpty(xxy_forget_password_email_account.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null data with request code 1005 and result code 1006 is handled. Code, phone
        // and email come from the result, and the account comes from this screen's field.
        if (data != null) {
            if (requestCode == 1005 && resultCode == 1006) {
                String code = data.getStringExtra("code");
                String phone = data.getStringExtra("phone");
                String email = data.getStringExtra("email");
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("phone", phone);
                bundle.putString("email", email);
                bundle.putString("code", code);
                bundle.putInt("secretType", secretType);
                readyGo(XXYForgetPasswordActivity.class, bundle);
            }
        }
    }

    @Override
    public void checkIsBindSecretSuccess(Object data) {
        // The code request is made only after the binding check succeeds. An account without the
        // chosen contact therefore never gets a code sent or starts the timer.
        mPresenter.getSecretPhoneOrEmailCode(account, secretType);
    }

    @Override
    public void checkIsBindSecretFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean phoneCodeBean) {
        // The loading dialog is dismissed on both outcomes of the code request.
        LoadingDialog.dismissLoading();
        // Only the contact matching the type is stored; the other field keeps its previous value.
        // It is null unless set on an earlier send.
        if (secretType == 1) {
            phone = phoneCodeBean.getPhone();
        } else {
            email = phoneCodeBean.getEmail();
        }

        // 60000 ms with 1000 ms ticks gives about sixty per-second updates. onFinish then
        // re-enables the button.
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void getSecretPhoneOrEmailCodeFail(String errorMessage) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void checkSecretPhoneOrEmailSuccess(Object data) {
        // In delete mode a passed check goes straight to deleteUser with no toast. Otherwise the
        // values are bundled under the same keys the new-password screen reads.
        if (isdeleteuser) {
            mPresenter.deleteUser();
        } else {
            ToastUtils.showToast(mContext, "验证成功");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            bundle.putString("email", email);
            bundle.putString("code", code);
            bundle.putInt("secretType", secretType);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretPhoneOrEmailFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void deleteUserSuccess(Object data) {
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String errorMessage) {
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null until a code has been sent. Cancelling it stops ticks that would otherwise
        // update views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Keeps the send button disabled and labelled with the seconds left, then restores it. It is
     * an inner class so it can reach the activity's button field.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds. Integer division truncates, so 59400 ms
            // shows as 59.
            String message = String.format("%s秒后可发送", String.valueOf(l / 1000));
            xxy_secret_check_send_code.setText(message);
            // The grey background and disabled state are reapplied on every tick, not set once at
            // the start.
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
            xxy_secret_check_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            xxy_secret_check_send_code.setText("发送验证码");
            xxy_secret_check_send_code.setEnabled(true);
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

}
