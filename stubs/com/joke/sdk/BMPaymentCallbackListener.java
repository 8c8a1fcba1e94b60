// Stand-in for the com.joke.sdk channel SDK (bamen; outside code that cannot be had here): only what the project calls.
package com.joke.sdk;

public interface BMPaymentCallbackListener {
    void onPaymentSuccess(int code, String message, String orderNo);

    void onPaymentError(int code, String message, String orderNo);

    void onPayCancel(String orderNo);
}
