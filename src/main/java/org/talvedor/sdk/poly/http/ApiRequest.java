/*
 * Init, login and pay bodies start with the entry's pid and gid, and each request posts form
 * fields to the ConfigBean's url joined with a path: init, login, pay or role. The static config
 * set by initUrl is read only by initLoad. The other requests use PolyGameSdk's current entry,
 * whose index failover moves. So initUrl must run before initLoad, and a retried init reaches the
 * next entry only after initUrl is handed it. A successful login writes the platform account onto
 * its ConfigBean.
 */
package org.talvedor.sdk.poly.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.base.model.LoginBackModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.poly.PolyGameSdk;
import org.talvedor.sdk.poly.http.callback.IApiCallback;

/**
 * The SDK's client of the platform server. Each request runs on its own thread and its result is
 * delivered on the main thread. The server answers {"code":0,"data":{...}} or a code with "msg".
 * When an entry refuses or cannot be reached, init and login move PolyGameSdk to the next
 * ConfigBean and answer with RETRY, so that PolyGameSdk resends there; past the last entry the
 * caller gets onFailed.
 */
public class ApiRequest {

    /**
     * Answer code for a retry, and also the default for a reply with no numeric code, which
     * therefore counts as failed.
     */
    private static final int RETRY = -1;

    private static ConfigBean config;

    /**
     * Chooses the entry that initLoad talks to.
     */
    public static void initUrl(ConfigBean configBean) {
        config = configBean;
    }

    /**
     * onSuccess(0, the channel parameters as a LinkedHashMap). Init walks the entries forwards.
     */
    public static void initLoad(Activity activity, final IApiCallback callback) {
        // Read once on the calling thread, so the reply and any failover refer to the entry this
        // request went to.
        final ConfigBean bean = config;
        Map<String, String> params = gameParams(bean);
        post(bean, "init", params, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // post passes a JSONObject here, an empty one when the reply has no data, so the
                // map may be empty; non-string values are stored as their text.
                LinkedHashMap<String, String> maps = new LinkedHashMap<>();
                JSONObject json = (JSONObject) data;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    maps.put(key, json.optString(key));
                }
                callback.onSuccess(0, maps);
            }

            @Override
            public void onFailed(String msg) {
                // With three entries, a failure at index 0 sets index 1 and answers RETRY with a
                // null payload; a failure at index 2 would need index 3, so onFailed(msg) follows.
                failover(bean, 1, callback, null, msg);
            }
        });
    }

    /**
     * Sends the channel's login result to the current entry, keeps the platform account on that
     * ConfigBean and answers onSuccess(1, LoginBackModel). Login starts at the last entry, so it
     * walks the entries backwards, resending the same payload.
     */
    public static void httpLogin(Activity activity, final Object payload, final IApiCallback callback) {
        final ConfigBean bean = PolyGameSdk.getInstance().getCurrentConfig();
        Map<String, String> params = gameParams(bean);
        // Payload pairs are added as text after pid and gid. A key named pid or gid replaces that
        // value, and a null value becomes "null". A payload that is not a Map adds nothing, yet
        // still comes back with RETRY.
        if (payload instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) payload).entrySet()) {
                params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        post(bean, "login", params, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                JSONObject json = (JSONObject) data;
                // Missing fields become empty strings; the account stays on this ConfigBean, while
                // the token goes only into the returned model.
                bean.uid = json.optString("uid");
                bean.uname = json.optString("uname");
                bean.sid = json.optString("sid");
                bean.gsid = json.optString("gsid");
                LoginBackModel model = new LoginBackModel();
                model.uid = bean.uid;
                model.token = json.optString("token");
                model.uname = bean.uname;
                callback.onSuccess(1, model);
            }

            @Override
            public void onFailed(String msg) {
                // Backwards: at index 1 it moves to 0 and answers RETRY with the same payload; at
                // index 0 the next would be -1, so onFailed(msg) follows.
                failover(bean, -1, callback, payload, msg);
            }
        });
    }

    /**
     * Places the order with the current entry; onSuccess(0, JSONObject) holds what the channel's
     * charge reads.
     */
    public static void httpPay(Activity activity, PayModel payModel, IApiCallback callback) {
        // No failover here: the callback goes straight to post, so a refused order reaches
        // onFailed once.
        ConfigBean bean = PolyGameSdk.getInstance().getCurrentConfig();
        Map<String, String> params = gameParams(bean);
        // uid and sid come from the PayModel, not from the ConfigBean's login fields.
        params.put("uid", payModel.uid);
        params.put("sid", payModel.xy_sid);
        params.put("amount", String.valueOf(payModel.amount));
        params.put("orderId", payModel.orderId);
        params.put("productId", payModel.productId);
        params.put("productName", payModel.productName);
        params.put("productDes", payModel.productDes);
        params.put("serverId", payModel.serverId);
        params.put("roleId", payModel.roleId);
        params.put("roleName", payModel.roleName);
        params.put("curCode", payModel.curCode);
        post(bean, "pay", params, callback);
    }

    /**
     * type "0" create, "1" login, "2" upgrade.
     */
    public static void httpPostRole(Activity activity, RoleModel roleModel, String type, IApiCallback callback) {
        ConfigBean bean = PolyGameSdk.getInstance().getCurrentConfig();
        // A fresh map instead of gameParams, so the body holds just these seven fields.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", roleModel.uid);
        params.put("type", type);
        params.put("serverId", roleModel.serverId);
        params.put("serverName", roleModel.serverName);
        params.put("roleId", roleModel.roleId);
        params.put("roleName", roleModel.roleName);
        params.put("roleLevel", roleModel.roleLevel);
        post(bean, "role", params, callback);
    }

    private static Map<String, String> gameParams(ConfigBean bean) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pid", bean.getPid());
        params.put("gid", bean.getGid());
        return params;
    }

    /**
     * indexOf uses equals, which ConfigBean leaves as identity, so an entry no longer in the list
     * gives -1 and goes straight to onFailed.
     */
    private static void failover(ConfigBean bean, int step, IApiCallback callback, Object payload, String msg) {
        List<ConfigBean> beans = PolyGameSdk.getInstance().getConfigBeans();
        int at = beans.indexOf(bean);
        int next = at + step;
        if (at >= 0 && next >= 0 && next < beans.size()) {
            PolyGameSdk.getInstance().setIndex(next);
            callback.onSuccess(RETRY, payload);
        } else {
            callback.onFailed(msg);
        }
    }

    /**
     * onSuccess(0, data) for code 0, onFailed(msg) for any other code or a network error.
     */
    private static void post(final ConfigBean bean, final String path, final Map<String, String> params,
                             final IApiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                String error;
                try {
                    reply = new JSONObject(request(bean.getUrl() + path, params));
                    // A reply without msg leaves the empty string, which is what onFailed then
                    // receives.
                    error = reply.optString("msg");
                } catch (IOException | JSONException e) {
                    // HttpURLConnection throws IOException for HTTP error statuses and timeouts,
                    // and a body that is not JSON gives JSONException.
                    error = "网络异常：" + e.getMessage();
                }
                final JSONObject answer = reply;
                final String msg = error;
                // Posting to the main looper makes every callback, and the ConfigBean writes in
                // httpLogin, run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // For example {"code":0} gives onSuccess(0, {}), while
                        // {"code":1,"msg":"x"} gives onFailed("x").
                        if (answer != null && answer.optInt("code", RETRY) == 0) {
                            JSONObject data = answer.optJSONObject("data");
                            callback.onSuccess(0, data == null ? new JSONObject() : data);
                        } else {
                            callback.onFailed(msg);
                        }
                    }
                });
            }
        }, "ApiRequest").start();
    }

    private static String request(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Nulls become empty values; keys and values are UTF-8 URL-encoded, so pid 7 and gid
            // "a b" give pid=7&gid=a+b.
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream and never 0 for this non-empty buffer, so the loop
            // stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
