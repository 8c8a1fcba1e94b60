// Stand-in for the qcfx host framework's login result (a host program that cannot be had here).
package com.torsatro.qcfx.common.result;

public class LoginResult {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private String uid;
    private String token;
    private String extra;

    public LoginResult(Type type) {
        this.type = type;
    }

    /**
     * extra: what the channel hands the host besides uid and token (ChannelImpl: its account as
     * JSON).
     */
    public LoginResult(Type type, String uid, String token, String extra) {
        this.type = type;
        this.uid = uid;
        this.token = token;
        this.extra = extra;
    }

    public Type getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
