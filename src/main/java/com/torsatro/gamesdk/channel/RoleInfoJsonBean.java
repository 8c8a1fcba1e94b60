/*
 * Holds a role report as fourteen String fields, with getters and no setters, so the values come
 * from whatever fills the fields directly, such as a JSON reader. Numeric-looking entries such as
 * level, fighting, experience and coins stay as text for callers to parse, and a field that is
 * never filled stays null.
 */
package com.torsatro.gamesdk.channel;

/**
 * The host's role report, read by Gson; upload_type CREATE_ROLE is a new role, any other an update.
 */
public class RoleInfoJsonBean {

    private String upload_type;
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
    /**
     * createTime is kept as the string that was sent; no format is checked here.
     */
    private String createTime;

    public String getUpload_type() {
        return upload_type;
    }

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getLevel() {
        return level;
    }

    public String getProfessional() {
        return professional;
    }

    public String getConversion() {
        return conversion;
    }

    public String getFighting() {
        return fighting;
    }

    public String getExperience() {
        return experience;
    }

    public String getRoleData() {
        return roleData;
    }

    public String getCoins() {
        return coins;
    }

    public String getSex() {
        return sex;
    }

    public String getCreateTime() {
        return createTime;
    }
}
