// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; outside code that cannot be had here): only what the project calls.
package com.chuanchao.sdklibrary.callback.model;

public class MVPPayBean {
    public String goodDes;
    public String goodName;
    public String uId;
    public double goodPrice;
    public String roleName;
    public String serverId;
    public String serverName;
    public String orderId;
    public String time;

    public void setGoodDes(String goodDes) {
        this.goodDes = goodDes;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
