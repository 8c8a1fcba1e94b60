/*
 * Creates a quick trial account, shows its generated credentials, and lets the user copy them or
 * save a screenshot of them. initData subscribes to EventBus, starts getIp on a worker thread, and
 * then asks for storage permission. When the permission answer arrives, it generates the account
 * and password and calls the presenter's register with ip as it stands at that moment. getIp posts
 * the found address, or an empty string, as event 32, which mainThreadEvent stores in ip.
 * registerSuccess fills the labels, saves the credentials in preferences and copies the login bean
 * into AppConfig; registerFail hides the credential views.
 */
package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.RandomUtils;
import com.talvedor.sdk.utils.ScreenUtils;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.utils.XYGDTAction;
import com.talvedor.sdk.utils.XYGameReportHelper;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYLoginTryActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView {

    /**
     * account and password are set in the permission callback and shown and stored on success; ip
     * stays null until event 32 has been handled.
     */
    private String account, password, ip;
    /**
     * Holds the outcome of the storage permission request and stays false until that callback
     * runs; only the screenshot action in onClick reads it.
     */
    private boolean isHavePermission;
    private ImageView xxy_login_try_close;
    private LinearLayout xxy_login_try;
    private LinearLayout xxy_login_try_info_layout;
    private ImageView xxy_login_close_try;
    private TextView xxy_login_try_account;
    private TextView xxy_login_try_password;
    private Button xxy_login_try_toGame;
    private TextView xxy_login_try_save_photo;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_try");
    }

    @Override
    protected void initView() {
        xxy_login_try = findViewById(MResource.getViewId("xxy_login_try"));
        xxy_login_try_info_layout = findViewById(MResource.getViewId("xxy_login_try_info_layout"));
        xxy_login_try_close = findViewById(MResource.getViewId("xxy_login_try_close"));
        xxy_login_close_try = findViewById(MResource.getViewId("xxy_login_close_try"));
        xxy_login_try_account = findViewById(MResource.getViewId("xxy_login_try_account"));
        xxy_login_try_password = findViewById(MResource.getViewId("xxy_login_try_password"));
        xxy_login_try_toGame = findViewById(MResource.getViewId("xxy_login_try_toGame"));
        xxy_login_try_save_photo = findViewById(MResource.getViewId("xxy_login_try_save_photo"));
        xxy_login_try_close.setOnClickListener(this);
        xxy_login_close_try.setOnClickListener(this);
        xxy_login_try_toGame.setOnClickListener(this);
        xxy_login_try_save_photo.setOnClickListener(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, even though getIp posts it from its
     * worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> eventBusEvent) {
        switch (eventBusEvent.getCode()) {
            // public IP found by getIp()
            case 32:
                ip = eventBusEvent.getData().toString();
                break;
        }
    }

    @Override
    protected void initData() {
        // Subscribing before getIp starts means this activity is already registered when the
        // worker thread posts event 32.
        EventBusUtils.register(this);
        getIp();
        initStatusColor(Color.WHITE, true);
        // RxPermissions emits true here only if both permissions are granted. Registration runs
        // either way; the boolean only decides whether saving a screenshot is allowed later.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                isHavePermission = aBoolean;
                // The loading dialog is dismissed in registerSuccess or registerFail, whichever
                // the presenter calls.
                LoadingDialog.showLoading(mContext);
                account = RandomUtils.randomFinalQuick();
                password = RandomUtils.randomFinalQuick().substring(2);// 8 位随机数字
                // ip may still be null at this point if event 32 has not been handled yet.
                mPresenter.register(account, password, "quick", null, ip);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_login_try_close")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_login_close_try")) {
            // Unlike the other close view, which finishes with no result set, this one also stores
            // "istryclose" as true and returns result 1003.
            PreferenceUtil.putBoolean(mContext, "istryclose", true);
            setResult(1003);
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_login_try_toGame")) {
            // Reads the saved credentials from preferences and falls back to the in-memory fields.
            // registerSuccess writes the same keys, so after a successful registration both
            // sources hold the same values.
            copy("账号：" + PreferenceUtil.getString(mContext,"account", account) + "   密码" + PreferenceUtil.getString(mContext,"password", password));
            setResult(1003);
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_login_try_save_photo")) {
            // A tap that comes before the permission callback finds false and shows the denial
            // toast.
            if (isHavePermission) {
                ScreenUtils.saveScreenshotFromView(xxy_login_try, mContext);
                ToastUtils.showToast(mContext, "账号信息已保存至相册，请前往相册查看");
            } else {
                ToastUtils.showToast(mContext, "读写权限被拒绝，无法保存图片");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity receives no further
        // events.
        EventBusUtils.unregister(this);
    }

    @Override
    public void registerSuccess(XXYLoginBean loginBean) {
        LoadingDialog.dismissLoading();
        // The registration is reported to both reporting helpers before the credentials are shown.
        XYGameReportHelper.onEventRegister("acc", true);
        XYGDTAction.onRegister("acc", true);
        xxy_login_try_account.setText(account);
        xxy_login_try_password.setText(password);
        // These keys are the ones the copy action in onClick reads back.
        PreferenceUtil.putString(mContext,"account", account);
        PreferenceUtil.putString(mContext,"password", password);
        // The session token, uid and every profile field from the bean are copied into AppConfig
        // for use by the rest of the SDK.
        AppConfig.setToken(loginBean.getToken());
        AppConfig.setUid(loginBean.getUid());
        AppConfig.setNickName(loginBean.getNickName());
        AppConfig.setHeaderImg(loginBean.getHeadUrl());
        AppConfig.setCity(loginBean.getCity());
        AppConfig.setAddress(loginBean.getAddress());
        AppConfig.setSex(loginBean.getSex());
        AppConfig.setAge(loginBean.getAge());
        AppConfig.setPhone(loginBean.getPhone());
        AppConfig.setEmail(loginBean.getMail());
        AppConfig.setWeChat(loginBean.getWeixin());
        AppConfig.setQq(loginBean.getQq());
        AppConfig.setVipLevel(loginBean.getVip());
        AppConfig.setCoin(loginBean.getCurrency());
        AppConfig.setIntegral(loginBean.getIntegral());
        AppConfig.setCount(loginBean.getPoints());
        AppConfig.setIsFcm(loginBean.getIsFcm());
        AppConfig.setIsStarVip(loginBean.isSvip());
        AppConfig.setIsPayPwd(loginBean.isPay());
    }

    @Override
    public void registerFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, msg);
        // Hides the credential area and the continue and save views, so nothing unregistered can
        // be copied or saved.
        xxy_login_try_info_layout.setVisibility(View.GONE);
        xxy_login_try_toGame.setVisibility(View.GONE);
        xxy_login_try_save_photo.setVisibility(View.GONE);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean loginBean) {

    }

    @Override
    public void codeLoginFail(int code, String msg) {

    }

    @Override
    public void sendCodeSuccess(Object stringObjectResultBean) {

    }

    @Override
    public void sendCodeFail(String msg) {

    }

    public void copy(String copy) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it goes on the clipboard.
        clipboard.setText(copy.trim());
    }

    public void getIp() {
        // A one-element array lets the anonymous Runnable write the result, because captured
        // locals must be effectively final.
        final String[] str = {""};

        // The request runs on its own thread because Android forbids network I/O on the main
        // thread. The result therefore comes back as an EventBus event, not a return value.
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream is = null;
                URL url = null;
                HttpURLConnection conn = null;
                try {
                    url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    conn = (HttpURLConnection) url.openConnection();
                    // Any status other than 200 skips parsing and leaves str[0] as the empty
                    // string.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));

                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        // The whole body is joined with newlines so the pattern can search all of
                        // it at once.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        String param = sb.toString();
                        // first IPv4 address in the response
                        String regex = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(param);
                        // find returns the earliest match, so the first address-like text in the
                        // body wins.
                        if (m.find()) {
                            str[0] = m.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // This cleanup runs on success and on failure; errors from close or disconnect
                    // are only logged.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", str[0]);
                // The event is sent even when nothing was found, in which case it carries an empty
                // string and mainThreadEvent sets ip to "".
                EventBusUtils.sendEvent(new EventBusEvent<>(32, str[0]));
            }

        }).start();


    }
}
