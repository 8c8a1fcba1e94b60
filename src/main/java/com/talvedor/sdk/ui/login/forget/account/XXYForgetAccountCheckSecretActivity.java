/*
 * Collects a secret phone or email for account recovery, checks its format locally and asks the
 * presenter whether it is bound to an account. A successful bind check opens XXYCodeActivity for a
 * result with request code 1000. When that screen returns result 1001 with data, the account, code
 * and secretType are forwarded to XXYForgetAccountActivity. The account field is set on the send
 * click and read again in both callbacks, so those callbacks rely on that click having happened
 * first.
 */
package com.talvedor.sdk.ui.login.forget.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetAccountCheckSecretPresenter;
import com.talvedor.sdk.ui.XXYCodeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetAccountCheckSecretView;

/**
 * 找回账号验证
 */
public class XXYForgetAccountCheckSecretActivity extends BaseActivity<ForgetAccountCheckSecretPresenter, XXYSdkModel> implements ForgetAccountCheckSecretView {
    private ImageView xxy_forget_account_back;
    private TextView xxy_forget_account_title, xxy_forget_account_send_code;
    private EditText xxy_forget_account_secret_phone;
    /**
     * Set from the intent in initData; 1 selects phone wording and checks, 2 email; 0 stays when
     * the extra is missing.
     */
    private int secretType = 0;//密保手机：1    密保邮箱：2
    /**
     * Trimmed input captured on the send click and reused by the presenter callback and
     * onActivityResult.
     */
    private String account;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_account_check_secret");
    }

    @Override
    protected void initView() {
        xxy_forget_account_back = findViewById(MResource.getViewId("xxy_forget_account_back"));
        xxy_forget_account_title = findViewById(MResource.getViewId("xxy_forget_account_title"));
        xxy_forget_account_secret_phone = findViewById(MResource.getViewId("xxy_forget_account_secret_phone"));
        xxy_forget_account_send_code = findViewById(MResource.getViewId("xxy_forget_account_send_code"));
        xxy_forget_account_back.setOnClickListener(this);
        xxy_forget_account_send_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        secretType = getIntent().getIntExtra("secretType", 0);
        if (secretType == 1) {
            xxy_forget_account_title.setText(getString(MResource.getStringId("xxy_secret_phone_find_account")));
            xxy_forget_account_secret_phone.setHint(getString(MResource.getStringId("xxy_please_input_secret_phone")));
        } else if (secretType == 2) {
            xxy_forget_account_title.setText(getString(MResource.getStringId("xxy_used_email_find_account")));
            xxy_forget_account_secret_phone.setHint(getString(MResource.getStringId("xxy_please_input_secret_email")));
        }
        // The send button is enabled only while the trimmed input is non-empty; e.g. three spaces
        // leave it disabled.
        xxy_forget_account_secret_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (MyUtil.isEmpty(s.toString().trim())) {
                    xxy_forget_account_send_code.setEnabled(false);
                } else {
                    xxy_forget_account_send_code.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_forget_account_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_account_send_code")) {//上传服务器校验
            account = xxy_forget_account_secret_phone.getText().toString().trim();
            // Format checks run only for types 1 and 2; each failed check shows a toast and
            // returns before the presenter is called.
            if (secretType == 1) {
                if (MyUtil.isEmpty(account)) {
                    ToastUtils.showToast(mContext, "请输入密保手机");
                    return;
                }
                if (!MyUtil.isMobile(account)) {
                    ToastUtils.showToast(mContext, "密保手机格式不正确");
                    return;
                }
            } else if (secretType == 2) {
                if (MyUtil.isEmpty(account)) {
                    ToastUtils.showToast(mContext, "请输入密保邮箱");
                    return;
                }
                if (!MyUtil.isEmail(account)) {
                    ToastUtils.showToast(mContext, "密保邮箱格式不正确");
                    return;
                }
            }
            mPresenter.checkIsBindAccount(account, secretType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a null intent, another request code or another result
        // code leaves this screen as it is.
        if (data != null && requestCode == 1000 && resultCode == 1001) {
            String code = data.getStringExtra("code");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("code", code);
            bundle.putInt("secretType", secretType);//密保手机：1    密保邮箱：2
            readyGo(XXYForgetAccountActivity.class, bundle);
        }
    }

    @Override
    public void checkIsBindAccountSuccess(Object o) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        // The code screen gets the type under the key contactType, not secretType.
        bundle.putInt("contactType", secretType);
        readyGoForResult(XXYCodeActivity.class, 1000, bundle);
    }

    @Override
    public void checkIsBindAccountFail(String msg) {
        // A failed bind check only shows the presenter's message, so the user stays here to edit
        // the input and send again.
        ToastUtils.showToast(mContext, msg);
    }
}
