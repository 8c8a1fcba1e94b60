/*
 * Plain holder for one chat message: sender and receiver, sender image and name, text, time, and
 * message and chat types. The boxed Integer fields stay null until set, so unboxing an unset one
 * into an int throws NullPointerException. type is a primitive that defaults to 0, so a message is
 * not marked as the user's own until setType(1).
 */
package com.talvedor.sdk.bean;

/**
 * 聊天消息，type 1 为自己发送
 */
public class XXYChatMessageBean {
    private Integer sendId;
    private String receiveId;
    private String sendImg;
    private String sendName;
    private String message;
    /**
     * Kept as a string and never parsed here.
     */
    private String sendTime;
    private Integer messageType;
    private Integer chatType;
    /**
     * Unlike the other numeric fields, this one is a primitive, so it can never be null.
     */
    private int type;

    public Integer getSendId() {
        return sendId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendImg() {
        return sendImg;
    }

    public void setSendImg(String sendImg) {
        this.sendImg = sendImg;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
