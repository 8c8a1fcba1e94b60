// Stand-in for the com.sdk.yimisdk channel SDK (benjiangshan; outside code that cannot be had here): only what the project calls.
package com.sdk.yimisdk.obj;

public class YMSDK_PayOrder {
    public String amount;
    public String cp_order_id;
    public String pid;
    public String pname;
    public String pdesc;
    public String ext;
    public String callbackinfo;
    public String callbackurl;
    public String roleid;
    public String level;
    public String rolename;
    public String gold;
    public String sname;
    public String sid;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCallbackinfo(String callbackinfo) {
        this.callbackinfo = callbackinfo;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
