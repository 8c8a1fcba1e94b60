// Stand-in for the com.game.sdk channel SDK (9wan, binghuhuyu; outside code that cannot be had here): only what the project calls.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
    public String cp_order_id;
}
