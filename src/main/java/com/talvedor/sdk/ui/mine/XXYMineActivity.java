/*
 * Hosts a web page in a WebView and bridges it to the SDK. webView(url) configures the view, loads
 * AppConfig's URL and installs clients that route navigation to external apps, orientation changes
 * or the account-switch screen, turn alerts into toasts, hand file picks back through
 * onActivityResult and set the header title once loading completes. The page calls back through
 * the JavaScript object named android; those calls post messages to a main-thread handler, which
 * either closes the screen or clears the session. The back arrow and the hardware back key both go
 * through webBack, so web history is walked before the activity closes.
 */
package com.talvedor.sdk.ui.mine;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XXYMineActivity extends BaseActivity {
    private LinearLayout line_xxy_mime;
    private TextView xxyindividual_web_title;
    private TextView xxy_text_web_back;
    private ImageView xxyindividual_web_back;
    private WebView xxy_webView;
    /**
     * Pending callback from the legacy openFileChooser overloads; set when the page asks for a
     * file and cleared once a result is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; when set it takes priority over uploadMessage and
     * must be answered once, with null on cancel.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Created with the activity on the main thread, so its messages run there. what 1 closes the
     * screen; what 2 logs the user out.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                XXYSdk.getInstance().hideGameTool();
                XXYMineActivity.this.finish();
            }
            if (msg.what == 2) {
                // Logout notifies the registered exit-login listener, then wipes the session from
                // AppConfig and from the saved preferences, so GetAccount no longer reports it.
                XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
                BaseAppManager.getInstance().clear();
                XXYSdk.getInstance(XXYMineActivity.this).hideGameTool();
                AppConfig.setUid(null);
                AppConfig.setToken(null);
                AppConfig.setmUid(null);
                PreferenceUtil.putString(XXYMineActivity.this, "xytoken", "");
                PreferenceUtil.putString(XXYMineActivity.this, "xyuid", "");
                PreferenceUtil.putString(XXYMineActivity.this, "xymuid", "");
            }

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_mine");
    }


    public boolean isScreenOriatationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void initView() {
        // Picks the window setup for the current orientation; onConfigurationChanged repeats the
        // same choice when it changes.
        if (isScreenOriatationPortrait()) {
            initWindow3();
        }else {
            initWindow2();
        }
        line_xxy_mime = findViewById(MResource.getViewId("line_xxy_mime"));
        xxyindividual_web_title = findViewById(MResource.getViewId("xxyindividual_web_title"));
        xxyindividual_web_back = findViewById(MResource.getViewId("xxyindividual_web_back"));
        xxy_text_web_back = findViewById(MResource.getViewId("xxy_text_web_back"));
        xxy_webView = findViewById(MResource.getViewId("xxyindividual_webView"));
        xxyindividual_web_back.setOnClickListener(this);
        xxy_text_web_back.setOnClickListener(this);

        webView(AppConfig.getUrl());
        xxy_webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                WebView webView = (WebView) v;
                // Stops parent views from intercepting the gesture so the page scrolls itself;
                // returning false still lets the WebView handle the event.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every return to this screen rebuilds the page from AppConfig's URL instead of where it
        // was left.
        webView(AppConfig.getUrl());
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == MResource.getViewId("xxyindividual_web_back")) {
            webBack();
        } else if (viewId == MResource.getViewId("xxy_text_web_back")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same path as the back arrow; returning true consumes
            // the key.
            xxyindividual_web_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Decodes a URL-encoded string: '+' becomes a space, %XX escapes are
     * turned into bytes and UTF-8 byte sequences are joined into chars.
     */
    public static String unescape(String src) {
        StringBuffer tmp = new StringBuffer();
        int length = src.length();
        // remaining counts continuation bytes still expected and code accumulates their bits; -1
        // means no sequence is open.
        int remaining = -1;
        int code = 0;
        for (int pos = 0; pos < length; pos++) {
            int ch = src.charAt(pos);
            if (ch != '%') {
                if (ch == '+') {
                    ch = ' ';
                }
            } else {
                // Reads the two hex digits after '%'; a '%' among the last two characters makes
                // charAt throw StringIndexOutOfBoundsException, and a non-hex letter is not
                // rejected, only masked to four bits.
                pos++;
                int high = src.charAt(pos);
                char highChar = (char) high;
                if (Character.isDigit(highChar)) {
                    high -= '0';
                } else {
                    high = Character.toLowerCase(highChar) + 10 - 'a';
                }
                int highBits = high & 0xf;
                pos++;
                int low = src.charAt(pos);
                char lowChar = (char) low;
                if (Character.isDigit(lowChar)) {
                    low -= '0';
                } else {
                    low = Character.toLowerCase(lowChar) + 10 - 'a';
                }
                // Example: "%C3" gives high 12 and low 3, so ch = 12 << 4 | 3 = 0xC3.
                ch = highBits << 4 | low & 0xf;
            }
            // Example for "%C3%A9": 0xC3 sets code = 3 and remaining = 1; 0xA9 then gives code = 3
            // << 6 | 0x29 = 0xE9 and remaining hits 0, appending 'é'. A continuation byte with no
            // open sequence pushes remaining below zero and is dropped.
            if ((ch & 0xc0) == 0x80) {
                // continuation byte of a multi-byte sequence
                code = code << 6 | ch & 0x3f;
                if (--remaining == 0) {
                    tmp.append((char) code);
                }
            } else if ((ch & 0x80) == 0) {
                tmp.append((char) ch);
            } else if ((ch & 0xe0) == 0xc0) {
                code = ch & 0x1f;
                remaining = 1;
            } else if ((ch & 0xf0) == 0xe0) {
                code = ch & 0xf;
                remaining = 2;
            } else if ((ch & 0xf8) == 0xf0) {
                code = ch & 7;
                remaining = 3;
            } else if ((ch & 0xfc) == 0xf8) {
                code = ch & 3;
                remaining = 4;
            } else {
                code = ch & 1;
                remaining = 5;
            }
        }

        return tmp.toString();
    }


    private void webView(String url) {
        // An empty URL leaves the WebView unconfigured and only shows a toast.
        if (MyUtil.isEmpty(url)) {
            ToastUtils.showToast(this, "此功能尚未开放");
            return;
        }
        WebSettings settings = xxy_webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);

        // This later call replaces the SINGLE_COLUMN layout set above, so NARROW_COLUMNS is what
        // takes effect.
        xxy_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        xxy_webView.setVerticalScrollBarEnabled(false);
        xxy_webView.setVerticalScrollbarOverlay(false);
        xxy_webView.setHorizontalScrollBarEnabled(false);
        xxy_webView.setHorizontalScrollbarOverlay(false);

        // Exposes this activity's @JavascriptInterface methods (ChangeAccount, CloseWindow,
        // GetAccount) to page scripts as window.android.
        xxy_webView.addJavascriptInterface(this, "android");
        settings.setDefaultTextEncodingName("utf-8");
        xxy_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        xxy_webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        xxy_webView.loadUrl(url);

        xxy_webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A null URL is left to the WebView's default handling.
                if (url == null) {
                    return false;
                }

                try {
                    // Links with these schemes go to whichever installed app claims them; if none
                    // does, startActivity throws, and the catch returns false so the WebView tries
                    // to load it itself.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto://")
                            || url.startsWith("tel://")
                            || url.startsWith("mqqwpa://")
                            || url.startsWith("baiduhaokan://")
                            || url.startsWith("snssdk1112://")
                            || url.startsWith("aqiyi://")
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                Log.e("=====XXYMinescreen", url);
                // screen=h only switches to landscape and falls through, so the URL still goes
                // through the checks below.
                if (url.contains("screen=h")) {
                    XXYMineActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                if (url.contains("screen=s")) {
                    // screen=s opens the URL in XXYSwitchAccountActivity under request code 100
                    // instead of loading it here; its result code is checked in onActivityResult.
                    Intent intent = new Intent(XXYMineActivity.this, XXYSwitchAccountActivity.class);
                    intent.putExtra("title", "游戏充值");
                    intent.putExtra("url", url);
                    XXYMineActivity.this.startActivityForResult(intent, 100);
                    return true;
                }
                // Only the platform's own pages open here, where the bridge can read the session.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.getUrl()).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }

                // Same-host URLs are loaded explicitly and true is returned, so navigation stays
                // in this WebView.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // the default handling cancels the load
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });

        xxy_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Alerts become toasts and are confirmed at once, so scripts blocked on alert()
                // resume; returning true suppresses the default dialog.
                ToastUtils.showToast(XXYMineActivity.this, message);
                jsResult.confirm();
                return true;
            }

            // These openFileChooser overloads are not part of the public WebChromeClient API;
            // older WebViews look them up by name, hence no @Override. Each stores the single-file
            // callback and opens the picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true below commits this activity to calling filePathCallback, which
                // onActivityResultAboveL does.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only at 100% is the container revealed and the header title refreshed from the
                // WebView's current URL.
                if (newProgress == 100) {
                    if(line_xxy_mime.getVisibility()!=View.VISIBLE)
                        line_xxy_mime.setVisibility(View.VISIBLE);
                    settitle(xxy_webView.getUrl());
                }
            }

        });

        xxy_webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app; the file URL is handed to an external
                // ACTION_VIEW handler.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    private void openImageChooserActivity() {
        // Asks for one openable image through a system chooser; the answer arrives in
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer; this early return also skips
            // the result code 20 check below.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Cancel or a missing intent yields null, which tells the page no file was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback wins when both are set; each is cleared after use so a later pick
            // can't answer a stale request.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Any started activity that returns result code 20 closes this screen too, whatever its
        // request code.
        if (20 == resultCode) {
            Log.e("====XXYMine", "resultCode");
            finish();
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData and a single pick as the data URI; when both
                // are present, the data URI replaces the array, giving one result.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called even when results is null, so the page's pending file input is released.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * H5调用的切换账号方法
     *
     * @param msg
     */
    @JavascriptInterface
    public void ChangeAccount(String msg) {
        // Bridge calls arrive on a WebView background thread, so the logout work is posted to the
        // main-thread handler as what 2.
        Log.e("====", "ChangeAccount");
        handler.sendEmptyMessage(2);
    }

    /**
     * H5调用的关闭窗口方法
     *
     * @param msg
     */
    @JavascriptInterface
    public void CloseWindow(String msg) {
        Log.e("====", "CloseWindow");
        // Posted as what 1 so hiding the tool and finish run on the main thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * H5调用的获取用户信息方法
     *
     * @param msg
     */
    @JavascriptInterface
    public String GetAccount(String msg) {
        // org.json drops a key whose value is null, so after logout token, uid and suid are
        // omitted rather than empty; the fields put as "" are always present but blank.
        JSONObject info = new JSONObject();
        try {
            info.put("token", AppConfig.getToken());
            info.put("uname", PreferenceUtil.getString(this, "account", ""));
            info.put("uid", AppConfig.getUid());
            info.put("suname", "");
            info.put("suid", AppConfig.getmUid());
            info.put("gname", "");
            info.put("gid", AppConfig.getGid());
            info.put("rname", "");
            info.put("rlevel", "");
            info.put("sname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        xxy_webView.destroy();
        // Removing what 1 keeps a queued close request from running after the activity is
        // destroyed.
        handler.removeMessages(1);
    }


    public void webBack() {
        // Steps back through web history first; with none left, the screen closes.
        if (xxy_webView.canGoBack()) {
            xxy_webView.goBack();
            onCreate(null);
        } else {
            finish();
        }
    }

    public void settitle(String weburl) {
        // Example: "...?title=My%20Bills&tab=1" splits to "My%20Bills&tab=1", is cut at '&' to
        // "My%20Bills", and unescape gives "My Bills". URLs without title= get the default
        // heading.
        if (weburl.contains("title=")) {
            String[] titles = weburl.split("title=", -1);
            String title = titles[1].split("&")[0];
            title = unescape(title);
            Log.e("=====XXYMine", title);
            xxyindividual_web_title.setText(title);
        } else {
            xxyindividual_web_title.setText("个人中心");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("====info==", "======");
        // Re-runs the orientation-dependent window setup from initView; any other orientation
        // value leaves the window as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initWindow2();
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initWindow3();
        }
    }


}
