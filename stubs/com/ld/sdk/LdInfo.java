package com.ld.sdk;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here):
 * the game's credentials given to init.
 */
public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
