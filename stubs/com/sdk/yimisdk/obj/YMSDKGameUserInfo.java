// Stand-in for the com.sdk.yimisdk channel SDK (benjiangshan; outside code that cannot be had here): only what the project calls.
package com.sdk.yimisdk.obj;

public class YMSDKGameUserInfo {
    public String sid;
    public String sname;
    public String level;
    public String roleid;
    public String rolename;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
}
