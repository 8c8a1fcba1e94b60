// Stand-in for the com.joke.sdk channel SDK (bamen; outside code that cannot be had here): only what the project calls.
package com.joke.sdk;

import android.os.Bundle;

public interface BMLoginCallbackListener {
    /**
     * bundle holds the login code under "com.joke.sdk.code".
     */
    void onLoginSuccess(Bundle bundle);
}
