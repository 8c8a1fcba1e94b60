// Stand-in for the pengke channel SDK (com.hnxd.pksuper.protocol: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hnxd.pksuper.protocol.request;

public class PKPayInfo {
    public int amount;
    public String role_id;
    public String attach;
    public String role_name;
    public String product_id;
    public String product_name;
    public String zone_id;
    public String zone_name;
    public int role_level;
    public String cp_order_sn;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn;
    }
}
