// Stand-in for the platform server that ApiRequest talks to (a game's server, not part of this
// project): in memory, started in-process by the tests and by the demo's start command. It keeps
// the games, accounts, roles and orders it is sent and answers from them.
package org.talvedor.sdk.poly.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer implements HttpHandler {

    private static HttpServer server;

    private final Set<String> games = new HashSet<>();
    // username -> account {uid, uname, token, sid}
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    // uid -> roleId -> role
    private final Map<String, Map<String, Map<String, String>>> roles = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();

    /**
     * Listens on the host and port of url, unless already running.
     */
    public static synchronized void start(String url) throws IOException {
        if (server == null) {
            URL address = new URL(url);
            XXYSdkServer sdk = new XXYSdkServer();
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.createContext("/", new PlatformServer());
            server.createContext(XXYSdkServer.PATH, sdk);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
        } catch (JSONException | NumberFormatException e) {
            reply = error(e.getMessage());
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String action, Map<String, String> p) throws JSONException {
        String game = p.get("pid") + "/" + p.get("gid");
        if ("init".equals(action)) {
            if (empty(p.get("pid")) || empty(p.get("gid"))) {
                return error("缺少游戏参数");
            }
            games.add(game);
            return ok(new JSONObject());
        }
        if ("login".equals(action)) {
            if (!games.contains(game)) {
                return error("游戏未初始化");
            }
            String username = p.get("username");
            if (empty(username) || empty(p.get("sign"))) {
                return error("渠道登录信息不全");
            }
            Map<String, String> account = accounts.get(username);
            if (account == null) {
                account = new HashMap<>();
                account.put("uid", String.valueOf(10001 + accounts.size()));
                account.put("uname", username);
                accounts.put(username, account);
            }
            account.put("token", UUID.randomUUID().toString());
            account.put("sid", UUID.randomUUID().toString());
            JSONObject data = new JSONObject(account);
            data.put("gsid", p.get("gid"));
            return ok(data);
        }
        Map<String, String> account = byUid(p.get("uid"));
        if (account == null) {
            return error("用户不存在");
        }
        Map<String, Map<String, String>> userRoles = roles.get(account.get("uid"));
        if ("role".equals(action)) {
            if (empty(p.get("roleId")) || empty(p.get("serverId"))) {
                return error("缺少角色信息");
            }
            if (!"0".equals(p.get("type")) && (userRoles == null || !userRoles.containsKey(p.get("roleId")))) {
                return error("角色不存在");
            }
            if (userRoles == null) {
                userRoles = new HashMap<>();
                roles.put(account.get("uid"), userRoles);
            }
            userRoles.put(p.get("roleId"), p);
            return ok(null);
        }
        if ("pay".equals(action)) {
            if (!account.get("sid").equals(p.get("sid"))) {
                return error("登录已失效");
            }
            Map<String, String> role = userRoles == null ? null : userRoles.get(p.get("roleId"));
            if (role == null || !role.get("serverId").equals(p.get("serverId"))) {
                return error("角色不存在");
            }
            BigDecimal fen = new BigDecimal(p.get("amount"));
            if (fen.signum() <= 0) {
                return error("金额错误");
            }
            String orderId = "XY" + (100001 + orders.size());
            orders.put(orderId, p);
            JSONObject data = new JSONObject();
            data.put("roleid", p.get("roleId"));
            data.put("money", fen.movePointLeft(2).stripTrailingZeros().toPlainString());
            data.put("serverid", p.get("serverId"));
            data.put("productname", p.get("productName"));
            data.put("productdesc", p.get("productDes"));
            data.put("attach", orderId);
            return ok(data);
        }
        return error("未知接口：" + action);
    }

    private Map<String, String> byUid(String uid) {
        for (Map<String, String> account : accounts.values()) {
            if (account.get("uid").equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject error(String msg) {
        try {
            return new JSONObject().put("code", 1).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
