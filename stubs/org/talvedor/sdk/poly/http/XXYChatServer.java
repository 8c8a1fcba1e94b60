// Stand-in for the platform's chat server (not part of this project): the WebSocket endpoint that
// XXYSdkServer's getSocketUrl names, on Java-WebSocket's WebSocketServer, started with the first
// XXYSdkServer and kept on (connections and history) for the ones after it. A connection names its
// session with the greeting (Code 0 and the token of a login XXYSdkServer made); each message
// (Code 1) of a signed-in connection is kept in its chat's history, which getChatMsgRecord serves,
// and relayed to every signed-in connection, the sender's included.
package org.talvedor.sdk.poly.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class XXYChatServer extends WebSocketServer {

    private static XXYChatServer running;

    /** Whose sessions name the connections. */
    private volatile XXYSdkServer sdk;
    /** chatTypeId -> its messages (as getChatMsgRecord answers them), oldest first. */
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private XXYChatServer(URI url) {
        super(new InetSocketAddress(url.getHost(), url.getPort()));
        setReuseAddr(true);
    }

    /** The chat server, listening at url once it returns, for the sessions of sdk. */
    static synchronized XXYChatServer start(XXYSdkServer sdk, URI url) throws InterruptedException {
        if (running == null) {
            running = new XXYChatServer(url);
            running.start();
            running.started.await(5, TimeUnit.SECONDS);
        }
        running.sdk = sdk;
        return running;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("XXYChatServer: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = message.getAsJsonObject("Data");
        if (message.get("Code").getAsInt() == 0) {
            conn.setAttachment(data.has("Token") ? sdk.session(data.get("Token").getAsString()) : null);
            return;
        }
        XXYSdkServer.Account a = conn.getAttachment();
        if (message.get("Code").getAsInt() != 1 || a == null) {
            return;
        }
        String chatTypeId = data.get("ReadId").getAsString();
        String name = a.nickName == null ? a.account : a.nickName;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("sendId", Integer.valueOf(a.uid));
        record.put("receiveId", chatTypeId);
        record.put("sendImg", a.headUrl);
        record.put("sendName", name);
        record.put("message", data.get("Message").getAsString());
        record.put("sendTime", time);
        record.put("messageType", 0);
        record.put("chatType", data.get("Type").getAsInt());
        synchronized (history) {
            history.computeIfAbsent(chatTypeId, k -> new ArrayList<>()).add(record);
        }

        JsonObject out = new JsonObject();
        out.addProperty("Message", data.get("Message").getAsString());
        out.addProperty("SendId", Integer.valueOf(a.uid));
        out.addProperty("SendImg", a.headUrl);
        out.addProperty("SendName", name);
        out.addProperty("ReadId", Integer.valueOf(chatTypeId));
        out.addProperty("messageType", 0);
        out.addProperty("Type", data.get("Type").getAsInt());
        out.addProperty("SendTime", time);
        JsonObject relay = new JsonObject();
        relay.addProperty("Code", 1);
        relay.add("Data", out);
        for (WebSocket c : getConnections()) {
            if (c.getAttachment() != null) {
                c.send(relay.toString());
            }
        }
    }

    /** Page page (1 = the latest) of pageSize messages of a chat, oldest first. */
    List<Map<String, Object>> history(String chatTypeId, int page, int pageSize) {
        synchronized (history) {
            List<Map<String, Object>> all = history.getOrDefault(chatTypeId, new ArrayList<>());
            int end = Math.max(0, all.size() - (page - 1) * pageSize);
            return new ArrayList<>(all.subList(Math.max(0, end - pageSize), end));
        }
    }
}
