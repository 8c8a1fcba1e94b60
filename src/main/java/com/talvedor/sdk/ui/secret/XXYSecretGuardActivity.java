/*
 * Collects a phone number or email for binding or unbinding an account's security contact, hands
 * verification to a code screen, then finishes with the presenter's bind or unbind call. initData
 * reads the "isBind" and "secretType" extras and sets the title, hint, button text and area-code
 * visibility. Typing enables the send button only for a well-formed value. On send, binding opens
 * XXYCodeActivity at once with request 1000, while unbinding first asks the presenter to confirm
 * the contact belongs to the account and opens the code screen only from that success callback.
 * The returned code, plus the account field saved at click time, drives the final presenter call.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardPhonePresenter;
import com.talvedor.sdk.ui.XXYCodeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardPhoneView;

/**
 * Description 密保绑定/解绑页面
 */
public class XXYSecretGuardActivity extends BaseActivity<GuardPhonePresenter, XXYSdkModel>
        implements TextWatcher, GuardPhoneView{

    private ImageView xxy_back;
    private TextView xxy_contentTitle;
    private TextView xxy_tvPhone;
    private EditText xxy_etPhone;
    private Button xxy_sendCode;
    private boolean isBind; //是否是绑定密保，true:解绑  false:绑定
    /**
     * Selects the contact kind: 1 is phone, 2 is email. Any other value keeps the layout's default
     * hint and button text, skips input validation and is never handled by afterTextChanged.
     */
    private int secretType;
    /**
     * Set only when send is clicked, then read again by checkAccountBindSecretSuccess and
     * onActivityResult, so those later steps use whatever value the most recent click stored.
     */
    private String account;
    private TextView xxy_areaCode;
    private View xxy_areaCodeLine;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard");
    }

    @Override
    protected void initView(){
        initStatusColor(Color.WHITE, true);

        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_areaCode = findViewById(MResource.getViewId("xxy_areaCode"));
        xxy_areaCodeLine = findViewById(MResource.getViewId("xxy_areaCodeLine"));
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_contentTitle = findViewById(MResource.getViewId("xxy_contentTitle"));
        xxy_tvPhone = findViewById(MResource.getViewId("xxy_tvPhone"));
        xxy_etPhone = findViewById(MResource.getViewId("xxy_etPhone"));
        xxy_sendCode = findViewById(MResource.getViewId("xxy_sendCode"));

        xxy_sendCode.setOnClickListener(this);
        xxy_back.setOnClickListener(this);
        xxy_etPhone.addTextChangedListener(this);
    }

    @Override
    protected void initData(){
        initStatusColor(Color.WHITE, true);
        // Defaults to false, so a launch without the extra takes the bind flow. secretType
        // defaults to 0, which matches neither branch below.
        isBind = getIntent().getBooleanExtra("isBind",false);
        secretType = getIntent().getIntExtra("secretType",0);
        // The account name in the prompt comes from saved preferences, not from the intent. The
        // send flow uses the typed contact instead.
        String accountName = PreferenceUtil.getString(mContext,"account");
        if (isBind){
            xxy_contentTitle.setText("解除密保");
            xxy_tvPhone.setText(String.format("即将为账号%s解除密保",accountName));
            if (secretType == 1){
                xxy_areaCode.setVisibility(View.VISIBLE);
                xxy_areaCodeLine.setVisibility(View.VISIBLE);
                xxy_etPhone.setHint("请输入需要解绑的手机号码");
                xxy_sendCode.setText("获取短信验证码");
            }else if (secretType == 2){
                xxy_areaCode.setVisibility(View.GONE);
                xxy_areaCodeLine.setVisibility(View.GONE);
                xxy_etPhone.setHint("请输入需要解绑的邮箱号码");
                xxy_sendCode.setText("获取邮箱验证码");
            }
        }else {
            xxy_contentTitle.setText("绑定密保");
            xxy_tvPhone.setText(String.format("即将为账号%s绑定密保",accountName));
            if (secretType == 1){
                xxy_areaCode.setVisibility(View.VISIBLE);
                xxy_areaCodeLine.setVisibility(View.VISIBLE);
                xxy_etPhone.setHint("请输入需要绑定的手机号码");
                xxy_sendCode.setText("获取短信验证码");
            }else if (secretType == 2){
                xxy_areaCode.setVisibility(View.GONE);
                xxy_areaCodeLine.setVisibility(View.GONE);
                xxy_etPhone.setHint("请输入需要绑定的邮箱号码");
                xxy_sendCode.setText("获取邮箱验证码");
            }

        }

    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_back")){

            finish();

        }else if (id == MResource.getViewId("xxy_sendCode")){
            // Kept in a field rather than a local because the check callback and the returned code
            // arrive later and must use the same contact.
            account = xxy_etPhone.getText().toString().trim();
            // Re-checks the format at click time. A failed check shows a toast and returns before
            // any presenter call or navigation.
            if (secretType == 1){
                if (!MyUtil.isMobile(account)){
                    ToastUtils.showToast(mContext, "手机号码格式错误");
                    return;
                }
            }else if (secretType == 2){
                if (!MyUtil.isEmail(account)){
                    ToastUtils.showToast(mContext, "邮箱格式错误");
                    return;
                }
            }

            // Unbinding waits for checkAccountBindSecretSuccess to open the code screen. Binding
            // opens it immediately with the same bundle keys.
            if (isBind){
                //解除密保，先校验账号是否绑定该密保
                mPresenter.checkAccountBindSecret(account,secretType);
            }else {
                //绑定密保
                Bundle bundle = new Bundle();
                bundle.putString("account",account);
                bundle.putInt("contactType",secretType);
                readyGoForResult(XXYCodeActivity.class,1000,bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code screen round trip with result 1001 and a non-null intent proceeds. A
        // return that sets no result gives 0 and does nothing here.
        if (data != null && requestCode == 1000 && resultCode == 1001){//从XXYCodeActivity返回页面
            String code = data.getStringExtra("code");
            if (secretType == 1){
                if (!isBind){
                    mPresenter.bindSecretGuard(secretType,account,null,code,null,null);
                }else {
                    mPresenter.unBindSecretGuard(secretType,account,null,code,null,null);
                }
            }else if (secretType == 2){
                if (!isBind){
                    mPresenter.bindSecretGuard(secretType,null,account,code,null,null);
                }else {
                    mPresenter.unBindSecretGuard(secretType,null,account,code,null,null);
                }
            }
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
        // Tracks the whole text on every edit. A partial number or address disables send again,
        // and for a secretType other than 1 or 2 the button is left as it was.
        if (secretType == 1){
            if (MyUtil.isMobile(s.toString())) {
                xxy_sendCode.setEnabled(true);
            } else {
                xxy_sendCode.setEnabled(false);
            }
        }else if (secretType == 2){
            if (MyUtil.isEmail(s.toString())) {
                xxy_sendCode.setEnabled(true);
            } else {
                xxy_sendCode.setEnabled(false);
            }
        }

    }

    @Override
    public void bindSecretGuardSuccess(Object result) {
        // Success callbacks close the page, while failure callbacks only toast the server message
        // and keep the input for another try.
        ToastUtils.showToast(mContext, "密保绑定成功");
        finish();
    }

    @Override
    public void bindSecretGuardFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void unBindSecretGuardSuccess(Object result) {
        ToastUtils.showToast(mContext, "密保解绑成功");
        finish();
    }

    @Override
    public void unBindSecretGuardFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void checkAccountBindSecretSuccess(Object result) {
        // Same bundle keys and request code as the bind path, so the code screen's answer returns
        // through onActivityResult with request 1000.
        Bundle bundle = new Bundle();
        bundle.putString("account",account);
        bundle.putInt("contactType",secretType);
        readyGoForResult(XXYCodeActivity.class,1000,bundle);
    }

    @Override
    public void checkAccountBindSecretFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

}
