/*
 * ApiRequest answers onSuccess with 0, with 1 after login, or with -1 to retry.
 */
package org.talvedor.sdk.poly.http.callback;

public interface IApiCallback {
    void onSuccess(int code, Object msg);

    void onFailed(String msg);
}
