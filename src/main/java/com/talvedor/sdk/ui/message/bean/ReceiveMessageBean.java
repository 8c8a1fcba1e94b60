/*
 * Holds an incoming socket message as the chat fragment parses it with a default Gson: a Code and
 * a nested DataBean. With Gson's default naming, the JSON keys must match the field names exactly,
 * so most keys are capitalized ("Code", "ReadId", "SendTime") while messageType stays lowercase.
 * Numbers are boxed Integers, so a key missing from the JSON is left null rather than zero.
 */
package com.talvedor.sdk.ui.message.bean;

public class ReceiveMessageBean {

    /**
     * The fragment turns a message into a chat row only when this is 1.
     */
    private Integer Code;
    private DataBean Data;

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }


    public static class DataBean {

        private String Message;
        /**
         * Compared as text with AppConfig.getUid() to mark the user's own messages; for example, a
         * SendId of 42 matches a uid of "42".
         */
        private Integer SendId;
        private String SendImg;
        private String SendName;
        /**
         * Numeric here, so the fragment matches it against its string chat id through
         * String.valueOf, turning 7 into "7".
         */
        private Integer ReadId;
        private Integer messageType;
        private Integer Type;
        private String SendTime;

        public Integer getSendId() {
            return SendId;
        }

        public void setSendId(Integer sendId) {
            SendId = sendId;
        }

        public String getSendImg() {
            return SendImg;
        }

        public void setSendImg(String sendImg) {
            SendImg = sendImg;
        }

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String sendName) {
            SendName = sendName;
        }

        public Integer getReadId() {
            return ReadId;
        }

        public void setReadId(Integer readId) {
            ReadId = readId;
        }

        public Integer getMessageType() {
            return messageType;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public Integer getType() {
            return Type;
        }

        public void setType(Integer type) {
            Type = type;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String sendTime) {
            SendTime = sendTime;
        }
    }


}
