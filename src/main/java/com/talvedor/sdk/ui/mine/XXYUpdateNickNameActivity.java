/*
 * Lets the user edit the nickname. The field starts with AppConfig's current nickname, and confirm
 * is enabled only while the trimmed text is non-empty. Confirm sends the trimmed name to the
 * presenter with a null head URL and keeps it in nickName; updateUserInfoSuccess writes it to
 * AppConfig and closes the screen, while a failure only shows the error.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdateNickNamePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdateNickNamView;

/**
 * 修改昵称
 */

public class XXYUpdateNickNameActivity extends BaseActivity<UpdateNickNamePresenter, XXYSdkModel>
    implements UpdateNickNamView {
    private ImageView xxy_update_nick_name_back;
    private TextView xxy_update_new_nick_name;
    private TextView xxy_update_nick_name_confirm;

    /**
     * Holds the submitted value for the asynchronous success callback, so the saved name is the
     * one sent, not any later edit.
     */
    private String nickName;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_nick_name");
    }

    @Override
    protected void initView() {
        xxy_update_nick_name_back = findViewById(MResource.getViewId("xxy_update_nick_name_back"));
        xxy_update_new_nick_name = findViewById(MResource.getViewId("xxy_update_new_nick_name"));
        xxy_update_nick_name_confirm = findViewById(MResource.getViewId("xxy_update_nick_name_confirm"));
        xxy_update_nick_name_back.setOnClickListener(this);
        xxy_update_nick_name_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // The text is set before the watcher is attached, so this initial value does not change
        // the button's enabled state.
        xxy_update_new_nick_name.setText(AppConfig.getNickName());
        xxy_update_new_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty; for example, "  " disables confirm.
                if (!MyUtil.isEmpty(s.toString().trim())) {
                    xxy_update_nick_name_confirm.setEnabled(true);
                }else {
                    xxy_update_nick_name_confirm.setEnabled(false);
                }
            }
        });
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_update_nick_name")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == MResource.getViewId("xxy_update_nick_name_back")) {
            finish();
        }else if (viewId == MResource.getViewId("xxy_update_nick_name_confirm")) {
            nickName = xxy_update_new_nick_name.getText().toString().trim();
            // Checked again here because the watcher runs only after an edit, so an unedited field
            // never went through it.
            if (MyUtil.isEmpty(nickName)) {
                ToastUtils.showToast(mContext, "请输入新昵称");
                return;
            }
            mPresenter.updateUserInfo(null, nickName);
        }
    }

    @Override
    public void updateUserInfoSuccess(Object result) {
        AppConfig.setNickName(nickName);
        ToastUtils.showToast(mContext, "昵称修改成功");
        finish();
    }

    @Override
    public void updateUserInfoFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }
}
