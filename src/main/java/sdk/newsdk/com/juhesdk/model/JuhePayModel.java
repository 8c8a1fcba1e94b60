/*
 * A payment record held as eight private Strings with getters and setters.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuhePayModel {
    private String uid;
    private String other;
    /**
     * money is text, so amounts keep whatever form the caller gave, and nothing here checks that
     * it is numeric.
     */
    private String money;
    private String goodid;
    private String goodname;
    private String roleid;
    private String rolename;
    private String curcode;

    public String getUid() {
        return uid;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stores null or empty values as they are; readers must handle both.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getCurcode() {
        return curcode;
    }

    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }
}
