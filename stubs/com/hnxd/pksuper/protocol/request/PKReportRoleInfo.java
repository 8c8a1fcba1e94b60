// Stand-in for the pengke channel SDK (com.hnxd.pksuper.protocol: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hnxd.pksuper.protocol.request;

public class PKReportRoleInfo {
    public String role_id;
    public String role_name;
    public String role_level;
    public String zone_id;
    public String zone_name;
    public String balance;
    public String vip;
    public String party_name;
    public String attach;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
