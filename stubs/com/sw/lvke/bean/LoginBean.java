// Stand-in for the lvke channel SDK (com.sw.lvke: a sign-in and billing service that cannot be had here): only what the project calls.
// The game reads its fields by reflection.
package com.sw.lvke.bean;

public class LoginBean {
    private String uid;
    private String token;
    private long loginTime;

    public LoginBean(String uid, String token, long loginTime) {
        this.uid = uid;
        this.token = token;
        this.loginTime = loginTime;
    }
}
