// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; outside code that cannot be had here): only what the project calls.
package com.chuanchao.sdklibrary.callback;

public interface SdkCallbackListener<T> {
    void callback(int resultCode, T result);

    void error(int errorCode, String errorMsg);
}
