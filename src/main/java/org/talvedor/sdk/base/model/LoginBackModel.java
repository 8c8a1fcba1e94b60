/*
 * Filled by httpLogin: platform uid and uname, plus the reply's token.
 */
package org.talvedor.sdk.base.model;

public class LoginBackModel {
    public String uid;
    public String token;
    public String uname;
}
