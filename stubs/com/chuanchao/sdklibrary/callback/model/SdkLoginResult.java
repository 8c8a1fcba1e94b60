// Stand-in for the com.chuanchao.sdklibrary channel SDK (chuangchao; outside code that cannot be had here): only what the project calls.
package com.chuanchao.sdklibrary.callback.model;

public class SdkLoginResult {
    private final String uid;
    private final String name;
    private final String msg;

    public SdkLoginResult(String uid, String name, String msg) {
        this.uid = uid;
        this.name = name;
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return msg;
    }
}
