// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.mvp.model;

public class MVPPlayerBean {
    public String name;
    public String server;
    public String id;
    public String dengji;

    public void setName(String name) {
        this.name = name;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }
}
