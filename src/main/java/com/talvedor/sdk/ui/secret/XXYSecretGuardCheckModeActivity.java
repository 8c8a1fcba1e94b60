/*
 * Lets the user pick how to prove ownership of the stored account: security phone, email or
 * question. AppConfig switches decide which options appear. A tap records the type and asks the
 * presenter whether that method is bound. On success the matching verification page opens with
 * request 1005, and a 1006 result from it is passed on to this page's caller before finishing.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SecretGuardCheckModePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckModeView;

/**
 * Description 密保认证方式选择页面
 */
public class XXYSecretGuardCheckModeActivity extends BaseActivity<SecretGuardCheckModePresenter, XXYSdkModel>
        implements SecretGuardCheckModeView {

    private ImageView xxy_secret_check_back;   //返回按钮
    private TextView xxy_secret_check_phone;  //密保手机认证
    private TextView xxy_secret_check_email;  //密保邮箱认证
    private TextView xxy_secret_check_question;   //密保问题认证
    private TextView xxy_secret_check_exit;   //退出按钮
    private String account;
    /**
     * Written on each tap and read later in checkIsBindSecretSuccess, so the callback uses
     * whichever option was tapped most recently.
     */
    private int secretType;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check_mode");
    }

    @Override
    protected void initView() {
        xxy_secret_check_back = findViewById(MResource.getViewId("xxy_secret_check_back"));
        xxy_secret_check_phone = findViewById(MResource.getViewId("xxy_secret_check_phone"));
        xxy_secret_check_email = findViewById(MResource.getViewId("xxy_secret_check_email"));
        xxy_secret_check_question = findViewById(MResource.getViewId("xxy_secret_check_question"));
        xxy_secret_check_exit = findViewById(MResource.getViewId("xxy_secret_check_exit"));

        xxy_secret_check_back.setOnClickListener(this);
        xxy_secret_check_phone.setOnClickListener(this);
        xxy_secret_check_email.setOnClickListener(this);
        xxy_secret_check_question.setOnClickListener(this);
        xxy_secret_check_exit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Taken from saved preferences and passed both to the presenter check and to the next
        // page.
        account = PreferenceUtil.getString(mContext, "account");
        // The master switch overrides the per-method switches. When it is off, all three options
        // are hidden even if their own flags are on.
        if (AppConfig.isIsOpenSecretManager()) {
            xxy_secret_check_phone.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
            xxy_secret_check_email.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
            xxy_secret_check_question.setVisibility(AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);
        } else {
            xxy_secret_check_phone.setVisibility(View.GONE);
            xxy_secret_check_email.setVisibility(View.GONE);
            xxy_secret_check_question.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_secret_check_back")) {

            finish();

        } else if (id == MResource.getViewId("xxy_secret_check_phone")) {

            //判断是否绑定密保手机  type 1:手机 2:邮箱 3:密保问题
            secretType = 1;
            mPresenter.checkIsBindSecret(account, secretType);

        } else if (id == MResource.getViewId("xxy_secret_check_email")) {

            //判断是否绑定密保邮箱  type 1:手机 2:邮箱 3:密保问题
            secretType = 2;
            mPresenter.checkIsBindSecret(account, secretType);

        } else if (id == MResource.getViewId("xxy_secret_check_question")) {

            //判断是否绑定密保问题  type 1:手机 2:邮箱 3:密保问题
            secretType = 3;
            mPresenter.checkIsBindSecret(account, secretType);

        } else if (id == MResource.getViewId("xxy_secret_check_exit")) {

            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards only the result code. The phone, email and code extras returned by the
        // verification page are not copied into this page's result.
        if (requestCode == 1005 && resultCode == 1006) {
            //通过密保认证，返回认证结果
            setResult(1006);
            finish();

        }

    }

    @Override
    public void checkIsBindSecretSuccess(Object result) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        // Type 3 opens the question page with just the account. Types 1 and 2 open the code page
        // with isdeleteuser false, so it returns the verified result instead of starting deletion.
        if (secretType == 3) {
            readyGoForResult(XXYSecretGuardCheckQuestionActivity.class, 1005, bundle);
        } else {
            bundle.putInt("secretType", secretType);
            bundle.putBoolean("isdeleteuser", false);
            readyGoForResult(XXYSecretGuardCheckActivity.class, 1005, bundle);
        }
    }

    @Override
    public void checkIsBindSecretFail(String message) {
        // A failed check only shows a toast, so the page stays on the method list and another
        // option can be chosen.
        ToastUtils.showToast(mContext, message);
    }


}
