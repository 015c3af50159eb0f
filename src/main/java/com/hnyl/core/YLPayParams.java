/*
 * Carries the details of one purchase as plain strings: setters fill them and getters read them
 * back.
 */
package com.hnyl.core;

/**
 * What is bought, and by which role on which server.
 */
public class YLPayParams {
    /**
     * SDK_XJ.Pay fills this from the "sid" key. optString turns a missing key into "" rather than
     * null, so none of these fields is null after Pay.
     */
    private String sid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * Name and description come straight from the engine's pay JSON, so they reach the channel
     * without change.
     */
    private String productname;
    private String productdesc;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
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

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }
}
