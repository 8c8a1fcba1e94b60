/*
 * Collects a password from a single text field and hands it back to the launching screen as an
 * activity result. initView routes the back and finish views to the shared onClick handler.
 * initData enables the finish view only while the trimmed text is non-empty. onClick either just
 * closes, or returns the trimmed text under the "password" extra with result code 1008. Of the
 * LoginSettingView callbacks, a failed code login is reported to the SDK's login listener and
 * shown as a toast, while a success does nothing here.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginSettingPasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginSettingView;

public class XXYLoginSettingPasswordActivity extends BaseActivity<LoginSettingPasswordPresenter, XXYSdkModel> implements LoginSettingView {

    private ImageView xxy_login_setting_password_back;
    private EditText xxy_login_setting_password;
    private TextView xxy_login_setting_password_finish;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_setting_password");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_setting_password_back = findViewById(MResource.getViewId("xxy_login_setting_password_back"));
        xxy_login_setting_password = findViewById(MResource.getViewId("xxy_login_setting_password"));
        xxy_login_setting_password_finish = findViewById(MResource.getViewId("xxy_login_setting_password_finish"));
        // Both listeners go to onClick below, which tells the two views apart by comparing
        // resource ids.
        xxy_login_setting_password_back.setOnClickListener(this);
        xxy_login_setting_password_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        xxy_login_setting_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the trimmed text, so a field holding only spaces counts as empty;
                // for example "  " trims to "" and disables the finish view.
                if (!MyUtil.isEmpty(editable.toString().trim())) {
                    xxy_login_setting_password_finish.setEnabled(true);
                } else {
                    xxy_login_setting_password_finish.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_login_setting_password_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_login_setting_password_finish")) {
            // Leading and trailing spaces are stripped, matching the trimmed test that enables the
            // finish view.
            String password = xxy_login_setting_password.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("password", password);
            // The launching activity receives result code 1008 with the "password" extra;
            // finishing right after delivers the result.
            setResult(1008, intent);
            finish();
        }
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean loginBean) {

    }

    @Override
    public void codeLoginFail(int code, String msg) {
        // The failure goes to the SDK-wide login listener before it is shown locally.
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }
}
