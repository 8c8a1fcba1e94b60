// Stand-in for the qcfx host SDK's role report (a host program that cannot be had here).
package com.torsatro.qcfx.common.model;

public class RoleInfoBean {

    public enum UploadType {
        CREATE_ROLE
    }

    private String appId;
    private String cpServerId;
    private String cpServerName;
    private String cpRoleId;
    private String cpRoleName;
    private String cpRoleLevel;
    private String cpRoleBalance;
    private String cpRoleVip;
    private String cpRoleParty;
    private String cpReincarnation;
    private String cpFightingCapacity;
    private String cpProfession;
    private String cpSex;
    private String requestTime;
    private String cpSign;
    private UploadType uploadType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public void setCpServerName(String cpServerName) {
        this.cpServerName = cpServerName;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public void setCpRoleLevel(String cpRoleLevel) {
        this.cpRoleLevel = cpRoleLevel;
    }

    public void setCpRoleBalance(String cpRoleBalance) {
        this.cpRoleBalance = cpRoleBalance;
    }

    public void setCpRoleVip(String cpRoleVip) {
        this.cpRoleVip = cpRoleVip;
    }

    public void setCpRoleParty(String cpRoleParty) {
        this.cpRoleParty = cpRoleParty;
    }

    public void setCpReincarnation(String cpReincarnation) {
        this.cpReincarnation = cpReincarnation;
    }

    public void setCpFightingCapacity(String cpFightingCapacity) {
        this.cpFightingCapacity = cpFightingCapacity;
    }

    public void setCpProfession(String cpProfession) {
        this.cpProfession = cpProfession;
    }

    public void setCpSex(String cpSex) {
        this.cpSex = cpSex;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }
}
