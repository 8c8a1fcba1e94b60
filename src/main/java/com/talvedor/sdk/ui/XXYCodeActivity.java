/*
 * Drives one verification-code screen. initData reads the extras, shows where the code goes and
 * sends the first code at once. The send button stays disabled from each send until sendCodeFail
 * re-enables it or the countdown started by sendCodeSuccess ends. Confirm returns the typed code
 * to the caller, and onDestroy cancels a running countdown.
 */
package com.talvedor.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYCodePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.XXYCodeView;

/**
 * Sends a verification code to account (extras account, contactType 1 phone / 2 email) and
 * returns the code the user types with result 1001 (extra code). The code can be sent again after
 * 60 seconds.
 */
public class XXYCodeActivity extends BaseActivity<XXYCodePresenter, XXYSdkModel> implements XXYCodeView {
    private ImageView xxy_code_back;
    private TextView xxy_code_account;
    private EditText xxy_code_edit;
    private TextView xxy_code_send;
    private TextView xxy_code_confirm;
    private String account;
    private int contactType;
    private CountDownTimer timer;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_code");
    }

    @Override
    protected void initView() {
        xxy_code_back = findViewById(MResource.getViewId("xxy_code_back"));
        xxy_code_account = findViewById(MResource.getViewId("xxy_code_account"));
        xxy_code_edit = findViewById(MResource.getViewId("xxy_code_edit"));
        xxy_code_send = findViewById(MResource.getViewId("xxy_code_send"));
        xxy_code_confirm = findViewById(MResource.getViewId("xxy_code_confirm"));
        xxy_code_back.setOnClickListener(this);
        xxy_code_send.setOnClickListener(this);
        xxy_code_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        account = getIntent().getStringExtra("account");
        // A missing contactType defaults to 1. Only 2 switches the wording to email; any other
        // value shows the phone wording, and the value goes to the presenter unchanged.
        contactType = getIntent().getIntExtra("contactType", 1);
        xxy_code_account.setText(String.format(contactType == 2 ? "验证码将发送至邮箱%s" : "验证码将发送至手机%s", account));
        sendCode();
    }

    private void sendCode() {
        // Disabling before the request keeps a second tap from sending another code while one is
        // in flight.
        xxy_code_send.setEnabled(false);
        mPresenter.sendCode(account, contactType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_code_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_code_send")) {
            sendCode();
        } else if (id == MResource.getViewId("xxy_code_confirm")) {
            String code = xxy_code_edit.getText().toString().trim();
            // The input is trimmed first, so spaces alone count as empty and keep the screen open
            // with a toast.
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("code", code);
            // 1001 is the result code the caller must check. Leaving by back or finish without
            // confirming keeps the default RESULT_CANCELED.
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void sendCodeSuccess(Object result) {
        ToastUtils.showToast(mContext, "验证码已发送");
        // Ticks every 1000 ms for 60000 ms. The label shows whole seconds by integer division, so
        // 59,400 ms left reads 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                xxy_code_send.setText(String.format("%s秒后可发送", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                xxy_code_send.setText("发送验证码");
                xxy_code_send.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void sendCodeFail(String msg) {
        xxy_code_send.setEnabled(true);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops onTick and onFinish from touching the views after the screen is
            // gone; timer is null if no send has succeeded.
            timer.cancel();
        }
    }
}
