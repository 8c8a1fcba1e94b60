// Stand-in for the QQ Open SDK's answer listener (see Tencent): every answer ignored unless
// overridden.
package com.tencent.tauth;

public class DefaultUiListener {

    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }

    public void onWarning(int code) {
    }
}
