/*
 * Shows the result of account recovery. initData passes the intent's account, code and secretType
 * to the presenter, which reports back through findAccountSuccess or findAccountFail. On success
 * the recovered account is shown and saved to preferences, and the login button opens the login
 * screen. On failure the title changes, login is disabled and the message is toasted.
 */
package com.talvedor.sdk.ui.login.forget.account;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetAccountPresenter;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetAccountView;

/**
 * 找回账号成功页面
 */
public class XXYForgetAccountActivity extends BaseActivity<ForgetAccountPresenter, XXYSdkModel> implements ForgetAccountView {
    private ImageView xxy_forget_account_success_back;
    private TextView xxy_forget_account_success_title, xxy_forget_account_success_account, xxy_forget_account_success_login;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_account");
    }

    @Override
    protected void initView() {
        xxy_forget_account_success_back = findViewById(MResource.getViewId("xxy_forget_account_success_back"));
        xxy_forget_account_success_title = findViewById(MResource.getViewId("xxy_forget_account_success_title"));
        xxy_forget_account_success_account = findViewById(MResource.getViewId("xxy_forget_account_success_account"));
        xxy_forget_account_success_login = findViewById(MResource.getViewId("xxy_forget_account_success_login"));
        xxy_forget_account_success_back.setOnClickListener(this);
        xxy_forget_account_success_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        String phone = getIntent().getStringExtra("account");
        String account = getIntent().getStringExtra("account");
        String code = getIntent().getStringExtra("code");
        // secretType defaults to 1, the phone type, when the extra is absent.
        int secretType = getIntent().getIntExtra("secretType", 1);//密保手机：1    密保邮箱：2
        mPresenter.findAccount(phone, account, code, secretType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_forget_account_success_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_account_success_login")) {
            // Order matters: the manager is cleared before readyGo, so the login screen is started
            // only after that clear has run.
            BaseAppManager.getInstance().clear();
            readyGo(XXYLoginActivity.class);
        }
    }

    /**
     * 找回账号成功
     */
    @Override
    public void findAccountSuccess(String account) {
        xxy_forget_account_success_account.setText(account);
        // The same string is displayed and stored under the preference key account.
        PreferenceUtil.putString(mContext, "account", account);
    }

    /**
     * 找回账号失败
     */
    @Override
    public void findAccountFail(String msg) {
        xxy_forget_account_success_title.setText("账号找回失败");
        // Login is disabled on failure because there is no recovered account to log in with; only
        // back still works.
        xxy_forget_account_success_login.setEnabled(false);
        ToastUtils.showToast(mContext, msg);
    }
}
