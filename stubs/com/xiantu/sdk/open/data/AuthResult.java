// Stand-in for the 3011 channel SDK (com.xiantu.sdk: a sign-in and billing service that cannot be had here): only what the project calls.
package com.xiantu.sdk.open.data;

/**
 * A signed-in user; code is the real-name state (0 not verified).
 */
public class AuthResult {
    private final String uid;
    private final String token;

    public AuthResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public int getCode() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getIdCard() {
        return "";
    }

    public String getRealName() {
        return "";
    }

    @Override
    public String toString() {
        return "AuthResult{uid=" + uid + ", token=" + token + "}";
    }
}
