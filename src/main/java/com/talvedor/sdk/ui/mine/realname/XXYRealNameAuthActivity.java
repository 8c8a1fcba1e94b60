/*
 * Collects a real name and an identity card number and submits them for verification, or shows an
 * already verified identity in masked form. initData checks the AppConfig flag: when it reads 1,
 * the fields are locked and the presenter fetches the stored identity, which
 * getRealNameAuthSuccess masks and displays while hiding both buttons; otherwise the fields stay
 * editable. On submit, the name and card number are validated and kept in fields, because
 * saveRealNameAuthSuccess passes those same values to the registered real-name listener before
 * setting the flag and closing.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RealNameAuthView;

public class XXYRealNameAuthActivity extends BaseActivity<RealNameAuthPresenter, XXYSdkModel> implements RealNameAuthView {

    /**
     * Filled by the submit click and read back by the save callbacks.
     */
    private String userName, cardId;
    private ImageView xxy_back;
    private EditText xxy_name, xxy_cardId;
    private TextView xxy_submit, xxy_noSure;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_real_name_auth");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_name = findViewById(MResource.getViewId("xxy_name"));
        xxy_cardId = findViewById(MResource.getViewId("xxy_cardId"));
        xxy_submit = findViewById(MResource.getViewId("xxy_submit"));
        xxy_noSure = findViewById(MResource.getViewId("xxy_noSure"));

        xxy_back.setOnClickListener(this);
        xxy_submit.setOnClickListener(this);
        xxy_noSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_real_name_auth")));
        // The flag value is turned into text and compared with "1". Only a value whose text is
        // exactly 1 counts as verified, and that is the value saveRealNameAuthSuccess stores.
        if ("1".equals(AppConfig.isIsFcm() + "")) {
            xxy_name.setEnabled(false);
            xxy_cardId.setEnabled(false);
            mPresenter.getRealNameAuth();
        } else {
            xxy_name.setEnabled(true);
            xxy_cardId.setEnabled(true);
        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_back")) {
            finish();

        } else if (id == MResource.getViewId("xxy_submit")) {
            userName = xxy_name.getText().toString();
            // The name is only checked for emptiness. The card number must pass MyUtil.isIdCard
            // before submit runs.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(mContext, "用户名为空");
                return;
            }
            cardId = xxy_cardId.getText().toString();
            if (MyUtil.isIdCard(cardId)) {
                submit();
            } else {
                ToastUtils.showToast(mContext, "身份证号格式错误");
                return;
            }

        } else if (id == MResource.getViewId("xxy_noSure")) {
            finish();

        }
    }

    private void submit() {
        mPresenter.saveRealNameAuth(userName, cardId);
    }

    @Override
    public void getRealNameAuthSuccess(XXYRealNameAuthBean bean) {
        String name = bean.getName();
        if (!MyUtil.isEmpty(name)) {
            // Keeps the first character and appends two stars, so a three-character name is shown
            // as its first character followed by "**".
            name = name.substring(0, 1) + "**";
        }
        xxy_name.setText(name);
        String idCard = bean.getIdCard();
        if (!MyUtil.isEmpty(idCard)) {
            // Shows the first six and last four characters with six stars between them. For
            // example, an 18-character number keeps 10 of its characters and hides the middle 8.
            idCard = idCard.substring(0, 6) + "******" + idCard.substring(idCard.length() - 4);
        }
        xxy_cardId.setText(idCard);
        xxy_submit.setVisibility(View.GONE);
        xxy_noSure.setVisibility(View.GONE);

    }

    @Override
    public void getRealNameAuthFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void saveRealNameAuthSuccess(Object bean) {
        // The listener is told first. The flag is then set to 1, so the next opening of this
        // screen shows the masked, read-only view.
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthSuccess(userName, cardId);
        AppConfig.setIsFcm(1);
        ToastUtils.showToast(mContext, "实名认证成功");
        finish();
    }

    @Override
    public void saveRealNameAuthFail(String message) {
        // Failure is reported to the same listener, and the screen stays open with the entered
        // values.
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthFail(message);
        ToastUtils.showToast(mContext, message);
    }
}
