/*
 * Carries one role report as plain strings. SDK_XJ.Report fills it from the engine's JSON and
 * hands it to one of XJSDK's reporting methods.
 */
package com.hnyl.core;

/**
 * The role that the game reports: server, role id, name and level.
 */
public class YLUserExtraData {
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text: optString turns a JSON number 12 into "12", so the plugins get the level as a
     * string.
     */
    private String roleLevel;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
