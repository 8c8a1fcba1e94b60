// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.mvp.model;

public class MVPPayBean {
    public String hl_user_id;
    public String hl_user_access_token;
    public String notify_url;
    public String cooperator_trade_no;
    public int price;
    public String sid;
    public String product_name;
    public String product_desc;
    public String extra_info;

    public void setHl_user_id(String hl_user_id) {
        this.hl_user_id = hl_user_id;
    }

    public void setHl_user_access_token(String hl_user_access_token) {
        this.hl_user_access_token = hl_user_access_token;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setCooperator_trade_no(String cooperator_trade_no) {
        this.cooperator_trade_no = cooperator_trade_no;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
