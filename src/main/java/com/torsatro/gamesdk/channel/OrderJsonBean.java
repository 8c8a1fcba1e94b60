package com.torsatro.gamesdk.channel;

/**
 * The host's pay content, read by Gson: the order ChannelImpl.pay hands to the juhe SDK.
 */
public class OrderJsonBean {

    private String other;
    private String money;
    private String goodid;
    private String goodname;
    private String roleid;
    private String rolename;
    private String curcode;

    public String getOther() {
        return other;
    }

    public String getMoney() {
        return money;
    }

    public String getGoodid() {
        return goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getCurcode() {
        return curcode;
    }
}
