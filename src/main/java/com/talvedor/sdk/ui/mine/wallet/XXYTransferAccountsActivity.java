/*
 * Sends platform currency to another account after checking the input fields. initData reads the
 * currency id, name and balance from the intent for display. The transfer button checks the
 * account, amount and payment password, then calls the presenter only if AppConfig reports that a
 * payment password exists; otherwise it opens the same dialog as the forgot-password link. That
 * dialog starts the security check screen with request code 1005, and a 1006 result from it opens
 * the payment password screen.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.TransferAccountsPresenter;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.TransferAccountsView;
import com.talvedor.sdk.widget.CustomDialog;

/**
 * @Description 转账页面
 */
public class XXYTransferAccountsActivity extends BaseActivity<TransferAccountsPresenter, XXYSdkModel> implements TransferAccountsView {

    private ImageView xxy_platform_transfer_back;//返回
    private TextView xxy_platform_transfer_currencyName;//币种名称
    private TextView xxy_platform_transfer_currencyAmt;//余额
    private EditText xxy_platform_transfer_account;//对方账号
    private EditText xxy_platform_transfer_amt;//转账金额
    private EditText xxy_platform_transfer_payPwd;//支付密码
    private TextView xxy_platform_transfer_forget_payPwd;//忘记支付密码
    private TextView xxy_platform_transfer;//立即转账

    private String currencyId;
    private String currencyName;
    /**
     * Balance from the "currencyAmt" long extra, 0 when absent. It is only displayed and is never
     * compared with the amount.
     */
    private long currencyAmt;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_transfer_accounts");
    }

    @Override
    protected void initView() {
        xxy_platform_transfer_back = findViewById(MResource.getViewId("xxy_platform_transfer_back"));
        xxy_platform_transfer_currencyName = findViewById(MResource.getViewId("xxy_platform_transfer_currencyName"));
        xxy_platform_transfer_currencyAmt = findViewById(MResource.getViewId("xxy_platform_transfer_currencyAmt"));
        xxy_platform_transfer_account = findViewById(MResource.getViewId("xxy_platform_transfer_account"));
        xxy_platform_transfer_amt = findViewById(MResource.getViewId("xxy_platform_transfer_amt"));
        xxy_platform_transfer_payPwd = findViewById(MResource.getViewId("xxy_platform_transfer_payPwd"));
        xxy_platform_transfer_forget_payPwd = findViewById(MResource.getViewId("xxy_platform_transfer_forget_payPwd"));
        xxy_platform_transfer = findViewById(MResource.getViewId("xxy_platform_transfer"));

        xxy_platform_transfer_back.setOnClickListener(this);
        xxy_platform_transfer_forget_payPwd.setOnClickListener(this);
        xxy_platform_transfer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //设置状态栏的颜色要背景一致
        initStatusColor(Color.WHITE, true);

        currencyId = getIntent().getStringExtra("currencyId");
        currencyName = getIntent().getStringExtra("currencyName");
        currencyAmt = getIntent().getLongExtra("currencyAmt", 0);

        xxy_platform_transfer_currencyName.setText(currencyName);
        // Shows the name and balance as "name:balance", for example "coin:250".
        xxy_platform_transfer_currencyAmt.setText(String.format("%s:%s", currencyName, currencyAmt));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == MResource.getViewId("xxy_platform_transfer_back")) {
            finish();
        } else if (view.getId() == MResource.getViewId("xxy_platform_transfer_forget_payPwd")) {
            isSetPayPwd();
        } else if (view.getId() == MResource.getViewId("xxy_platform_transfer")) {
            // The account and amount are read untrimmed, so input made only of spaces passes the
            // empty checks.
            String account = xxy_platform_transfer_account.getText().toString();
            if (TextUtils.isEmpty(account)){
                ToastUtils.showToast(mContext, "账号不能为空");
                return;
            }

            //要转的金额
            String amt = xxy_platform_transfer_amt.getText().toString();
            if (TextUtils.isEmpty(amt)){
                ToastUtils.showToast(mContext, "请输入转账金额");
                return;
            }
            // MyUtil.isAmount decides which formats are accepted. The amount is sent to the
            // presenter as the typed string.
            if (!MyUtil.isAmount(amt)){
                ToastUtils.showToast(mContext,"输入金额不对");
                return;
            }

            String payPwd = xxy_platform_transfer_payPwd.getText().toString();
            if (TextUtils.isEmpty(payPwd)){
                ToastUtils.showToast(mContext,"请输入密码");
                return;
            }

            // With no password on record, the typed password is not sent, and the dialog asks for
            // the security check first.
            if (AppConfig.isIsPayPwd()){
                mPresenter.transfer(currencyId,account,amt,payPwd);
            }else {
                isSetPayPwd();
            }
        }
    }

    @Override
    public void transferSuccess(Object object) {
        // Closes the page on success. A failure shows only a toast and keeps the inputs for
        // another attempt.
        ToastUtils.showToast(mContext, "转账成功");
        finish();
    }

    @Override
    public void transferFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Used both by the forgot-password link and when no password is set. The prompt text changes
     * with AppConfig.isIsPayPwd(), but the confirm button leads to the same screen either way.
     */
    private void isSetPayPwd() {
        //没有支付密码也弹出dialog
        // 自定义布局
        CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_is_setting_pay_password"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        // Outside touches and the back key are both disabled, so only the dialog's two buttons
        // close it.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setBgRadius(10);

        TextView textView = customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_remind"));

        if (AppConfig.isIsPayPwd()) {
            textView.setText("您已设置密码，如需修改请验证密保");
        } else {
            textView.setText("您尚未设置密码，请先验证密保");
        }

        //监听Dialog布局中的点击事件
        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Request code 1005 is the one onActivityResult checks.
                readyGoForResult(XXYSecretGuardCheckModeActivity.class, 1005);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1006 for request 1005 continues to the payment password screen. Any other
        // result, including backing out, does nothing.
        if (requestCode == 1005 && resultCode == 1006) {
            readyGo(XXYPayPasswordActivity.class);
        }
    }
}
