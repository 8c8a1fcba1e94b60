/*
 * Adapts the channel interface to the juhexykjsdk singleton: init reads pid and gid from the
 * config.json asset, builds one JuheXinyouListener and hands it to the SDK, and the later login,
 * logout, pay and role-report calls reuse that same listener. The listener's onSuccess maps SDK
 * callback codes to results on the ChannelCallBackListener stored at init, so init must run first,
 * since both listener fields are only set there. Pay and role payloads arrive as JSON strings that
 * Gson turns into beans, which are copied field by field into SDK models. Activity lifecycle
 * events go to the base class first and then mostly on to the SDK.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.FileUtil;
import com.torsatro.qcfx.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class ChannelImpl extends Channel {

    /**
     * Stored at init and used for every result, including those from pay and reportRoleInfo; the
     * listener arguments passed to the other methods are ignored.
     */
    private ChannelCallBackListener mChannelCallBackListener;


    private static final String TAG = "示例游戏-渠道";

    /**
     * Read from config.json in init and set on the SDK init model.
     */
    private String pid;
    private String gid;

    @Override
    public void init(Activity activity, HashMap<String, Object> params, final ChannelCallBackListener channelCallBackListener) {
        // Assigned before anything else so the config-failure branch below can already report
        // through it.
        mChannelCallBackListener = channelCallBackListener;
        // One listener receives every SDK callback code, and each code is tested by an independent
        // if, so a code matching none of them has no effect.
        juheXinyouListener = new JuheXinyouListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == JuheXinyouCallBackNumber.CallBack_Start) {
                    Log.d(TAG, "initSuccess");
                    mChannelCallBackListener.onInitResult(true);
                }

                if (code == JuheXinyouCallBackNumber.CallBack_Login) {
                    Log.d(TAG, "loginSuccess");

                    // The login payload is cast to JuheLoginback; any other type here would throw
                    // ClassCastException inside the callback.
                    JuheLoginback juheLoginback = (JuheLoginback) msg;
                    // Raw HashMap holding the user name, id and token plus the fixed type and
                    // value strings; GsonUtils turns it into JSON, which becomes the fourth
                    // LoginResult argument.
                    Map map=new HashMap() ;
                    map.put("uname",juheLoginback.getUname());
                    map.put("uid",juheLoginback.getUid());
                    map.put("token",juheLoginback.getToken());
                    map.put("type","1");
                    map.put("value","18");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS,",","", GsonUtils.toJson(map)));
                }

                if (code == JuheXinyouCallBackNumber.CallBack_PaySuccess) {
                    Log.d(TAG, "paySuccess");
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                }

                if (code == JuheXinyouCallBackNumber.CallBack_Role || code == JuheXinyouCallBackNumber.CallBack_CreatRole) {
                    Log.d(TAG, "reportRoleSuccess");
                    mChannelCallBackListener.onReportRoleResult(true);
                }

                // An SDK logout is reported through onLogout rather than as a login result.
                if (code == JuheXinyouCallBackNumber.CallBack_LoginExit) {
                    Log.d(TAG, "logoutSuccess");
                    mChannelCallBackListener.onLogout();
                }

                if (code == JuheXinyouCallBackNumber.CallBack_LoginExitGame) {
                    Log.d(TAG, "exitSuccess");
                    mChannelCallBackListener.onExit();
                }

                if (code == JuheXinyouCallBackNumber.CallBack_StartFail) {
                    Log.d(TAG, "initFailed");
                    mChannelCallBackListener.onInitResult(false);
                }


                if (code == JuheXinyouCallBackNumber.CallBack_LoginFail) {
                    Log.d(TAG, "loginFailed");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
                }

                // This code is reported to the caller as a failed login, exactly like
                // CallBack_LoginFail.
                if (code == JuheXinyouCallBackNumber.CallBack_LoginExitFail) {
                    Log.d(TAG, "loginCancel");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
                }

                if (code == JuheXinyouCallBackNumber.CallBack_RoleFail || code == JuheXinyouCallBackNumber.CallBack_CreatRoleFail) {
                    Log.d(TAG, "reportRoleFailed");
                    mChannelCallBackListener.onReportRoleResult(false);
                }
                // Cancel maps to PayResult.Type.CANCEL, distinct from the FAILED result sent when
                // pay content cannot be parsed.
                if (code == JuheXinyouCallBackNumber.CallBack_PayExit) {
                    Log.d(TAG, "payCancel");
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.CANCEL));
                }
                // An account switch is only logged; no result reaches the caller.
                if (code == JuheXinyouCallBackNumber.CallBack_CutLogin) {
                    Log.d(TAG, "切换账号成功");
                }
            }
        };
        //初始化appid
        JSONObject json = null;
        // A missing config.json, or a missing pid or gid key, reports init failure to the caller
        // and initialises nothing.
        try {
            json = FileUtil.readAssetAsJson(activity, "config.json");
            pid = json.getString("pid");
            gid = json.getString("gid");
        } catch (Exception e) {
            mChannelCallBackListener.onInitResult(false);
            e.printStackTrace();
            return;
        }
        // Reached only when both keys were read; the CallBack_Start and CallBack_StartFail
        // branches of the listener turn the SDK's answer into onInitResult.
        JuheIninModel juheIninModel = new JuheIninModel();
        juheIninModel.setXy_gid(gid);
        juheIninModel.setXy_pid(pid);
        juhexykjsdk.getInstance(activity).init(juheIninModel, juheXinyouListener);
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener channelCallBackListener) {
        Log.d(TAG, "login: ");
        // Nothing is reported from here; any outcome reaches the caller only through the listener
        // created in init.
        juhexykjsdk.getInstance(activity).login(juheXinyouListener);
    }

    @Override
    public void logout(Activity activity, ChannelCallBackListener channelCallBackListener) {
        Log.d(TAG, "logOut: ");
        juhexykjsdk.getInstance(activity).loginout(juheXinyouListener);
    }


    @Override
    public void pay(Activity activity, String content, ChannelCallBackListener channelCallBackListener) {
        Log.d(TAG, "pay: " + content);
        OrderJsonBean bean = null;
        try{
         // Gson parses the order JSON; if parsing throws, FAILED is reported and the method
         // returns before any SDK call.
         bean = new Gson().fromJson(content, OrderJsonBean.class);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
            mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
            return;
        }
        // Each order field is copied unchanged into the SDK pay model.
        JuhePayModel juhePayModel = new JuhePayModel();
        juhePayModel.setOther(bean.getOther());
        juhePayModel.setMoney(bean.getMoney());
        juhePayModel.setGoodid(bean.getGoodid());
        juhePayModel.setGoodname(bean.getGoodname());
        juhePayModel.setRoleid(bean.getRoleid());
        juhePayModel.setRolename(bean.getRolename());
        juhePayModel.setCurcode(bean.getCurcode());

        // Pay outcomes are mapped by the CallBack_PaySuccess and CallBack_PayExit branches of the
        // listener.
        juhexykjsdk.getInstance(activity).Pay(juhePayModel, juheXinyouListener);
    }

    @Override
    public void reportRoleInfo(Activity activity, String content, ChannelCallBackListener channelCallBackListener) {
        Log.d(TAG, "reportRoleInfo: " + content);
        RoleInfoJsonBean json = null;
        try {
            // If parsing throws, a failed role report is sent and the SDK is not called.
            json = new Gson().fromJson(content, RoleInfoJsonBean.class);
        } catch (Exception e) {
            Log.d(TAG,e.getMessage());
            mChannelCallBackListener.onReportRoleResult(false);
            return;
        }
        // All role fields are copied unchanged; the upload type is not copied and only selects the
        // SDK method below.
        JuheCreatRoleModel juheCreatRoleModel = new JuheCreatRoleModel();
        juheCreatRoleModel.setConversion(json.getConversion());
        juheCreatRoleModel.setLevel(json.getLevel());
        juheCreatRoleModel.setExperience(json.getExperience());
        juheCreatRoleModel.setFighting(json.getFighting());
        juheCreatRoleModel.setRoleid(json.getRoleid());
        juheCreatRoleModel.setRolename(json.getRolename());
        juheCreatRoleModel.setProfessional(json.getProfessional());
        juheCreatRoleModel.setSid(json.getSid());
        juheCreatRoleModel.setSname(json.getSname());
        juheCreatRoleModel.setSex(json.getSex());
        juheCreatRoleModel.setCoins(json.getCoins());
        juheCreatRoleModel.setRoleData(json.getRoleData());
        juheCreatRoleModel.setCreateTime(json.getCreateTime());

        // Only the exact string CREATE_ROLE calls creatRole, because equals is case-sensitive; any
        // other value, for example "create_role", goes to upRole.
        if (json.getUpload_type().equals("CREATE_ROLE")) {
            juhexykjsdk.getInstance(activity).creatRole(juheCreatRoleModel, juheXinyouListener);
        } else {
            juhexykjsdk.getInstance(activity).upRole(juheCreatRoleModel, juheXinyouListener);
        }


    }


    /**
     * Created in init and shared by every SDK call in this class; it stays null until init runs.
     */
    private JuheXinyouListener juheXinyouListener;






    //--------------------- 下面是游戏的一些声明周期的处理 ----------------------

    @Override
    public String getSdkPlatform(Activity activity) {
        // Fixed platform identifier; the Activity argument is not used.
        return "dlyy01default";
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Each lifecycle hook from here through onActivityResult calls the base class first, then
        // forwards the same event to the SDK instance for this Activity.
        juhexykjsdk.getInstance(activity).juheonCreate();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        juhexykjsdk.getInstance(activity).juheonResume();
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        juhexykjsdk.getInstance(activity).juheonStart();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        juhexykjsdk.getInstance(activity).juheonRestart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        juhexykjsdk.getInstance(activity).juheonStop();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        juhexykjsdk.getInstance(activity).juheonPause();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        juhexykjsdk.getInstance(activity).juheonDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        juhexykjsdk.getInstance(activity).juheonNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // The request code, result code and Intent are passed through unchanged.
        juhexykjsdk.getInstance(activity).juheonActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results and configuration changes go only to the base class; nothing is
        // forwarded to the SDK.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

    }

    // 横竖屏切换处理
    @Override
    public void onConfigurationChanged(Activity activity, int orientation, Configuration newConfig) {
        super.onConfigurationChanged(activity, orientation, newConfig);

    }

    /**
     * Left empty, so the uid passed in is neither stored nor used.
     */
    @Override
    public void initChannel(String uid) {

    }
    @Override
    public boolean isNeedUploadRealNameInfo() {
        // Always false, so this channel never reports that real-name information must be uploaded.
        return false;
    }
}
