/*
 * Shows a real-name verification screen that takes a name and an ID card number, sends them
 * through the presenter, and reacts to the results the presenter reports back through the view
 * callbacks. Two layouts share the screen: an edit form and a pending-review panel. The global
 * flag in AppConfig, read at start-up, decides which one is shown. A success from either saving or
 * re-querying notifies the SDK's login or small-to-game listener, shows the game tool, uploads
 * online state, sets the flag to 1 and closes. When verification is mandatory, the user cannot
 * leave by tapping outside or pressing back.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RealNameAuthPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RealNameAuthView;

public class XXYRealNameAuthDialog extends BaseActivity<RealNameAuthPresenter, XXYSdkModel> implements RealNameAuthView {
    private ImageView xxy_real_name_auth_close;
    private EditText xxy_real_name_auth_name, xxy_real_name_auth_idCard;
    private TextView xxy_real_name_auth_commit;
    private LinearLayout xxy_dialog_relename_line, xxy_dialog_relename_lineing;
    private TextView xxy_dialog_relename_editor, xxy_dialog_relename_refresh;
    /**
     * These hold the last values read from the form on submit. userName is stored before its empty
     * check, and idCard before its format check, so they can hold rejected input.
     */
    private String userName, idCard;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_dialog_real_name_auth");
    }

    @Override
    protected void initView() {
        // When verification is mandatory, touching outside must not dismiss the screen; otherwise
        // it may.
        setFinishOnTouchOutside(!AppConfig.isIsOpenRealNameAuth());
        initWindow();
        //审核中布局
        xxy_dialog_relename_line = findViewById(MResource.getViewId("xxy_dialog_relename_line"));
        xxy_dialog_relename_lineing = findViewById(MResource.getViewId("xxy_dialog_relename_lineing"));
        xxy_dialog_relename_editor = findViewById(MResource.getViewId("xxy_dialog_relename_editor"));
        xxy_dialog_relename_refresh = findViewById(MResource.getViewId("xxy_dialog_relename_refresh"));
        xxy_dialog_relename_editor.setOnClickListener(this);
        xxy_dialog_relename_refresh.setOnClickListener(this);
        //正常进入
        xxy_real_name_auth_close = findViewById(MResource.getViewId("xxy_real_name_auth_close"));
        xxy_real_name_auth_name = findViewById(MResource.getViewId("xxy_real_name_auth_name"));
        xxy_real_name_auth_idCard = findViewById(MResource.getViewId("xxy_real_name_auth_idCard"));
        xxy_real_name_auth_commit = findViewById(MResource.getViewId("xxy_real_name_auth_commit"));
        xxy_real_name_auth_close.setOnClickListener(this);
        xxy_real_name_auth_commit.setOnClickListener(this);
        //审核状态为未认证，显示编辑布局
        if ("0".equals(AppConfig.isIsFcm() + "")) {
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        }
        //进入之后的审核状态为审核中，刷新显示编辑按钮
        if ("-1".equals(AppConfig.isIsFcm() + "")) {
            xxy_dialog_relename_line.setVisibility(View.GONE);
            xxy_dialog_relename_lineing.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void initData() {
        // The close button is hidden when verification is mandatory, which matches onKeyDown: that
        // method only forwards back to this button when verification is optional.
        xxy_real_name_auth_close.setVisibility(AppConfig.isIsOpenRealNameAuth() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_real_name_auth_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_real_name_auth_commit")) {
            // Validation stops at the first problem with a toast. The presenter is called only
            // when the name is non-empty and MyUtil.isIdCard accepts the number.
            userName = xxy_real_name_auth_name.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(mContext, "用户名为空");
                return;
            }
            idCard = xxy_real_name_auth_idCard.getText().toString();
            if (!MyUtil.isIdCard(idCard)) {
                ToastUtils.showToast(mContext, "身份证号格式错误");
                return;
            }
            mPresenter.saveRealNameAuth(userName, idCard);
        } else if (id == MResource.getViewId("xxy_dialog_relename_editor")) {
            // Edit switches from the pending panel back to the form so the user can submit again;
            // refresh instead asks the presenter for the current status.
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        } else if (id == MResource.getViewId("xxy_dialog_relename_refresh")) {
            mPresenter.getRealNameAuth();
        }
    }

    @Override
    public void getRealNameAuthSuccess(XXYRealNameAuthBean realNameAuthBean) {
        // Status "0" is treated as verified and ends the flow. "1" only shows a toast and leaves
        // the layout as it is, "-1" returns to the form, and any other value does nothing.
        String status = realNameAuthBean.getStatus();
        if ("0".equals(status)) {
            String uName = PreferenceUtil.getString(this, "account", "");
            String mIsFcm = PreferenceUtil.getString(this, "isrealname", "");
            // 根据 isrealname 通知对应回调
            if ("1".equals(mIsFcm)) {
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
            } else if ("2".equals(mIsFcm)) {
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
            } else if ("3".equals(mIsFcm)) {
                XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            } else if ("4".equals(mIsFcm)) {
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
            } else {
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
            }
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
            // The flag is set to 1 before finish, so a later opening of this screen matches
            // neither "0" nor "-1" in initView.
            AppConfig.setIsFcm(1);
            ToastUtils.showToast(mContext, "实名认证成功");
            finish();
        } else if ("1".equals(status)) {
            ToastUtils.showToast(mContext, "实名认证中...");
        } else if ("-1".equals(status)) {
            ToastUtils.showToast(mContext, "实名认证失败");
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRealNameAuthFail(String msg) {
        ToastUtils.showToast(mContext, msg);
        // A failed status query falls back to the form, so the user can resubmit instead of
        // staying on the pending panel.
        xxy_dialog_relename_line.setVisibility(View.VISIBLE);
        xxy_dialog_relename_lineing.setVisibility(View.GONE);
    }

    @Override
    public void saveRealNameAuthSuccess(Object data) {
        // This runs the same sequence as the verified branch of getRealNameAuthSuccess: notify the
        // listener chosen by the stored isrealname value, show the game tool, upload online state,
        // set the flag to 1, show a toast and close.
        String uName = PreferenceUtil.getString(this, "account", "");
        String mIsFcm = PreferenceUtil.getString(this, "isrealname", "");
        // 根据 isrealname 通知对应回调
        if ("1".equals(mIsFcm)) {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
        } else if ("2".equals(mIsFcm)) {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
        } else if ("3".equals(mIsFcm)) {
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
        } else if ("4".equals(mIsFcm)) {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), uName);
        }
        XXYSdk.getInstance(mContext).showGameTool();
        XXYSdk.getInstance(mContext).uploadOnline();
        AppConfig.setIsFcm(1);
        ToastUtils.showToast(mContext, "实名认证成功");
        finish();
    }

    @Override
    public void saveRealNameAuthFail(String msg) {
        //实名认证回调
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthFail(msg);
        // The external listener hears every save failure first. Only a message exactly equal to
        // the pending text is treated as under review: it stores -1 and shows the pending panel,
        // so a later opening also starts there.
        if ("实名认证中...".equals(msg)) {
            AppConfig.setIsFcm(-1);
            xxy_dialog_relename_line.setVisibility(View.GONE);
            xxy_dialog_relename_lineing.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With optional verification it acts like the close button;
        // with mandatory verification it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppConfig.isIsOpenRealNameAuth()) {
                xxy_real_name_auth_close.callOnClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
