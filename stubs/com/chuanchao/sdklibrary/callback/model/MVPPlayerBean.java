// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; outside code that cannot be had here): only what the project calls.
package com.chuanchao.sdklibrary.callback.model;

public class MVPPlayerBean {
    public String serverName;
    public String roleName;
    public String serverId;
    public String uId;

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
