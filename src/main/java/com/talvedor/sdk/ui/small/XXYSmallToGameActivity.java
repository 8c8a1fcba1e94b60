/*
 * Lets the player choose, after login, whether to enter the game on the main account or on one of
 * its sub-accounts, and can also create a new sub-account. Picking a row stores its uid in mUid
 * and asks the presenter to switch; picking the main account clears mUid. When AppConfig requires
 * a secret guard, either path first opens XXYSecretGuardManagerActivity with request code 1009.
 * onActivityResult finishes the login once that screen returns 1010, using whether mUid is null to
 * tell which path was taken. Otherwise the login completes at once: real-name auth when the fcm
 * value is not 1, or else a callback to the game, the floating game tool and an online report.
 */
package com.talvedor.sdk.ui.small;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallToGameAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallToGamePresenter;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallToGameView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYSmallToGameActivity extends BaseActivity<SmallToGamePresenter, XXYSdkModel> implements SmallToGameView, AdapterView.OnItemClickListener {
    private ImageView xxy_back;
    private TextView xxy_account_account, xxy_createSmall, xxy_cut_bigaccount;
    private RelativeLayout xxy_line_bigaccount;
    private String xytoken, xyuid;

    /**
     * Uid of the picked sub-account, or null when the main account was chosen; onActivityResult
     * branches on it.
     */
    private String mUid;
    private XXYSmallToGameAdapter smallToGameAdapter;
    private List<XXYSmallToGameBean> smallToGameBeans = new ArrayList<>();
    private ListView xxy_smallList;
    /**
     * The fcm value from the last successful switch, kept so onActivityResult can still use it
     * after the secret guard screen returns.
     */
    private int isFcm;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_to_game");
    }

    @Override
    protected void initView() {
        initWindow();
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");

        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_account_account = findViewById(MResource.getViewId("xxy_account_account"));
        // Shows the main account's nickname on the main-account row.
        xxy_account_account.setText(AppConfig.getNickName());
        xxy_cut_bigaccount = findViewById(MResource.getViewId("xxy_cut_bigaccount"));
        xxy_createSmall = findViewById(MResource.getViewId("xxy_createSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));
        xxy_line_bigaccount = findViewById(MResource.getViewId("xxy_line_bigaccount"));

        xxy_back.setOnClickListener(this);
        // The main-account row forwards to the back button's handler, so both enter the game on
        // the main account.
        xxy_line_bigaccount.setOnClickListener(this);
        xxy_cut_bigaccount.setOnClickListener(this);
        xxy_createSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_back")) {
            // The main account enters: a sub-account picked before no longer counts.
            mUid = null;
            // Secret guard step: all three AppConfig conditions must hold, and a registration
            // setting of 2 skips it. On this path the screen stays open until the guard result
            // arrives in onActivityResult.
            if (AppConfig.isIsNeedBindSecret()&&AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
            } else {
                // The fcm flag is compared as text with "1"; any other value opens real-name auth
                // and sends no login callback.
                if (!"1".equals("" + AppConfig.isIsFcm())) {
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    // Both branches send the same loginSuccess with AppConfig's uid and the stored
                    // account name.
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    } else {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    }
                    // After a login, the floating game tool is shown and an online report is sent.
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
                // Closes in both fcm cases; the secret guard path instead closes in
                // onActivityResult.
                finish();
            }
        } else if (v.getId() == MResource.getViewId("xxy_createSmall")) {
            final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
            ImageView goBackView = dialog.findViewById(MResource.getViewId("xxy_goBack"));
            TextView createSmallView = dialog.findViewById(MResource.getViewId("xxy_createSmall"));
            goBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            createSmallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (xxy_editSmall.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        mPresenter.createSmall(xxy_editSmall.getText().toString().trim(), "gid" + AppConfig.getGid(), false);
                    } else {
                        ToastUtils.showToast(mContext, "小号名称不能为空");
                    }
                }
            });

        } else if (v.getId() == MResource.getViewId("xxy_cut_bigaccount")) {
            logoutLogin();
        } else if (v.getId() == MResource.getViewId("xxy_line_bigaccount")) {
            xxy_back.callOnClick();
        }
    }

    /**
     * Ends the login: notifies the game, clears BaseAppManager and hides the game tool. It also
     * nulls the uid, token and mUid in AppConfig and blanks their stored copies under xytoken,
     * xyuid and xymuid.
     */
    public void logoutLogin() {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        BaseAppManager.getInstance().clear();
        XXYSdk.getInstance(mContext).hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the uid before the request, because both smallToGameSuccess and onActivityResult
        // read mUid.
        mUid = smallToGameBeans.get(position).getmUid();
        mPresenter.smallToGame(mUid);
    }


    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> smallList) {
        smallToGameBeans.clear();
        // Each row is rebuilt from the server's uid and name, with false as the third constructor
        // argument.
        for (int i = 0; i < smallList.size(); i++) {
            smallToGameBeans.add(new XXYSmallToGameBean(smallList.get(i).getmUid(), smallList.get(i).getmName(), false));
        }
        // The adapter is built once and holds smallToGameBeans by reference; later results only
        // notify it.
        if (smallToGameAdapter == null) {
            smallToGameAdapter = new XXYSmallToGameAdapter(mContext, smallToGameBeans);
            xxy_smallList.setAdapter(smallToGameAdapter);
        } else {
            smallToGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void createSmallSuccess(Object respondBean) {
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void createSmallFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean info) {
        // Saved before the secret guard branch so the value is still available in
        // onActivityResult.
        isFcm = info.getIsFcm();
        if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
        } else {
            // Without a guard step, the picked uid is committed to AppConfig here.
            AppConfig.setmUid(mUid);
            if (!"1".equals("" + isFcm)) {
                // A stored isrealname of "2" is kept; any other stored value, including none, is
                // replaced with "3". For example, stored "" with isFcm 0 writes "3" and then opens
                // real-name auth.
                if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                    PreferenceUtil.putString(XXYSmallToGameActivity.this,"isrealname","2");

                }else {
                    PreferenceUtil.putString(XXYSmallToGameActivity.this,"isrealname","3");

                }
                XXYSdk.getInstance(mContext).showRealNameAuth();
            } else {
                // With isrealname "2", the game gets a plain loginSuccess; otherwise it gets
                // smallToGameSuccess with the main uid and the chosen mUid.
                if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                } else {
                    XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                }
                XXYSdk.getInstance(mContext).showGameTool();
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            // Closes after either fcm outcome.
            finish();
        }


    }

    @Override
    public void smallToGameFail(String msg) {
        // The failure goes to the small-to-game listener, not the login listener, and the screen
        // stays open for another pick.
        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the guard screen's 1010 result continues the login; any other result leaves this
        // screen open.
        if (requestCode == 1009 && resultCode == 1010) {
            // A non-null mUid means a sub-account was picked, so this repeats the tail of
            // smallToGameSuccess using the saved isFcm.
            if (mUid != null) {
                AppConfig.setmUid(mUid);
                if (!"1".equals("" + isFcm)) {
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                        PreferenceUtil.putString(XXYSmallToGameActivity.this,"isrealname","2");

                    }else {
                        PreferenceUtil.putString(XXYSmallToGameActivity.this,"isrealname","3");

                    }
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    } else {
                        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
            } else {
                // Main-account path, matching the back button's branch: AppConfig's fcm flag
                // decides, and isrealname is not rewritten.
                if (!"1".equals("" + AppConfig.isIsFcm())) {
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this,"isrealname",""))) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    } else {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }

            }

            // Closes after both the sub-account and the main-account paths.
            finish();
        }
    }
}
