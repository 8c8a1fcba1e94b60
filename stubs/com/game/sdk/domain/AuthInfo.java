// Stand-in for the com.game.sdk channel SDK (9wan, binghuhuyu; outside code that cannot be had here): only what the project calls.
package com.game.sdk.domain;

/**
 * The channel's verdict on a sign-in, sent on to the platform as text.
 */
public class AuthInfo {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + "}";
    }
}
