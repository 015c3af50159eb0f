package com.ld.sdk;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here):
 * the order given to the charge view.
 */
public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
