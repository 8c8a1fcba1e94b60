// Stand-in for the com.huosdk.gamesdk channel SDK (feiyu; outside code that cannot be had here): only what the project calls.
package com.huosdk.gamesdk.model;

public class PaymentCallbackInfo {
    public String cp_order_id;
}
