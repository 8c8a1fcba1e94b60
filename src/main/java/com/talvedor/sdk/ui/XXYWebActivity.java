/*
 * Loads the url extra into a WebView with JavaScript and DOM storage on, under the title extra.
 * Ordinary web and file links stay in the page, and any other scheme is handed to the system as a
 * view intent. The title bar's back button and the hardware back key both walk the page history
 * first and close the screen only when there is none; closing a recharge page then posts the
 * EventBus event.
 */
package com.talvedor.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

/**
 * A web page (extras title, url): the agreements shipped as assets, or a recharge page
 * (isRecharge). A recharge page hands payment links (alipays://, weixin://, ...) to the apps that
 * open them, and when it closes the recharge screens behind it close too (EventBus 2).
 */
public class XXYWebActivity extends BaseActivity {
    private ImageView xxy_web_back;
    private TextView xxy_web_title;
    private WebView xxy_web_view;
    private boolean isRecharge;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_web");
    }

    @Override
    protected void initView() {
        xxy_web_back = findViewById(MResource.getViewId("xxy_web_back"));
        xxy_web_title = findViewById(MResource.getViewId("xxy_web_title"));
        xxy_web_view = findViewById(MResource.getViewId("xxy_web_view"));
        xxy_web_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        String url = getIntent().getStringExtra("url");
        // Read before the empty-url check, so a recharge screen opened without a url still sends
        // its close event from finish.
        isRecharge = getIntent().getBooleanExtra("isRecharge", false);
        xxy_web_title.setText(getIntent().getStringExtra("title"));
        // Without a url the screen keeps its title and an empty WebView, and a toast says the
        // feature is not open yet.
        if (MyUtil.isEmpty(url)) {
            ToastUtils.showToast(mContext, "此功能尚未开放");
            return;
        }
        WebSettings settings = xxy_web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        xxy_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
                    return false;
                }
                // 支付宝、微信等 App 的链接交给对应的 App
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "未安装相应的客户端");
                }
                return true;
            }
        });
        xxy_web_view.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_web_back")) {
            if (xxy_web_view.canGoBack()) {
                xxy_web_view.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routed through the button's click handler so that history and finish behave the same
            // for the key and the button.
            xxy_web_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        if (isRecharge) {
            EventBusUtils.sendEvent(new EventBusEvent<>(2));
        }
    }
}
