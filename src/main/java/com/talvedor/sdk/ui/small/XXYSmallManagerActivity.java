/*
 * Lists the logged-in account's sub-accounts and lets the player create, rename, delete or set a
 * default one through SmallManagerPresenter, or leave the account from the switch controls. The
 * token is read once in initView and reused for every list request. Each successful create,
 * rename, delete or set-default call re-requests the whole list instead of patching rows locally.
 * getSmallListSuccess refills the shared data list in place. The adapter, item clicks and the
 * per-row edit, delete and switch callbacks all index into that list by position.
 */
package com.talvedor.sdk.ui.small;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallManagerView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the adapter's callback for per-row edit, delete and switch
 * buttons; it passes itself to the adapter when the adapter is first built.
 */
public class XXYSmallManagerActivity extends BaseActivity<SmallManagerPresenter, XXYSdkModel> implements SmallManagerView, AdapterView.OnItemClickListener, XXYSmallManagerAdapter.XXYManagerCall {
    private ListView xxy_smallList;
    private ImageView xxy_back, xxy_addSmall, xxy_switchAccount_ima;
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never reassigned, so the
     * adapter keeps the same reference and notifyDataSetChanged is enough after a reload.
     */
    private List<XXYSmallListBean> data = new ArrayList<>();
    private XXYSmallManagerAdapter managerAdapter;
    /**
     * Read from preferences in initView; the token falls back to AppConfig's token when no
     * preference is stored.
     */
    private String xytoken, xyuid;
    /**
     * Treats a message's what value as a position in data and starts the switch to that row's
     * sub-account.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            changeAccountSure(msg.what);
        }
    };
    /**
     * Set by changeAccountSure before the switch request and read back in smallToGameSuccess, so
     * the reply is applied to the uid that was requested.
     */
    private String mUid;//切换到小号时使用的mUid


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_manager");
    }

    @Override
    protected void initView() {
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");
        xxy_switchAccount_ima = findViewById(MResource.getViewId("xxy_switchAccount_ima"));
        xxy_addSmall = findViewById(MResource.getViewId("xxy_addSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));
        xxy_back = findViewById(MResource.getViewId("xxy_back"));

        xxy_back.setOnClickListener(this);
        xxy_addSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);
        // The header switch icon opens the same confirm dialog as a row's switch button.
        xxy_switchAccount_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccount(mContext, true, 0);
            }
        });

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Reports this screen to the SDK's behaviour upload, using the localized screen title as
        // the label.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_small_manager")));
        // First list load; later loads happen only after a successful create, rename, delete or
        // set-default call.
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The hardware back key and a completed switch end here.
        if (v.getId() == MResource.getViewId("xxy_back")) {
            XXYSdk.getInstance(mContext).showGameTool();
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_addSmall")) {
            // Neither the back key nor an outside touch closes the dialog, so only its own back
            // and create buttons can close it.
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
                    // The name is trimmed for both the check and the request, so a name made only
                    // of spaces is rejected with a toast; for example "  alt " is sent as "alt".
                    if (xxy_editSmall.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        // The game id is sent with a "gid" prefix, so gid 12 becomes "gid12";
                        // success reloads the list through createSmallSuccess.
                        mPresenter.createSmall(xxy_editSmall.getText().toString().trim(), "gid" + AppConfig.getGid(), false);
                    } else {
                        ToastUtils.showToast(mContext, "小号名称不能为空");
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and reuses the back button's handler, so the game tool is shown
        // again before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            xxy_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Marks the tapped row as the default on the server; setDefaultSmallSuccess then reloads
        // the list so the change shows.
        mPresenter.setDefaultSmall(data.get(position).getmUid());
    }

    @Override
    public void onManagerEdit(final int position) {
        // Rename dialog, prefilled with the row's current name and closable only by its own
        // buttons.
        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_edit_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
        TextView goBackView = dialog.findViewById(MResource.getViewId("xxy_goBack"));
        TextView createSmallView = dialog.findViewById(MResource.getViewId("xxy_createSmall"));
        xxy_editSmall.setText(data.get(position).getmName());

        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        createSmallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The row's uid is read from data when the button is tapped, and the trimmed text
                // is sent whatever its length; success reloads the list.
                mPresenter.updateSmall(data.get(position).getmUid(), xxy_editSmall.getText().toString().trim());
            }
        });

    }

    @Override
    public void onManagerDel(final int position) {
        // Confirmation dialog showing the row's name; only its delete button sends the request,
        // and the back button just closes it.
        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_del_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView smallNameView = dialog.findViewById(MResource.getViewId("xxy_small_name"));
        TextView goBackView = dialog.findViewById(MResource.getViewId("xxy_back"));
        TextView deleteView = dialog.findViewById(MResource.getViewId("xxy_delete"));
        smallNameView.setText(String.format("即将删除  %s", data.get(position).getmName()));

        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.deleteSmall(data.get(position).getmUid());
            }
        });
    }

    @Override
    public void onManagerChange(final int position) {
        // Opens the change-account dialog, whose confirm button ends the current login through
        // logoutLogin.
        changeAccount(mContext, true, position);//切换小号弹出的弹窗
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
    public void updateSmallSuccess(Object respondBean) {
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void updateSmallFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void deleteSmallSuccess(Object respondBean) {
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void deleteSmallFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> smallList) {
        // The switch icon is visible only when at least one sub-account exists.
        if (smallList != null && smallList.size() > 0) {
            xxy_switchAccount_ima.setVisibility(View.VISIBLE);
        } else {
            xxy_switchAccount_ima.setVisibility(View.GONE);
        }
        data.clear();
        // A null list leaves data empty, so the loop below does not run.
        if (smallList != null) {
            data.addAll(smallList);
        }

        // Flags the row whose uid equals AppConfig's current mUid; data is an in-order copy of
        // smallList, so index i matches in both. For example, current mUid "b2" with rows "a1",
        // "b2" flags only the second row.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCurrentLogin(AppConfig.getmUid() != null && TextUtils.equals(AppConfig.getmUid(), smallList.get(i).getmUid()));
        }
        // The adapter is built once, on the first result, and holds data by reference; later
        // results only notify it.
        if (managerAdapter == null) {
            managerAdapter = new XXYSmallManagerAdapter(mContext, data,this);
            xxy_smallList.setAdapter(managerAdapter);
        } else {
            managerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String msg) {
        ToastUtils.showToast(mContext, msg);

    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean info) {
        // Commits the sub-account chosen in changeAccountSure as AppConfig's current mUid before
        // either outcome below runs.
        AppConfig.setmUid(mUid);
        String account = PreferenceUtil.getString(this, "account", "");
        // getIsFcm is compared as text: any value other than 1 stores isrealname "4" and opens
        // real-name auth. Only 1 reports a login.
        if (!"1".equals("" + info.getIsFcm())) {
            PreferenceUtil.putString(this, "isrealname", "4");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        }

        xxy_back.callOnClick();
    }

    /**
     * With cancelable true, a non-dismissable confirm dialog is shown and logout happens only on
     * its confirm button; with false, logout runs at once.
     */
    public void changeAccount(Context context, boolean cancelable, int position) {
        if (cancelable) {
            CustomDialog changeAccountDialog = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_changeaccount"));
            changeAccountDialog.show();
            changeAccountDialog.setGravity(Gravity.CENTER);
            changeAccountDialog.setCanceledOnTouchOutside(false);
            changeAccountDialog.setCancelable(false);
            changeAccountDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAccountDialog.dismiss();
                }
            });
            changeAccountDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAccountDialog.dismiss();
                    logoutLogin();
                }
            });
        } else {
            logoutLogin();
        }
    }
    /**
     * Stores the row's uid before the request so smallToGameSuccess can commit it; position must
     * be a valid index into data.
     */
    public void changeAccountSure(int position) {
        mUid = data.get(position).getmUid();
        mPresenter.smallToGame(mUid);
    }
    /**
     * Tells the game that the login has ended through the exit listener, hides the floating game
     * tool and closes this screen; AppConfig ids and stored tokens are not touched here.
     */
    public void logoutLogin() {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        XXYSdk.getInstance(mContext).hideGameTool();
        finish();
    }


    @Override
    public void smallToGameFail(String msg) {
        // A failed switch is reported to the game as a login failure and is also shown as a toast;
        // the screen stays open.
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void setDefaultSmallSuccess(Object respondBean) {
        // Reloads the list so the new default shows.
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void setDefaultSmallFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }
}
