/*
 * Holds a game role's details as strings filled in by Gson, with setters only for userid and type
 * so those two can be set after parsing. clone makes a shallow copy, so a copy's userid or type
 * can change without touching the original.
 */
package com.callaren.common.entity;

/**
 * Gson reads it from the page's role JSON, so the field names are the JSON keys.
 */
public class MrRoleEntity implements Cloneable {
    private String ip;
    private String createServerId;
    private String serverId;
    private String serverName;
    private String roleid;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String roleArea;
    private String roleCareerLevel;
    private String roleCreateTime;
    private String rolePass;
    private String roleOnlineTime;
    private String partyName;
    private String partyId;
    private String partyRoleId;
    private String partyRoleName;
    private String fightvalue;
    private String moneynum;
    private String gender;
    private String profession;
    private String professionid;
    /**
     * This is the only array field. clone shares it instead of copying it, so the copy and the
     * original see the same friend list.
     */
    private String[] friendlist;
    private String userid;
    private String type;

    public String getIp() {
        return ip;
    }

    public String getCreateServerId() {
        return createServerId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRoleArea() {
        return roleArea;
    }

    public String getRoleCareerLevel() {
        return roleCareerLevel;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRolePass() {
        return rolePass;
    }

    public String getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getFightvalue() {
        return fightvalue;
    }

    public String getMoneynum() {
        return moneynum;
    }

    public String getGender() {
        return gender;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String[] getFriendlist() {
        return friendlist;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Set after parsing; RequestRoleInfoData sends it as the userid param.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    /**
     * The value goes straight into the role report's type param, for example create or login.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Object.clone copies every field by reference. Strings can't change, so only friendlist is
     * actually shared. The class implements Cloneable, so the catch can't be reached in practice,
     * and it would become an AssertionError if it were.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
