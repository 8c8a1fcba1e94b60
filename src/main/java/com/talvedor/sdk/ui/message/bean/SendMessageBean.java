/*
 * Describes an outgoing chat message that the chat fragment serializes with Gson into JSON keys
 * Code and Data (Message, ReadId, Type); the fragment always sets Code to 1.
 */
package com.talvedor.sdk.ui.message.bean;

public class SendMessageBean {

    private int Code;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {

        private String Message;
        /**
         * Text here, while the received bean's ReadId is a number; it carries the chat type id of
         * the sending fragment.
         */
        private String ReadId;
        private int Type;

        public String getReadId() {
            return ReadId;
        }

        public void setReadId(String ReadId) {
            this.ReadId = ReadId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
