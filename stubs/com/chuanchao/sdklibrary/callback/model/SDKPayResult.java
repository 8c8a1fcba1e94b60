// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; outside code that cannot be had here): only what the project calls.
package com.chuanchao.sdklibrary.callback.model;

public class SDKPayResult {
    public final String orderId;

    public SDKPayResult(String orderId) {
        this.orderId = orderId;
    }
}
