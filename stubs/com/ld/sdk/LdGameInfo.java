package com.ld.sdk;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here):
 * the role that enters the game.
 */
public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
}
