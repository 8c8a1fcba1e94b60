/*
 * Bound service that owns the WebSocket connection: onBind reads the "url" extra, builds a client
 * whose message and close events are rebroadcast as intents with action
 * com.xinyou.servicecallback.content, connects, then returns a binder. Receivers read "message"
 * for text frames or "isClose" once the socket closes, and bound callers reach the public client
 * field through the binder's getService. onDestroy closes the socket if one was created.
 */
package com.talvedor.sdk.ui.message.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.net.URI;

public class XXYJWebSocketClientService extends Service {

    public XXYJWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();

    @Override
    public IBinder onBind(Intent intent) {
        String str = intent.getStringExtra("url");
        Log.e("====str",str);
        URI uri = URI.create(str);
        client = new XXYJWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent();
                intent.setAction("com.xinyou.servicecallback.content");
                // Limits delivery to receivers in this app's own package.
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Intent intent = new Intent();
                intent.setAction("com.xinyou.servicecallback.content");
                intent.setPackage(getPackageName());
                intent.putExtra("isClose", true);
                sendBroadcast(intent);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
            }
        };
        try {
            // Waits until the handshake succeeds or fails before the binder is handed back; if
            // interrupted, the trace is printed and the binder is still returned.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.close();
        }
    }


    public class JWebSocketClientBinder extends Binder {
        /**
         * Returns the enclosing service instance, so a bound caller can use its client directly.
         */
        public XXYJWebSocketClientService getService() {
            return XXYJWebSocketClientService.this;
        }
    }

}
