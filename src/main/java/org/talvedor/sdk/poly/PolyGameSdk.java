/*
 * Bridges a game to a channel SDK (held in a ChannelManager) and to this SDK's own server calls
 * (ApiRequest), as one lazily created singleton. Server entries parsed from an asset file fill
 * configBeans; index picks the active entry, and initParamConfig copies it into the URL, pid, gid,
 * uid, uname, sid and gsid fields. Calls need an order: the Application hooks or init create the
 * channel manager, init loads the config and starts the server handshake, login reaches the
 * channel, and its result comes back through myPolyListener to drive the server login. After that
 * come role reports and then pay. Every result reaches the game through gamePolyListener via
 * onNotifyCallBack.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginBackModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.FileUtils;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MyUtil;
import org.talvedor.sdk.base.util.PolyToast;
import org.talvedor.sdk.poly.http.ApiRequest;
import org.talvedor.sdk.poly.http.callback.IApiCallback;
import org.talvedor.sdk.poly.utils.AndroidUtils;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

public class PolyGameSdk {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PolyGameSdk mInstance;

    /**
     * The activity passed to init, which the server calls and lifecycle forwards use later.
     */
    private Activity mActivity;

    /**
     * The game's listener, set by init; onNotifyCallBack drops events while it is null.
     */
    public  PolyListener gamePolyListener;//callback
    /**
     * Internal listener handed to the channel manager in init, so channel results pass through
     * this class before reaching the game.
     */
    private PolyListener myPolyListener;//callback

    /**
     * Copied from the active config entry by initParamConfig; pay puts uid and uname on the order.
     */
    private  String uid;
    private  String uname;//用户名
    private  String sid;
    private  String gsid;

    private static final String TAG = PolyGameSdk.class.getSimpleName();

    /**
     * Static so the Application hooks, which run before any activity exists, can set it; init
     * falls back to the application context only when it is still null.
     */
    private static Context cxt;

    /**
     * Static copies of the active entry's url, pid and gid, refreshed by initConfig, init and
     * initParamConfig.
     */
    private static String URL_Base = "";
    private static String xy_pid = "";
    private static String xy_gid = "";

    private ChannelManager mChannelManager;
    /**
     * Set by any role report whose model passes filterRoleInfo and cleared by loginOut; pay
     * refuses to run while it is false.
     */
    private boolean isRoleSend;
    /**
     * Set only inside initConfig, so login, reLogin and pay show the config toast and return when
     * init has not run.
     */
    private boolean isCanInit;

    /**
     * One entry per server from the asset config; index chooses which entry initParamConfig and
     * getCurrentConfig read.
     */
    private List<ConfigBean> configBeans = new ArrayList<>();
    private int index;

    /**
     * Single instance
     */
    public static PolyGameSdk getInstance() {
        if (null == mInstance) {
            mInstance = new PolyGameSdk();
        }
        return mInstance;
    }

    /**
     * Creates the channel manager on demand with the static context, so attachBaseContext or
     * onCreateApplication should have set cxt first.
     */
    public void privateauthorization(Activity activity, PolyListener listener)
    {
        if (mChannelManager == null) {
            mChannelManager = new ChannelManager(cxt);
        }
        mChannelManager.privateauthorization(activity,listener);
    }

    /**
     * Reads the asset config as a JSON array of objects with url, pid and gid, and appends one
     * ConfigBean per element. If the file is empty or a parse error occurs, the list may stay
     * empty and init adds its own entry. The first entry becomes the active URL, pid and gid. It
     * also builds myPolyListener, which maps each channel code onto a game callback.
     */
    private void initConfig() {

        isCanInit = true;
        String config = FileUtils.readAssetFile(cxt, "xxy_juhe_config.txt");
        if(MyUtil.isEmpty(config)) {
            Log.e(TAG, "配置文件异常，请联系客服!");
        }else{
            try {
                JSONArray jsonArray = new JSONArray(config);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    String pid = jsonObject.getString("pid");
                    String gid = jsonObject.getString("gid");
                    ConfigBean configBean = new ConfigBean();
                    configBean.setUrl(url);
                    configBean.setPid(pid);
                    configBean.setGid(gid);
                    configBeans.add(configBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "配置文件解析异常");
            }
        }

        // Guarded because an empty or failed file leaves no entries to read.
        if (configBeans.size() > 0){
           URL_Base = configBeans.get(0).getUrl();
           xy_pid = configBeans.get(0).getPid();
           xy_gid = configBeans.get(0).getGid();
        }

        // Most codes are logged and forwarded to the game with the same message. Login and
        // CutLogin are not forwarded; they start the server login, and the game hears the result
        // from doHttpLogin.
        myPolyListener = new PolyListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                // 退出游戏
                if (code == CallbackCode.CallBack_LoginExitGame){

                    Log.e(TAG, "退出游戏成功");
                    onNotifyCallBack(CallbackCode.CallBack_LoginExitGame,
                            msg);
                }

                // 初始化
                if (code == CallbackCode.CallBack_Start){

                    Log.e(TAG, "初始化成功");

                    onNotifyCallBack(CallbackCode.CallBack_Start,
                            msg);
                }

                if(code == CallbackCode.CallBack_Renzheng){
                    onNotifyCallBack(CallbackCode.CallBack_Renzheng,
                            msg);
                }
                if(code == CallbackCode.CallBack_RenzhengFail){
                    onNotifyCallBack(CallbackCode.CallBack_RenzhengFail,
                            msg);
                }
                if (code == CallbackCode.CallBack_LoginExitGameFail){
                    Log.e(TAG, "退出游戏失败");
                    onNotifyCallBack(CallbackCode.CallBack_LoginExitGameFail,
                            msg);
                }

                // Login starts from the last entry. With three entries, index becomes 2 and
                // initParamConfig reads configBeans.get(2) before the request is sent.
                if (code == CallbackCode.CallBack_Login){
                    // 初始化服务器索引
                    index = configBeans.size() -1;
                    initParamConfig();
                    doHttpLogin(msg);

                }

                // A switched account reuses the current index and does not reset it.
                if (code == CallbackCode.CallBack_CutLogin){
                    doHttpLogin(msg);
                }

                // 注销登录成功
                if (code == CallbackCode.CallBack_LoginExit){
                    Log.e(TAG, "注销登录成功");

                    onNotifyCallBack(CallbackCode.CallBack_LoginExit,
                            msg);
                }
                // 创建角色成功
                if (code == CallbackCode.CallBack_CreatRole){
                    Log.e(TAG, "创建角色成功");

                    onNotifyCallBack(CallbackCode.CallBack_CreatRole,
                            msg);
                }
                //更新角色成功
                if (code == CallbackCode.CallBack_Role){
                    Log.e(TAG, "更新角色成功");

                    onNotifyCallBack(CallbackCode.CallBack_Role,
                            msg);
                }
                //支付成功
                if (code == CallbackCode.CallBack_PaySuccess){
                    Log.e(TAG, "支付成功");

                    onNotifyCallBack(CallbackCode.CallBack_PaySuccess,
                            msg);
                }
                if (code == CallbackCode.CallBack_LoginFail){
                    Log.e(TAG, "登录失败");
                    onNotifyCallBack(CallbackCode.CallBack_LoginFail,
                            msg);
                }
                if (code == CallbackCode.CallBack_CreatRoleFail){
                    Log.e(TAG, "创建角色失败");

                    onNotifyCallBack(CallbackCode.CallBack_CreatRoleFail,
                            msg);
                }
                //更新角色失败
                if (code == CallbackCode.CallBack_RoleFail){
                    Log.e(TAG, "更新角色失败");

                    onNotifyCallBack(CallbackCode.CallBack_RoleFail,
                            msg);
                }
                //退出支付
                if (code == CallbackCode.CallBack_PayExit){
                    Log.e(TAG, "退出支付");

                    onNotifyCallBack(CallbackCode.CallBack_PayExit,
                            msg);
                }
                //支付失败
                if (code == CallbackCode.CallBack_PayFail){
                    Log.e(TAG, "支付失败");

                    onNotifyCallBack(CallbackCode.CallBack_PayExit,
                            msg);
                }
                //注销失败
                if (code == CallbackCode.CallBack_LoginExitFail){
                    Log.e(TAG, "注销登录失败");

                    onNotifyCallBack(CallbackCode.CallBack_LoginExitFail,
                            msg);
                }
                //初始化失败
                if (code == CallbackCode.CallBack_StartFail){
                    Log.e(TAG, "初始化失败");
                    onNotifyCallBack(CallbackCode.CallBack_StartFail,
                            msg);
                }
            }

        };

    }


    /**
     * 初始化Application
     * <p>
     * 需要在子类的attachBaseContext方法里调用
     *
     * @param application
     */
    public void attachBaseContext(Application application, Context context) {

        // Only the main process, whose name equals the package name, reaches the channel manager;
        // other processes just record the context.
        cxt = context;

        if (processName == null) {
            // The process name is looked up once and cached in the processName field for the later
            // hooks.
            processName = AndroidUtils.getProcessName(cxt);
        }
        if (processName != null && processName.equals(cxt.getPackageName())) {
            Logger.i("PolyGameSdk.attachBaseContext do something...");
            if (mChannelManager == null) {
                mChannelManager = new ChannelManager(cxt);
            }
            mChannelManager.attachBaseContext(application, cxt);
        }
    }

    /**
     * Shared by attachBaseContext and onCreateApplication, so the lookup is done only once.
     */
    String processName = null;

    /**
     * 初始化Application
     * <p>
     * 需要在子类的onCreate方法里调用
     *
     * @param application
     */
    public void onCreateApplication(Application application) {
        cxt = application.getApplicationContext();

            if (processName == null) {
                processName = AndroidUtils.getProcessName(application);
            }

            // From Android P on, WebView data cannot be shared between processes of one app, so
            // each non-main process gets its own directory suffix, named after its process.
            // Failures are only printed so that application start continues.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                try{
                    if (!application.getPackageName().equals(processName) ){
                        Log.d("xxysdk", "android p 设置webview 不同的目录");
                        WebView.setDataDirectorySuffix(processName);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        // Same main-process rule as attachBaseContext.
        if (processName != null && processName.equals(application.getPackageName())) {
            Logger.i("PolyGameSdk.initApplication do something...");
            if (mChannelManager == null) {
                mChannelManager = new ChannelManager(cxt);
            }
            mChannelManager.onCreateApplication(application);
        }
    }

    /**
     * 回调
     */
    private void onNotifyCallBack(int code, Object msg) {
        if (gamePolyListener != null) {
            gamePolyListener.onSuccess(code, msg);
        }
    }

    /**
     * 初始化
     *
     * @param activity
     * @param mListener
     */
    public void init(final Activity activity, InitModel initData,
                     PolyListener mListener) {
        // Must run after the Application hooks, or at least once per launch before login, pay or
        // any lifecycle forward, because those use mChannelManager, mActivity and the config list.
        Logger.d("PolyGameSdk.init do something...");

        if (cxt == null){
            cxt = activity.getApplicationContext();
        }

        mActivity = activity;

        // Each call to init parses the asset file again and appends its entries to configBeans.
        initConfig();

        //init没收CallBack_StartFail 回调
        if (!isCanInit){
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }



        // Without usable asset entries, one entry is built from the game's InitModel so that index
        // 0 always exists for the handshake below.
        if(configBeans.size() == 0){
            ConfigBean configBean = new ConfigBean();
            configBean.setUrl("http://dist.example");
            configBean.setPid(initData.xy_pid);
            configBean.setGid(initData.xy_gid);
            configBeans.add(configBean);
        }

        if (mChannelManager == null) {
            mChannelManager = new ChannelManager(cxt);
        }

        gamePolyListener = mListener;

        if (initData != null) {
            // When the only entry has an empty pid, the game-supplied pid and gid fill it in.
            if(configBeans.size() == 1 && "".equals(configBeans.get(0).getPid())){
                configBeans.get(0).setPid(initData.xy_pid);
                configBeans.get(0).setGid(initData.xy_gid);
            }

        }

        if (configBeans.size() > 0){
            URL_Base = configBeans.get(0).getUrl();
            xy_pid = configBeans.get(0).getPid();
            xy_gid = configBeans.get(0).getGid();
        }

        ApiRequest.initUrl(configBeans.get(0));
        // On code 0 the active entry is reloaded, and the channel manager is initialised with the
        // pid, gid and any LinkedHashMap payload from the server. Any other code reloads the entry
        // at the current index and repeats the request with this same callback. Only onFailed ends
        // the loop, and it reports StartFail to the game.
        ApiRequest.initLoad(activity, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                //初始化成功
                if (code == 0) {
                    initParamConfig();
                    InitModel initModel = new InitModel();
                    initModel.xy_pid = xy_pid;
                    initModel.xy_gid = xy_gid;
                    if ( msg != null && msg instanceof LinkedHashMap){
                        initModel.initMaps =(LinkedHashMap) msg;
                    }

                    mChannelManager.init(activity,initModel,myPolyListener);
                }else{
                    initParamConfig();
                    ApiRequest.initUrl(configBeans.get(index));
                    ApiRequest.initLoad(activity, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                onNotifyCallBack(CallbackCode.CallBack_StartFail,msg);
            }
        });
    }


    /**
     * 登录
     *
     * @param activity
     */
    public void login(final Activity activity) {
        Logger.d("polysdk login...");

        if (!isCanInit){
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }
        // The result arrives asynchronously on myPolyListener as CallBack_Login, not as a return
        // value.
        mChannelManager.login(activity);

    }

    /**
     * Sends the channel login payload to the server. Before reading the result, the active entry
     * is reloaded and its uid is stored on the channel manager. Code 1 is treated as success: its
     * LoginBackModel is copied into a JuheLoginback and passed to the game. Any other code retries
     * with the returned message as the new payload, using this same callback, until code 1 or
     * onFailed.
     */
    private void doHttpLogin(Object payload) {
        ApiRequest.httpLogin(mActivity,  payload, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                initParamConfig();
                mChannelManager.setUserId(getCurrentConfig().uid);
                if (code == 1){
                    Log.e(TAG, "登录成功");
                    LoginBackModel loginBack = (LoginBackModel) msg;
                    JuheLoginback juheLoginback = new JuheLoginback();
                    juheLoginback.setUid (loginBack.uid);
                    juheLoginback.setToken(loginBack.token);
                    juheLoginback.setUname(loginBack.uname);
                    onNotifyCallBack(CallbackCode.CallBack_Login,juheLoginback);

                }else{
                    ApiRequest.httpLogin(mActivity,  msg, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                onNotifyCallBack(CallbackCode.CallBack_LoginFail, msg);
            }
        });
    }

    /**
     * 重新登录
     *
     * @param activity
     */
    public void reLogin(final Activity activity) {
        Logger.d("polysdk reLogin...");
        if (!isCanInit){
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }
        // Like login, the outcome comes back through myPolyListener.
        mChannelManager.reLogin(activity);
    }

    /**
     * 支付
     *
     * @param payModel
     */
    public void pay(final PayModel payModel) {
        // Requires init, a channel user id (set by doHttpLogin, cleared by loginOut) and a role
        // report, in that order; each missing step shows a toast and returns without a callback.
        Logger.d("polysdk pay...");

        if (!isCanInit){
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }

        if(TextUtils.isEmpty(mChannelManager.getUserId())){
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }


        if (!isRoleSend) {
            PolyToast.showToast(cxt, "请先发送角色统计接口");
            return;
        }
        // The order carries the uid and uname copied by the last initParamConfig, and the sid of
        // the entry at index.
        payModel.uid = uid;
        payModel.uname = uname;
        payModel.xy_sid = getCurrentConfig().sid;

        // On code 0 the server's JSONObject is handed to the channel to charge. Any other code
        // reloads the active entry and resends the same order with this callback. onFailed reports
        // PayFail to the game.
        ApiRequest.httpPay(mActivity, payModel, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                initParamConfig();
                if (code == 0){
                    mChannelManager.charge(mActivity, payModel, (JSONObject) msg);
                }else{
                    ApiRequest.httpPay(mActivity, payModel, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                onNotifyCallBack(CallbackCode.CallBack_PayFail, msg);
            }
        });

    }

    /**
     * 角色信息检查,是否可以发送角色统计接口
     */
    private boolean filterRoleInfo(RoleModel roleModel) {
        // Overwrites the game-supplied uname and uid with this SDK's values before checking, so
        // the game cannot choose the reported user.
        roleModel.uname = uname;
        roleModel.uid = mChannelManager.getUserId();


        if (TextUtils.isEmpty(roleModel.uid)) {
            PolyToast.showToast(cxt, "role uid is null!");
            return false;
        }
        if (TextUtils.isEmpty(roleModel.serverId)) {
            PolyToast.showToast(cxt, "role serverId is null!");
            return false;
        }
        return true;
    }

    /**
     * 角色创建，需要在角色创建之后再调用
     *
     * @param roleModel
     */
    public void roleCreate(final RoleModel roleModel) {
        if(TextUtils.isEmpty(mChannelManager.getUserId())){
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }
        Logger.d("polysdk roleCreate...");
        if (filterRoleInfo(roleModel)) {
            isRoleSend = true;

            mChannelManager.roleCreate(mActivity, roleModel);
            ApiRequest.httpPostRole(mActivity,  roleModel, "0", new RoleApiCallback(0));
        }
    }

    /**
     * 角色登录，需要在角色登录之后再调用
     *
     * @param roleModel
     */
    public void roleLogin(final RoleModel roleModel) {
        if(TextUtils.isEmpty(mChannelManager.getUserId())){
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }

        Logger.d("polysdk roleLogin...");
        if (filterRoleInfo(roleModel)) {

            // A role login also sets isRoleSend, which pay needs.
            isRoleSend = true;

            mChannelManager.roleLogin(mActivity, roleModel);
            // RoleApiCallback(1) forwards neither success nor failure, so a role login report has
            // no game callback.
            ApiRequest.httpPostRole(mActivity,  roleModel, "1", new RoleApiCallback(1));

        }
    }

    /**
     * 角色更新，角色升级，需要在角色升级完毕之后再调用
     *
     * @param roleModel
     */
    public void roleUpgrade(final RoleModel roleModel) {
        if(TextUtils.isEmpty(mChannelManager.getUserId())){
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }
        Logger.d("polysdk roleUpgrade...");
        if (filterRoleInfo(roleModel)) {
            // Set before the calls below, so pay is allowed even if this server post later fails.
            isRoleSend = true;

            mChannelManager.roleUpgrade(mActivity, roleModel);
            ApiRequest.httpPostRole(mActivity,  roleModel, "2", new RoleApiCallback(2));
        }
    }

    /**
     * 打开实名认证页面
     */
    public void openRealNamePage(Activity activity) {
        // These three calls use mChannelManager directly, so they assume it has already been
        // created.
        mChannelManager.openRealNamePage(activity);
    }
    /**
     * 是否有自定义的退出页面
     *
     * @return
     */
    public boolean hasExitView() {
        return mChannelManager.hasExitView();
    }

    /**
     * 显示退出页面界面
     */
    public void showExitView(Activity activity) {
        mChannelManager.showExitView(activity);
    }



    /**
     * 注销登录: the channel user id and the role report are forgotten, so pay and role calls need
     * a new login.
     */
    public void loginOut() {
        mChannelManager.setUserId(null);
        isRoleSend = false;
        onNotifyCallBack(CallbackCode.CallBack_LoginExit, "");
    }

    /**
     * Copies every field of configBeans.get(index) into the SDK fields. The async callbacks call
     * it before acting, so they use whichever entry index points at in that moment. It throws if
     * index is outside the list.
     */
    public void initParamConfig() {
        URL_Base = configBeans.get(index).getUrl();
        xy_pid = configBeans.get(index).getPid();
        xy_gid = configBeans.get(index).getGid();
        uid =  configBeans.get(index).getUid();
        uname =  configBeans.get(index).getUname();
        sid =  configBeans.get(index).getSid();
        gsid =  configBeans.get(index).getGsid();
    }

    /**
     * Maps a role server response to a game callback by its type: 0 gives CreatRole or
     * CreatRoleFail, and 2 gives Role or RoleFail. Other types are ignored, and no message is
     * passed.
     */
    class RoleApiCallback implements IApiCallback{
        int type ;

        public RoleApiCallback(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int code, Object msg) {
            if (type == 0){
                onNotifyCallBack(CallbackCode.CallBack_CreatRole,
                        null);
            }else if (type == 2){
                onNotifyCallBack(CallbackCode.CallBack_Role,
                        null);
            }

        }

        @Override
        public void onFailed(String msg) {
            if (type == 0){
                onNotifyCallBack(CallbackCode.CallBack_CreatRoleFail,
                        null);
            }else if (type == 2){
                onNotifyCallBack(CallbackCode.CallBack_RoleFail,
                        null);
            }
        }
    }

    /**
     * The floating view is shown or hidden on the activity stored by init.
     */
    public void showFloat() {
        mChannelManager.controlFlow(mActivity,true);
    }

    public void hideFloat() {
        mChannelManager.controlFlow(mActivity,false);
    }


    /**
     * Each lifecycle forward passes the stored init activity, not the caller's, so it should be
     * called from that activity's matching callback.
     */
    public void onStart() {
        mChannelManager.onStart(mActivity);
    }

    public void onResume() {
        Logger.d("PolyGameSdk.onResume");
        mChannelManager.onResume(mActivity);
    }

    public void onPause() {
        Logger.d("PolyGameSdk.onPause");
        mChannelManager.onPause(mActivity);
    }

    public void onStop() {
        mChannelManager.onStop(mActivity);
    }

    public void onRestart() {
        mChannelManager.onRestart(mActivity);
    }

    public void onDestroy() {
        mChannelManager.onDestroy(mActivity);
    }

    public void onNewIntent(Intent intent) {
        mChannelManager.onNewIntent(mActivity,intent);
    }

    /**
     * These three hooks do nothing and do not forward to the channel.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        mChannelManager.onActivityResult(mActivity,requestCode, resultCode, data);
    }

    /**
     * The channel expects boxed results, so each int is copied into an Integer array of the same
     * length; for example {0, -1} becomes {0, -1} as Integer values.
     */
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults){
        Integer[] boxedResults = new Integer[grantResults.length];
        for(int i=0;i<grantResults.length;i++){
            boxedResults[i] = grantResults[i];
        }
        mChannelManager.onRequestPermissionsResult(requestCode,permissions,boxedResults);
    }

    /**
     * Chooses which config entry initParamConfig and getCurrentConfig read; no bounds check is
     * done here.
     */
    public void setIndex(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the live list itself, so changes by callers affect the entries this class reads.
     */
    public List<ConfigBean> getConfigBeans() {
        return configBeans;
    }

    /**
     * Throws when the list is empty or index is out of range.
     */
    public ConfigBean getCurrentConfig (){
        return configBeans.get(index);
    }
}
