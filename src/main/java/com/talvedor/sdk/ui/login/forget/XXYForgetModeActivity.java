/*
 * Lets the user pick how to prove ownership (secret phone, email or question) and sends them to
 * the matching check screen. initView wires every button to the shared onClick. initData reads two
 * intent flags, forgetPassword into forgetType and isdeleteuser, which set the title, the visible
 * options and the target screen. The question option can only appear in the password flow.
 * initData does not wait for a choice: it clicks the phone option in code when that option is
 * visible, and the screen then finishes either way.
 */
package com.talvedor.sdk.ui.login.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.forget.account.XXYForgetAccountCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;

/**
 * 选择找回方式
 */
public class XXYForgetModeActivity extends BaseActivity {
    private TextView xxy_xxyfoget_title, xxy_forget_secret_phone, xxy_forget_secret_email, xxy_forget_secret_question;
    private ImageView xxy_forget_back, xxy_forget_close;
    private boolean forgetType;//false ：找回账号 true ：找回密码
    /**
     * True when the user is being verified for account deletion; it changes the title and is
     * passed on to the password-side screens.
     */
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_mode");
    }

    @Override
    protected void initView() {
        initWindow();

        xxy_xxyfoget_title = findViewById(MResource.getViewId("xxy_xxyfoget_title"));
        xxy_forget_back = findViewById(MResource.getViewId("xxy_forget_back"));
        xxy_forget_close = findViewById(MResource.getViewId("xxy_forget_close"));
        xxy_forget_secret_phone = findViewById(MResource.getViewId("xxy_forget_secret_phone"));
        xxy_forget_secret_email = findViewById(MResource.getViewId("xxy_forget_secret_email"));
        xxy_forget_secret_question = findViewById(MResource.getViewId("xxy_forget_secret_question"));

        // All five views go to onClick below, which tells them apart by resource id.
        xxy_forget_back.setOnClickListener(this);
        xxy_forget_close.setOnClickListener(this);
        xxy_forget_secret_phone.setOnClickListener(this);
        xxy_forget_secret_email.setOnClickListener(this);
        xxy_forget_secret_question.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);

        // Both flags default to false when the extra is missing, so a bare launch means account
        // recovery.
        forgetType = getIntent().getBooleanExtra("forgetPassword", false);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        if (isdeleteuser) {//如果是删除用户，则显示删除用户的验证方式标题
            xxy_xxyfoget_title.setText(getString(MResource.getStringId("xxy_please_selected_delete_user_mode")));
        }

        // Visibility is settled here before the selection step below reads it back; e.g. manager
        // on, phone on and forgetType false gives phone visible and question gone.
        if (AppConfig.isIsOpenSecretManager()) {
            xxy_forget_secret_phone.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
            xxy_forget_secret_email.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
            if (!forgetType) {//找回账号，隐藏找回密码方式（密保问题）
                xxy_forget_secret_question.setVisibility(View.GONE);
            } else {
                xxy_forget_secret_question.setVisibility(AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);
            }
        } else {//未开启密保管理，关闭所有的密保方式
            xxy_forget_secret_phone.setVisibility(View.GONE);
            xxy_forget_secret_email.setVisibility(View.GONE);
            xxy_forget_secret_question.setVisibility(View.GONE);
        }
        // callOnClick runs onClick for the phone view, which starts the next screen, and then the
        // back view's click finishes this one. When phone is hidden, nothing is launched and the
        // screen closes after the toast.
        if (xxy_forget_secret_phone.getVisibility() == View.VISIBLE) {//直接默认选择手机方式，下一步
            xxy_forget_secret_phone.callOnClick();
            xxy_forget_back.callOnClick();
        } else {
            ToastUtils.showToast(mContext, "请开启密保手机");
            xxy_forget_back.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Ids are looked up through MResource on every click instead of being compared with R
        // constants.
        if (id == MResource.getViewId("xxy_forget_back")) {//返回
            finish();
        } else if (id == MResource.getViewId("xxy_forget_close")) {//关闭
            finish();
        } else if (id == MResource.getViewId("xxy_forget_secret_phone")) {//密保手机
            Bundle bundle = new Bundle();
            // The same secretType bundle goes to the account check screen for account recovery; in
            // the password flow the deletion flag is added before the password check screen is
            // opened.
            bundle.putInt("secretType", 1);//密保手机：1    密保邮箱：2
            if (!forgetType) {
                readyGo(XXYForgetAccountCheckSecretActivity.class, bundle);
            } else {
                if (isdeleteuser) {
                    bundle.putBoolean("isdeleteuser", true);
                } else {
                    bundle.putBoolean("isdeleteuser", false);
                }
                readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
            }
        } else if (id == MResource.getViewId("xxy_forget_secret_email")) {//密保邮箱
            Bundle bundle = new Bundle();
            bundle.putInt("secretType", 2);//密保手机：1    密保邮箱：2
            if (!forgetType) {
                readyGo(XXYForgetAccountCheckSecretActivity.class, bundle);
            } else {
                if (isdeleteuser) {
                    bundle.putBoolean("isdeleteuser", true);
                } else {
                    bundle.putBoolean("isdeleteuser", false);
                }
                readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
            }
        } else if (id == MResource.getViewId("xxy_forget_secret_question")) {//密保问题
            // The question option always leads to the password-side question screen and carries no
            // secretType.
            Bundle bundle = new Bundle();
            if (isdeleteuser) {
                bundle.putBoolean("isdeleteuser", true);
            } else {
                bundle.putBoolean("isdeleteuser", false);
            }
            readyGo(XXYForgetPasswordQuestionActivity.class, bundle);
        }
    }
}
