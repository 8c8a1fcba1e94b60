// Stand-in for the com.game.sdk channel SDK (9wan, binghuhuyu; outside code that cannot be had here): only what the project calls.
package com.game.sdk.domain;

public class RoleInfo {
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public int role_level;
    public int role_vip;
    public float role_balence;
    public String rolelevel_ctime;
    public String rolelevel_mtime;
    public String party_name;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public void setRole_balence(float role_balence) {
        this.role_balence = role_balence;
    }

    public void setRolelevel_ctime(String rolelevel_ctime) {
        this.rolelevel_ctime = rolelevel_ctime;
    }

    public void setRolelevel_mtime(String rolelevel_mtime) {
        this.rolelevel_mtime = rolelevel_mtime;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }
}
