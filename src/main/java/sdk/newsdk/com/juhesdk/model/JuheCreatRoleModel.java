/*
 * A plain role record with private String fields, getters and setters, and a toString that prints
 * every field.
 */
package sdk.newsdk.com.juhesdk.model;

public class JuheCreatRoleModel {
    /**
     * All fourteen fields are Strings, so numbers such as level, fighting or coins are kept as
     * text and no setter checks them.
     */
    private String uid;
    private String sid;
    private String sname;
    private String roleid;
    private String rolename;
    private String level;
    private String professional;
    private String conversion;
    private String fighting;
    private String experience;
    private String roleData;
    private String coins;
    private String sex;
    private String createTime;

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Setters store the value as given, null included; nothing is trimmed or validated.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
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

    /**
     * Returned as stored; callers that need a number must parse it themselves and handle null or
     * non-numeric text.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getConversion() {
        return conversion;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public String getFighting() {
        return fighting;
    }

    public void setFighting(String fighting) {
        this.fighting = fighting;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getRoleData() {
        return roleData;
    }

    public void setRoleData(String roleData) {
        this.roleData = roleData;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Whatever text the caller set; no time format is applied or checked.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Lists the fields in declaration order, each quoted, so a null prints as 'null', just like
     * the text "null".
     */
    @Override
    public String toString() {
        // For example, with only sid set to "1" the result starts JuheCreatRoleModel{uid='null',
        // sid='1', sname='null' and ends createTime='null'}.
        return "JuheCreatRoleModel{" +
                "uid='" + uid + '\'' +
                ", sid='" + sid + '\'' +
                ", sname='" + sname + '\'' +
                ", roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", level='" + level + '\'' +
                ", professional='" + professional + '\'' +
                ", conversion='" + conversion + '\'' +
                ", fighting='" + fighting + '\'' +
                ", experience='" + experience + '\'' +
                ", roleData='" + roleData + '\'' +
                ", coins='" + coins + '\'' +
                ", sex='" + sex + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
