// Stand-in for the platform server that ApiRequest talks to (a game's server, not part of this
// project): in memory, started in-process by the tests and by the demo's start command. It keeps
// the games, accounts, roles and orders it is sent and answers from them; the channel parameters it
// hands each game at init are data, in games.properties beside this file.
package org.talvedor.sdk.poly.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer implements HttpHandler {

    private static HttpServer server;
    private static String notifyUrl;

    private final Set<String> games = new HashSet<>();
    // "<pid>/<gid>.<name>" -> the channel parameter <name> of that game
    private final Properties parameters = new Properties();
    // username -> account {uid, uname, channelToken (the channel's proof of the user), token, sid}
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    // uid -> roleId -> role
    private final Map<String, Map<String, Map<String, String>>> roles = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    // The keys under which each channel's login result carries the player's id and its proof.
    private static final String[][] LOGIN_KEYS = {{"username", "sign"}, {"mem_id", "user_token"}, {"oid", "token"},
            {"code", "user_token"}, {"uid", "token"}, {"userName", "token"}, {"user_id", "token"}, {"uid", "name"}};

    /**
     * Listens on the host and port of url, unless already running.
     */
    public static synchronized void start(String url) throws IOException {
        if (server == null) {
            PlatformServer platform = new PlatformServer();
            try (InputStream in = new FileInputStream("stubs/org/talvedor/sdk/poly/http/games.properties")) {
                platform.parameters.load(new InputStreamReader(in, "UTF-8"));
            }
            URL address = new URL(url);
            XXYSdkServer sdk = new XXYSdkServer();
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.createContext("/", platform);
            server.createContext(XXYSdkServer.PATH, sdk);
            server.start();
            notifyUrl = url + "notify";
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

    private JSONObject answer(String action, Map<String, String> p) throws JSONException, IOException {
        String game = p.get("pid") + "/" + p.get("gid");
        if ("init".equals(action)) {
            if (empty(p.get("pid")) || empty(p.get("gid"))) {
                return error("缺少游戏参数");
            }
            games.add(game);
            JSONObject data = new JSONObject();
            for (String name : parameters.stringPropertyNames()) {
                if (name.startsWith(game + ".")) {
                    data.put(name.substring(game.length() + 1), parameters.getProperty(name));
                }
            }
            return ok(data);
        }
        if ("login".equals(action)) {
            if (!games.contains(game)) {
                return error("游戏未初始化");
            }
            String username = null, proof = null;
            for (int i = 0; i < LOGIN_KEYS.length && (empty(username) || empty(proof)); i++) {
                username = p.get(LOGIN_KEYS[i][0]);
                proof = p.get(LOGIN_KEYS[i][1]);
            }
            if (empty(username) || empty(proof)) {
                return error("渠道登录信息不全");
            }
            Map<String, String> account = accounts.get(username);
            if (account == null) {
                account = new HashMap<>();
                account.put("uid", String.valueOf(10001 + accounts.size()));
                account.put("uname", username);
                accounts.put(username, account);
            }
            account.put("channelToken", proof);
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
            // The same order under the keys the other channels' charge reads (price in fen).
            String price = String.valueOf(fen.intValue());
            data.put("Hl_user_id", account.get("uname")).put("Hl_user_access_token", account.get("channelToken"))
                    .put("Notify_url", notifyUrl).put("Cooperator_trade_no", orderId).put("Price", price)
                    .put("Sid", p.get("serverId")).put("Product_name", p.get("productName"))
                    .put("Product_desc", p.get("productDes")).put("Extra_info", p.get("orderId"));
            data.put("ProductName", p.get("productName")).put("Amount", price).put("ExtendInfo", orderId)
                    .put("GameServerId", p.get("serverId"));
            data.put("product_price", price).put("product_id", p.get("productId")).put("product_name", p.get("productName"))
                    .put("cp_order_id", orderId).put("roleinfo", new JSONObject().put("role_id", p.get("roleId"))
                            .put("attach", p.get("orderId")).put("role_name", p.get("roleName"))
                            .put("server_id", p.get("serverId")).put("server_name", role.get("serverName"))
                            .put("role_level", role.get("roleLevel")));
            data.put("ProductPrice", price).put("CpNumber", orderId);
            // The keys the other channels' charge reads; the platform keeps no role balance, so gold is 0.
            String money = data.getString("money");
            data.put("cp_order_id", orderId).put("product_price", money).put("ext", orderId);
            data.put("amount", money).put("pid", p.get("productId")).put("pname", p.get("productName"))
                    .put("pdesc", p.get("productDes")).put("callbackinfo", orderId).put("callbackurl", "")
                    .put("level", role.get("roleLevel")).put("rolename", p.get("roleName")).put("gold", "0")
                    .put("sname", role.get("serverName")).put("sid", p.get("serverId"));
            data.put("GoodDes", p.get("productDes")).put("GoodName", p.get("productName")).put("uId", account.get("uid"))
                    .put("GoodPrice", money).put("RoleName", p.get("roleName")).put("ServerId", p.get("serverId"))
                    .put("ServerName", role.get("serverName")).put("OrderId", orderId)
                    .put("Time", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("cpOrderId", orderId);
            data.put("serverId", p.get("serverId"));
            data.put("amount", data.get("money"));
            data.put("charid", p.get("roleId"));
            data.put("extinfo", p.get("orderId"));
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
