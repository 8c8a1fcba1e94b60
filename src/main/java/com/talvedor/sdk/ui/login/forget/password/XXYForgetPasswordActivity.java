/*
 * Last step of a password reset: it takes the account and one kind of proof from the launch intent
 * and sets a new password the user types twice. The proof is either a phone or email code, or a
 * security question id and answer. The presenter's setPassword request answers through
 * setPasswordSuccess or setPasswordFail. On success the form and title are hidden and a success
 * section is shown. Its login button saves the account and new password to preferences and opens
 * the login screen.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordPresenter;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordView;

public class XXYForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, XXYSdkModel> implements ForgetPasswordView, TextWatcher {

    private ImageView xxy_forget_password_success_back, xxy_forget_password_success_close;
    private EditText xxy_forget_password_success_setting_password, xxy_forget_password_success_setting_password_sure;
    private TextView xxy_forget_password_success_finish;
    private LinearLayout xxy__reset_sucess, xxy_forget_password_edit_layout;
    private RelativeLayout xxy_forget_password_title_layout;
    private TextView xxy_reset_login;
    /**
     * initData fills these proof fields from intent extras. Any extra the calling screen did not
     * supply stays null and is passed to the presenter as null.
     */
    private String account, password, passwordsure, phone, email, code, questionId, answer;
    /**
     * Defaults to 0 when the extra is absent. The calling screens pass 1 or 2 for a phone or email
     * code and 3 for a security question.
     */
    private int secretType;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password");
    }

    @Override
    protected void initView() {

        initWindow();

        xxy_forget_password_edit_layout = findViewById(MResource.getViewId("xxy_forget_password_edit_layout"));
        xxy_forget_password_title_layout = findViewById(MResource.getViewId("xxy_forget_password_title_layout"));

        xxy__reset_sucess = findViewById(MResource.getViewId("xxy__reset_sucess"));
        xxy_reset_login = findViewById(MResource.getViewId("xxy_reset_login"));

        xxy_forget_password_success_back = findViewById(MResource.getViewId("xxy_forget_password_success_back"));
        xxy_forget_password_success_close = findViewById(MResource.getViewId("xxy_forget_password_success_close"));
        xxy_forget_password_success_setting_password = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password"));
        xxy_forget_password_success_setting_password_sure = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password_sure"));
        xxy_forget_password_success_finish = findViewById(MResource.getViewId("xxy_forget_password_success_finish"));

        xxy_forget_password_success_back.setOnClickListener(this);
        xxy_forget_password_success_close.setOnClickListener(this);
        xxy_forget_password_success_finish.setOnClickListener(this);
        xxy_forget_password_success_setting_password.addTextChangedListener(this);
        xxy_forget_password_success_setting_password_sure.addTextChangedListener(this);
        xxy_reset_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        account = getIntent().getStringExtra("account");
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");
        questionId = getIntent().getStringExtra("questionId");
        answer = getIntent().getStringExtra("answer");
        secretType = getIntent().getIntExtra("secretType", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == MResource.getViewId("xxy_forget_password_success_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_success_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_success_finish")) {
            // Both entries are trimmed, so leading and trailing spaces are not part of the
            // password. For example, " abc " and "abc" count as matching.
            password = xxy_forget_password_success_setting_password.getText().toString().trim();
            passwordsure = xxy_forget_password_success_setting_password_sure.getText().toString().trim();

            // Checks run in order: an empty field shows one toast, then a mismatch shows another.
            // Only a matching, non-empty pair reaches the presenter.
            if (MyUtil.isEmpty(password) || MyUtil.isEmpty(passwordsure)) {
                ToastUtils.showToast(mContext, "请输入密码");
            } else if (!password.equals(passwordsure)) {
                ToastUtils.showToast(mContext, "两次密码输入不一致");
            } else {
                // All proof values go with the request. After a phone or email check, questionId
                // and answer are null. After a question check, phone, email and code are null.
                mPresenter.setPassword(account, password, secretType, phone, email, code, questionId, answer);
            }
        } else if (id == MResource.getViewId("xxy_reset_login")) {
            // password holds whatever the submit branch last read. It stays null if submit was
            // never pressed on this screen.
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
            BaseAppManager.getInstance().clear();
            readyGo(XXYLoginActivity.class);
        }
    }

    @Override
    public void setPasswordSuccess(Object data) {
        // The form is swapped for the success section in place instead of leaving the screen, so
        // the user stays here to reach the login button.
        xxy__reset_sucess.setVisibility(View.VISIBLE);
        xxy_forget_password_title_layout.setVisibility(View.GONE);
        xxy_forget_password_edit_layout.setVisibility(View.GONE);
    }

    @Override
    public void setPasswordFail(String errorMessage) {
        // The presenter's error text is shown as given. Both password fields keep their contents,
        // so the user can submit again.
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd_string = s.toString().trim();
        MyUtil.isEmpty(pwd_string);
    }

}
