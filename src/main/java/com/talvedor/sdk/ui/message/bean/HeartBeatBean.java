package com.talvedor.sdk.ui.message.bean;

/**
 * The greeting sent to the chat socket when it connects (Code 0), naming the session. Serialized
 * with Gson like SendMessageBean, field names as JSON keys.
 */
public class HeartBeatBean {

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

        private String Token;
        private String Uid;
        private String Account;

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }
    }
}
