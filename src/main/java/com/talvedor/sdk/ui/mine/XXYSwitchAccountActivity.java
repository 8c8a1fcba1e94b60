/*
 * Hosts a WebView page given by the "url" intent extra and lets that page call back into the
 * activity through a JavaScript bridge named "android". Through the bridge the page can clear the
 * stored login (ChangeAccount), close the screen by way of the main-thread handler (CloseWindow)
 * and read account fields as JSON (GetAccount). GetAccount returns those fields only when the page
 * now loading has the same host and scheme as the launch URL. Navigation stays inside the WebView,
 * except for listed app schemes and downloads, which are sent to external intents. File inputs
 * open an image picker, and its result comes back through onActivityResult to whichever upload
 * callback is pending; after each load completes, the header title is read from a title= query
 * parameter.
 */
package com.talvedor.sdk.ui.mine;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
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

/**
 * 切换账号
 */
public class XXYSwitchAccountActivity extends BaseActivity  {
    private ImageView xxyindividual_web_back;
    private TextView xxyindividual_web_title;
    private LinearLayout line_xxy_mime;
    private WebView xxy_webView;
    private String url;
    private TextView xxy_text_web_back;
    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is cleared once a result
     * has been delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResult prefers it over uploadMessage and
     * clears it after delivery.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;//选择文件结果码

    /**
     * Last URL sent through shouldOverrideUrlLoading; only the log in webBack reads it.
     */
    private String loadedUrl = "";

    /**
     * Written in onPageStarted on the UI thread and read by GetAccount on the JavaScript bridge
     * thread, hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_switch_account");
    }

    @Override
    protected void initView() {
        initWindow3();
        line_xxy_mime = findViewById(MResource.getViewId("line_xxy_mime"));
        xxyindividual_web_title = findViewById(MResource.getViewId("xxyindividual_web_title"));
        xxyindividual_web_back = findViewById(MResource.getViewId("xxyindividual_web_back"));
        xxy_text_web_back = findViewById(MResource.getViewId("xxy_text_web_back"));
        xxy_webView = findViewById(MResource.getViewId("xxyindividual_webView"));
        xxyindividual_web_back.setOnClickListener(this);
        xxy_text_web_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // The extra is also the reference origin that isLaunchOrigin compares pages against.
        url = getIntent().getStringExtra("url");
        Log.e("======8", "" + url);
        // A null or empty extra only shows a toast and leaves the WebView unconfigured.
        webView(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // The back arrow steps back in WebView history, or finishes the activity when there is no
        // history.
        if (viewId == MResource.getViewId("xxyindividual_web_back")) { //返回
            webBack();
        }else if (viewId == MResource.getViewId("xxy_text_web_back")) {//关闭
            // Close hands result code 20 and an empty intent to the caller before finishing.
            setResult(20, new Intent());
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same click path as the back arrow, so it also goes
            // through webBack; returning true consumes the event.
            xxyindividual_web_back.callOnClick();//表示按返回键

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //解码URL编码（%XX 和 +）的UTF-8字符串
    public static String unescape(String src) {
        // Decodes one value at a time: a plain character, or the byte from a %XX pair. UTF-8 lead
        // and continuation bits build the code point in code, which is appended when remaining
        // reaches zero. Example: "%E4%BD%A0" gives 0xE4 (lead, code=4, remaining=2), then 0xBD
        // makes code=0x13D, then 0xA0 makes code=0x4F60, which is appended as one char.
        StringBuffer tmp = new StringBuffer();
        int length = src.length();
        // Starts at -1, so a continuation byte with no lead byte before it moves past zero and is
        // never appended.
        int remaining = -1;
        int code = 0;
        for (int pos = 0; pos < length; pos++) {
            int ch = src.charAt(pos);
            if (ch != '%') {
                if (ch == '+') {
                    // A literal '+' becomes a space, as in form encoding; an encoded "%2B" stays
                    // '+'.
                    ch = ' ';
                }
            } else {
                //读取%后面的两位十六进制数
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
                // Joins the two nibbles, e.g. "%3D" gives 3<<4 | 13 = 0x3D.
                ch = highBits << 4 | low & 0xf;
            }
            //按UTF-8规则拼接多字节字符
            if ((ch & 0xc0) == 0x80) {
                // Each continuation byte adds its six low bits to the code point being built.
                code = code << 6 | ch & 0x3f;
                if (--remaining == 0) {
                    tmp.append((char) code);
                }
            } else if ((ch & 0x80) == 0) {
                tmp.append((char) ch);
            } else if ((ch & 0xe0) == 0xc0) {
                // Lead bytes 110xxxxx, 1110xxxx, 11110xxx and 111110xx set the payload bits and
                // expect 1 to 4 continuation bytes; any other value with the top bit set is
                // treated as a lead with five continuation bytes.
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

    private void webView(String weburl) {
        // An empty URL shows a not-yet-available toast and sets nothing up.
        if (MyUtil.isEmpty(weburl)) {
            ToastUtils.showToast(XXYSwitchAccountActivity.this, "此功能尚未开放");
        }else {
            //支持javascript
            WebSettings settings = xxy_webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setAppCacheEnabled(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDomStorageEnabled(true);
            // This replaces the SINGLE_COLUMN layout set two lines above, so NARROW_COLUMNS is the
            // one in effect.
            xxy_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            xxy_webView.setVerticalScrollBarEnabled(false); // 是否显示垂直滚动条
            xxy_webView.setVerticalScrollbarOverlay(false); // 滚动条显示方式 //true 叠加 false 新增位置
            xxy_webView.setHorizontalScrollBarEnabled(false); // 是否显示水平滚动条
            xxy_webView.setHorizontalScrollbarOverlay(false); // 滚动条显示方式 //true 叠加 false 新增位置
            // Exposes this activity's @JavascriptInterface methods to page scripts as
            // window.android.
            xxy_webView.addJavascriptInterface(this, "android");

            //防止中文乱码
            settings.setDefaultTextEncodingName("utf-8");
            xxy_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            xxy_webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            xxy_webView.loadUrl(weburl);
            xxy_webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false on a null URL or on failure lets the WebView handle the load
                    // itself.
                    if (url == null) return false;
                    try {
                        // These listed app and contact schemes go to an ACTION_VIEW intent instead
                        // of loading. If no activity handles the intent, startActivity throws and
                        // the catch returns false.
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto://") //邮件
                                || url.startsWith("tel://")//电话
                                || url.startsWith("mqqwpa://")
                                //其他自定义的scheme
                                || url.startsWith("baiduhaokan://")
                                || url.startsWith("snssdk1112://")
                                || url.startsWith("aqiyi://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    // Any other URL loads in this same WebView and is recorded in loadedUrl;
                    // returning true marks the navigation as handled here.
                    loadedUrl = url;
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Records the page being loaded, so GetAccount checks the current page's
                    // origin rather than the launch page's.
                    currentPageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    // Every certificate error cancels the load, so the page is not shown.
                    handler.cancel();
                }
            });

            xxy_webView.setWebChromeClient(new WebChromeClient() {
                //网页的alert以Toast显示
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    ToastUtils.showToast(XXYSwitchAccountActivity.this, message);
                    // Confirming at once unblocks the script waiting on alert(), and returning
                    // true suppresses the default dialog.
                    result.confirm();
                    return true;
                }

                // Each of these openFileChooser overloads only stores the single-Uri callback in
                // uploadMessage and opens the picker; acceptType and capture are ignored.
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

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                    // Returning true commits to calling uploadMsg later; onActivityResultAboveL
                    // delivers either the picked Uris or null.
                    uploadMessageAboveL = uploadMsg;
                    openImageChooserActivity();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100% the header row is shown and the title is refreshed from the
                    // WebView's current URL.
                    if (newProgress == 100) {
                        if(line_xxy_mime.getVisibility()!=View.VISIBLE)
                            line_xxy_mime.setVisibility(View.VISIBLE);
                        settitle(xxy_webView.getUrl());

                    }
                }
            });

            //下载文件监听
            xxy_webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are not handled in-app: the URL goes to an ACTION_VIEW intent, and
                    // userAgent, mimetype and length are unused.
                    final Uri uri = Uri.parse(url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

    }

    private void openImageChooserActivity() {
        // Opens a chooser over openable image content, and the result comes back to
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, the result belongs to no page request and is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent gives null, and null is still delivered so the
            // pending callback is completed.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback wins when it is set; result is used only on the single-Uri path.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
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
                if (clipData != null) {
                    // Multiple picks arrive as ClipData, one Uri per item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces the ClipData array with a one-element array; for
                // example, three clip items plus a data string give one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // results stays null on a cancel or a missing intent. Clearing the field afterwards keeps
        // a later result from reaching a callback that was already used.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Runs on the bridge thread and ignores info. It fires the exit-login listener, calls
     * BaseAppManager.clear(), hides the game tool, nulls uid, token and mUid in AppConfig, then
     * blanks the xytoken, xyuid and xymuid preferences.
     */
    @JavascriptInterface
    public void ChangeAccount(String info) {
        Log.e("====","ChangeAccount");
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        BaseAppManager.getInstance().clear();
        XXYSdk.getInstance(this).hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(this, "xytoken", "");
        PreferenceUtil.putString(this, "xyuid","");
        PreferenceUtil.putString(this, "xymuid","");
    }

    /**
     * Posts message 1 instead of finishing directly, because bridge calls arrive off the main
     * thread; handleMessage then hides the game tool and finishes.
     */
    @JavascriptInterface
    public void CloseWindow(String info){
        Log.e("====","CloseWindow");
        handler.sendEmptyMessage(1);
    }

    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that builds the
     * activity; onDestroy removes any pending message 1.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                XXYSdk.getInstance().hideGameTool();
                finish();
            }
        }
    };
    /**
     * Compares only scheme and host, ignoring case, port and path, so a page whose scheme and host
     * match the launch URL's passes even on another path. Empty input, or a launch URL with no
     * host or scheme, gives false.
     */
    private boolean isLaunchOrigin(String pageUrl) {
        if (MyUtil.isEmpty(pageUrl) || MyUtil.isEmpty(url)) return false;
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getScheme() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * Returns "{}" unless the loading page matches the launch origin. Otherwise it returns token,
     * uid and suid from AppConfig, uname from the "account" preference, gid, and empty strings for
     * the other keys.
     */
    @JavascriptInterface
    public String GetAccount(String info){
        JSONObject account=new JSONObject();
        if (!isLaunchOrigin(currentPageUrl)) {
            return account.toString();
        }
        try {
            account.put("token", AppConfig.getToken());
            account.put("uname",PreferenceUtil.getString(this,"account",""));
            account.put("uid",AppConfig.getUid());
            account.put("suname","");
            account.put("suid",AppConfig.getmUid());
            account.put("gname","");
            account.put("gid",AppConfig.getGid());
            account.put("rname","");
            account.put("rlevel","");
            account.put("sname","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return account.toString();
    }

    /**
     * Always returns null to the page; info is ignored.
     */
    @JavascriptInterface
    public Object GetAppInstallList(String info){
        return null;
    }
    @Override
    public void onDestroy() {
        // Destroys the WebView and drops any queued close message, so handleMessage does not call
        // finish after destruction.
        super.onDestroy();
        xxy_webView.destroy();
        handler.removeMessages(1);
    }
    /**
     * With history it goes back one step and then calls this activity's onCreate with a null
     * bundle; with no history the activity finishes.
     */
    public void webBack() {
        Log.e("====webBack",loadedUrl);
        if (xxy_webView.canGoBack()) {
            xxy_webView.goBack();
            onCreate(null);
        } else {
            finish();
        }
    }
    public void settitle(String weburl){
        // Takes the text after "title=" up to the next '&' and decodes it; for example,
        // "a?title=A%2BB&x=1" shows "A+B". URLs without the marker show the default title.
        if(weburl.contains("title=")){
            String[]titles=weburl.split("title=");
            xxyindividual_web_title.setText(unescape(titles[1].split("&")[0]));
        }else {
            xxyindividual_web_title.setText("个人中心");
        }
    }
}
