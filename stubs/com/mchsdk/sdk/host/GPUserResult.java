// Stand-in for the mengke channel SDK (com.mchsdk.sdk.host: a sign-in and billing service that cannot be had here): only what the project calls.
package com.mchsdk.sdk.host;

public class GPUserResult {
    private final String accountNo;
    private final String token;

    GPUserResult(String accountNo, String token) {
        this.accountNo = accountNo;
        this.token = token;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GPUserResult{accountNo=" + accountNo + ", token=" + token + "}";
    }
}
