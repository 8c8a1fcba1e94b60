/*
 * A login result of uid, token and uname as private Strings with getters and setters, matching
 * LoginBackModel's public fields by name.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuheLoginback {
    private String uid;
    private String token;
    private String uname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
