/*
 * Plain holder for one chat type: two int codes and a display name. The ints read 0 and the name
 * reads null until they are set.
 */
package com.talvedor.sdk.bean;

/**
 * 聊天类型
 */
public class XXYChatTypeBean {
    private int chatType;
    private int chatTypeId;
    private String chatTypeName;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatTypeId() {
        return chatTypeId;
    }

    public void setChatTypeId(int chatTypeId) {
        this.chatTypeId = chatTypeId;
    }

    public String getChatTypeName() {
        return chatTypeName;
    }

    public void setChatTypeName(String chatTypeName) {
        this.chatTypeName = chatTypeName;
    }
}
