/*
 * All fields are public Strings, so levels, money and times travel as text. httpPostRole sends
 * only uid, serverId, serverName, roleId, roleName and roleLevel, plus its type.
 */
package org.talvedor.sdk.base.model;

public class RoleModel {
    public String uid;
    public String uname;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String roleLastMoney;
    public String profession;
    public String professionId;
    public String fighting;
    public String roleCreateTime;
    public String partyName;
    public String partyId;
    public String partyLevel;
    public String partyRoleId;
    public String partyRoleName;
    public String gender;
    public String roleData;
    public String conversion;
    public String experience;
    public String coins;
    public String fortLevel;
    public String petLevel;
}
