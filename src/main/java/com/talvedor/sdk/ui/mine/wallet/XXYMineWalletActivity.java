/*
 * Lists the user's wallet currencies and offers a path to set or change the payment password. The
 * presenter fetches the list each time the screen starts and hands it to getCurrencyListSuccess,
 * which refreshes a list shared with the adapter. The pay-password button opens a confirmation
 * dialog, then starts the security-guard check screen for a result. Only the expected result code
 * opens the pay password page. Leaving by the back button or the back key shows the game tool
 * before finishing.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYMyWalletAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.MineWalletPresenter;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.MineWalletView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYMineWalletActivity extends BaseActivity<MineWalletPresenter, XXYSdkModel> implements MineWalletView {
    private ListView xxy_myWalletListView;
    private XXYMyWalletAdapter adapter;
    /**
     * The adapter is given this same list instance, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private List<XXYMyWalletBean> data = new ArrayList<>();
    private ImageView xxy_myWallet_back, xxy_myWallet_toPayPwd;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_mine_wallet");
    }

    @Override
    protected void initView() {
        xxy_myWallet_back = findViewById(MResource.getViewId("xxy_myWallet_back"));
        xxy_myWallet_toPayPwd = findViewById(MResource.getViewId("xxy_myWallet_toPayPwd"));
        xxy_myWalletListView = findViewById(MResource.getViewId("xxy_myWalletListView"));

        xxy_myWallet_back.setOnClickListener(this);
        xxy_myWallet_toPayPwd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_wallet")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than initData reloads the list every time the screen becomes
        // visible again, such as on return from the pay password page.
        mPresenter.getCurrencyList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_myWallet_back")) {
            XXYSdk.getInstance(mContext).showGameTool();
            finish();
        } else if (id == MResource.getViewId("xxy_myWallet_toPayPwd")) {
            isSetPayPwd();
        }
    }

    /**
     * 设置支付密码前，提示窗
     */
    private void isSetPayPwd() {
        // The dialog cannot be cancelled by back or an outside touch, so only its cancel and
        // confirm buttons close it.
        CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_is_setting_pay_password"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setBgRadius(10);
        // 使用自定义弹窗
        TextView view = customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_remind"));
        // The text depends on whether a pay password already exists, but both cases lead to the
        // same guard check.
        if (AppConfig.isIsPayPwd()) {
            view.setText("您已设置密码，如需修改请验证密保");
        } else {
            view.setText("您尚未设置密码，请先验证密保");
        }
        //关闭
        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        //设置
        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the guard check is started with request code
                // 1005, which onActivityResult matches.
                customDialog.dismiss();
                //密保验证页面
                XXYMineWalletActivity.this.readyGoForResult(XXYSecretGuardCheckModeActivity.class, 1005);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing back through the button's click means showGameTool runs on both exit paths.
            xxy_myWallet_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCurrencyListSuccess(List<XXYMyWalletBean> list) {
        // Once an adapter is attached, notifyDataSetChanged is enough because the adapter reads
        // the same list. The first result creates and attaches it.
        data.clear();
        data.addAll(list);
        if (adapter == null) {
            adapter = new XXYMyWalletAdapter(mContext, data);
            xxy_myWalletListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCurrencyListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: request 1005 from the dialog's confirm button and result 1006
        // from the guard check. Any other result leaves the user on the wallet screen.
        if (requestCode == 1005 && resultCode == 1006) {
            readyGo(XXYPayPasswordActivity.class);
        }
    }
}
