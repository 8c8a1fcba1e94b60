/*
 * Lets a signed-in user change their password. Three text fields share one watcher that enables
 * the confirm button only when all of them are filled. The confirm click checks each field again
 * and hands the old and new password to UpdatePasswordPresenter, which answers through the
 * UpdatePasswordView callbacks. On success the new password is saved and passed to the SDK
 * listener, and the uid and token values are cleared in memory and in preferences. On failure the
 * message goes to the listener and is shown.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdatePasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdatePasswordView;

/**
 * description ：修改密码
 * <br>
 */
public class XXYUpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter, XXYSdkModel> implements UpdatePasswordView, TextWatcher {

    private ImageView         xxy_mine_update_password_back;
    private EditText          xxy_mine_update_password_old_password;
    private EditText          xxy_mine_update_password_new_password;
    private EditText          xxy_mine_update_password_again_new_password;
    private TextView          xxy_mine_update_password_confirm;
    /**
     * Set from the new-password field on confirm and read again in updatePasswordSuccess, since
     * that callback does not hand the password back.
     */
    private String            newPassword;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_password");
    }

    @Override
    protected void initView() {
        xxy_mine_update_password_back               = findViewById(MResource.getViewId("xxy_mine_update_password_back"));
        xxy_mine_update_password_old_password       = findViewById(MResource.getViewId("xxy_mine_update_password_old_password"));
        xxy_mine_update_password_new_password       = findViewById(MResource.getViewId("xxy_mine_update_password_new_password"));
        xxy_mine_update_password_again_new_password = findViewById(MResource.getViewId("xxy_mine_update_password_again_new_password"));
        xxy_mine_update_password_confirm            = findViewById(MResource.getViewId("xxy_mine_update_password_confirm"));

        xxy_mine_update_password_old_password.addTextChangedListener(this);
        xxy_mine_update_password_new_password.addTextChangedListener(this);
        xxy_mine_update_password_again_new_password.addTextChangedListener(this);

        xxy_mine_update_password_back.setOnClickListener(this);
        xxy_mine_update_password_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        // Records the visit by uploading the page's localized title string as a behavior entry.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_update_password")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_mine_update_password_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_mine_update_password_confirm")) {
            // Each field is trimmed before it is checked, so input of only spaces counts as empty
            // and " abc " matches "abc" in the equality check below. The first failing check shows
            // its toast and stops.
            String oldPW = xxy_mine_update_password_old_password.getText().toString().trim();
            if (MyUtil.isEmpty(oldPW)) {
                ToastUtils.showToast(mContext, "请输入旧密码");
                return;
            }
            newPassword = xxy_mine_update_password_new_password.getText().toString().trim();
            if (MyUtil.isEmpty(newPassword)) {
                ToastUtils.showToast(mContext, "请输入新密码");
                return;
            }
            String newPWAgain = xxy_mine_update_password_again_new_password.getText().toString().trim();
            if (MyUtil.isEmpty(newPWAgain)) {
                ToastUtils.showToast(mContext, "请再次输入新密码");
                return;
            }
            if (!newPassword.equals(newPWAgain)) {
                ToastUtils.showToast(mContext, "两次新密码不一致");
                return;
            }
            // Only reached when all three fields are non-empty and both new entries match;
            // newPassword already holds the value the success callback will store.
            mPresenter.updatePassword(oldPW, newPassword);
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
        // Runs after an edit in any of the three fields, since they all share this watcher. The
        // button is enabled only when every trimmed field is non-empty: old "a", new "b" and
        // repeat " " leaves it disabled.
        if (!MyUtil.isEmpty(xxy_mine_update_password_old_password.getText().toString().trim()) && !MyUtil.isEmpty(xxy_mine_update_password_new_password.getText().toString().trim()) && !MyUtil.isEmpty(xxy_mine_update_password_again_new_password.getText().toString().trim())) {
            xxy_mine_update_password_confirm.setEnabled(true);
        } else {
            xxy_mine_update_password_confirm.setEnabled(false);
        }
    }

    @Override
    public void updatePasswordSuccess(Object obj) {
        // Saves the trimmed new password under the "password" key and passes the same value to the
        // update-password listener.
        PreferenceUtil.putString(mContext,"password",newPassword);
        XXYManagerListener.getInstance().getUpdatePwdListener().updatePwdSuccess(newPassword);
        ToastUtils.showToast(mContext, "密码修改成功");
        // After the toast the session is torn down: BaseAppManager is cleared, the game tool is
        // hidden, and uid, token and mUid are nulled in AppConfig and blanked in preferences.
        BaseAppManager.getInstance().clear();
        XXYSdk.getInstance(mContext).hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext,"xytoken","");
        PreferenceUtil.putString(mContext,"xyuid","");
        PreferenceUtil.putString(mContext,"xymuid","");
    }

    @Override
    public void updatePasswordFail(String result) {
        // The failure text from the presenter goes both to the SDK listener and to a toast; the
        // fields keep their input, so the user can retry.
        XXYManagerListener.getInstance().getUpdatePwdListener().updatePwdFail(result);
        ToastUtils.showToast(mContext, result);
    }

}
