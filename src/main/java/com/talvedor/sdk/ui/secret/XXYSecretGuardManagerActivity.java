/*
 * Shows which security guards the account has (phone, email, security question) and opens the page
 * that sets or clears each one. AppConfig switches decide which rows are shown. The bound state is
 * fetched on every onStart, so the labels refresh when a child page closes. The isLogin extra
 * marks the flow right after login. In that flow, a getRegSettingSecret() value of 1 hides the
 * back arrow and swallows hardware back until at least one guard is reported bound. Leaving
 * through the arrow then returns result code 1010. Row clicks do nothing until the first status
 * load arrives.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardManagerView;

public class XXYSecretGuardManagerActivity extends BaseActivity<GuardManagerPresenter, XXYSdkModel> implements GuardManagerView {

    /**
     * True when launched in the after-login flow; this enables the mandatory-guard lock and result
     * code 1010.
     */
    private boolean isLogin;
    /**
     * Stays true while the back lock may apply. It is cleared only in
     * getSecretGuardManagerSuccess, once a guard is bound in the login flow.
     */
    private boolean isKeyBack = true;
    private ImageView xxy_back;
    private Button phoneSetting;
    private Button emailSetting;
    private Button questionSetting;
    private TextView phoneIsSetting;
    private TextView emailIsSetting;
    private TextView questionIsSetting;

    private RelativeLayout phoneIsSettingLayout;
    private RelativeLayout emailIsSettingLayout;
    private RelativeLayout questionIsSettingLayout;

    /**
     * Null until the first successful fetch; onClick checks it before opening any row.
     */
    private XXYSecretManagerBean secretManagerBean;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_manager");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        phoneSetting = findViewById(MResource.getViewId("phoneSetting"));
        emailSetting = findViewById(MResource.getViewId("emailSetting"));
        questionSetting = findViewById(MResource.getViewId("questionSetting"));
        phoneIsSetting = findViewById(MResource.getViewId("phoneIsSetting"));
        emailIsSetting = findViewById(MResource.getViewId("emailIsSetting"));
        questionIsSetting = findViewById(MResource.getViewId("questionIsSetting"));

        phoneIsSettingLayout = findViewById(MResource.getViewId("phoneIsSettingLayout"));
        emailIsSettingLayout = findViewById(MResource.getViewId("emailIsSettingLayout"));
        questionIsSettingLayout = findViewById(MResource.getViewId("questionIsSettingLayout"));
        xxy_back.setOnClickListener(this);
        phoneSetting.setOnClickListener(this);
        emailSetting.setOnClickListener(this);
        questionSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isLogin = getIntent().getBooleanExtra("isLogin", false);

        // A row whose switch is off is GONE, so its button can never be clicked.
        phoneIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
        emailIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
        questionIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);

        // In the login flow a mandatory setting hides the arrow at first. Outside the login flow
        // the arrow keeps its layout visibility and the visit is passed to uploadUserBehavior.
        if (isLogin) {
            //1：表示必须设置密保
            if (AppConfig.getRegSettingSecret() == 1) {
                xxy_back.setVisibility(View.GONE);
            } else {
                xxy_back.setVisibility(View.VISIBLE);
            }
            if ("1".equals("" + AppConfig.isIsFcm())) {
            }
        }else{
            XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_secret_manager")));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than once in initData reloads the labels each time this page
        // becomes visible again, such as after a set or clear page finishes.
        mPresenter.getSecretGuardManager();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == (MResource.getViewId("xxy_back"))) {
            if (isLogin) {
                // Only the login flow sets a result; opened from elsewhere, the screen closes with
                // no result code.
                setResult(1010);
            }
            finish();
        } else if (secretManagerBean == null) {
            // The rows below read secretManagerBean, which is set only by
            // getSecretGuardManagerSuccess: until the state has loaded they do nothing.
            return;
        } else if (v.getId() == (MResource.getViewId("phoneSetting"))) {
            Bundle bundle = new Bundle();
            // isBind tells the next page whether to clear or set. secretType is 1 for phone, 2 for
            // email and 3 for the question row.
            bundle.putBoolean("isBind", secretManagerBean.isBindPhone());
            bundle.putInt("secretType", 1);
            readyGo(XXYSecretGuardActivity.class, bundle);
        } else if (v.getId() == (MResource.getViewId("emailSetting"))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBind", secretManagerBean.isBindEmail());
            bundle.putInt("secretType", 2);
            readyGo(XXYSecretGuardActivity.class, bundle);
        } else if (v.getId() == (MResource.getViewId("questionSetting"))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBind", secretManagerBean.isBindQuestion());
            bundle.putInt("secretType", 3);
            // The question row opens a different activity from phone and email, but it receives
            // the same two extras.
            readyGo(XXYSecretGuardQuestionActivity.class, bundle);
        }
    }

    @Override
    public void getSecretGuardManagerSuccess(XXYSecretManagerBean secretManagerBean) {
        this.secretManagerBean = secretManagerBean;
        // Each guard maps to a pair of label texts: the bound pair marks it set and offers
        // clearing, the unbound pair marks it unset and offers setting.
        if (secretManagerBean.isBindPhone()) {
            phoneIsSetting.setText("已设置");
            phoneSetting.setText("清除");
        } else {
            phoneIsSetting.setText("未设置");
            phoneSetting.setText("设置");
        }
        if (secretManagerBean.isBindEmail()) {
            emailIsSetting.setText("已设置");
            emailSetting.setText("清除");
        } else {
            emailIsSetting.setText("未设置");
            emailSetting.setText("设置");
        }
        if (secretManagerBean.isBindQuestion()) {
            questionIsSetting.setText("已设置");
            questionSetting.setText("清除");
        } else {
            questionIsSetting.setText("未设置");
            questionSetting.setText("设置");
        }

        if (isLogin) {
            // Any single bound guard releases the lock. Once isKeyBack is false it is never set
            // back to true, even if a later reload reports none bound.
            if (secretManagerBean.isBindPhone() || secretManagerBean.isBindEmail() || secretManagerBean.isBindQuestion()) {
                xxy_back.setVisibility(View.VISIBLE);
                isKeyBack = false;
            }
        }
    }

    @Override
    public void getSecretGuardManagerFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while a mandatory secret guard is still unset after login
            if (isKeyBack) {
                // For example, with isLogin true, setting 1 and nothing bound, this test fails and
                // back does nothing. With isLogin false it passes and back acts like the arrow.
                if (!isLogin || AppConfig.getRegSettingSecret() != 1) {
                    xxy_back.callOnClick();
                }
            } else {
                xxy_back.callOnClick();
            }
            // Back is always consumed here, so the default finish never runs; the screen closes
            // only through xxy_back's click handler, which also sets 1010 when needed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
