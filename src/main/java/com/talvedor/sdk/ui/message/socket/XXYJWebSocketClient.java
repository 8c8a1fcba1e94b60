/*
 * WebSocket client whose four callbacks each just write an error-level log line; the service below
 * subclasses it anonymously to turn incoming messages and closes into broadcasts.
 */
package com.talvedor.sdk.ui.message.socket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class XXYJWebSocketClient extends WebSocketClient {

    /**
     * Only stores the target URI; no connection is made until connect or connectBlocking is called
     * on the instance.
     */
    public XXYJWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception e) {
        Log.e("JWebSocketClient", "onError()");
    }
}
