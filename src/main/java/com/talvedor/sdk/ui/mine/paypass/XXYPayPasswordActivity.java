/*
 * Lets the user set a payment password by typing it twice. A click on the setting view runs
 * settingPayPassword, which checks both fields locally and only then asks the presenter to save
 * the password. The presenter replies through setPayPasswordSuccess, which records in AppConfig
 * that a pay password exists and closes the screen, or through setPayPasswordFail, which shows the
 * message.
 */
package com.talvedor.sdk.ui.mine.paypass;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.PayPasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.PayPasswordView;

public class XXYPayPasswordActivity extends BaseActivity<PayPasswordPresenter, XXYSdkModel> implements PayPasswordView {
    private ImageView xxy_back;
    private EditText xxy_payPassword, xxy_againPayPassword;
    private TextView xxy_setting;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_pay_password");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_payPassword = findViewById(MResource.getViewId("xxy_payPassword"));
        xxy_setting = findViewById(MResource.getViewId("xxy_setting"));
        xxy_againPayPassword = findViewById(MResource.getViewId("xxy_againPayPassword"));

        xxy_back.setOnClickListener(this);
        xxy_setting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_pay_password")));

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_back")) {
            finish();

        } else if (id == MResource.getViewId("xxy_setting")) {
            settingPayPassword();

        }
    }

    /**
     * 设置支付密码
     */
    private void settingPayPassword() {
        // Checks run in order and stop at the first failure: empty first field, then empty second
        // field, then mismatch. For example, "1234" and "1243" pass the first two checks and fail
        // only the last one.
        String payPassword = xxy_payPassword.getText().toString();
        String againPayPassword = xxy_againPayPassword.getText().toString();
        if (TextUtils.isEmpty(payPassword)) {
            ToastUtils.showToast(this, "支付密码不能为空");
            return;
        } else if (TextUtils.isEmpty(againPayPassword)) {
            ToastUtils.showToast(this, "请再次输出支付密码");
            return;
        } else if (!TextUtils.equals(payPassword, againPayPassword)) {
            ToastUtils.showToast(this, "输入的两次密码不一致");
            return;
        }
        // Only the first entry is sent; by this point it equals the second.
        mPresenter.setPayPassword(payPassword);
    }

    @Override
    public void setPayPasswordSuccess(Object bean) {
        // The flag is set before finish, so it is already recorded when this screen closes.
        AppConfig.setIsPayPwd(true);
        ToastUtils.showToast(mContext, "支付密码设置成功");
        finish();
    }

    @Override
    public void setPayPasswordFail(String message) {
        // Nothing clears the fields, so the user can retry without retyping.
        ToastUtils.showToast(mContext, message);
    }
}
