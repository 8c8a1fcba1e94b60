// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.callback;

public interface SdkCallbackListener<T> {
    void callback(int code, T data);
}
