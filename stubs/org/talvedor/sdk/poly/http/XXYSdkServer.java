// Stand-in for the platform's account, pay and wallet server that com.talvedor.sdk's ApiService
// talks to (a game platform's server, not part of this project). PlatformServer serves it under
// PATH on its own host and port. In memory: it keeps the accounts, sessions, sub-accounts, roles,
// orders and wallets it is sent and answers from them in the {code, msg, data} envelope, with
// ErrorCode's codes for refusals. Its game settings and catalogues (initSystem's switches, secret
// questions, currencies, pay methods, coupons, apps, ...) are the data file DATA (the system
// property xxy.server.data names another). The verification codes it "sends" are logged and kept
// for code(target). Its chat server (XXYChatServer) listens where getSocketUrl points.
package org.talvedor.sdk.poly.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.talvedor.sdk.rx.ErrorCode;
import com.talvedor.sdk.utils.MD5Tools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class XXYSdkServer implements HttpHandler {

    public static final String PATH = "/sdk/";
    static final String DATA = "stubs/org/talvedor/sdk/poly/http/xxy_server.json";
    /**
     * The personal centre (initSystem's url) and, with screen=s, its account switch: they ask the
     * screen's JS bridge (android.GetAccount, ChangeAccount, CloseWindow).
     */
    static final String MINE_PAGE = "<html><head><meta charset=\"utf-8\"></head><body><h3 id=\"who\">个人中心</h3>"
            + "<script>var a = JSON.parse(android.GetAccount(''));"
            + "if (a.uname) document.getElementById('who').innerText = '个人中心：' + a.uname;</script>"
            + "<p><a href=\"" + PATH + "mine?screen=s&title=%E5%88%87%E6%8D%A2%E8%B4%A6%E5%8F%B7\">切换账号</a></p>"
            + "<p><a href=\"javascript:android.ChangeAccount('')\">退出账号</a></p>"
            + "<p><a href=\"javascript:android.CloseWindow('')\">关闭</a></p></body></html>";

    /** The last code sent to each phone number or e-mail address. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private final JsonObject data;
    private final XXYChatServer chat;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Device installs -> the accounts that logged in there, newest last. */
    private final Map<String, List<Map<String, String>>> devices = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int nextUid = 20001;
    private int nextOrderNo = 100001;
    /** host:port the current request was sent to. */
    private String host;

    static class Account {
        String uid, account, password, phone, email, questionId, answer, thirdId;
        String realName, idCard, payPassword, nickName, headUrl, sex;
        int fcm;
        final Map<String, Long> wallet = new HashMap<>();
        final List<Map<String, String>> smalls = new ArrayList<>();
        final Map<String, Map<String, String>> roles = new HashMap<>();
        final Set<String> usedCoupons = new HashSet<>();
    }

    static class Order {
        String orderNo, uid, account, gid, cpOrderNo, role, coupon, credit, payType, status = "未支付";
        /** The amount, and what is left to pay in money after currency, vouchers and coupon. */
        double total, money;
        long currency, ticket;
    }

    /** A request the server turns down with code and msg. */
    static class Refusal extends Exception {
        final int code;

        Refusal(ErrorCode error) {
            this(error.getCode(), error.getMsg());
        }

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public XXYSdkServer() throws IOException {
        String file = System.getProperty("xxy.server.data", DATA);
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        try {
            chat = XXYChatServer.start(this, URI.create(data.get("socketUrl").getAsString()));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The account signed in with this token, or null. */
    synchronized Account session(String token) {
        return sessions.get(token);
    }

    /**
     * The public-IP lookup (http://pv.sohu.com/cityjson) reached through the JVM's http proxy, which
     * the run points here: answered with the caller's address in that service's form.
     */
    public static void cityJson(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        // The real lookup's cid and cname name the city the address is placed in; this stub always
        // answers "00" and "本机", whatever the address.
        send(exchange, "text/html; charset=UTF-8", "var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"00\", \"cname\": \"本机\"};");
    }

    /** The last verification code sent to a phone number or e-mail address, or null. */
    public static String code(String target) {
        return codes.get(target);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        host = exchange.getRequestHeaders().getFirst("Host");
        JsonObject reply = new JsonObject();
        if (action.startsWith("pay/")) {
            page(exchange, action.substring(4));
            return;
        }
        if (action.startsWith("head/") || action.startsWith("app/")) {
            file(exchange, action);
            return;
        }
        if (action.equals("mine")) {
            send(exchange, "text/html; charset=UTF-8", MINE_PAGE);
            return;
        }
        try {
            checkSign(p);
            Object result = answer(action, p);
            reply.addProperty("code", ErrorCode.Success.getCode());
            reply.addProperty("msg", ErrorCode.Success.getMsg());
            reply.add("data", new Gson().toJsonTree(result));
        } catch (Refusal r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", ErrorCode.AskTypeError.getCode());
            reply.addProperty("msg", String.valueOf(e));
        }
        send(exchange, "application/json; charset=UTF-8", reply.toString());
    }

    /** The sign is MD5 of "k1=v1&k2=v2&...&key=" and the partner's key, the other parameters in name order. */
    private void checkSign(Map<String, String> p) throws Refusal {
        JsonElement key = data.getAsJsonObject("partners").get(String.valueOf(p.get("pid")));
        if (key == null) {
            throw new Refusal(ErrorCode.PidError);
        }
        String sign = p.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getValue() != null) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        if (sign == null || !sign.equals(MD5Tools.MD5(text.append("key=").append(key.getAsString()).toString()))) {
            throw new Refusal(ErrorCode.SignError);
        }
    }

    private Object answer(String action, Map<String, String> p) throws Refusal {
        switch (action) {
            case "initSdk": {
                JsonObject game = game(p.get("gid"));
                Map<String, String> bean = new HashMap<>();
                bean.put("gid", p.get("gid"));
                bean.put("sid", game.get("sid").getAsString());
                return bean;
            }
            case "initSystem":
                return system(p.get("gid"));
            case "getThirdLoginConfig":
                return data.get("thirdLogin");
            case "getSecretQuestion":
                return data.get("questions");
            case "getHeadList":
                return data.get("heads");
            case "getAppList":
                return apps(p);
            case "getChatType":
                return data.get("chatTypes");
            case "getSocketUrl":
                return data.get("socketUrl").getAsString();
            case "getCustomerInfo":
                return data.get("customer");
            case "sendCode":
                return sendCode(p.get("account"), "2".equals(p.get("type")));
            case "accountLogin": {
                Account a = byName(p.get("account"));
                if (!a.password.equals(p.get("password"))) {
                    throw new Refusal(ErrorCode.LoginPasswordError);
                }
                return login(a, p, "acc");
            }
            case "codeLogin":
                return codeLogin(p);
            case "register":
                return register(p);
            case "thirdLogin":
                return thirdLogin(p);
            case "getAliYunPhone":
                return aliYunLogin(p);
            case "checkAccountIsRegister":
                return byName(p.get("account")).uid;
            case "checkIsBindAccount":
                return byContact(p.get("account"), type(p)).account;
            case "findAccount": {
                Account a = byContact(p.get("account"), type(p));
                checkCode(p.get("account"), p.get("code"));
                return a.account;
            }
            case "checkIsBindSecret":
                bound(byName(p.get("account")), type(p));
                return "";
            case "getSecretPhoneOrEmailCode": {
                Account a = byName(p.get("account"));
                String target = bound(a, type(p));
                sendCode(target, type(p) == 2);
                Map<String, String> bean = new HashMap<>();
                bean.put(type(p) == 2 ? "email" : "phone", mask(target));
                return bean;
            }
            case "checkSecretPhoneOrEmail": {
                // The code stays good for the step the check leads to (setPassword takes it again).
                String target = bound(byName(p.get("account")), type(p));
                if (p.get("code") == null || !p.get("code").equals(codes.get(target))) {
                    throw new Refusal(ErrorCode.CodeError);
                }
                return "";
            }
            case "checkSecretQuestion":
                checkAnswer(byName(p.get("account")), p.get("questionId"), p.get("answer"));
                return "";
            case "setPassword": {
                Account a = byName(p.get("account"));
                if (type(p) == 3) {
                    checkAnswer(a, p.get("questionId"), p.get("answer"));
                } else {
                    checkCode(bound(a, type(p)), p.get("code"));
                }
                a.password = password(p.get("password"));
                return "";
            }
            case "getDeviceLoginRecord":
                return device(p);
            case "deleteAccount":
                device(p).removeIf(r -> r.get("account").equals(p.get("account")));
                return "";
            case "switchAccount": {
                Account a = byName(p.get("account"));
                if (!a.password.equals(p.get("password"))) {
                    throw new Refusal(ErrorCode.LoginPasswordError);
                }
                return login(a, p, p.get("selectType"));
            }
            default:
                return session(action, p, signedIn(p));
        }
    }

    /** The endpoints that act on the signed-in account. */
    private Object session(String action, Map<String, String> p, Account a) throws Refusal {
        switch (action) {
            case "getUserInfo":
                return bean(a, p.get("token"));
            case "logoutLogin":
                sessions.remove(p.get("token"));
                return "";
            case "changeGameService": {
                JsonObject game = game(p.get("gid"));
                Map<String, String> bean = new HashMap<>();
                bean.put("gid", p.get("gid"));
                bean.put("sid", game.get("sid").getAsString());
                return bean;
            }
            case "uploadRole": {
                if (empty(p.get("roleId")) || empty(p.get("serverId"))) {
                    throw new Refusal(ErrorCode.NoRole);
                }
                a.roles.put(p.get("gid") + "/" + p.get("serverId") + "/" + p.get("roleId"), new HashMap<>(p));
                return "";
            }
            case "uploadDeviceInfo":
            case "uploadNetInfo":
            case "uploadUserBehavior":
            case "uploadUserOnlineTime":
            case "uploadOnLine": {
                Map<String, String> report = new HashMap<>(p);
                report.put("action", action);
                reports.add(report);
                return "";
            }
            case "deleteUser":
                accounts.remove(a.account);
                sessions.values().removeIf(s -> s == a);
                return "";
            case "updateUserInfo":
                if (!empty(p.get("headUrl"))) {
                    a.headUrl = p.get("headUrl");
                }
                if (!empty(p.get("nickName"))) {
                    a.nickName = p.get("nickName");
                }
                return "";
            case "updatePassword":
                if (!a.password.equals(p.get("oldPassword"))) {
                    throw new Refusal(ErrorCode.LoginPasswordError);
                }
                a.password = password(p.get("newPassword"));
                return "";
            case "getSecretGuardManager": {
                Map<String, Boolean> bean = new HashMap<>();
                bean.put("isBindPhone", a.phone != null);
                bean.put("isBindEmail", a.email != null);
                bean.put("isBindQuestion", a.questionId != null);
                return bean;
            }
            case "checkAccountBindSecret": {
                int type = type(p);
                if (!String.valueOf(p.get("account")).equals(type == 2 ? a.email : a.phone)) {
                    throw new Refusal(type == 2 ? ErrorCode.BindEmailNoExists : ErrorCode.BindPhoneNoExists);
                }
                return "";
            }
            case "bindSecretGuard":
                return bindSecret(a, p);
            case "unBindSecretGuard": {
                int type = type(p);
                if (type == 3) {
                    checkAnswer(a, p.get("questionId"), p.get("answer"));
                    a.questionId = null;
                    a.answer = null;
                } else {
                    checkCode(bound(a, type), p.get("code"));
                    if (type == 2) {
                        a.email = null;
                    } else {
                        a.phone = null;
                    }
                }
                return "";
            }
            case "getRealNameAuth": {
                Map<String, String> bean = new HashMap<>();
                bean.put("name", a.realName);
                bean.put("idCard", a.idCard);
                bean.put("status", a.idCard == null ? "-1" : a.fcm == -1 ? "1" : "0");
                return bean;
            }
            case "saveRealNameAuth": {
                String name = p.get("realName");
                if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                    throw new Refusal(ErrorCode.NameError);
                }
                if (p.get("idCard") != null && p.get("idCard").matches("\\d{15}")) {
                    // a first-generation card has no check digit: it goes to review, which stays pending
                    a.realName = name;
                    a.idCard = p.get("idCard");
                    a.fcm = -1;
                    throw new Refusal(ErrorCode.ReleNameing);
                }
                if (!idCard(p.get("idCard"))) {
                    throw new Refusal(ErrorCode.IdCardError);
                }
                a.realName = name;
                a.idCard = p.get("idCard").toUpperCase();
                a.fcm = 1;
                return "";
            }
            case "setPayPassword":
                a.payPassword = password(p.get("payPwd"));
                return "";
            case "getCurrencyList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement c : data.getAsJsonArray("currencies")) {
                    Map<String, Object> bean = new HashMap<>();
                    String id = c.getAsJsonObject().get("curId").getAsString();
                    bean.put("currencyId", id);
                    bean.put("currencyName", c.getAsJsonObject().get("curName").getAsString());
                    bean.put("currencyAmt", balance(a, id));
                    list.add(bean);
                }
                return list;
            }
            case "getPayTypeList":
                return payTypes(a, p);
            case "getPayTypeAmtList": {
                Map<String, Object> bean = new HashMap<>();
                bean.put("methodMoney", method(p.get("methodId")).get("amounts"));
                return bean;
            }
            case "getCouponList": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement c : data.getAsJsonArray("coupons")) {
                    if (coupon(a, c.getAsJsonObject().get("discodeCode").getAsString(), amount(p.get("rechargeAmt"))) != null) {
                        list.add(c);
                    }
                }
                return list;
            }
            case "getPayInfo":
                return payInfo(a, p);
            case "createGameRechargeOrder":
                return gameOrder(a, p);
            case "currencyRecharge":
                return currencyRecharge(a, p);
            case "currencyTransfer":
                return transfer(a, p);
            case "getPayResult":
            case "queryOrder": {
                Order order = order(a, p.get("orderNo"));
                if (order == null) {
                    throw new Refusal(ErrorCode.OrderNoError);
                }
                if ("getPayResult".equals(action) && !"已完结".equals(order.status)) {
                    throw new Refusal(0, "订单" + order.status);
                }
                Map<String, Object> bean = new HashMap<>();
                bean.put("trade_status", order.status);
                bean.put("trade_paytype_name", order.payType);
                bean.put("trade_money", order.total);
                return bean;
            }
            case "getSmallList": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> small : a.smalls) {
                    Map<String, String> bean = new HashMap<>();
                    bean.put("mUid", small.get("mUid"));
                    bean.put("mName", small.get("mName"));
                    list.add(bean);
                }
                return list;
            }
            case "createSmall": {
                String name = p.get("mName");
                if (empty(name)) {
                    throw new Refusal(ErrorCode.RegisterAccountIllegal);
                }
                Map<String, String> small = new HashMap<>();
                small.put("mUid", String.valueOf(nextUid++));
                small.put("mName", name);
                small.put("server", p.get("serverName"));
                a.smalls.add(small);
                if ("true".equals(p.get("isDefault"))) {
                    a.smalls.add(0, a.smalls.remove(a.smalls.size() - 1));
                }
                return small.get("mUid");
            }
            case "updateSmall":
                small(a, p.get("mUid")).put("mName", p.get("mName"));
                return "";
            case "deleteSmall":
                a.smalls.remove(small(a, p.get("mUid")));
                return "";
            case "setDefaultSmall": {
                Map<String, String> small = small(a, p.get("mUid"));
                a.smalls.remove(small);
                a.smalls.add(0, small);
                return "";
            }
            case "smallToGame": {
                Map<String, String> small = small(a, p.get("mUid"));
                Map<String, Object> bean = new HashMap<>();
                bean.put("mUid", small.get("mUid"));
                bean.put("isFcm", a.fcm);
                return bean;
            }
            case "getChatMsgRecord":
                return chat.history(p.get("chatTypeId"), Integer.parseInt(p.get("page")), Integer.parseInt(p.get("pageSize")));
            default:
                throw new Refusal(ErrorCode.GameImlNoExists);
        }
    }

    /** The game's initSystem settings: its own "system" settings stand over the common ones. */
    private JsonObject system(String gid) throws Refusal {
        JsonObject system = data.getAsJsonObject("system").deepCopy();
        JsonObject game = game(gid);
        if (game.has("system")) {
            for (Map.Entry<String, JsonElement> e : game.getAsJsonObject("system").entrySet()) {
                system.add(e.getKey(), e.getValue());
            }
        }
        return system;
    }

    private JsonObject game(String gid) throws Refusal {
        JsonElement game = data.getAsJsonObject("games").get(String.valueOf(gid));
        if (game == null) {
            throw new Refusal(ErrorCode.GameIdError);
        }
        return game.getAsJsonObject();
    }

    private Account byName(String name) throws Refusal {
        Account a = accounts.get(name);
        if (a == null) {
            throw new Refusal(ErrorCode.AccountNoExists);
        }
        return a;
    }

    /** The account that has this phone number (type 1) or e-mail address (type 2) bound. */
    private Account byContact(String contact, int type) throws Refusal {
        for (Account a : accounts.values()) {
            if (contact != null && contact.equals(type == 2 ? a.email : a.phone)) {
                return a;
            }
        }
        throw new Refusal(type == 2 ? ErrorCode.BindEmailNoExists : ErrorCode.BindPhoneNoExists);
    }

    private Account signedIn(Map<String, String> p) throws Refusal {
        if (empty(p.get("token"))) {
            throw new Refusal(ErrorCode.TokenEmpty);
        }
        Account a = sessions.get(p.get("token"));
        if (a == null) {
            throw new Refusal(ErrorCode.TokenInvalid);
        }
        return a;
    }

    private static int type(Map<String, String> p) {
        return empty(p.get("secretType")) ? 1 : Integer.parseInt(p.get("secretType"));
    }

    /** The phone number or e-mail address the account has bound, or the question's check. */
    private static String bound(Account a, int type) throws Refusal {
        if (type == 3) {
            if (a.questionId == null) {
                throw new Refusal(ErrorCode.SecurityProblemNotExists);
            }
            return a.questionId;
        }
        String target = type == 2 ? a.email : a.phone;
        if (target == null) {
            throw new Refusal(type == 2 ? ErrorCode.BindEmailNoExists : ErrorCode.BindPhoneNoExists);
        }
        return target;
    }

    private String sendCode(String target, boolean email) throws Refusal {
        if (email ? target == null || !target.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") : target == null || !target.matches("1\\d{10}")) {
            throw new Refusal(email ? ErrorCode.EmailError : ErrorCode.PhoneError);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        System.out.println("XXYSdkServer: 验证码 " + target + " " + code);
        return "";
    }

    /** A code is good once. */
    private static void checkCode(String target, String code) throws Refusal {
        if (code == null || target == null || !code.equals(codes.get(target))) {
            throw new Refusal(ErrorCode.CodeError);
        }
        codes.remove(target);
    }

    private static void checkAnswer(Account a, String questionId, String answer) throws Refusal {
        if (a.questionId == null || !a.questionId.equals(questionId)) {
            throw new Refusal(ErrorCode.SecurityProblemNotExists);
        }
        if (!a.answer.equals(answer)) {
            throw new Refusal(ErrorCode.SecurityAnswerNotExists);
        }
    }

    private static String password(String password) throws Refusal {
        if (password == null || !password.matches("\\S{6,20}")) {
            throw new Refusal(ErrorCode.PasswordNotSatisfiable);
        }
        return password;
    }

    private Account create(String name, String password) throws Refusal {
        if (accounts.containsKey(name)) {
            throw new Refusal(ErrorCode.AccountAlreadyExists);
        }
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.account = name;
        a.password = password;
        a.nickName = name;
        Map<String, String> small = new HashMap<>();
        small.put("mUid", String.valueOf(nextUid++));
        small.put("mName", "小号1");
        a.smalls.add(small);
        accounts.put(name, a);
        return a;
    }

    private Object register(Map<String, String> p) throws Refusal {
        String name = p.get("account");
        if (name == null || !name.matches("[A-Za-z0-9_]{4,20}")) {
            throw new Refusal(ErrorCode.RegisterAccountIllegal);
        }
        return login(create(name, password(p.get("password"))), p, p.get("type"));
    }

    /**
     * A phone number or e-mail address and its code sign in; one that no account has bound yet
     * becomes an account once it comes with a password (until then the answer is 303).
     */
    private Object codeLogin(Map<String, String> p) throws Refusal {
        String target = p.get("account");
        int type = target != null && target.contains("@") ? 2 : 1;
        if (p.get("code") == null || target == null || !p.get("code").equals(codes.get(target))) {
            throw new Refusal(ErrorCode.CodeError);
        }
        Account a;
        try {
            a = byContact(target, type);
        } catch (Refusal none) {
            if (empty(p.get("password"))) {
                throw new Refusal(303, "请设置登录密码");
            }
            a = create(target, password(p.get("password")));
            if (type == 2) {
                a.email = target;
            } else {
                a.phone = target;
            }
        }
        codes.remove(target);
        return login(a, p, type == 2 ? "email" : "phone");
    }

    private Object thirdLogin(Map<String, String> p) throws Refusal {
        String openId = p.get("openId");
        if (empty(openId)) {
            throw new Refusal(ErrorCode.AccountEmpty);
        }
        for (Account a : accounts.values()) {
            if (openId.equals(a.thirdId)) {
                return login(a, p, p.get("type"));
            }
        }
        Account a = create(openId, UUID.randomUUID().toString());
        a.thirdId = openId;
        return login(a, p, p.get("type"));
    }

    /** The one-tap sign-in's token is the phone number it vouches for. */
    private Object aliYunLogin(Map<String, String> p) throws Refusal {
        String phone = p.get("accessToken");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal(ErrorCode.PhoneError);
        }
        Account a;
        try {
            a = byContact(phone, 1);
        } catch (Refusal none) {
            a = create(phone, UUID.randomUUID().toString());
            a.phone = phone;
        }
        return login(a, p, "localphone");
    }

    /** Opens a session for the account and answers with its profile. */
    private Object login(Account a, Map<String, String> p, String selectType) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        List<Map<String, String>> record = device(p);
        record.removeIf(r -> r.get("account").equals(a.account));
        Map<String, String> entry = new HashMap<>();
        entry.put("account", a.account);
        entry.put("selectType", selectType);
        entry.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.add(entry);
        return bean(a, token);
    }

    private List<Map<String, String>> device(Map<String, String> p) {
        String install = String.valueOf(p.get("installId"));
        List<Map<String, String>> record = devices.get(install);
        if (record == null) {
            record = new ArrayList<>();
            devices.put(install, record);
        }
        return record;
    }

    private Map<String, Object> bean(Account a, String token) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("token", token);
        bean.put("uid", a.uid);
        bean.put("mUid", a.smalls.isEmpty() ? a.uid : a.smalls.get(0).get("mUid"));
        bean.put("account", a.account);
        bean.put("nickName", a.nickName);
        bean.put("headUrl", a.headUrl);
        bean.put("sex", a.sex);
        bean.put("phone", a.phone);
        bean.put("mail", a.email);
        bean.put("currency", balance(a, curId(0)));
        bean.put("isFcm", a.fcm);
        bean.put("isPay", a.payPassword != null);
        bean.put("isBindPhone", a.phone != null);
        bean.put("isBindMail", a.email != null);
        bean.put("isBindQuestion", a.questionId != null);
        return bean;
    }

    private Object bindSecret(Account a, Map<String, String> p) throws Refusal {
        int type = type(p);
        if (type == 3) {
            boolean known = false;
            for (JsonElement q : data.getAsJsonArray("questions")) {
                known |= q.getAsJsonObject().get("id").getAsString().equals(p.get("questionId"));
            }
            if (!known) {
                throw new Refusal(ErrorCode.SecurityProblemNotExists);
            }
            if (empty(p.get("answer"))) {
                throw new Refusal(ErrorCode.SecurityAnswerNotExists);
            }
            a.questionId = p.get("questionId");
            a.answer = p.get("answer");
            return "";
        }
        String target = type == 2 ? p.get("email") : p.get("phone");
        for (Account other : accounts.values()) {
            if (other != a && target != null && target.equals(type == 2 ? other.email : other.phone)) {
                throw new Refusal(type == 2 ? ErrorCode.EmailAlreadyBind : ErrorCode.PhoneAlreadyBind);
            }
        }
        checkCode(target, p.get("code"));
        if (type == 2) {
            a.email = target;
        } else {
            a.phone = target;
        }
        return "";
    }

    private Map<String, String> small(Account a, String mUid) throws Refusal {
        for (Map<String, String> small : a.smalls) {
            if (small.get("mUid").equals(mUid)) {
                return small;
            }
        }
        throw new Refusal(ErrorCode.UserIdError);
    }

    private List<JsonElement> apps(Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement app : data.getAsJsonArray("apps")) {
            JsonObject o = app.getAsJsonObject();
            if (o.get("appType").getAsString().equals(p.get("category"))
                    && (empty(p.get("appName")) || o.get("appName").getAsString().contains(p.get("appName")))) {
                list.add(app);
            }
        }
        return list;
    }

    // ---- wallet and pay ----

    private long balance(Account a, String currencyId) {
        Long amt = a.wallet.get(currencyId);
        return amt == null ? 0 : amt;
    }

    private JsonObject currency(String id) throws Refusal {
        for (JsonElement c : data.getAsJsonArray("currencies")) {
            if (c.getAsJsonObject().get("curId").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        throw new Refusal(ErrorCode.PayTypeError);
    }

    private JsonObject method(String id) throws Refusal {
        for (JsonElement m : data.getAsJsonArray("payMethods")) {
            if (m.getAsJsonObject().get("methodId").getAsString().equals(id)) {
                return m.getAsJsonObject();
            }
        }
        throw new Refusal(ErrorCode.PayTypeError);
    }

    private static BigDecimal amount(String text) throws Refusal {
        try {
            BigDecimal amt = new BigDecimal(text);
            if (amt.signum() > 0) {
                return amt;
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Refusal(ErrorCode.RechargeAmtError);
    }

    private static long count(String text) throws Refusal {
        if (empty(text)) {
            return 0;
        }
        try {
            long n = Long.parseLong(text);
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw new Refusal(ErrorCode.PlatformNumError);
    }

    /** The coupon's discount if the account may use it on this amount, else null. */
    private BigDecimal coupon(Account a, String code, BigDecimal amt) {
        for (JsonElement c : data.getAsJsonArray("coupons")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("discodeCode").getAsString().equals(code) && !a.usedCoupons.contains(code)
                    && amt.compareTo(o.get("minAmt").getAsBigDecimal()) >= 0) {
                return o.get("discount").getAsBigDecimal();
            }
        }
        return null;
    }

    private Object payTypes(Account a, Map<String, String> p) throws Refusal {
        Map<String, Object> bean = new HashMap<>();
        Map<String, Object> game = new HashMap<>();
        game.put("methodGameCoin", data.getAsJsonObject("gameCoin").get("methodGameCoin").getAsString());
        game.put("methodGameBlv", data.getAsJsonObject("gameCoin").get("methodGameBlv").getAsInt());
        game.put("methodGid", p.get("gid"));
        bean.put("xyGameMethod", game);
        List<Map<String, Object>> own = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("currencies")) {
            JsonObject o = c.getAsJsonObject();
            Map<String, Object> m = new HashMap<>();
            m.put("methodId", o.get("curId").getAsInt());
            m.put("methodName", o.get("curName").getAsString());
            m.put("methodCode", own.isEmpty() ? "currency" : "ticket");
            m.put("methodAmt", balance(a, o.get("curId").getAsString()));
            m.put("tradeMaxAmt", Math.min(o.get("tradeMaxAmt").getAsLong(), balance(a, o.get("curId").getAsString())));
            m.put("methodCurcode", o);
            own.add(m);
        }
        bean.put("xyPayMethods", own);
        List<Map<String, Object>> third = new ArrayList<>();
        // The wallet asks with its currency's id in place of the game's; under the game's rechargeType
        // 0 it pays only through the apps (alipay_app, weixin_app), so it is offered only those.
        boolean appsOnly = !p.get("methodGid").equals(p.get("gid")) && system(p.get("gid")).get("rechargeType").getAsInt() == 0;
        for (JsonElement e : data.getAsJsonArray("payMethods")) {
            JsonObject o = e.getAsJsonObject();
            if (appsOnly && !o.get("methodCode").getAsString().endsWith("_app")) {
                continue;
            }
            Map<String, Object> m = new HashMap<>();
            for (String key : new String[]{"methodId", "methodCode", "methodName", "methodIcon"}) {
                m.put(key, o.get(key));
            }
            third.add(m);
        }
        bean.put("thirdPayMethods", third);
        return bean;
    }

    /**
     * What is left to pay in money after the platform currency (curId 1), the vouchers (curId 2)
     * and the coupon, at each currency's rate of units per yuan.
     */
    private BigDecimal toPay(Account a, BigDecimal amt, long currency, long ticket, String couponCode) throws Refusal {
        JsonArray currencies = data.getAsJsonArray("currencies");
        long[] used = {currency, ticket};
        BigDecimal left = amt;
        for (int i = 0; i < 2; i++) {
            JsonObject c = currencies.get(i).getAsJsonObject();
            if (used[i] > balance(a, c.get("curId").getAsString()) || used[i] > c.get("tradeMaxAmt").getAsLong()) {
                throw new Refusal(ErrorCode.PlatformNumError);
            }
            left = left.subtract(BigDecimal.valueOf(used[i]).divide(c.get("curBlv").getAsBigDecimal(), 2, BigDecimal.ROUND_DOWN));
        }
        if (!empty(couponCode)) {
            BigDecimal discount = coupon(a, couponCode, amt);
            if (discount == null) {
                throw new Refusal(ErrorCode.CouponCodeError);
            }
            left = left.subtract(discount);
        }
        return left.max(BigDecimal.ZERO);
    }

    private Object payInfo(Account a, Map<String, String> p) throws Refusal {
        BigDecimal amt = amount(p.get("rechargeAmt"));
        Map<String, Object> bean = new HashMap<>();
        bean.put("trade_pay_rmb", toPay(a, amt, count(p.get("currency")), count(p.get("ticket")), p.get("couponCode")));
        JsonArray currencies = data.getAsJsonArray("currencies");
        for (int i = 0; i < 2; i++) {
            JsonObject c = currencies.get(i).getAsJsonObject();
            long max = Math.min(balance(a, c.get("curId").getAsString()), amt.multiply(c.get("curBlv").getAsBigDecimal()).longValue());
            bean.put(i == 0 ? "trade_max_currency" : "trade_max_ticket", (int) Math.min(max, c.get("tradeMaxAmt").getAsLong()));
        }
        return bean;
    }

    private Object gameOrder(Account a, Map<String, String> p) throws Refusal {
        BigDecimal amt = amount(p.get("rechargeAmt"));
        String cpOrderNo = p.get("orderNo");
        // a game's order number is taken once it is paid; an unpaid one is replaced by the new order
        Order unpaid = null;
        for (Order o : orders.values()) {
            if (!empty(cpOrderNo) && cpOrderNo.equals(o.cpOrderNo)) {
                if ("已完结".equals(o.status)) {
                    throw new Refusal(ErrorCode.OrderAlreadyExists);
                }
                unpaid = o;
            }
        }
        long currency = count(p.get("currency"));
        long ticket = count(p.get("ticket"));
        if ((currency > 0 || ticket > 0) && (a.payPassword == null || !a.payPassword.equals(p.get("payPwd")))) {
            throw new Refusal(ErrorCode.PayPasswordError);
        }
        BigDecimal money = toPay(a, amt, currency, ticket, p.get("couponCode"));
        if (unpaid != null) {
            orders.remove(unpaid.orderNo);
        }
        Order order = order(a, amt, money);
        order.cpOrderNo = cpOrderNo;
        order.gid = p.get("gid");
        order.role = p.get("gameSid") + "/" + p.get("roleNumber") + "/" + p.get("roleName");
        order.currency = currency;
        order.ticket = ticket;
        order.coupon = p.get("couponCode");
        return charge(order, empty(p.get("methodId")) ? null : method(p.get("methodId")), null);
    }

    /** The account's order by the platform's order number or the game's. */
    private Order order(Account a, String orderNo) {
        for (Order o : orders.values()) {
            if (o.uid.equals(a.uid) && (o.orderNo.equals(orderNo) || o.cpOrderNo != null && o.cpOrderNo.equals(orderNo))) {
                return o;
            }
        }
        return null;
    }

    private Order order(Account a, BigDecimal total, BigDecimal money) {
        Order order = new Order();
        order.orderNo = "XXY" + nextOrderNo++;
        order.uid = a.uid;
        order.account = a.account;
        order.total = total.doubleValue();
        order.money = money.doubleValue();
        orders.put(order.orderNo, order);
        return order;
    }

    /**
     * A paid order is 已完结: a game order takes its platform currency, vouchers and coupon from the
     * wallet, a wallet recharge credits the currency at its rate of units per yuan.
     */
    private void complete(Order order) throws Refusal {
        Account a = accounts.get(order.account);
        order.status = "已完结";
        if (a == null) {
            return;
        }
        if (order.credit != null) {
            String id = order.credit;
            a.wallet.put(id, balance(a, id) + BigDecimal.valueOf(order.money).multiply(currency(id).get("curBlv").getAsBigDecimal()).longValue());
            return;
        }
        a.wallet.put(curId(0), balance(a, curId(0)) - order.currency);
        a.wallet.put(curId(1), balance(a, curId(1)) - order.ticket);
        if (!empty(order.coupon)) {
            a.usedCoupons.add(order.coupon);
        }
    }

    /** The platform currency (0) or the vouchers (1). */
    private String curId(int i) {
        return data.getAsJsonArray("currencies").get(i).getAsJsonObject().get("curId").getAsString();
    }

    /**
     * How the order is paid: nothing left to pay completes it; a pay method of the app's own
     * answers with its order string; otherwise (or with rechargeType 1: the one asked for, else
     * initSystem's) a pay page.
     */
    private Object charge(Order order, JsonObject method, String asked) throws Refusal {
        Map<String, Object> bean = new HashMap<>();
        int rechargeType = empty(asked) ? data.getAsJsonObject("system").get("rechargeType").getAsInt() : Integer.parseInt(asked);
        bean.put("orderPayMoney", order.money);
        if (order.money <= 0) {
            complete(order);
            order.payType = "平台币";
            bean.put("rechargeType", 0);
            bean.put("orderCode", order.orderNo);
            return bean;
        }
        String code = method == null ? "web" : method.get("methodCode").getAsString();
        order.payType = method == null ? "网页支付" : method.get("methodName").getAsString();
        bean.put("orderPayType", code);
        if ("alipay_app".equals(code) && rechargeType == 0) {
            bean.put("rechargeType", 0);
            // Alipay's app payment takes a signed order string (app_id, method, biz_content, sign
            // and more); this one holds only the order number, as trade number and subject, and
            // the amount, with no signature.
            bean.put("orderCode", "out_trade_no=" + order.orderNo + "&total_amount=" + order.money + "&subject=" + order.orderNo);
        } else if ("weixin_app".equals(code) && rechargeType == 0) {
            JsonObject req = new JsonObject();
            req.addProperty("appid", data.getAsJsonArray("thirdLogin").get(1).getAsJsonObject().get("appId").getAsString());
            // With WeChat Pay, partnerid is the merchant's own id; this stub puts the same fixed
            // value into every order.
            req.addProperty("partnerid", "1900000109");
            req.addProperty("prepayid", order.orderNo);
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // With WeChat Pay, sign covers all of the request's fields in key order together with
            // the merchant key, and prepayid is an id that WeChat issues. Here sign is only MD5 of
            // the order number followed by the amount, and prepayid is the platform's own order
            // number.
            req.addProperty("sign", MD5Tools.MD5(order.orderNo + order.money));
            bean.put("rechargeType", 0);
            bean.put("orderCode", req.toString());
        } else {
            bean.put("rechargeType", 1);
            bean.put("orderCode", "http://" + host + PATH + "pay/" + order.orderNo);
        }
        return bean;
    }

    private Object currencyRecharge(Account a, Map<String, String> p) throws Refusal {
        Account to = empty(p.get("account")) ? a : byName(p.get("account"));
        JsonObject currency = currency(p.get("currencyId"));
        BigDecimal money = amount(p.get("amt"));
        Order order = order(to, money, money);
        order.credit = currency.get("curId").getAsString();
        return charge(order, method(p.get("methodId")), p.get("rechargeType"));
    }

    private Object transfer(Account a, Map<String, String> p) throws Refusal {
        Account to = byName(p.get("account"));
        String id = currency(p.get("currencyId")).get("curId").getAsString();
        long amt = count(p.get("amt"));
        if (a.payPassword == null || !a.payPassword.equals(p.get("payPwd"))) {
            throw new Refusal(ErrorCode.PayPasswordError);
        }
        if (amt <= 0 || amt > balance(a, id) || to == a) {
            throw new Refusal(ErrorCode.PlatformNumError);
        }
        a.wallet.put(id, balance(a, id) - amt);
        to.wallet.put(id, balance(to, id) + amt);
        return "";
    }

    /**
     * The pay page that an order's payment opens (pay/<orderNo>): it shows the order, and its link
     * pay/<orderNo>/done is the payment itself.
     */
    private void page(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Order order = orders.get(parts[0]);
        if (order != null && parts.length > 1 && "done".equals(parts[1]) && !"已完结".equals(order.status)) {
            try {
                complete(order);
            } catch (Refusal e) {
                throw new IllegalStateException(e);
            }
        }
        String html = order == null ? "<html><body>订单不存在</body></html>"
                : "<html><body><h3>订单 " + order.orderNo + "</h3><p>金额：" + order.money + " 元</p><p>状态：" + order.status
                + "</p><a href=\"" + PATH + "pay/" + order.orderNo + "/done\">确认支付</a></body></html>";
        send(exchange, "text/html; charset=UTF-8", html);
    }

    /**
     * The files the catalogues name: a head picture is a plain square in a colour of its own, an
     * app's package some bytes to download.
     */
    private static void file(HttpExchange exchange, String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ImageIO.write(image, "png", out);
        } else {
            out.write(new byte[256 * 1024]);
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, out.size());
        exchange.getResponseBody().write(out.toByteArray());
        exchange.close();
    }

    // ---- helpers ----

    static boolean idCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String mask(String target) {
        int at = target.indexOf('@');
        return at > 0 ? target.charAt(0) + "***" + target.substring(at) : target.substring(0, 3) + "****" + target.substring(target.length() - 4);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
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
